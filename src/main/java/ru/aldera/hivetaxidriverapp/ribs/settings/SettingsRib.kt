/*
 * Defines the settings component contract: a router component typed on SettingsPresenter that also
 * inherits six further interfaces from the dialog, sound settings and navigators packages. A
 * nested Builder produces instances of it.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialog
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialog
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsParentComponent

interface SettingsRib : RouterComponent<SettingsPresenter>,
    SoundDialogBuilderProvider,
    DefaultDialogParentComponent,
    SingleChoiceDialog,
    FontDialog,
    SoundSettingsParentComponent,
    NavigatorsBuilderProvider {

    /**
     * Each build call returns a SettingsRib, and SettingsBuilderProvider exposes this Builder
     * type.
     */
    interface Builder {
        fun build(): SettingsRib
    }
}
