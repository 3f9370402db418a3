package ru.aldera.hivetaxidriverapp.ribs.editdialog

class EditDialogArgsFactory(
	private val module: EditDialogModule,
	private val argsProvider: g.a.a<EditDialogArgs>
) : f.a.b<Any> {

	/**
	 * Each get builds a new interactor from the args provided at that moment.
	 */
	override fun get(): Any = module.provideInteractor(args = argsProvider.get())
}
