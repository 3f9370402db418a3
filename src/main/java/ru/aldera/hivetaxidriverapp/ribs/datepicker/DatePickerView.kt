/*
 * Builds the date picker screen. onCreate creates a DatePicker in code with a light or dark style,
 * limits it to the presenter's range, starts it on the presenter's date, and then wires the
 * buttons. Each change in the picker is written back to the presenter, so a positive click reports
 * the last date shown. A tap on the negative button, the root layout or the picker itself
 * dismisses the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.DatePickerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils

@SuppressLint("ViewConstructor")
class DatePickerView(viewBinding: DatePickerBinding, viewModel: DatePickerPresenter, context: Context) : BaseFrameLayout<DatePickerBinding, DatePickerPresenter>(viewBinding, viewModel, context), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()
        val morphTheme: Int = if (UiUtils.isLightTheme(context)) R.style.DatePickerLightTheme else R.style.DatePickerDarkTheme
        // Wrapping the context in the chosen style makes the picker take its look from that style.
        val datePicker = DatePicker(ContextThemeWrapper(context, morphTheme), null, morphTheme)
        datePicker.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        datePicker.setOnClickListener { d -> onCancelClicked(d) }
        datePicker.minDate = viewModel.minDate
        datePicker.maxDate = viewModel.maxDate
        // The listener keeps the presenter in step with the picker, and the month stays zero-based
        // on both sides.
        datePicker.init(viewModel.year, viewModel.month, viewModel.day) { view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int -> onDateChanged(view, year, monthOfYear, dayOfMonth) }
        datePicker.invalidate()
        viewBinding.container.addView(datePicker)
        viewBinding.rootLayout.setOnClickListener(this)
        viewBinding.positiveButton.setOnClickListener(this)
        viewBinding.negativeButton.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any keyboard still open when the screen closes.
        CrashReportUtils.hideKeyboard(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_date_picker_negative,
            R.id.view_date_picker -> {
                viewModel.dismiss()
            }
            R.id.tv_date_picker_positive -> {
                viewModel.onPositiveClicked()
            }
        }
    }

    private fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        viewModel.year = year
        viewModel.month = monthOfYear
        viewModel.day = dayOfMonth

    }

    private fun onCancelClicked(d: View?) {
        viewModel.dismiss()

    }

}
