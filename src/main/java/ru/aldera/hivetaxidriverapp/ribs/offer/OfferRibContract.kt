/*
 * Exposes an offer screen's state to the view and takes its commands, on top of BaseViewModel.
 * Events, order info, route and shift status are StateFlows that a collector observes. The tile
 * URL and location come through getters, and the other read values are properties. The commands
 * return Unit, so callers get no result from them directly.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OfferRoute
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OfferTimer
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OrderModel

/**
 * Публичный контракт OfferRib.
 */
interface OfferRibContract : BaseViewModel {

    // --- Events ---

    val eventsFlowState: StateFlow<Any?>

    // --- Read model ---

    val offerInfoState: StateFlow<OrderModel?>
    val routeFlow: StateFlow<OfferRoute?>
    /**
     * Unlike the nullable flows above, this one always holds a true or false value.
     */
    val shiftStartedState: StateFlow<Boolean>

    /**
     * The timer and location may be null, so callers must handle their absence.
     */
    fun getTilesUrl(): String?
    val hasActiveOrder: Boolean
    val mapName: String
    val timer: OfferTimer?
    fun currentLocation(): LocationFix?
    val isCancelable: Boolean

    // --- Commands ---

    fun dismissOffer()

    fun loadRoute()
    fun declineOffer()
    fun acceptOffer()
    fun checkShift()
}
