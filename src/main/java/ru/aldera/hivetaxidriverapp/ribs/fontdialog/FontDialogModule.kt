package ru.aldera.hivetaxidriverapp.ribs.fontdialog

/**
 * Has no members or bindings of its own.
 */
class FontDialogModule
