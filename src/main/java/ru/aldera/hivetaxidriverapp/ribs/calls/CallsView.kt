/*
 * Bottom sheet that lists the call options for a trip. It observes the actions' calls list and
 * rebuilds one row per result: an accepted result gives a client-call row and a rejected one gives
 * a dispatcher-call row. Collapsing the sheet is reported as a back click. Row taps go back to the
 * actions through ClickActionListener.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.CallsBinding
import ru.aldera.hivetaxidriverapp.binding.ContactItemBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.calls.result.CallResult
import ru.aldera.hivetaxidriverapp.utils.UiUtils

@SuppressLint("ViewConstructor")
class CallsView(
    viewBinding: CallsBinding,
    viewModel: CallsActions,
    context: Context,
) : BaseBottomSheet<CallsBinding, CallsActions>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        // Null emissions are skipped, so the previous rows stay on screen until a non-null list
        // arrives.
        observe(viewModel.getCalls()) { if (it != null) renderList(it) }
    }

    override fun onCollapsed() {
        // Collapsing is forwarded to the actions as a back click.
        viewModel.onBackClick()
    }

    private fun renderList(list: List<CallResult>) {
        // Clearing first means each emission replaces the rows instead of appending to them; an
        // empty list leaves the container empty.
        viewBinding.contactsContainer.removeAllViews()
        list.forEach { callModel ->
            when (callModel) {
                is CallResult.Accepted -> {
                    val text = resources.getString(R.string.tt_option_call_client_button_value)
                    // Title rule: a disabled result shows the unavailable text. An enabled one
                    // with a null or blank number shows the request-call prompt. Any other enabled
                    // one shows the number itself. For example, an enabled result with a blank
                    // number shows the prompt.
                    val title = if (callModel.isEnabled)
                        if (callModel.phoneNumber.isNullOrBlank())
                            resources.getString(R.string.dialog_call_request_call)
                        else
                            callModel.phoneNumber
                    else
                        resources.getString(R.string.unavailable)

                    addCallOption(
                        iconRes = R.drawable.ic_item_call_client,
                        title = title,
                        text = text,
                        enabled = callModel.isEnabled
                    ) { viewModel.onCallClick() }
                }

                is CallResult.Rejected -> {
                    val text = resources.getString(R.string.tt_option_call_disp_button_value)
                    // Same title rule as the accepted branch, but the subtitle and icon are the
                    // dispatcher ones, and a tap goes to onDispatcherClick.
                    val title = if (callModel.isEnabled)
                        if (callModel.phoneNumber.isNullOrBlank())
                            resources.getString(R.string.dialog_call_request_call)
                        else
                            callModel.phoneNumber
                    else
                        resources.getString(R.string.unavailable)

                    addCallOption(
                        iconRes = R.drawable.ic_item_call_dispatcher,
                        title = title,
                        text = text,
                        enabled = callModel.isEnabled
                    ) { viewModel.onDispatcherClick() }
                }
            }
        }
    }

    private fun addCallOption(
        iconRes: Int,
        title: String,
        text: String,
        enabled: Boolean,
        onClickAction: () -> Unit
    ) {
        // attachToParent is true, so each row is added to the container at once and rows appear in
        // list order.
        val item = ContactItemBinding.inflate(
            LayoutInflater.from(context), viewBinding.contactsContainer, true
        )
        item.ivItemContact.setImageResource(iconRes)
        item.tvItemContactTitle.text = title
        item.tvItemContactText.text = text

        item.frameLayout.apply {
            // isActivated reflects the enabled state. The click listener is attached whether or
            // not the row is enabled.
            isActivated = enabled
            setOnClickListener(ClickActionListener(onClickAction))
        }

        // Enabled rows take the theme's primary and secondary text colours and an untinted icon.
        // Disabled rows tint the title, subtitle and icon with the disabled colour.
        if (enabled) {
            val primary = UiUtils.resolveThemeColor(context, R.attr.color_text_primary)
            val secondary = UiUtils.resolveThemeColor(context, R.attr.color_text_secondary)

            item.tvItemContactTitle.setTextColor(primary)
            item.tvItemContactText.setTextColor(secondary)
            item.ivItemContact.clearColorFilter()
        } else {
            val disabled = UiUtils.resolveThemeColor(context, R.attr.color_text_disabled)
            item.tvItemContactTitle.setTextColor(disabled)
            item.tvItemContactText.setTextColor(disabled)
            item.ivItemContact.setColorFilter(disabled)
        }
    }
}
