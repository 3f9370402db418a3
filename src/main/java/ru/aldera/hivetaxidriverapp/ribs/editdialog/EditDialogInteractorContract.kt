/*
 * What the edit dialog view calls: submit, dismiss and cancel, plus its arguments.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface EditDialogInteractorContract : BaseViewModel {
	fun submit(value: String)
	fun onDismiss()
	fun onCancel()
	val args: EditDialogArgs
}
