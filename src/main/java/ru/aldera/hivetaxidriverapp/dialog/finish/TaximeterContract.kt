package ru.aldera.hivetaxidriverapp.dialog.finish

/**
 * What the order finisher and the taximeter's order checks report back to the taximeter screen.
 */
interface TaximeterContract {
    fun onOrderUpdated(orderId: Long, success: Boolean)
    fun checkOrderCost()
    fun onGpsRequested()
    fun onGpsUnavailable()
}
