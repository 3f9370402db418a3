package ru.aldera.hivetaxidriverapp.ribs.offer

import kotlinx.coroutines.flow.Flow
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

    fun getEventsFlow(): Flow<Any?>

    // --- Read model ---

    fun getOrderFlow(): Flow<OrderModel>
    /**
     * Only events, order, route and loading are streams; the plain getters below return the
     * current value once.
     */
    fun getRouteFlow(): Flow<OfferRoute>
    fun getLoadingFlow(): Flow<Boolean>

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
