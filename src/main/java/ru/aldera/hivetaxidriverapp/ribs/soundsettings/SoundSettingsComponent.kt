/*
 * Dagger subcomponent for the sound settings screen. It serves as the router's component for
 * SoundSettingsInteractor, exposes the sound dialog builder, and is created through its nested
 * Builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogBuilderProvider

@Subcomponent
interface SoundSettingsComponent :
    RouterComponent<SoundSettingsInteractor>,
    SoundDialogBuilderProvider {

    @Subcomponent.Builder
    interface Builder {
        fun build(): SoundSettingsComponent
    }
}
