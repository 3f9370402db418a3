package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import dagger.internal.Factory

/**
 * Each get() builds a new QiwiSuccessInteractor; it needs nothing but its module.
 */
internal class QiwiSuccessControllerFactory(
    private val module: QiwiSuccessModule
) : Factory<QiwiSuccessInteractor> {

    override fun get(): QiwiSuccessInteractor = QiwiSuccessInteractor()
}
