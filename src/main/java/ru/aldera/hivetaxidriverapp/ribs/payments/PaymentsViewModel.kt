/*
 * Actions the payments view asks for: open QIWI phone, open Tinkoff, close.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface PaymentsViewModel : BaseViewModel {
    fun openQiwiPhone(values: ArrayList<String>, orgId: Long)
    fun close()
    fun openTinkoff()
}
