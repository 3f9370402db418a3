package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import dagger.internal.Factory

/**
 * Each get() builds a new TinkoffInteractor; it needs nothing but its module.
 */
class TinkoffInteractorFactory(
    private val module: TinkoffModule
) : Factory<TinkoffInteractor> {

    override fun get(): TinkoffInteractor = TinkoffInteractor()
}
