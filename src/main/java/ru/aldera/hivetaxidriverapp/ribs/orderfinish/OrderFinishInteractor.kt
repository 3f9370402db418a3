/*
 * Drives the order-finish screen: on entry it stamps the order's finish time and sends a
 * reestimate request, and the answers come back as bus events. Each answer updates the stored
 * to-pay and bonus figures, closes any open edit dialogs, and reaches the view through a
 * channel-backed flow and a state flow of formatted bonuses. Cost and tip edits send the request
 * again with the chosen tariff calculation and the tip delta, and completeOrder sends the final
 * completion request. The bus subscription lasts from onEnter until cancelScope, and updates to
 * the order or its removal can close the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Subscribe
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderComplete
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderReestimate
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderReestimate
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.i.Bonuses
import ru.aldera.hivetaxidriverapp.utils.TimeUtils
import timber.log.Timber
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

class OrderFinishInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val config: RemoteConfig,
    private val bus: HiveBus,
) : BaseController(), OrderFinishContract {

    /**
     * Set only by the first non-null reestimate answer, so later edits are always checked and
     * measured against that first figure; currentToPay follows the latest answer.
     */
    private var initialToPay: BigDecimal? = null
    private var currentToPay: BigDecimal? = null
    private var tipAmount: BigDecimal? = null
    private var tipDelta: BigDecimal? = null
    private var usedBonuses: BigDecimal? = null
    /**
     * Set once, from the first answer whose usedBonuses has a positive integer part; while it is
     * null, no bonus dialog or bonus state is produced.
     */
    private var bonusAmount: Int? = null

    /**
     * A rendezvous channel, so send suspends until the view collects; consumeAsFlow allows only
     * one collection of reestimateFlow.
     */
    private val reestimateChannel = Channel<WS_OrderReestimate>()
    private val reestimateFlow = reestimateChannel.consumeAsFlow()
    private val resultState = MutableStateFlow<Bonuses?>(null)
    override fun getReestimateFlow() = reestimateFlow
    override fun getResultState() = resultState
    private val finishRouter get() = getRouter<OrderFinishRouter>()

    // Same tariff on both sides: main calculation, otherwise the backup one
    private fun pickTariffConfig(order: Order): OrderCost? {
        val tariff1 = order.tariff?.id
        val tariff2 = order.secondTariff?.id
        val areSame = (tariff1 == tariff2)

        return if (areSame) order.tariffCalc.get() else order.backupTariffCalc.get()
    }

    override fun proceedToPayment() {

        // Does nothing until an answer has arrived and bonusAmount is set; toInt truncates, so
        // 12.7 used bonuses is shown as "12".
        val bonuses = usedBonuses ?: return

        finishRouter.showBonusesEditDialog(bonuses.toInt().toString(), bonusAmount ?: return)
    }


    override fun showCostEditor() {
        finishRouter.showTotalCostEditDialog(initialToPay.toString(), config.allowChangeOrderCostMode)
    }

    override fun goBack() {
        Navigation.back(router)
    }

    /**
     * Writes the latest usedBonuses, or null, into the calculation's sum, then sends the
     * completion with the picked tariff and the tip delta.
     */
    override fun completeOrder() {
        val order = driverData.orderFlags.getOrder(orderId) ?: return
        val tariffCalc = (order.tariffCalc ?: return).get()
        tariffCalc?.apply {
            sum = usedBonuses?.toFloat()
        }
        WSOrderComplete.request(
            orderId,
            tariffCalc,
            pickTariffConfig(order),
            tipDelta
        )
    }

    override val order: Order?
        get() = driverData.orderFlags.getOrder(orderId)

    override fun onEnter() {
        // Registers before sending the request, so the answer event cannot arrive while the
        // interactor is unsubscribed.
        bus.register(this)
        val order = driverData.orderFlags.getOrder(orderId)
        if (order != null) {
            // the destination is validated: the ride ends here, and DriverSession.meter meters it no more
            order.finishTime = DateTime(TimeUtils.instance.getTimeMillis())
            order.tariffCalc.get()?.let {
                WSOrderReestimate.request(
                    order.number,
                    it,
                    pickTariffConfig(order),
                    tipDelta
                )
            }
        }
    }

    override val isCostEditable: Boolean
        get() = config.allowChangeOrderCostMode != RemoteConfig.OrderCostChangeMode.NO

    override val paymentType: String
        get() = driverData.orderFlags.getOrder(orderId)?.paymentType ?: "cash"

    override fun cancelScope() {
        // Unsubscribes first, so no bus event reaches the router after the scope is cancelled.
        bus.unregister(this)
        super.cancelScope()
    }

    fun isValidAmount(value: String): Boolean {
        try {
            val result = BigDecimal(value)

            // Requires an answer to have set initialToPay. For example, with initialToPay 500, ONLY_MORE
            // accepts "500" and "650" and rejects "499.99". Unknown modes reject.
            return when (config.allowChangeOrderCostMode) {
                RemoteConfig.OrderCostChangeMode.YES -> true
                RemoteConfig.OrderCostChangeMode.ONLY_MORE -> result >= initialToPay!!
                RemoteConfig.OrderCostChangeMode.ONLY_LESS -> result <= initialToPay!!
                else -> false
            }
        } catch (e: NumberFormatException) {
            // A non-numeric entry is logged and rejected before the mode is checked.
            Timber.e(e)
            return false
        }
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Only events for this order count; any open edit dialog is closed before the order is
        // recalculated or the screen is left.
        if (event.order.number != orderId) {
            return
        }

        finishRouter.dismissBonusesDialog()
        finishRouter.dismissTotalCostDialog()

        driverData.orderFlags.getOrder(orderId)?.let {
            when (it.orderType) {
                // Type 4 stays on the screen and is recalculated; any other type closes the
                // screen.
                4 -> WSOrderReestimate.request(
                    it.number,
                    it.tariffCalc.get(),
                    pickTariffConfig(it),
                    tipDelta
                )
                else -> finishRouter.onBackPressed()
            }
        }
    }

    /** The completed order leaves the driver's orders: its finish screen closes with it. */
    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) finishRouter.onBackPressed()
    }

    @Subscribe
    fun onBusWSOrderReestimate(event: BusOrderReestimate) {
        // Dialogs close on every answer event, including one with a null answer.
        finishRouter.dismissBonusesDialog()
        finishRouter.dismissTotalCostDialog()
        val calculateAnswer: WS_OrderReestimate? = event.wsOrderReestimate
        if (calculateAnswer != null) {
            if (initialToPay == null) {
                initialToPay = calculateAnswer.toPay
            }
            currentToPay = calculateAnswer.toPay
            usedBonuses = calculateAnswer.usedBonuses
            if (bonusAmount == null) {
                // An answer with usedBonuses of 0.4 truncates to 0 and leaves bonusAmount null, so
                // a later answer can still set it.
                val bonuses = calculateAnswer.usedBonuses.toInt()
                if (bonuses > 0) {
                    bonusAmount = bonuses
                }
            }

            val result = if (bonusAmount == null) null
            else {
                val stringBuilder = StringBuilder("")
                val numberFormat = NumberFormat.getInstance(Locale.getDefault())
                // The value is rounded to two places before formatting in the default locale:
                // 12.345 becomes "12.35", and 3 becomes "3" because the formatter drops trailing
                // zeros.
                val formattedString =
                    numberFormat.format(calculateAnswer.usedBonuses.setScale(2, RoundingMode.HALF_UP))
                stringBuilder.append(formattedString)
                // Pads a single fractional digit to two, e.g. "1,5" -> "1,50"
                if (formattedString.length > 1) {
                    val chars = formattedString.toCharArray()
                    if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                        stringBuilder.append("0")
                    }
                }
                Bonuses(stringBuilder.toString(), config.allowDriverFlagE)
            }
            // The state is set only after the view has taken the answer from the channel, so the
            // two updates reach the view in this order.
            getScope().launch {
                reestimateChannel.send(calculateAnswer)
                resultState.value = result
            }
        } else {
            // A null answer is only reported; the stored figures and state stay as they were.
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("пришёл пустой реестимэйт: заказ $orderId"))
        }
    }

    fun updateCostFromText(value: String) {
        val target = try {
            value.toFloat()
        } catch (e: NumberFormatException) {
            // Text that is not a number is logged and sent as a sum of 0.
            e.printStackTrace()
            0f
        }

        val order = driverData.orderFlags.getOrder(orderId) ?: return
        val tariffCalc = order.tariffCalc.get() ?: return
        tariffCalc.sum = target

        WSOrderReestimate.request(orderId, tariffCalc, pickTariffConfig(order), tipDelta)
    }

    fun updateTipFromText(value: String) {
        val target = try {
            BigDecimal(value)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // An unparseable tip changes nothing and sends no request.
            return
        }

        val order = driverData.orderFlags.getOrder(orderId) ?: return
        val tariffCalc = order.tariffCalc.get() ?: return
        tipAmount = target

        // Both branches give target minus initialToPay, with only the integer parts compared: with
        // initialToPay 500, a target of 650 gives 150 and a target of 450 gives -50. Until an
        // answer has arrived, the delta is null.
        tipDelta = if (initialToPay != null && currentToPay != null) {
            if (initialToPay!!.toInt() < target.toInt()) {
                target.subtract(initialToPay)
            } else {
                initialToPay!!.subtract(target).negate()
            }
        } else null
        // The new delta goes into the next request, and its answer updates the figures through
        // onBusWSOrderReestimate.
        WSOrderReestimate.request(orderId, tariffCalc, pickTariffConfig(order), tipDelta)
    }


}
