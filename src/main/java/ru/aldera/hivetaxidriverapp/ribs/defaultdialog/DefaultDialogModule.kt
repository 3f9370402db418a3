package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel

open class DefaultDialogModule {

    /**
     * Each call builds a new presenter for the given model.
     */
    fun providePresenter(model: DefaultDialogModel): DefaultDialogPresenter = DefaultDialogPresenter(model)
}
