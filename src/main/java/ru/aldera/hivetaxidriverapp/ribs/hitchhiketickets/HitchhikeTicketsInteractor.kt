/*
 * Drives a paged list of client hitchhike tickets that can be filtered by pickup, drop-off, date
 * and time. Item 0 of the list is always the filter header. Each filter callback updates a private
 * field and the header, signals itemsState and then reloads from the first page. Loading calls the
 * API on the IO dispatcher and changes the list only on Main. Paging uses the last received ticket
 * id as the offset and an end flag. Navigation goes through the router, cast to the tickets
 * router.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.ClientTicket
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.HitchhikeItem
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor

class HitchhikeTicketsInteractor(
    private val hitchhikeApi: HitchhikeApi,
    private val config: RemoteConfig,
    private val locationMonitor: LocationMonitor
) : BaseController(),
    HitchhikeTicketsListener,
    HitchhikeAddressesInteractor.AddressCallback,
    DatePickerInteractor.OnDateSelectedListener,
    TimePickerInteractor.TimePickerCallback,
    HitchhikeCreateTicketInteractor.TicketCreatedListener {

    /**
     * Index 0 holds the filter header, which a reset keeps and every filter handler replaces
     * through copy, so ticket rows start at index 1.
     */
    val hitchhikeItems = ArrayList<HitchhikeItem>().apply {
        add(HitchhikeItem.FilterItem())
    }

    override val items: List<HitchhikeItem>
        get() = hitchhikeItems

    /**
     * Each emission is a new Any(), which never equals the previous value, so the StateFlow emits
     * every time; these flows act as change signals and carry no data.
     */
    val itemsState: MutableStateFlow<Any?> = MutableStateFlow(null)
    override val itemsFlow: Flow<Any?>
        get() = itemsState

    val errorState: MutableStateFlow<Any?> = MutableStateFlow(null)
    override val errorFlow: Flow<Any?>
        get() = errorState

    val textState = MutableStateFlow<String?>(null)
    override val textFlow: Flow<String?>
        get() = textState

    /**
     * Kept so that a reset can cancel a page that is still loading and ensureLoaded can skip while
     * one runs.
     */
    private var loadJob: Job? = null

    private var pickupId: Long? = null
    private var pickupAddress: String? = null
    private var dropoffId: Long? = null
    private var dropoffAddress: String? = null
    private var date: LocalDate? = null
    private var time: LocalTime? = null

    /**
     * Paging cursor: the id of the last ticket from the previous page, sent as offset; null asks
     * for the first page.
     */
    private var lastTicketId: Long? = null
    private var endReached: Boolean = false

    private val ticketsRouter: HitchhikeTicketsRouter
        get() = router as HitchhikeTicketsRouter

    /**
     * A call without reset appends the next page and does nothing once the end is reached; a reset
     * ignores the end flag, cancels the running load and restarts from a null cursor.
     */
    private fun loadClientTickets(reset: Boolean) {
        if (isEndReached() && !reset) {
            return
        }

        if (reset) {
            loadJob?.cancel()
            setLastTicketId(null)
        }

        // If the request throws, only errorState is signalled; the list and cursor stay as they
        // were.
        loadJob = getScope().launch(Dispatchers.IO) {
            val result = try {
                getHitchhikeApi().getAvailableClientTickets(
                    offset = getLastTicketId(),
                    originId = getPickupId(), destinationId = getDropoffId(),
                    desiredDateTime = getDesiredDateTime()
                )
            } catch (ex: Exception) {
                errorState.value = Any()
                ex.printStackTrace()
                return@launch
            }

            withContext(Dispatchers.Main) {
                // A reset clears the old rows only once the new page has arrived, keeping the
                // header in place.
                if (reset) {
                    val first = hitchhikeItems[0]
                    hitchhikeItems.clear()
                    hitchhikeItems.add(first)
                }

                // An empty page marks the end; otherwise rows are appended and the cursor moves,
                // e.g. a page with ids 10, 11, 12 makes 12 the next offset.
                setEndReached(result.isEmpty())

                if (!isEndReached()) {
                    hitchhikeItems.addAll(result.map { toHitchhikeTicketItem(it) })

                    setLastTicketId(result.last().id)
                }

                // errorState is signalled on success as well, along with itemsState.
                errorState.value = Any()
                itemsState.value = Any()
            }
        }
    }

    private fun getDropoffId() = dropoffId

    fun getHitchhikeApi() = hitchhikeApi

    private fun getLastTicketId() = lastTicketId

    /**
     * A date without a time gives that day at 00:00, and a time of 14:30 without a date gives
     * today at 14:30; with neither, the result is null. The value is sent as Joda's ISO local
     * date-time string.
     */
    private fun getDesiredDateTime(): String? {
        val lDate = date
        val lTime = time
        return if (lDate == null) {
            lTime?.let {
                LocalDate.now().toLocalDateTime(it).toString()
            }
        } else {
            lDate.toLocalDateTime(lTime ?: LocalTime(0, 0)).toString()
        }
    }

    private fun getPickupId() = pickupId

    private fun isEndReached() = endReached

    private fun setLastTicketId(id: Long?) {
        this.lastTicketId = id
    }

    private fun setEndReached(endReached: Boolean) {
        this.endReached = endReached
    }

    private fun toHitchhikeTicketItem(ticket: ClientTicket): HitchhikeItem.ClientTicket2 {
        // Cost is rounded to two decimals (HALF_UP) and then formatted in the default locale,
        // which drops trailing zeros: 12.50 becomes "12.5" and 12.00 becomes "12".
        val amount = NumberFormat.getInstance(
            Locale.getDefault()
        ).format(
            ticket.cost.setScale(2, RoundingMode.HALF_UP)
        ).let {
            // "12.5" has a separator in its second-to-last character and becomes "12.50"; "12" is
            // left unchanged.
            val chars = it.toCharArray()
            // a single fraction digit gets a trailing zero
            if (it.length > 1 && (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.')) {
                return@let StringBuilder(it).append("0")
            }

            return@let it
        }

        // timestamp carries the client id, which the ticket screen needs with the ticket id. The
        // month name follows the default locale.
        return HitchhikeItem.ClientTicket2(
            ticketId = ticket.id,
            timestamp = ticket.clientId,
            origin = ticket.origin,
            destination = ticket.destination,
            time = LocalDateTime.parse(ticket.desiredDateTime)
                .toString("dd MMMM, HH:mm"),
            cost = StringBuilder(amount).append(' ').append("₽").toString()
        )
    }

    // type 0 is the pickup address, any other value the drop-off address
    override fun onAddressSelected(id: Long, addressName: String, type: Byte) {
        // Does nothing unless item 0 is the filter header; otherwise it stores the id and name,
        // shows the name in the header and reloads from the first page.
        hitchhikeItems[0].let {
            if (it is HitchhikeItem.FilterItem) {
                if (type.toInt() == 0) {
                    pickupId = id
                    pickupAddress = addressName
                    hitchhikeItems[0] = it.copy(origin = addressName)
                } else {
                    dropoffId = id
                    dropoffAddress = addressName
                    hitchhikeItems[0] = it.copy(destination = addressName)
                }
                itemsState.value = Any()

                loadClientTickets(true)
            }
        }
    }

    /**
     * CLEAR empties that filter and its header field and then reloads from the first page. Any
     * other action opens a picker: the address picker needs a current location or shows a location
     * error, and the date and time pickers start at the current value.
     */
    override fun onFieldAction(field: Byte, action: FilterAction) {
        when (field.toInt()) {
            0 -> {
                if (action == FilterAction.CLEAR) {
                    pickupId = null
                    pickupAddress = null
                    hitchhikeItems[0].let {
                        if (it is HitchhikeItem.FilterItem) {
                            hitchhikeItems[0] = it.copy(origin = null)
                        }
                    }
                    itemsState.value = Any()

                    loadClientTickets(true)
                } else {
                    locationMonitor.getCurrentPoint()?.let {
                        // The 0 and 1 passed here come back as the type in onAddressSelected,
                        // which chooses between pickup and drop-off.
                        ticketsRouter.showAddresses(0, it)
                    } ?: ticketsRouter.showLocationError()
                }
            }

            1 -> {
                if (action == FilterAction.CLEAR) {
                    dropoffId = null
                    dropoffAddress = null
                    hitchhikeItems[0].let {
                        if (it is HitchhikeItem.FilterItem) {
                            hitchhikeItems[0] = it.copy(destination = null)
                        }
                    }
                    itemsState.value = Any()

                    loadClientTickets(true)
                } else {
                    locationMonitor.getCurrentPoint()?.let {
                        ticketsRouter.showAddresses(1, it)
                    } ?: ticketsRouter.showLocationError()
                }
            }

            2 -> {
                if (action == FilterAction.CLEAR) {
                    date = null
                    hitchhikeItems[0].let {
                        if (it is HitchhikeItem.FilterItem) {
                            hitchhikeItems[0] = it.copy(date = null)
                        }
                    }
                    itemsState.value = Any()

                    loadClientTickets(true)
                } else {
                    ticketsRouter.showDatePicker(date)
                }
            }

            3 -> {
                if (action == FilterAction.CLEAR) {
                    time = null
                    hitchhikeItems[0].let {
                        if (it is HitchhikeItem.FilterItem) {
                            hitchhikeItems[0] = it.copy(time = null)
                        }
                    }
                    itemsState.value = Any()

                    loadClientTickets(true)
                } else {
                    ticketsRouter.showTimePicker(time)
                }
            }
        }
    }

    override fun onCloseClick() {
        ticketsRouter.showHistory(null)
    }

    /**
     * Looks the item up by its list id; the filter header and unknown ids open nothing.
     */
    override fun onTicketClick(id: Long) {
        val item = hitchhikeItems.firstOrNull { it.id == id }

        if (item is HitchhikeItem.ClientTicket2) {
            ticketsRouter.showTicketInfo(item.ticketId, item.timestamp)
        }
    }

    override fun onCreateTicketClick() {
        // Prefills the new ticket with the current filter values, any of which may be null.
        ticketsRouter.showCreateTicket(
            HitchhikeCreateTicketInteractor.TicketParams(
                pickupId,
                pickupAddress,
                dropoffId,
                dropoffAddress,
                date,
                time
            )
        )
    }

    override fun onBack() {
        Navigation.back(ticketsRouter)
    }

    /**
     * Runs on the IO dispatcher and is not tracked by loadJob, so a reset does not cancel it.
     */
    override fun loadActiveTicketsCount() {
        getScope().launch(Dispatchers.IO) {
            LoadActiveTicketsCount(this@HitchhikeTicketsInteractor)()
        }
    }

    /**
     * Opens history focused on the new ticket, whereas closing the screen opens it with null.
     */
    override fun onTicketCreated(ticketId: Long) {
        ticketsRouter.showHistory(ticketId)
    }

    /**
     * Starts the next page only when no load is running, so repeated calls do not stack requests;
     * the end check in loadClientTickets still applies.
     */
    override fun ensureLoaded() {
        if (loadJob?.isActive != true) {
            loadClientTickets(false)
        }
    }

    /**
     * Loads without a reset, so the cursor continues from where it stopped.
     */
    override fun onEnter() {
        loadClientTickets(false)
    }

    override fun onRefresh() {
        loadClientTickets(true)
    }

    override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        // Adds 1 because the picker's month is zero-based while Joda's is one-based, e.g. month 0
        // becomes January.
        date = LocalDate(year, month + 1, dayOfMonth)
        hitchhikeItems[0].let {
            if (it is HitchhikeItem.FilterItem) {
                // The header shows day and month name in the default locale; the request uses the
                // stored LocalDate.
                hitchhikeItems[0] = it.copy(date = date!!.toString("dd MMMM"))
                itemsState.value = Any()

                loadClientTickets(true)
            }
        }
    }

    override fun onTimeSelected(hours: Int, minutes: Int) {
        // Stored as LocalTime and shown in the header as HH:mm; getDesiredDateTime combines it
        // with the date.
        time = LocalTime(hours, minutes)
        hitchhikeItems[0].let {
            if (it is HitchhikeItem.FilterItem) {
                hitchhikeItems[0] = it.copy(time = time!!.toString("HH:mm"))
                itemsState.value = Any()

                loadClientTickets(true)
            }
        }
    }
}
