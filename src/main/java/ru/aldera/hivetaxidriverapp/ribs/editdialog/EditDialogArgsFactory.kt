/*
 * Dagger factory that builds the interactor through the module, using args fetched fresh on each
 * get.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import dagger.internal.Factory
import javax.inject.Provider

class EditDialogArgsFactory(
	private val module: EditDialogModule,
	private val argsProvider: Provider<EditDialogArgs>
) : Factory<EditDialogInteractor> {

	override fun get(): EditDialogInteractor = module.provideInteractor(args = argsProvider.get())
}
