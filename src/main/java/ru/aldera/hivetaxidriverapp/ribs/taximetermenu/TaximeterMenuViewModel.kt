/*
 * Contract the menu view relies on: the order id, component access and closing.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface TaximeterMenuViewModel : BaseViewModel {
    fun close()
    val orderId: Long
    val component: TaximeterMenuComponent
}
