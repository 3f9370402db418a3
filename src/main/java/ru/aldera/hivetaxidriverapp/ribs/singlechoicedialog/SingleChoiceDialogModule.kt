package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

/**
 * Has no members or bindings of its own.
 */
class SingleChoiceDialogModule
