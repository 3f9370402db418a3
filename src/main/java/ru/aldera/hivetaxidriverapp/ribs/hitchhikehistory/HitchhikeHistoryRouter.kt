/*
 * Drives the hitchhike history screen. It inflates the view over the shared view model and pops
 * itself from Navigation on back. It can push a ticket-info child screen on top of itself. It can
 * also show a success snackbar on whichever history view is current.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.HitchhikeHistoryBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoRouter
import ru.aldera.hivetaxidriverapp.utils.UiUtils

class HitchhikeHistoryRouter(
    component: HitchhikeHistoryComponent
) : BaseViewRouter<HitchhikeHistoryInteractor, HitchhikeHistoryComponent>(
    component
) {

    override fun createView(parentViewGroup: ViewGroup): HitchhikeHistoryView {
        // attachToRoot is false, so the inflated layout is not added to the parent here.
        val binding = HitchhikeHistoryBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return HitchhikeHistoryView(binding, viewModel, parentViewGroup.context)
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as consumed after this router is popped.
        Navigation.popRouter(this)
        return true
    }

    /**
     * The ticket info rib gets only ticketType and ticketId, with clientId set to null. This
     * interactor is passed as its listener.
     */
    fun openTicketInfo(orderType: Byte, ticketId: Long) {
        val ticketInfoComponent = component.ticketInfoBuilder()
            .ticketType(orderType)
            .ticketId(ticketId)
            .clientId(null)
            .args(controller)
            .build()
        val ticketInfoRouter = HitchhikeTicketInfoRouter(ticketInfoComponent)
        // The child interactor comes from the new router itself. It is given that router before
        // onEnter, and the router is pushed only after entering.
        val ticketInfoInteractor = ticketInfoRouter.controller
        ticketInfoInteractor.attachRouter(ticketInfoRouter)
        ticketInfoInteractor.onEnter()
        Navigation.pushRouter(ticketInfoRouter)
    }

    fun showSuccessSnackbar() {
        (currentView as? HitchhikeHistoryView)?.let { view ->
            val context = view.context
            // The colours are deliberately swapped: a light theme gets the dark-theme text and
            // toolbar colours, and the reverse, so the snackbar contrasts with the screen.
            val isLightTheme = UiUtils.isLightTheme(context)
            val textColor = if (isLightTheme) {
                ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
            } else ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
            val backgroundColor = if (isLightTheme) {
                ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
            } else ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)
            Snackbar.make(view, R.string.hitchhike_create_ticket_message_success, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(backgroundColor)
                .show()
        }
    }
}
