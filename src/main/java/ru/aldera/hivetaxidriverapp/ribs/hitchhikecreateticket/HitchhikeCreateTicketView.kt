/*
 * Shows the create-ticket form as a bottom sheet. onCreate binds each row's click area to
 * selectField with a fixed index and binds submit to onSubmit. It then collects the presenter's
 * state flow and renders every non-null TicketFormData. Rendering switches each field between its
 * value and a placeholder, and enables submit only when the six required fields are set.
 * Collapsing the sheet reports onClose.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.HitchhikeCreateTicketBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.common.baserib.FlowObserver
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.model.TicketFormData
import ru.aldera.hivetaxidriverapp.utils.UiUtils
import ru.aldera.hivetaxidriverapp.utils.isTablet
import ru.aldera.hivetaxidriverapp.utils.resolveThemeColor

/**
 * The only constructor takes the binding, presenter and context, so the lint check for standard
 * view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class HitchhikeCreateTicketView(viewBinding: HitchhikeCreateTicketBinding, viewModel: HitchhikeCreateTicketPresenter, context: Context):
    BaseBottomSheet<HitchhikeCreateTicketBinding, HitchhikeCreateTicketPresenter>(viewBinding, viewModel, context) {

    /**
     * A centred 44sdp square spinner, returned by getContentView.
     */
    private val progressBar: ProgressBar = ProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp), resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * Each field follows one pattern. A non-null value sets the text and tints its title or icon
     * and text with the primary colour. A null value shows a placeholder string resource in the
     * disabled colour. The elvis branch runs only on null, because also returns its non-null
     * receiver.
     */
    private fun render(view: HitchhikeCreateTicketView, formData: TicketFormData) {
        val ctx = view.context
        val primaryColor = ctx.resolveThemeColor(R.attr.color_text_primary)
        val disabledColor = ctx.resolveThemeColor(R.attr.color_text_disabled)

        with(view.viewBinding as HitchhikeCreateTicketBinding) {
            // Origin and destination tint their title labels; the later fields tint an icon
            // instead.
            formData.origin?.also {
                tvOriginTitle.setTextColor(primaryColor)
                tvOrigin.text = it
                tvOrigin.setTextColor(primaryColor)
            } ?: run {
                tvOriginTitle.setTextColor(disabledColor)
                tvOrigin.setText(R.string.hitchhike_filter_origin)
                tvOrigin.setTextColor(disabledColor)
            }

            formData.destination?.also {
                tvDestinationTitle.setTextColor(primaryColor)
                tvDestination.text = it
                tvDestination.setTextColor(primaryColor)
            } ?: run {
                tvDestinationTitle.setTextColor(disabledColor)
                tvDestination.setText(R.string.hitchhike_filter_destination)
                tvDestination.setTextColor(disabledColor)
            }

            formData.date?.also {
                ivDateIcon.setColorFilter(primaryColor)
                tvDate.text = it
                tvDate.setTextColor(primaryColor)
            } ?: run {
                ivDateIcon.setColorFilter(disabledColor)
                tvDate.setText(R.string.hitchhike_filter_date)
                tvDate.setTextColor(disabledColor)
            }

            formData.time?.also {
                ivTimeIcon.setColorFilter(primaryColor)
                tvTime.text = it
                tvTime.setTextColor(primaryColor)
            } ?: run {
                ivTimeIcon.setColorFilter(disabledColor)
                tvTime.setText(R.string.hitchhike_filter_time)
                tvTime.setTextColor(disabledColor)
            }

            formData.car?.also {
                ivCarIcon.setColorFilter(primaryColor)
                tvCar.text = it
                tvCar.setTextColor(primaryColor)
            } ?: run {
                ivCarIcon.setColorFilter(disabledColor)
                tvCar.setText(R.string.hitchhike_create_ticket_car)
                tvCar.setTextColor(disabledColor)
            }

            formData.cost?.also {
                ivCostIcon.setColorFilter(primaryColor)
                tvCost.text = it
                tvCost.setTextColor(primaryColor)
            } ?: run {
                ivCostIcon.setColorFilter(disabledColor)
                tvCost.setText(R.string.hitchhike_create_ticket_cost)
                tvCost.setTextColor(disabledColor)
            }

            // The comment is shown like the rest but is left out of isFilled, so an empty comment
            // never blocks submit.
            formData.comment?.also {
                ivCommentIcon.setColorFilter(primaryColor)
                tvComment.text = it
                tvComment.setTextColor(primaryColor)
            } ?: run {
                ivCommentIcon.setColorFilter(disabledColor)
                tvComment.setText(R.string.hitchhike_create_ticket_comment)
                tvComment.setTextColor(disabledColor)
            }

            // There is no placeholder branch, so a null driverCost leaves tvIdentifier with
            // whatever text it had.
            formData.driverCost?.also {
                tvIdentifier.text = it
            }

            // The comment is optional; all other fields must be set before submitting
            val isFilled = formData.origin != null &&
                formData.destination != null &&
                formData.date != null &&
                formData.time != null &&
                formData.car != null &&
                formData.cost != null

            // Example: if every field except car is set, isFilled is false, submit is disabled,
            // and the price and identifier turn grey. Once all six are set, they use the fixed
            // dark-theme primary colour.
            val color = if (isFilled) {
                ContextCompat.getColor(view.context, R.color.color_text_primary_dark_theme)
            } else {
                UiUtils.resolveThemeColor(view.context, R.attr.color_text_disabled)
            }

            tvSubmit.isEnabled = isFilled
            tvPrice.setTextColor(color)
            tvIdentifier.setTextColor(color)

            // While a ticket is being created, the submit text is GONE and the spinner shows, so
            // submit can't be tapped again until the flag clears.
            if (formData.isTicketCreating) {
                tvSubmit.visibility = View.GONE
                pbSubmit.visibility = View.VISIBLE
            } else {
                tvSubmit.visibility = View.VISIBLE
                pbSubmit.visibility = View.GONE
            }
        }
    }

    override fun getContentView(): View? = progressBar

    /**
     * The top margin is 47sdp when isTablet(this) is true, otherwise 40sdp.
     */
    override fun getTopMargin() =
        if (isTablet(this)) resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

    override val isFadeEnabled = false

    /**
     * Collapsing counts as closing the screen.
     */
    override fun onCollapsed() {
        viewModel.onClose()
    }

    /**
     * super.onCreate runs first, then the click listeners, then state collection starts.
     */
    override fun onCreate() {
        super.onCreate()

        with(viewBinding as HitchhikeCreateTicketBinding) {
            viewOriginClickArea.setOnClickListener { onOriginClick() }
            viewDestinationClickArea.setOnClickListener { onDestinationClick() }
            viewDateClickArea.setOnClickListener { onDateClick() }
            viewTimeClickArea.setOnClickListener { onTimeClick() }
            viewCarClickArea.setOnClickListener { onCarClick() }
            viewCostClickArea.setOnClickListener { onCostClick() }
            viewCommentClickArea.setOnClickListener { onCommentClick() }
            tvSubmit.setOnClickListener { onSubmitClick() }
        }

        // Null states are skipped. After each render, a sheet layout pass is requested so the
        // sheet adapts to the changed content.
        FlowObserver.observe(this, viewModel.observeState()) { formData ->
            formData?.also { render(this, it).also { requestSheetLayout() } }
        }
    }

    /**
     * Field indices run 0 to 6 in form order: origin, destination, date, time, car, cost, comment.
     * The presenter interprets them.
     */
    private fun onOriginClick() {
        viewModel.selectField(0)
    }

    private fun onDestinationClick() {
        viewModel.selectField(1)
    }

    private fun onDateClick() {
        viewModel.selectField(2)
    }

    private fun onTimeClick() {
        viewModel.selectField(3)
    }

    private fun onCarClick() {
        viewModel.selectField(4)
    }

    private fun onCostClick() {
        viewModel.selectField(5)
    }

    private fun onCommentClick() {
        viewModel.selectField(6)
    }

    private fun onSubmitClick() {
        viewModel.onSubmit()
    }
}
