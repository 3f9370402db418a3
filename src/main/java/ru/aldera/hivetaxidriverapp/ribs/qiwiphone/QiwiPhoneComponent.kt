/*
 * Types the phone-picking component by its interactor and lets QiwiPhoneRouter build the bill
 * screen through QiwiBillBuilderProvider.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillBuilderProvider

interface QiwiPhoneComponent : RouterComponent<QiwiPhoneInteractor>, QiwiBillBuilderProvider {

    interface QiwiPhoneComponentBuilder {
        fun build(): QiwiPhoneComponent
    }
}
