package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import dagger.internal.Factory

/**
 * Each get() builds a new QiwiPhoneInteractor; it needs nothing but its module.
 */
internal class QiwiPhoneControllerFactory(
    private val module: QiwiPhoneModule
) : Factory<QiwiPhoneInteractor> {

    override fun get(): QiwiPhoneInteractor = QiwiPhoneInteractor()
}
