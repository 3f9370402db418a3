/*
 * Runs the driver plans screen: on enter it subscribes to the event bus and requests the plan list
 * over the socket, then turns each bus reply into UI state pushed through conflated channels
 * exposed as flows. List replies become display models with a formatted cost, sorted with the
 * active plan first. Activation and deactivation events flip the active flag on the last sent list
 * and on hasActivePlan. A plan click opens a dialog whose choice comes back through selectPlan.
 * That method shares routeAfterActivation and pendingPlanId with the bus handlers, so a plan
 * change becomes a deactivate request followed by an activate request.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import com.squareup.otto.Subscribe
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import org.joda.time.Period
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansActivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansDeactivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansList
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansList
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverplans.model.DriverPlanModel

class DriverPlansInteractor(
    private val driverData: DriverState,
    private val config: RemoteConfig,
    private val bus: HiveBus
) : BaseController(), DriverPlansInput {

    /**
     * Conflated, so it keeps only the latest list; the activation handlers read that list back
     * through valueOrNull.
     */
    private val plansChannel = ConflatedBroadcastChannel<List<DriverPlanModel>>()
    override val plansFlow = plansChannel.asFlow()

    private val shiftEndedChannel = ConflatedBroadcastChannel<Any>()
    override val shiftEndedFlow = shiftEndedChannel.asFlow()

    /**
     * Seeded from the activation present when the interactor is built, then updated by the
     * activation and deactivation events.
     */
    private val hasActivePlanChannel = ConflatedBroadcastChannel(driverData.activationInfo != null)
    override val hasActivePlanFlow = hasActivePlanChannel.asFlow()

    private val plansComparator = TitleComparator

    /**
     * Set by selectPlan; once it is true, every later activation event also navigates up.
     */
    private var routeAfterActivation = false
    /**
     * Plan to activate once the current activation is confirmed deactivated; the deactivation
     * handler consumes it.
     */
    private var pendingPlanId: String? = null

    /* Lifecycle */

    override fun onEnter() {
        // Registering before the request means the list reply finds this subscriber.
        bus.register(this)
        WSDriverPlansList.request()
    }

    override fun cancelScope() {
        // Bus delivery stops before the scope used by the handlers is cancelled.
        bus.unregister(this)
        super.cancelScope()
    }

    /* Bus */

    @Subscribe
    fun onBusUpdateDriverPlansList(busDriverPlansList: BusDriverPlansList) {
        val list = mutableListOf<DriverPlanModel>()
        busDriverPlansList.result.forEach {
            // Time boundary keeps only the hours field of an ISO period ("PT8H" gives 8, "PT1H30M"
            // gives 1) and defaults to 0; a missing order count becomes -1.
            list.add(
                DriverPlanModel(
                    it.id,
                    it.name,
                    it.description,
                    it.cost.run {
                        // setScale(2) rounds half up, but the default NumberFormat drops trailing
                        // zeros, so 12.50 prints as "12.5" and 12.00 as "12".
                        buildString {
                            append(
                                NumberFormat.getInstance(Locale.getDefault())
                                    .format(this@run.setScale(2, RoundingMode.HALF_UP))
                            )
                            // Inside buildString, toString() returns the text built so far.
                            val formattedString = toString()
                            // pad a single fractional digit to two
                            if (formattedString.length > 1 &&
                                formattedString.toCharArray()[formattedString.length - 2]
                                    .let { char -> char == ',' || char == '.' }
                            )
                                // "12.5" ends with a separator then one digit, so it becomes
                                // "12.50"; "12" is left as is.
                                append("0")
                            append(" ")
                            append("\u20bd")
                        }
                    },
                    driverData.activationInfo != null && driverData.activationInfo!!.driverPlanId == it.id,
                    it.timeBoundary?.let { timeBoundary -> Period.parse(timeBoundary).hours } ?: 0,
                    it.orderCountBoundary?.toInt() ?: -1
                )
            )
        }
        val currentActivation = driverData.activationInfo
        // The whole list is sorted first; the active plan is then moved to index 0.
        if (list.size > 1) Collections.sort(list, plansComparator)
        if (currentActivation != null) {
            val activeId = currentActivation.driverPlanId
            val activePlanInList = list.firstOrNull { it.id == activeId }
            if (activePlanInList != null) {
                list.remove(activePlanInList)
                if (list.size > 1) Collections.sort(list, plansComparator)
                // Other plans keep comparator order behind the active one.
                list.add(0, activePlanInList)
            } else if (currentActivation.isEnabledAddList()) {
                // If the server list lacks the active plan and isEnabledAddList() allows it, a row
                // built from the activation data goes first, using "-" and "0" when fields are
                // missing.
                list.add(
                    0,
                    DriverPlanModel(
                        activeId,
                        currentActivation.driverPlanName ?: "-",
                        currentActivation.driverPlanDescription ?: "-",
                        currentActivation.driverPlanCost?.toString() ?: "0",
                        (currentActivation.driverPlanId).let {
                            driverData.activationInfo != null &&
                                    driverData.activationInfo!!.driverPlanId == it
                        },
                        currentActivation.driverPlanTimeBoundary?.let { Period.parse(it).hours } ?: 0,
                        currentActivation.driverPlanOrderCountBoundary ?: -1
                    )
                )
            }
        }
        // send suspends, but bus handlers are plain functions, so it runs in the scope.
        getScope().launch { plansChannel.send(list) }
    }

    @Subscribe
    fun onBusShiftEnded(busShiftEnded: BusShiftEnded) {
        // The event object itself is the value; it serves only as a signal.
        getScope().launch { shiftEndedChannel.send(busShiftEnded) }
    }

    @Subscribe
    fun onBusDriverPlansActivated(busDriverPlansActivated: BusDriverPlansActivated) {
        getScope().launch { hasActivePlanChannel.send(true) }
        // If no list has arrived yet, it returns here, which also skips the navigation below.
        val list = plansChannel.valueOrNull ?: return
        val ws_dpId = busDriverPlansActivated.ws_activationInfo.driverPlanId
        // The models are changed in place, and the same list is sent again.
        list.forEach {
            if (it.isActive) it.isActive = false
            if (it.id == ws_dpId) it.isActive = true
        }
        getScope().launch { plansChannel.send(list) }
        if (routeAfterActivation) Navigation.navigateUp(router)
    }

    @Subscribe
    fun onBusBusDriverPlansDeactivated(busDriverPlansDeactivated: BusDriverPlansDeactivated?) {
        // A deactivation that is part of a plan change activates the pending plan and does not
        // send false, so hasActivePlan stays true during the switch.
        if (pendingPlanId != null) {
            WSDriverPlansActivate.request(pendingPlanId)
            pendingPlanId = null
            return
        }
        getScope().launch { hasActivePlanChannel.send(false) }
        val list = plansChannel.valueOrNull ?: return
        list.forEach { it.isActive = false }
        getScope().launch { plansChannel.send(list) }
    }

    /* Events */

    override fun onCloseClicked() {
        // Closing with no active plan also ends the shift.
        if (driverData.activationInfo == null) WSShiftEnd.request()
        Navigation.navigateUp(router)
    }

    override fun onPlanClicked(driverPlanModel: DriverPlanModel) {
        val activePlanName = driverData.activationInfo?.driverPlanName
        val selectedPlanName = driverPlanModel.title
        // With no activation the action is SELECT, for the active plan it is CLOSE, and for any
        // other plan it is CHANGE.
        val action = when {
            driverData.activationInfo == null -> DriverPlanAction.SELECT
            driverData.activationInfo!!.driverPlanId == driverPlanModel.id -> DriverPlanAction.CLOSE
            else -> DriverPlanAction.CHANGE
        }
        (router as DriverPlansRouter).showTariffDialog(action, activePlanName, selectedPlanName, driverPlanModel.id)
    }

    /* Helpers */

    fun selectPlan(planId: String?) {
        routeAfterActivation = true
        // With an activation, a null planId only deactivates. With an activationId and a planId,
        // it stores the id and deactivates first. Otherwise it activates planId directly.
        when {
            driverData.activationInfo != null && planId == null ->
                WSDriverPlansDeactivate.request(driverData.activationInfo!!.activationId)
            driverData.activationInfo?.activationId != null -> {
                pendingPlanId = planId
                WSDriverPlansDeactivate.request(driverData.activationInfo!!.activationId)
            }
            else -> WSDriverPlansActivate.request(planId)
        }
    }

    /**
     * Chosen in onPlanClicked and passed to the tariff dialog.
     */
    enum class DriverPlanAction { CHANGE, CLOSE, SELECT }

}
