/*
 * Validates a transfer amount and recipient, sends a begin request over the socket, and publishes
 * results to the UI through three conflated broadcast channels exposed as flows. Server replies
 * arrive as bus events that fill the state channel with the recipient and transfer id, which
 * confirmTransfer later reads back to send the confirm request. The interactor must be registered
 * on the bus in onEnter before begin results can reach it, and cancelScope unregisters it before
 * cancelling the coroutine scope.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferConfirm
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TransferMoneyInteractor(
    private val driverData: DriverState,
    private val bus: HiveBus
) : BaseController(), TransferMoneyInterface {

    //-------------------------------------------------------------//
    // REGION :: Flows
    //-------------------------------------------------------------//

    private val validationChannel = ConflatedBroadcastChannel<ValidationError>()
    override val validationFlow: Flow<ValidationError> = validationChannel.asFlow()
    /**
     * Holds only the latest state; null means no pending transfer, and confirmTransfer reads its
     * current value.
     */
    private val stateChannel = ConflatedBroadcastChannel<TransferMoneyState?>()
    override val stateFlow: Flow<TransferMoneyState?> = stateChannel.asFlow()
    private val confirmChannel = ConflatedBroadcastChannel<Any>()
    override val confirmFlow: Flow<Any> = confirmChannel.asFlow()

    /**
     * Casts the base router on each access and throws if the attached router is not a
     * TransferMoneyRouter.
     */
    private val transferRouter: TransferMoneyRouter
        get() = router as TransferMoneyRouter

    //-------------------------------------------------------------//
    // REGION :: Navigation
    //-------------------------------------------------------------//

    override fun navigateBack() {
        Navigation.back(transferRouter)
    }

    override fun onBackClick() {
        transferRouter.showSuccessDialog()
    }

    override fun cancelValidation() {
        getScope().launch {
            // Clearing the state to null drops the pending transferId, so confirmTransfer cannot
            // run until a new begin result arrives.
            stateChannel.send(null)
        }
    }

    override fun proceedToRoute() {
        transferRouter.showErrorDialog()
    }

    //-------------------------------------------------------------//
    // REGION :: Operations
    //-------------------------------------------------------------//

    override fun onNextClick(amount: String?, driverId: String?) {
        getScope().launch {
            if (driverId.isNullOrEmpty()) {
                validationChannel.send(ValidationError.EMPTY_DRIVER)
            } else if (amount == null) {
                validationChannel.send(ValidationError.EMPTY_AMOUNT)
            } else {
                // Strips every non-digit, so "1 500" becomes 1500; decimal separators are removed
                // too.
                val fAmount = amount.replace(Regex("\\D"), "")
                if ("" == fAmount) {
                    validationChannel.send(ValidationError.EMPTY_AMOUNT)
                } else if (driverData.driverBalance >= BigDecimal(fAmount)) {
                    // Sends the begin request only when the balance covers the amount, e.g.
                    // balance 2000 and amount 1500; the result comes back as a bus event.
                    WSPaymentTransferBegin.request(driverId, BigDecimal(fAmount))
                } else {
                    validationChannel.send(ValidationError.INVALID_AMOUNT)
                }
            }
        }
    }

    override fun confirmTransfer() {
        // Requires a state with a transferId from an earlier begin result; if the state is null or
        // has no id, the !! throws.
        WSPaymentTransferConfirm.request(stateChannel.valueOrNull?.transferId!!)
    }

    //-------------------------------------------------------------//
    // REGION :: BaseController
    //-------------------------------------------------------------//

    override fun onEnter() {
        // Must run before a begin request so that bus results reach the subscribers below.
        bus.register(this)
    }

    override fun cancelScope() {
        // Unregisters before cancelling so that no bus event launches work into a cancelled scope.
        bus.unregister(this)
        super.cancelScope()
    }

    //-------------------------------------------------------------//
    // REGION :: Events
    //-------------------------------------------------------------//

    @Subscribe
    fun onBusPaymentTransferNewCome(event: BusPaymentTransferBegin) {
        getScope().launch(Dispatchers.IO) {
            // Only this error code and a null error code produce a state; any other error code
            // sends nothing.
            if (event.errorCode == -100504) {
                stateChannel.send(TransferMoneyState(null, null, null, null, event.errorCode))
            } else if (event.errorCode == null) {
                stateChannel.send(TransferMoneyState(
                    name = event.result.recipient.name,
                    callsign = event.result.recipient.callsign,
                    amount = event.result.amount,
                    transferId = event.result.transferId,
                    errorCode = null
                ))
            }
        }
    }

    @Subscribe
    fun onBusPaymentTransferConfirmCome(event: BusPaymentTransferConfirmCome?) {
        getScope().launch(Dispatchers.IO) {
            // Any confirm event, including null, signals completion with true.
            confirmChannel.send(true)
        }
    }

    //---end region
}
