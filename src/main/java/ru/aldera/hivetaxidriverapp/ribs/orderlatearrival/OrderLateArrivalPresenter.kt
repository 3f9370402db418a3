/*
 * Actions the late-arrival view calls: send a delay in minutes, or close.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface OrderLateArrivalPresenter : BaseViewModel {

    fun sendLateArrival(minutes: Int)
    fun closeScreen()

}
