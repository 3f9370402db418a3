package ru.aldera.hivetaxidriverapp.ribs.offer

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.geo.locationfix.TariffModel
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OfferRoute
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OfferTimer
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OrderModel

/**
 * Публичный контракт OfferRib.
 */
interface OfferRibContract : BaseViewModel {

    // --- Events ---

    fun getEventsFlow(): kotlinx.coroutines.a2.b<Any?>

    // --- Read model ---

    fun getOrderFlow(): kotlinx.coroutines.a2.b<OrderModel>
    /**
     * Only events, order, route and loading are streams; the plain getters below return the
     * current value once.
     */
    fun getRouteFlow(): kotlinx.coroutines.a2.b<OfferRoute>
    fun getLoadingFlow(): kotlinx.coroutines.a2.b<Boolean>

    /**
     * The id, timer and tariff may be null, so callers must handle their absence.
     */
    fun getOrderId(): String?
    fun hasActiveOrder(): Boolean
    fun getStatusText(): String
    fun getOfferTimer(): OfferTimer?
    fun getTariff(): TariffModel?
    fun isCancelable(): Boolean

    // --- Commands ---

    fun startTimer()

    fun closeOffer()
    fun dismissOffer()
    fun notifyOfferTimeout()
    fun showOrderDetails()
}
