/*
 * Shows the driver's phone numbers in a spinner and forwards the chosen one, with the amount and
 * the whole list, to QiwiPhoneListener, which QiwiPhoneInteractor implements to open the bill
 * screen. The tutorial button passes a string resource to openYoutube, and the toolbar back arrow
 * calls onBack. onCreate has to run before any click handler, because ButterKnife fills the
 * lateinit views there.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.PayQiwiPhoneBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.utils.resolveThemeColor as resolveColorAttr

@SuppressLint("ViewConstructor")
internal class QiwiPhoneView(
    private val phoneNumbers: List<String>,
    private val amount: Long,
    viewBinding: PayQiwiPhoneBinding,
    viewModel: QiwiPhoneListener,
    context: Context,
) : BaseFrameLayout<PayQiwiPhoneBinding, QiwiPhoneListener>(viewBinding, viewModel, context) {

    /**
     * Stays unset until ButterKnife.bind in onCreate, and Kotlin throws if it is read before then.
     */
    @BindView(R.id.qiwi_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.select_phone_spinner)
    lateinit var spinner: Spinner

    private fun onToolbarBack() {
        viewModel.onBack()
    }

    /**
     * The amount and the full list are passed on unchanged, so the next screen gets the same data
     * this view was built with.
     */
    @OnClick(R.id.select_phone_button)
    fun onClickButtonSelectPhone() {
        val selectedPhone = spinner.selectedItem.toString()
        viewModel.submitPhone(selectedPhone, amount, phoneNumbers)
    }

    override fun onCreate() {
        super.onCreate()
        // Binding comes first because the next lines use toolbar and spinner.
        ButterKnife.bind(this)
        toolbar.title(context.getString(R.string.pay_qiwi_header))
        toolbar.setOnBackListener(this::onToolbarBack)

        // The layout id given to ArrayAdapter goes unused for rendering, because getItemView
        // inflates phone_row itself.
        val spinnerArrayAdapter = PhoneNumberAdapter(context, R.layout.phone_row, phoneNumbers.toTypedArray())
        spinner.adapter = spinnerArrayAdapter
    }

    @OnClick(R.id.tutorial_button)
    fun onShowTutorial() {
        // The resource holds only the part appended to the YouTube URI; the interactor tries the
        // app's vnd.youtube scheme first and falls back to a web watch link.
        val youtubeUriPart = context.getString(R.string.youtube_pay_qiwi_showtutorial)
        viewModel.openYoutube(youtubeUriPart)
    }

    /**
     * The non-null assertion throws at construction if context is null.
     */
    private class PhoneNumberAdapter(context: Context?, resource: Int, private val phoneNumbers: Array<String>) :
        ArrayAdapter<String>(context!!, resource, phoneNumbers) {

        fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // Android passes a recycled row in convertView when it has one, so a new row is
            // inflated only when nothing can be reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.context).inflate(R.layout.phone_row, parent, false)
            }
            val phoneNumber = convertView!!.findViewById<View>(R.id.phone_number) as TextView
            phoneNumber.text = phoneNumbers[position]
            // The parent's background is reset to the theme color every time a row is built,
            // including rows in the drop-down list.
            parent.setBackgroundColor(parent.context.resolveColorAttr(R.attr.color_background))
            return convertView
        }

        /**
         * Both overrides share getItemView, so the open drop-down rows and the closed spinner look
         * the same.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getItemView(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getItemView(position, convertView, parent)
        }
    }
}
