package ru.aldera.hivetaxidriverapp.ribs.debug

import dagger.internal.Factory

/**
 * Each get() builds a new DebugInteractor; the module holds nothing it needs.
 */
class DebugInteractorFactory(private val module: DebugModule) : Factory<DebugInteractor> {

    override fun get(): DebugInteractor = DebugInteractor()
}
