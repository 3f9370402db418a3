package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

/**
 * Module of one single-choice dialog component; has no members or bindings of its own.
 */
class SingleChoiceDialogComponent2
