/*
 * Builds the driver's hitchhike ticket history list and keeps the view informed through three
 * shared flows. On entry, loadTickets requests active and closed tickets together and maps them
 * into headers and Ticket rows in historyItems on the main thread. It then signals a full refresh
 * or a range update and scrolls to a remembered ticket. clearTickets appends further pages of
 * closed tickets, using the last closed item's id as a cursor. Ticket actions reported back
 * through TicketClosedListener reload the list from scratch.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.DriverTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.HistoryItem
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor.TicketClosedListener
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items.HistoryItem2
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items.HistoryItem2.Header
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items.HistoryItem2.Ticket
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

class HitchhikeHistoryInteractor(
    private var activeTicketId: Long?,
    private val hitchhikeApi: HitchhikeApi,
    private val config: RemoteConfig
) : BaseController(), HitchhikeHistoryView2, TicketClosedListener {
    /**
     * Emitted once after a reload that cleared the list; the view receives it through
     * getDismissEvents.
     */
    val updatesFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    /**
     * Carries (position, true) to scroll to a ticket row; the view receives it through
     * getHighlightEvents.
     */
    val scrollFlow: MutableSharedFlow<Pair<Int, Boolean>> = MutableSharedFlow()
    /**
     * Carries index pairs for the changed part of historyItems through getUpdateEvents; each emit
     * site decides what the second number holds.
     */
    val rangeFlow: MutableSharedFlow<Pair<Int, Int>> = MutableSharedFlow()
    val historyItems: ArrayList<HistoryItem2> = ArrayList<HistoryItem2>()
    /**
     * Id of the last closed item loaded, passed to getClosedDriverTickets as the page cursor; it
     * stays null until a non-empty closed page arrives.
     */
    private var lastTicketId: Long? = null
    /**
     * Keeps clearTickets from starting overlapping page requests; it is set back to true only when
     * a page comes back non-empty, so a failed or empty page stops further paging.
     */
    private var canLoad = true
    private val historyRouter: HitchhikeHistoryRouter
        get() = router as HitchhikeHistoryRouter

    private fun loadTickets(clear: Boolean) {
        if (clear) {
            // The list is cleared on the calling thread before the requests start, while the new
            // rows are added later on the main thread.
            historyItems.clear()
        }
        getScope().launch(Dispatchers.IO) {
            val activeD: Deferred<List<DriverTicket>?>
            val activeTickets: List<DriverTicket>
            val closedD: Deferred<List<HistoryItem>?>
            val closedTickets: List<HistoryItem>
            try {
                // Both requests are started before either is awaited, so they run at the same
                // time; inside each one a failure is logged and turned into null.
                activeD = async {
                    try {
                        hitchhikeApi.getActiveDriverTickets()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                return@launch
            }
            try {
                closedD = async {
                    try {
                        hitchhikeApi.getClosedDriverTickets(limit = 10)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                return@launch
            }
            // If either request failed, the load ends here and historyItems keeps whatever it
            // held.
            activeTickets = activeD.await() ?: return@launch
            closedTickets = closedD.await() ?: return@launch
            withContext(Dispatchers.Main) {
                if (activeTickets.isNotEmpty()) {
                    historyItems.add(Header(ACTIVE_ID, true))
                    historyItems.addAll(activeTickets.map { ticket -> mapDriverTicket(ticket) })
                }

                if (closedTickets.isNotEmpty()) {
                    historyItems.add(Header(CLOSED_ID, false))
                    historyItems.addAll(closedTickets.map { ticket -> mapHistoryItem(ticket) })
                    // The cursor comes from the closed item's id field, while the row itself is
                    // keyed by ticketId.
                    lastTicketId = closedTickets[closedTickets.lastIndex].id
                }

                if (clear) {
                    updatesFlow.emit(Any())
                } else {
                    // Without clearing, the pair spans the whole list, e.g. (0, 13) for 14 rows.
                    rangeFlow.emit(Pair(0, historyItems.size - 1))
                }
                // Runs only after the rows are added, so the remembered ticket can be found in
                // historyItems.
                loadActiveTicket()
            }
        }
    }

    internal fun clearActiveTicketId() {
        activeTicketId = null
    }

    private fun loadActiveTicket() {
        val ticketId = activeTicketId
        if (ticketId != null) {
            getScope().launch {
                // scroll to the ticket that was opened last, then forget it
                val position = historyItems.indexOfFirst { it is Ticket && it.itemId == ticketId }
                if (position != -1) {
                    scrollFlow.emit(Pair(position, true))
                }
                activeTicketId = null
            }
        }
    }

    private fun mapDriverTicket(ticket: DriverTicket): Ticket {
        // Formats the desired time as day, full month name and 24-hour time.
        val dateTime = LocalDateTime.parse(ticket.desiredDateTime).toString("dd MMMM, HH:mm")
        val stringBuilder = StringBuilder()
        // NumberFormat drops trailing zeros, so a cost of 150.5 scaled to 150.50 prints as 150,5
        // or 150.5 depending on locale. The check below then makes it 150,50 ₽, while 150.00
        // prints as 150 ₽.
        val formattedString = NumberFormat.getInstance(Locale.getDefault())
            .format(ticket.cost.setScale(2, RoundingMode.HALF_UP))
        stringBuilder.append(formattedString)
        // a single fractional digit gets a trailing zero
        if (formattedString.length > 1) {
            val chars = formattedString.toCharArray()
            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                stringBuilder.append("0")
            }
        }
        stringBuilder.append(" ").append("\u20bd")
        // Active rows get isActive = true; mapHistoryItem builds the same row shape from closed
        // items with isActive = false.
        return Ticket(
            ticket.id, ticket.origin, ticket.destination,
            dateTime,
            stringBuilder.toString(), isActive = true
        )
    }

    private fun mapHistoryItem(item: HistoryItem): Ticket {
        // Same cost and date formatting as mapDriverTicket, but the row id comes from ticketId.
        val dateTime = LocalDateTime.parse(item.desiredDateTime).toString("dd MMMM, HH:mm")
        val stringBuilder = StringBuilder()
        val formattedString: String = NumberFormat.getInstance(Locale.getDefault())
            .format(item.cost.setScale(2, RoundingMode.HALF_UP))
        stringBuilder.append(formattedString)
        // a single fractional digit gets a trailing zero
        if (formattedString.length > 1) {
            val chars = formattedString.toCharArray()
            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                stringBuilder.append("0")
            }
        }
        stringBuilder.append(" ").append("\u20bd")
        return Ticket(
            item.ticketId, item.origin, item.destination,
            dateTime,
            stringBuilder.toString(), isActive = false
        )
    }

    override fun onEnter() {
        // Appends to the list instead of replacing it, so the view receives a range update rather
        // than a dismiss event.
        loadTickets(false)
    }

    override fun getItems(): List<HistoryItem2> = historyItems

    override fun getHighlightEvents(): Flow<Pair<Int, Boolean>> = scrollFlow

    override fun getUpdateEvents(): Flow<Pair<Int, Int>> = rangeFlow

    override fun getDismissEvents(): Flow<Any> = updatesFlow

    override fun highlightTicket(accepted: Boolean, ticketId: Long) {
        // Passes 1 for accepted and 2 otherwise as the mode byte for the ticket info screen.
        historyRouter.openTicketInfo((if (accepted) 1 else 2).toByte(), ticketId)
    }

    override fun showLoading() {
        // Only navigates back from the history screen.
        Navigation.back(historyRouter)
    }

    override fun onTicketAction(ticketId: Long, action: Byte) {
        // Rebuilds the list. For action 2 the ticket id is stored so the reload scrolls to that
        // ticket, because loadActiveTicket reads it only after both requests return.
        loadTickets(true)
        if (action == 2.toByte()) {
            activeTicketId = ticketId
            historyRouter.showSuccessSnackbar()
        }
    }

    override fun clearTickets() {
        if (!canLoad) {
            return
        }
        canLoad = false
        getScope().launch(Dispatchers.IO) {
            val tickets: List<HistoryItem>
            try {
                // Requests the next 10 closed items after lastTicketId.
                tickets = hitchhikeApi.getClosedDriverTickets(lastTicketId, 10)
            } catch (exception: Exception) {
                exception.printStackTrace()
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (tickets.isNotEmpty()) {
                    lastTicketId = tickets[tickets.lastIndex].id
                    historyItems.addAll(tickets.map { ticket -> mapHistoryItem(ticket) })
                    // For example, 12 rows plus 10 new ones give a size of 22 and a start of 11,
                    // emitted as (11, 10).
                    val start = historyItems.size - tickets.size - 1
                    rangeFlow.emit(Pair(start, tickets.size))
                    canLoad = true
                }
            }
        }
    }

    private companion object {
        // ids of the section headers for active and closed tickets
        const val ACTIVE_ID = -2L
        const val CLOSED_ID = -3L
    }
}
