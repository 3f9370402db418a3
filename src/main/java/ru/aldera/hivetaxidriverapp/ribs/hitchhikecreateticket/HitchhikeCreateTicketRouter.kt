/*
 * Drives the hitchhike ticket-creation screen. It inflates that screen's view and pushes child
 * screens onto Navigation: a date picker, an address search, a car list, comment and cost edit
 * dialogs, and a time picker. Each child's result is sent back through this router's interactor.
 * Every show method casts the component to the child's builder-provider interface and casts the
 * interactor to the child's callback interface, so both must implement all of them or the cast
 * throws. The two snackbar methods show save and location errors, and only while a view is
 * attached. A nested input filter limits what can be typed into the cost field.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.severskcomfort.R
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.binding.HitchhikeCreateTicketBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.ComponentBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsRouter
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter
import ru.aldera.hivetaxidriverapp.utils.UiUtils.isLightTheme

class HitchhikeCreateTicketRouter(
    component: HitchhikeCreateTicketComponent
) : BaseViewRouter<HitchhikeCreateTicketInteractor, HitchhikeCreateTicketComponent>(component) {

    /**
     * The binding is inflated with attachToRoot false, so the parent adds the view itself. The
     * cast of viewModel to HitchhikeCreateTicketPresenter throws if the view model is any other
     * type.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = HitchhikeCreateTicketBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        return HitchhikeCreateTicketView(
            viewBinding = binding,
            viewModel = viewModel as HitchhikeCreateTicketPresenter,
            context = parentViewGroup.context
        )
    }

    /**
     * With a view attached, the press toggles its sheet. With no view, or if toggleSheet yields
     * null, the router pops itself. It returns true in every case, so the back press is always
     * consumed here.
     */
    override fun onBackPressed(): Boolean {
        (currentView as HitchhikeCreateTicketView?)
            ?.toggleSheet() ?: Navigation.pop(this)

        return true
    }

    /**
     * A null date is passed to the builder unchanged. The chosen date comes back through the
     * interactor's OnDateSelectedListener.
     */
    fun showDatePicker(date: LocalDate?) {
        val builder = component as DatePickerBuilderProvider
        val onDatePickerCallback = interactor as DatePickerInteractor.OnDateSelectedListener
        val datePickerComponent = builder.builder()
            .setDate(date)
            .setOnDateSelectedListener(onDatePickerCallback)
            .build()
        val datePickerRouter = DatePickerRouter(datePickerComponent)
        // As in the other show methods, the child interactor gets its router before the child is
        // pushed.
        datePickerRouter.interactor.attachRouter(datePickerRouter)

        Navigation.push(datePickerRouter)
    }

    /**
     * The address type and location fix are passed to the child as they are. The selected address
     * returns through the interactor's AddressCallback.
     */
    fun showAddresses(addressType: Byte, locationPoint: LocationFix) {
        val componentBuilder = component as ComponentBuilderProvider
        val onAddressCallback = interactor as HitchhikeAddressesInteractor.AddressCallback
        val hitchhikeAddressesComponent = componentBuilder.hitchhikeAddressesComponentBuilder()
            .setCallback(onAddressCallback)
            .setType(addressType)
            .setLocationPoint(locationPoint)
            .build()
        val hitchhikeAddressesRouter = HitchhikeAddressesRouter(hitchhikeAddressesComponent)
        hitchhikeAddressesRouter.interactor.attachRouter(hitchhikeAddressesRouter)

        Navigation.push(hitchhikeAddressesRouter)
    }

    /**
     * The cars list is handed over as given, and the choice returns through the interactor's
     * Callback.
     */
    fun showHitchhikeCars(availableCars: List<CarInfo>) {
        val builder = component as HitchhikeCarsParentComponent
        val onHitchhikeCarsCallback = interactor as HitchhikeCarsInteractor.Callback
        val hitchhikeCarsComponent = builder.hitchhikeCarsComponentBuilder()
            .setAvailableCars(availableCars)
            .setCallback(onHitchhikeCarsCallback)
            .build()
        val hitchhikeCarsRouter = HitchhikeCarsRouter(hitchhikeCarsComponent)
        hitchhikeCarsRouter.interactor.attachRouter(hitchhikeCarsRouter)

        Navigation.push(hitchhikeCarsRouter)
    }

    /**
     * The entered comment goes to OriginInputListener, which holds this router. A null comment is
     * passed to the dialog as the text.
     */
    fun showCommentDialog(comment: String?) {
        val navigation = Navigation
        val editDialogArgs = EditDialogArgs.create(
            dialogTitle = navigation.context
                .getString(R.string.hitchhike_create_ticket_comment),
            onOkAction = OriginInputListener(this),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
            text = comment,
            editTextStyler = {
                setLines(3)
                maxLines = 5
            }
        )
        val editDialogComponent = (component as EditDialogBuilderProvider).builder
            .setArgs(editDialogArgs)
            .build()
        val router = EditDialogRouter(editDialogComponent)

        // The tag tells this edit dialog apart from the cost dialog, since both use the same
        // EditDialogRouter type.
        router.tag = "PickCommentDialog"
        router.interactor.attachRouter(router)
        navigation.push(router)
    }

    /**
     * The cost dialog shares the EditDialogBuilderProvider with the comment dialog but sends the
     * result to DestinationInputListener. It also restricts keys to decimal numbers.
     */
    fun showCostDialog(cost: String?) {
        val navigation = Navigation
        val editDialogComponent = (component as EditDialogBuilderProvider).builder
            .setArgs(
                EditDialogArgs.create(
                    dialogTitle = navigation.context
                        .getString(R.string.hitchhike_create_ticket_cost),
                    onOkAction = DestinationInputListener(this),
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    text = cost,
                    inputFilters = arrayOf(CostInputFilter())
                )
            )
            .build()
        val router = EditDialogRouter(editDialogComponent)

        router.tag = "PickCostDialog"
        router.interactor.attachRouter(router)
        navigation.push(router)
    }

    fun showTimePicker(time: LocalTime?) {
        val componentBuilder = component as TimePickerBuilderProvider
        // The title is read from Navigation's context, not from the view, so it works even when no
        // view is attached.
        val title = Navigation.context.getString(R.string.hitchhike_time_picker_title)
        val onTimePickerCallback = interactor as TimePickerInteractor.TimePickerCallback
        val timePickerComponent = componentBuilder.builder4()
            .setTitle(title)
            .setTime(time)
            .setCallback(onTimePickerCallback)
            .build()
        val schedulerRouter = TimePickerRouter(timePickerComponent)
        schedulerRouter.interactor.attachRouter(schedulerRouter)
        // Unlike the other children, the time picker is shown with Navigation.attach and false,
        // not with push.
        Navigation.attach(schedulerRouter, false)
    }

    /**
     * Nothing happens when the view is detached. On a light theme the snackbar takes the
     * dark-theme text and toolbar colours, and the light-theme ones otherwise, so it contrasts
     * with the screen.
     */
    fun showSaveErrorSnackbar() {
        val view = currentView as HitchhikeCreateTicketView?

        if (view != null) {
            val context = view.context
            val isLightTheme = isLightTheme(context)
            val textColor =
                if (isLightTheme) ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
                else ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
            val backgroundColor =
                if (isLightTheme) ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
                else ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)

            Snackbar.make(view, R.string.hitchhike_create_ticket_message_error, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(backgroundColor)
                .show()
        }
    }

    /**
     * This uses the same theme-inverted colouring as the save error snackbar; only the message
     * differs.
     */
    fun showLocationErrorSnackbar() {
        val view = currentView as HitchhikeCreateTicketView?

        if (view != null) {
            val context = view.context
            val isLightTheme = isLightTheme(context)
            val textColor =
                if (isLightTheme) ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
                else ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
            val backgroundColor =
                if (isLightTheme) ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
                else ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)

            Snackbar.make(view, R.string.hitchhike_location_error, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(backgroundColor)
                .show()
        }
    }

    /**
     * Per the InputFilter contract, returning "" drops the typed characters and returning source
     * keeps them.
     */
    private class CostInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // The cost may not start with a zero or a decimal separator
            val isDestEmpty = dest.isNullOrEmpty()
            // The whole source string is compared. On an empty field a typed "0" is rejected while
            // "5" is kept, and a pasted "0.5" is not equal to any of the three strings, so it
            // passes.
            if (isDestEmpty
                && (source?.toString() == "0" || source?.toString() == "." || source?.toString() == ",")
            ) {
                return ""
            }

            // Reject input once two decimal places are typed or the text is longer than six characters
            if (!dest.isNullOrEmpty()) {
                // The separator index is taken from the end of the existing text, and the cursor
                // position is ignored. For "12.50" (length 5) the index is 2, which holds '.', so
                // any further input is dropped. For "12.5" it is index 1, a '2', so input is kept.
                // For texts shorter than 3 the index is negative, and getOrNull gives null.
                val decimalSeparatorIndex = dest.length - 3
                val decimalDivider = dest.getOrNull(decimalSeparatorIndex)
                if (decimalDivider == '.'
                    || decimalDivider == ','
                    || dest.length > 6
                ) {
                    return ""
                }
            }

            // A null source becomes "", which keeps nothing.
            return source ?: ""
        }
    }
}
