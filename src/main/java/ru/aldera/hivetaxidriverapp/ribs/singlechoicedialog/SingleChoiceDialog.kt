package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

/**
 * Implemented by a parent component that opens single-choice dialogs.
 */
interface SingleChoiceDialog {
    fun gimmeSingleChoice(): SingleChoiceDialogComponent.Builder
}
