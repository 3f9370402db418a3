package ru.aldera.hivetaxidriverapp.ribs.push.rib

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Each get() builds a new PushPresenter for the mode the component was built with.
 */
class PushInteractorFactory(
    private val module: PushModule,
    private val modeProvider: Provider<Int>
) : Factory<PushPresenter> {

    override fun get(): PushPresenter = PushPresenter(modeProvider.get())
}
