package ru.aldera.hivetaxidriverapp.ribs.editdialog

/**
 * Whether a tap outside the dialog may close it.
 */
class EditDialogDismissAction(val isEnabled: Boolean) : EditDialogArgs.DismissAction
