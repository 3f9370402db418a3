/*
 * Loads the driver's payment history one day at a time over the socket and publishes it, filtered,
 * to the money screen. onEnter registers for bus events and asks for balance, credentials and the
 * first report. Each report reply is appended to allTransactions, moves the window back one day
 * and calls updateTransactionsLiveData, which may request the next day until enough rows show.
 * Details for a row are fetched by id and written into the shared TransactionModel, which the
 * adapter reads. Bus callbacks and UI calls share requestStartDate, requestCount and
 * isReportInFlight, so a report reply is expected only after requestReport has set the start date.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import com.squareup.otto.Subscribe
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentDetails
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReportPayments
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentDetailsCome
import ru.aldera.hivetaxidriverapp.domain.bus.BusReportPaymentCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.money.model.TransactionFilter
import ru.aldera.hivetaxidriverapp.ribs.money.model.TransactionModel
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

class MoneyInteractor(
    private val dataState: DriverState,
    private val busEvents: HiveBus
) : BaseController(), MoneyInteraction {

    /**
     * Counts report requests in the current loading chain; it is compared with TRESHOLD_REQUEST in
     * both requestReport and updateTransactionsLiveData.
     */
    private var requestCount = 0
    /**
     * Start of the next one-day report window; it is set on the first request and moved back one
     * day by each report reply.
     */
    private var requestStartDate: Date? = null
    /**
     * Id whose details are awaited; it is matched against allTransactions when the reply arrives
     * and cleared after a match or an error.
     */
    private var showDetailsPaymentId: Long? = null
    /**
     * True between sending a report request and handling its reply, so updateTransactionsLiveData
     * does not send a second request for the same window.
     */
    private var isReportInFlight = false

    private val TRESHOLD_REQUEST = 28
    private val MINIMUM_COUNT_TRANSACTIONS = 15
    private val WORK_DAY_MILLISEC = 86400000L

    /**
     * Holds only the latest filtered list; updateTransactionsLiveData reuses and refills the same
     * ArrayList instance, and its current value is read back to compute selectedIndex.
     */
    private val transactionsChannel = ConflatedBroadcastChannel<ArrayList<TransactionModel>>()
    override val transactions = transactionsChannel.asFlow()

    private val selectedIndexState = MutableStateFlow<Int?>(null)
    override val selectedIndex = selectedIndexState
    private val hasCredentialsState = MutableStateFlow<Boolean?>(null)
    override val hasCredentials = hasCredentialsState
    private val balanceState = MutableStateFlow<BigDecimal?>(null)
    override val balance = balanceState
    /**
     * Starts at ALL so the first update shows every row; a null filter makes
     * updateTransactionsLiveData do nothing.
     */
    private val filterState = MutableStateFlow<TransactionFilter?>(TransactionFilter.ALL)
    private val paymentDetailsState = MutableStateFlow<Any?>(null)
    override val detailsState = paymentDetailsState

    /**
     * Every converted report row in arrival order, so the newest day comes first; it is never
     * filtered or cleared here.
     */
    private val allTransactions: ArrayList<TransactionModel> = ArrayList()

    override fun onEnter() {
        // Registering first lets the replies to the requests below reach the @Subscribe methods.
        busEvents.register(this)
        WSAccountGetBalance.request()
        WSPaymentGetCredentials.request()
        requestReport()
    }

    override fun cancelScope() {
        // Unregistering stops bus callbacks from touching this state after the scope is cancelled.
        busEvents.unregister(this)
        super.cancelScope()
    }

    /**
     * The cast assumes the attached router is a MoneyRouter; any other type throws
     * ClassCastException.
     */
    private val moneyRouter get() = router as MoneyRouter

    override fun goBack() {
        Navigation.closeRouter(moneyRouter)
    }

    override fun openPayments() {
        moneyRouter.openPayments()
    }

    override fun closeMoney() {
        moneyRouter.openTransfer()
    }

    //Запросить данные о деталях платежа
    override fun requestPaymentDetails(paymentId: Long) {
        showDetailsPaymentId = paymentId
        WSPaymentDetails.request(paymentId)
    }

    //Запросить данные об оплатах
    override fun requestReport() {
        // A call made once the counter is already 28 resets it to 0 and sends nothing, so the next
        // call starts a fresh chain of up to 28 requests.
        if (++requestCount > TRESHOLD_REQUEST) {
            requestCount = 0
            return
        }

        // On the first call the window starts one day before now, so now = T gives [T − 1 day, T];
        // later calls reuse the date each reply has moved back, giving [T − 2 days, T − 1 day] and
        // so on.
        val startDate = requestStartDate?.time ?: run {
            requestStartDate = Date().apply {
                time = TimeUtils.getTimeMillis() - WORK_DAY_MILLISEC
            }
            requestStartDate!!.time
        }
        val start = Date(startDate)
        val end = Date(startDate + WORK_DAY_MILLISEC)

        // The z pattern prints the zone name; stripping GMT turns GMT+03:00 into +03:00, and UTC
        // becomes Z, so the server gets an ISO-8601 style offset.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US)
        format.timeZone = TimeUtils.getZone2().toTimeZone()

        isReportInFlight = true
        WSReportPayments.request(
            format.format(start).replace("GMT", "").replace("UTC", "Z"),
            format.format(end).replace("GMT", "").replace("UTC", "Z")
        )
    }

    @Subscribe
    fun onBalanceEvent(event: BusDriverBalanceChanged?) {
        // Reads the balance from DriverState rather than from the event; a missing balance is
        // shown as 0.
        balanceState.value = dataState.balance ?: BigDecimal.valueOf(0)
    }

    @Subscribe
    fun onBusReportPaymentCome(event: BusReportPaymentCome) {
        // An empty or null report adds nothing but still shifts the window and refreshes, so empty
        // days keep the chain going.
        if (!event.report.isNullOrEmpty()) {
            allTransactions.addAll(event.report.map {
                // The amount is rounded to two places and formatted in the device locale, then any
                // trailing ,00, .00, .0 or lone separator is stripped, so 150.5 prints as 150.5
                // under Locale.US.
                var money = NumberFormat.getInstance(Locale.getDefault())
                    .format(it.amount.setScale(2, RoundingMode.HALF_UP))
                    ?.removeSuffix(",00")?.removeSuffix(".00")?.removeSuffix(".0")?.removeSuffix(".")
                    ?: "0"

                // The filter and TransactionsAdapter classify a row by a leading + or -, so
                // positive amounts get +, making 150.5 into +150.5; 0 stays unsigned and counts as
                // neither.
                if (!money.startsWith("-") && money != "0") {
                    money = "+$money"
                }

                // The !! throws if formatOrderDate returns null.
                val date = TimeUtils.formatOrderDate(TimeUtils.parseIsoTime(it.date))!!

                TransactionModel(it.id, money, date)
            })
        }
        // Moves the next window one day further back; requestStartDate must already have been set
        // by requestReport, or the !! throws.
        requestStartDate!!.time = requestStartDate!!.time - WORK_DAY_MILLISEC
        isReportInFlight = false

        updateTransactionsLiveData()
    }


    //Пришли данные об детали платежа
    @Subscribe
    fun onDetailsResponse(event: BusPaymentDetailsCome) {
        if (event.error != null) {
            //Сигнал об ошибке: значение сразу сбрасывается
            paymentDetailsState.value = Object()
            paymentDetailsState.value = null
            showDetailsPaymentId = null
        } else {
            // Only the row whose id was requested is updated; if none matches, the reply is
            // ignored and the pending id stays set.
            allTransactions.find { it.id == showDetailsPaymentId }?.let { transaction ->
                val sb = StringBuilder()

                // Joins kind, comment and address with blank lines; with all three present the
                // text is kind, a blank line, comment, a blank line, then address.
                if (event.kind != null) {
                    sb.append(event.kind)
                    if (!event.comment.isNullOrEmpty()) sb.append("\n").append("\n")
                    else if (!event.orderSubmissionAddress.isNullOrEmpty()) sb.append(
                        "\n"
                    ).append("\n")
                }
                if (event.comment != null) {
                    sb.append(event.comment)
                    if (!event.orderSubmissionAddress.isNullOrEmpty()) sb.append("\n")
                        .append("\n")
                }
                if (event.orderSubmissionAddress != null) sb.append(event.orderSubmissionAddress)

                // Writes into the shared model object, so the adapter shows the text on its next
                // bind.
                transaction.detailsText = sb.toString()
                transaction.isExpanded = true

                // This is the index within the currently published filtered list: null if nothing
                // has been published, and -1 if the active filter hides this row.
                selectedIndexState.value = transactionsChannel.valueOrNull?.indexOf(transaction)
                showDetailsPaymentId = null
            }
        }
    }

    //Пришли данные об учетных записях для оплаты
    @Subscribe
    fun onPaymentCredentialsEvent(event: BusPaymentCredentialsCome) {
        // True only when the payments map has at least one entry; a null or empty map gives false.
        hasCredentialsState.value = !(event.payments?.values.isNullOrEmpty())
    }

    override fun setFilter(filterType: TransactionFilter) {
        filterState.value = filterType
        updateTransactionsLiveData()
    }

    private fun updateTransactionsLiveData() {
        val filterType = filterState.value ?: return
        val filteredList =
            if (transactionsChannel.valueOrNull != null) transactionsChannel.value else ArrayList()
        filteredList.clear()
        when (filterType) {
            // REPLENISHMENTS and WITHDRAWALS rely on the sign prefix set in
            // onBusReportPaymentCome, so rows showing 0 appear only under ALL.
            TransactionFilter.ALL -> filteredList.addAll(allTransactions)
            TransactionFilter.REPLENISHMENTS -> allTransactions.forEach {
                if (it.money.startsWith("+")) filteredList.add(it)
            }
            TransactionFilter.WITHDRAWALS -> allTransactions.forEach {
                if (it.money.startsWith("-")) filteredList.add(it)
            }
        }

        // send is a suspend function, so it runs in a coroutine; the conflated channel keeps only
        // the latest list for new collectors.
        getScope().launch { transactionsChannel.send(filteredList) }

        // While fewer than 15 rows are shown, each update asks for one more day, so one chain
        // loads up to 28 one-day windows back from now.
        if (!isReportInFlight && filteredList.size < MINIMUM_COUNT_TRANSACTIONS && requestCount < TRESHOLD_REQUEST) {
            // If the first day yields 4 rows, this refresh requests the previous day, and the
            // chain goes on until 15 rows show, a request is pending, or 28 requests have gone
            // out.
            requestReport()
        }
    }
}
