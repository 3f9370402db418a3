/*
 * Creates the edit dialog interactor directly from the given arguments.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

class EditDialogModule {

	fun provideInteractor(
		args: EditDialogArgs
	): EditDialogInteractor = EditDialogInteractor(
		args = args
	)
}
