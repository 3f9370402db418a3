/*
 * Declares the support screen's component and the builder that creates it.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface SupportComponent : RouterComponent<SupportInteractor> {

    interface Builder {
        fun build(): SupportComponent
    }
}
