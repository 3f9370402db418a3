/*
 * Loads one hitchhike ticket's details when the screen is entered and publishes them through a
 * state flow that the view reads. The ticket type chooses both the API call that loads the ticket
 * and what the primary action does: call the client, ask to close an active ticket, or open ticket
 * creation prefilled from a closed ticket. Closing a ticket or creating a new one reports the
 * ticket id and type to the listener, then detaches this router. The closed-ticket action depends
 * on onEnter having already loaded ticketResult.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.ClientTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.TicketResult
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.model.HitchhikeTicketDetails

/**
 * These values of ticketType decide the loading call in onEnter and the branch taken in
 * onPrimaryAction.
 */
private const val CLIENT_TICKET: Byte = 0
private const val ACTIVE_TICKET: Byte = 1
private const val CLOSED_TICKET: Byte = 2

class HitchhikeTicketInfoInteractor(
    private val ticketType: Byte,
    private val ticketId: Long,
    private val clientTicketId: Long?,
    private val listener: TicketClosedListener?,
    private val api: HitchhikeApi,
    private val config: RemoteConfig,
) : BaseController(), TicketInfoContract, HitchhikeCreateTicketInteractor.TicketCreatedListener {

    /**
     * Set only when a closed ticket loads successfully, so onPrimaryAction for a closed ticket
     * does nothing until then.
     */
    private var ticketResult: TicketResult? = null

    /**
     * Stays null until a load succeeds; a failed request only prints its exception, so the state
     * remains null.
     */
    val state = MutableStateFlow<HitchhikeTicketDetails?>(null)
    override fun getStateFlow(): Flow<HitchhikeTicketDetails?> = state

    override fun getTicketType() = ticketType

    /**
     * Casts on each access, so a router of any other type throws ClassCastException.
     */
    private val infoRouter get() = router as HitchhikeTicketInfoRouter

    override fun onEnter() {
        getScope().launch(Dispatchers.IO) {
            try {
                // Any type other than active or closed takes the else branch, where a null
                // clientTicketId throws at the !! and is caught below.
                state.value = when (ticketType) {
                    ACTIVE_TICKET -> api.getActiveTicket(ticketId).toTicketResultInfo()
                    CLOSED_TICKET -> {
                        api.getClosedTicket(ticketId).apply {
                            // Keeps the raw result because onPrimaryAction needs its origin and
                            // destination ids, which the mapped details do not carry.
                            ticketResult = this
                        }.toTicketResultInfo()
                    }
                    else -> api.getClientTicket(ticketId, clientTicketId!!).toClientTicketInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun closeTicket() {
        getScope().launch(Dispatchers.IO) {
            try {
                api.closeTicket(ticketId)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the listener is not notified and the screen stays open.
                return@launch
            }
            // The listener call and detaching the router run on the main dispatcher, after the
            // network call has finished on IO.
            withContext(Dispatchers.Main) {
                listener?.onTicketAction(ticketId, getTicketType())
                goBack()
            }
        }
    }

    private fun ClientTicket.toClientTicketInfo(): HitchhikeTicketDetails {
        return HitchhikeTicketDetails(
            date = LocalDateTime.parse(desiredDateTime).toString("dd MMMM, HH:mm"),
            origin = origin,
            destination = destination,
            cost = run {
                val stringBuilder = StringBuilder()
                // NumberFormat drops trailing fractional zeros even after setScale(2), so 12.50
                // formats as "12.5" and 12.00 as "12".
                val formattedString = NumberFormat.getInstance(Locale.getDefault())
                    .format(cost.setScale(2, RoundingMode.HALF_UP))
                stringBuilder.append(formattedString)
                // a single fractional digit gets a trailing zero
                if (formattedString.length > 1) {
                    val chars = formattedString.toCharArray()
                    if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                        stringBuilder.append("0")
                    }
                }
                // Appends a space and a currency sign after the number.
                stringBuilder.append(" ").append("\u20bd").toString()
            },
            comment = this.comment,
            phone = this.phone,
        )
    }

    private fun TicketResult.toTicketResultInfo(): HitchhikeTicketDetails {
        return HitchhikeTicketDetails(
            date = LocalDateTime.parse(desiredDateTime).toString("dd MMMM, HH:mm"),
            origin = origin,
            destination = destination,
            cost = run {
                val stringBuilder = StringBuilder()
                val formattedString = NumberFormat.getInstance(Locale.getDefault())
                    .format(cost.setScale(2, RoundingMode.HALF_UP))
                stringBuilder.append(formattedString)
                // a single fractional digit gets a trailing zero
                if (formattedString.length > 1) {
                    val chars = formattedString.toCharArray()
                    if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                        stringBuilder.append("0")
                    }
                }
                stringBuilder.append(" ").append("\u20bd").toString()
            },
            comment = this.comment,
            phone = null,
        )
    }

    override fun goBack() {
        Navigation.detachRouter(infoRouter)
    }

    override fun onPrimaryAction() {
        when (ticketType) {
            CLIENT_TICKET -> navigateToCall()
            ACTIVE_TICKET -> infoRouter.showCloseTicketDialog()
            CLOSED_TICKET -> ticketResult?.apply {
                infoRouter.openCreateTicket(
                    ticketParams = HitchhikeCreateTicketInteractor.TicketParams(
                        pickupId = originId,
                        pickupAddress = this.origin,
                        dropoffId = destinationId,
                        dropoffAddress = this.destination,
                        cost = this.cost,
                        comment = this.comment,
                    )
                )
            }
        }
    }

    private fun navigateToCall() {
        val phone = state.value?.phone ?: return
        // Dials only when the details and a phone are present and the device reports telephony,
        // otherwise it does nothing.
        Navigation.activity?.packageManager?.takeIf {
            it.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        }?.also {
            Navigation.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone")))
        }
    }

    /**
     * Called after a ticket is created from a closed one; it passes the new ticket's id together
     * with this screen's ticketType.
     */
    override fun onTicketCreated(ticketId: Long) {
        listener?.onTicketAction(ticketId, ticketType)
        goBack()
    }

    /**
     * Both closing and creating report through this callback, and the ticketType argument tells
     * the receiver which screen type caused it.
     */
    interface TicketClosedListener {
        fun onTicketAction(ticketId: Long, ticketType: Byte)
    }
}
