/*
 * Types the success screen's component by QiwiSuccessInteractor; the nested builder creates it.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface QiwiSuccessComponent : RouterComponent<QiwiSuccessInteractor> {

    interface QiwiSuccessComponentBuilder {
        fun build(): QiwiSuccessComponent
    }
}
