/*
 * Declares the dependency component for the single-choice dialog, whose builder must receive the
 * dialog arguments through setArgs before build creates it.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs

interface SingleChoiceDialogComponent : RouterComponent<SingleChoiceDialogPresenter> {

    interface Builder {
        fun setArgs(args: SingleChoiceDialogArgs): SingleChoiceDialogComponent.Builder
        fun build(): SingleChoiceDialogComponent
    }
}
