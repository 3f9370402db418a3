/*
 * Dependencies of the payments screen; extending the QIWI phone and Tinkoff interfaces lets it
 * build both child screens, and Builder creates it.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneParentComponent
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffComponent

interface PaymentsComponent : RouterComponent<PaymentsInteractor>
        , QiwiPhoneParentComponent
        , TinkoffComponent {

    interface Builder {
        fun build(): PaymentsComponent
    }
}
