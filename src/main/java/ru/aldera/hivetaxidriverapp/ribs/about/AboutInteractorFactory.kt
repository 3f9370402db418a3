package ru.aldera.hivetaxidriverapp.ribs.about

import dagger.internal.Factory

/**
 * Each get() builds a new AboutInteractor; the module holds nothing it needs.
 */
class AboutInteractorFactory(private val module: AboutModule) : Factory<AboutInteractor> {

    override fun get(): AboutInteractor = AboutInteractor()
}
