package ru.aldera.hivetaxidriverapp.ribs.fontdialog

/**
 * Implemented by a parent component that opens the font dialog.
 */
interface FontDialog {
    fun createFontDialogComponentBuilder(): FontDialogComponent.FontDialogBuilder
}
