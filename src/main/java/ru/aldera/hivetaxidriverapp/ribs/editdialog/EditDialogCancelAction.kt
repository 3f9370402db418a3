package ru.aldera.hivetaxidriverapp.ribs.editdialog

/**
 * Whether the dialog's cancel closes it.
 */
class EditDialogCancelAction(val isEnabled: Boolean) : EditDialogArgs.CancelAction
