package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel

/**
 * Each get() creates a new presenter from the model currently provided.
 */
class DefaultDialogPresenterFactory(
    private val module: DefaultDialogModule,
    private val modelProvider: Provider<*>
) : Factory<DefaultDialogPresenter> {

    override fun get(): DefaultDialogPresenter =
        module.providePresenter(modelProvider.get() as DefaultDialogModel)
}
