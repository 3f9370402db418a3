/*
 * Bottom sheet that shows one hitchhike ticket's details and a primary action button. It observes
 * the view model's state flow, skips null states and rebinds every field from each
 * HitchhikeTicketDetails, branching on the ticket type byte. Collapsing the sheet calls goBack on
 * the view model, and the button calls onPrimaryAction.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ViewHitchhikeTicketInfoBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.model.HitchhikeTicketDetails
import ru.aldera.hivetaxidriverapp.utils.UiUtils
import ru.aldera.hivetaxidriverapp.utils.isTablet

@SuppressLint("ViewConstructor")
class HitchhikeTicketInfoView(
    viewBinding: ViewHitchhikeTicketInfoBinding,
    viewModel: TicketInfoContract,
    context: Context
) : BaseBottomSheet<ViewHitchhikeTicketInfoBinding, TicketInfoContract>(viewBinding, viewModel, context) {

    /**
     * A 44sdp square spinner centered by FrameLayout params; getContentView returns it to the base
     * sheet.
     */
    private val progressBar = ProgressBar(context).apply { layoutParams = FrameLayout.LayoutParams(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp), resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp), Gravity.CENTER) }
    
    override val isFadeEnabled: Boolean = false
    override fun onCollapsed() = viewModel.goBack()

    override fun getContentView(): View? = progressBar

    override fun onCreate() {
        super.onCreate()

        // Null states are ignored, so the last bound state stays on screen until a non-null one
        // arrives.
        observe(viewModel.getStateFlow()) { state ->
            state?.also { bindState(it) }
        }
    }

    private fun bindState(state: HitchhikeTicketDetails) = with(viewBinding) {
        // 0 — заявка клиента, 1 — открытая заявка, 2 — закрытая заявка
        val type = viewModel.getTicketType().toInt()
        // Any type other than 1 or 2, including 0, falls back to the client title.
        tvTitle.setText(when (type) {
            1 -> R.string.hitchhike_ticket_info_title_open
            2 -> R.string.hitchhike_ticket_info_title_close
            else -> R.string.hitchhike_ticket_info_title_client
        })

        // Only closed tickets (2) show the cost in the primary text color; open and client tickets
        // use the preorder time color.
        val costTextColor = when (type) {
            2 -> UiUtils.resolveThemeColor(context, R.attr.color_text_primary)
            else -> UiUtils.resolveThemeColor(context, R.attr.color_preorder_time)
        }

        tvCost.text = state.cost
        tvCost.setTextColor(costTextColor)
        tvOrigin.text = state.origin
        tvDestination.text = state.destination
        tvDate.text = state.date

        // A null comment hides the comment view. A non-null comment only sets the text and leaves
        // visibility as it is.
        if (state.comment == null) tvComment.visibility = View.GONE
        else tvComment.text = state.comment

        // Only client tickets (0) show the phone view. With a phone value it is shown at 19sdp.
        // Without one, the confirm button is hidden and placeholder text is shown at 16sdp.
        if (type == 0) {
            textViewPhone.visibility = View.VISIBLE
            val promoCode = state.phone
            if (promoCode != null) {
                textViewPhone.text = promoCode
                textViewPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._19sdp))
            } else {
                buttonConfirm.visibility = View.GONE
                textViewPhone.setText(R.string.hitchhike_ticket_info_phone_text)
                textViewPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
            }
        } else textViewPhone.visibility = View.GONE

        // Only open tickets get the decline background. For example, type 1 gets the decline
        // button with the close label, type 2 gets the success button with the repeat label, and
        // type 0 gets the success button with the call label.
        val buttonColor = when (type) {
            1 -> ContextCompat.getDrawable(context, R.drawable.bg_cornered_button_decline)
            else -> ContextCompat.getDrawable(context, R.drawable.bg_cornered_button_success)
        }

        val buttonText = when (type) {
            1 -> R.string.hitchhike_ticket_info_button_close
            2 -> R.string.hitchhike_ticket_info_button_repeat
            else -> R.string.hitchhike_ticket_info_button_call
        }

        buttonConfirm.apply {
            background = buttonColor
            text = context.getString(buttonText)
            // The listener is set again on every state and always calls onPrimaryAction, whatever
            // the type.
            setOnClickListener { viewModel.onPrimaryAction() }
        }

        // Called last, after every field has been set.
        requestSheetLayout()
    }

    override fun getTopMargin(): Int {
        // Tablets get a 47sdp top margin and other devices 40sdp.
        return if (isTablet(this)) resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }
}
