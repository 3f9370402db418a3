/*
 * Builds the hitchhike tickets view and opens its child screens: ticket info, ticket creation, a
 * date picker, address search, history and a time picker. Each show method casts the component to
 * the matching builder provider, builds a child router, attaches it to its own controller and
 * hands it to Navigation. Ticket info, creation and history also get onEnter before being shown,
 * while the pickers and address search do not. Results from children flow back to this controller,
 * which is cast to each child's listener type. If the controller lacks one of those interfaces,
 * the cast throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.severskcomfort.R
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.binding.HitchhikeTicketsBinding
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.ComponentBuilderProvider as AddressesBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryParent
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.ComponentBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter
import ru.aldera.hivetaxidriverapp.utils.UiUtils.isLightTheme

class HitchhikeTicketsRouter(component: HitchhikeTicketsComponent) :
    BaseViewRouter<HitchhikeTicketsInteractor, HitchhikeTicketsComponent>(
        component
    ) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated with attachToParent false, so the returned view is not yet added to
        // parentViewGroup.
        val binding = HitchhikeTicketsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        // viewModel must implement HitchhikeTicketsListener, or this cast throws
        // ClassCastException.
        return HitchhikeTicketsView(
            binding,
            viewModel as HitchhikeTicketsListener,
            parentViewGroup.context
        )
    }

    /**
     * Returns true after asking Navigation to go back, which reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        Navigation.back(this)
        return true
    }

    /**
     * parentId may be null and is passed to the builder as the client id. ticketType is fixed at 0
     * and args at null.
     */
    fun showTicketInfo(ticketId: Long, parentId: Long?) {
        val router = HitchhikeTicketInfoRouter(
            (component as ComponentBuilderProvider).ticketInfoBuilder()
                .ticketType(0)
                .ticketId(ticketId)
                .clientId(parentId)
                .args(null)
                .build()
        )
        // The router is attached and onEnter is called before Navigation.show, so the interactor
        // holds its router and has run its entry step before the screen appears.
        val interactor = router.controller
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.show(router)
    }

    /**
     * controller must implement HitchhikeCreateTicketInteractor.TicketCreatedListener, or the cast throws.
     */
    fun showCreateTicket(args: HitchhikeCreateTicketInteractor.TicketParams) {
        val router = HitchhikeCreateTicketRouter(
            (component as HitchhikeCreateTicketBuilderProvider).getHitchhikeCreateTicketBuilder()
                .setParams(args)
                .setListener(controller as HitchhikeCreateTicketInteractor.TicketCreatedListener)
                .build()
        )
        // Follows the same attach, onEnter, show order as showTicketInfo.
        val interactor = router.controller
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.show(router)
    }

    /**
     * date may be null and is passed to the picker unchanged. The chosen date returns through the
     * controller as DatePickerInteractor.OnDateSelectedListener.
     */
    fun showDatePicker(date: LocalDate?) {
        val router = DatePickerRouter(
            (component as DatePickerBuilderProvider).builder()
                .setDate(date)
                .setOnDateSelectedListener(controller as DatePickerInteractor.OnDateSelectedListener)
                .build()
        )
        // Unlike showTicketInfo, this does not call onEnter. Only the router is attached before
        // showing.
        router.controller.attachRouter(router)
        Navigation.show(router)
    }

    /**
     * addressType is passed through as given. controller must implement
     * HitchhikeAddressesInteractor.AddressCallback to receive the chosen address.
     */
    fun showAddresses(addressType: Byte, locationPoint: LocationFix) {
        val router = HitchhikeAddressesRouter(
            (component as AddressesBuilderProvider).hitchhikeAddressesComponentBuilder()
                .setCallback(controller as HitchhikeAddressesInteractor.AddressCallback)
                .setType(addressType)
                .setLocationPoint(locationPoint)
                .build()
        )
        // Attached without onEnter, as with the date picker.
        router.controller.attachRouter(router)
        Navigation.show(router)
    }

    /**
     * parentId, possibly null, becomes the history screen's origin id.
     */
    fun showHistory(parentId: Long?) {
        val router = HitchhikeHistoryRouter(
            (component as HitchhikeHistoryParent).builder
                .setOriginId(parentId)
                .build()
        )
        // Follows the same attach, onEnter, show order as showTicketInfo.
        val interactor = router.controller
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.show(router)
    }

    fun showTimePicker(time: LocalTime?) {
        // The title is read from Navigation.context when this runs. time may be null, and the
        // picked time returns through TimePickerInteractor.TimePickerCallback on the controller.
        val router = TimePickerRouter(
            (component as TimePickerBuilderProvider)
                .builder4()
                .setTitle(Navigation.context.getString(R.string.hitchhike_time_picker_title))
                .setTime(time)
                .setCallback(controller as TimePickerInteractor.TimePickerCallback)
                .build()
        )
        router.controller.attachRouter(router)
        // Passes false as a second argument, unlike the other show calls.
        Navigation.show(router, false)
    }

    fun showLocationError() {
        // Does nothing when currentView is null. A non-null view of another type makes this cast
        // throw.
        val _view = currentView as HitchhikeTicketsView?
        if (_view != null) {
            val context = _view.context
            // When isLightTheme returns false, the dark-theme primary text and toolbar background
            // colors are chosen. Otherwise the light-theme pair is used.
            val darkTheme = !isLightTheme(context)
            val textColor: Int
            textColor = if (darkTheme) {
                ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
            } else {
                ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
            }
            val bgColor: Int
            bgColor = if (darkTheme) {
                ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
            } else {
                ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)
            }
            // The long Snackbar is anchored to this view and tinted with the toolbar background
            // color.
            Snackbar.make(_view, R.string.hitchhike_location_error, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(bgColor)
                .show()
        }
    }
}
