/*
 * Shows the time picker screen. A themed 24-hour TimePicker is created in code, filled with the
 * view model's hours and minutes, and added to a container in the layout. Each change in the
 * picker is written straight back to the view model, so confirm sends whatever was last shown.
 * Clicks on the negative button or the view_time_picker area dismiss the screen, and the positive
 * button confirms.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TimePicker
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.TimePickerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils

@SuppressLint("ViewConstructor")
class TimePickerView(
        viewBinding :TimePickerBinding,
        viewModel: TimePickerPresenter,
        context: Context
) : BaseFrameLayout<TimePickerBinding, TimePickerPresenter>(viewBinding, viewModel, context), View.OnClickListener {

    override fun onClick(view: View?) {
        // A null view returns here, so the when below only ever sees a real id.
        val id: Int? = view?.id ?: return
        when (id) {
            R.id.tv_time_picker_negative,
            R.id.view_time_picker -> viewModel.dismiss()
            R.id.tv_time_picker_positive -> viewModel.confirm()
        }
    }

    override fun onCreate() {
        super.onCreate()

        val pickerTheme = if (UiUtils.isLightTheme(context)) R.style.TimePickerLightTheme else R.style.TimePickerDarkTheme
        // The chosen style is applied through both the wrapper context and the default style
        // resource, so the picker follows the app's light or dark theme.
        val picker = TimePicker(ContextThemeWrapper(context, pickerTheme), null, pickerTheme).apply {
            setIs24HourView(true)
            // The hour and minute properties exist only from API 23, so older versions set
            // currentHour and currentMinute instead.
            if (Build.VERSION.SDK_INT >= 23) {
                hour = viewModel.getHours()
                minute = viewModel.getMinutes()
            } else {
                currentHour = viewModel.getHours()
                currentMinute = viewModel.getMinutes()
            }
            setOnTimeChangedListener { _, h, m ->
                viewModel.setHours(h)
                viewModel.setMinutes(m)
            }
        }

        val title = viewModel.title
        // A null title is hidden with GONE, so it takes up no space in the layout.
        if (title != null) {
            viewBinding.tvTimePickerTitle.visibility = View.VISIBLE
            viewBinding.tvTimePickerTitle.text = title
        } else {
            viewBinding.tvTimePickerTitle.visibility = View.GONE
        }

        viewBinding.timePickerContainer.addView(picker)

        viewBinding.timePickerLayout.setOnClickListener(this)
        viewBinding.tvTimePickerPositive.setOnClickListener(this)
        viewBinding.tvTimePickerNegative.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any keyboard still open is hidden once the screen leaves the window.
        CrashReportUtils.hideKeyboard(this)
    }

}
