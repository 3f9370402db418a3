/*
 * Defines the router contract for TinkoffInteractor and a builder that creates it.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface TinkoffRouter2 : RouterComponent<TinkoffInteractor> {

    interface Builder {
        fun build(): TinkoffRouter2
    }

}
