package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.DefaultDialogBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/**
 * Title, message and the two buttons; a view whose text is null is hidden. A tap on the dimmed
 * container outside the dialog counts as cancel.
 */
@SuppressLint("ViewConstructor")
class DefaultDialogView(
    viewBinding: DefaultDialogBinding,
    viewModel: DefaultDialogPresenter,
    context: Context
) : BaseFrameLayout<DefaultDialogBinding, DefaultDialogPresenter>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        val root = viewBinding.root
        root.findViewById<TextView>(R.id.tv_default_dialog_title)!!.showText(viewModel.title)
        val messageText = root.findViewById<TextView>(R.id.tv_default_dialog_message)!!
        messageText.showText(viewModel.message)
        // Taps on the dialog itself must not reach the container.
        (messageText.parent as? View)?.takeIf { it !== root }?.isClickable = true
        root.findViewById<TextView>(R.id.tv_default_dialog_positive)!!.apply {
            showText(viewModel.positiveText)
            setOnClickListener { viewModel.onPositiveClick() }
        }
        root.findViewById<TextView>(R.id.tv_default_dialog_negative)!!.apply {
            showText(viewModel.negativeText)
            setOnClickListener { viewModel.onNegativeClick() }
        }
        root.setOnClickListener { viewModel.onOutsideClick() }
    }

    private fun TextView.showText(value: String?) {
        text = value
        visibility = if (value == null) View.GONE else View.VISIBLE
    }
}
