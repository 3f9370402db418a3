/*
 * Font size dialog view in which a seek bar previews the label's text size and percentage live,
 * while OK, cancel and background taps are forwarded to the interactor. Widgets and click handlers
 * are bound by ButterKnife in onCreate, so they must not be touched before it runs. Only OK passes
 * the slider value on; the preview itself stores nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.binding.FontDialogBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class FontDialogView(viewBinding: FontDialogBinding, viewModel: FontDialogInteractor, context: Context) : BaseFrameLayout<FontDialogBinding, FontDialogInteractor>(viewBinding, viewModel, context) {

    /**
     * Unscaled label size in pixels; every preview multiplies it by a scale factor.
     */
    private val baseTextSize: Float = context.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)

    @BindView(R.id.tv_view_font_label)
    lateinit var label: AppCompatTextView

    @BindView(R.id.tv_view_font_dialog_size_value)
    lateinit var valueLabel: AppCompatTextView

    @BindView(R.id.sb_view_font_dialog)
    lateinit var seekBar: AppCompatSeekBar

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * viewModel.getFontScale())

        // Inverse of the presenter's mapping: a saved scale of 1.25 gives progress 25 and the text
        // 125%.
        val progressValue = (100f * (viewModel.getFontScale() - 1f)).roundToInt()
        val percentText = "${progressValue + 100}%"

        seekBar.progress = progressValue
        valueLabel.text = percentText
        // Attached after the initial progress is set, so the opening values are written directly
        // above rather than through this listener.
        seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                val sizeFactor = 1f + (progress / 100f)
                val text = "${progress + 100}%"
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * sizeFactor)
                valueLabel.text = text
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onStopTrackingTouch(p0: SeekBar?) {}

        })
    }

    @OnClick(R.id.iv_view_font_dialog_cancel)
    fun onCancelClicked() {
        viewModel.cancel()
    }

    @OnClick(R.id.flt_view_font_dialog_ok)
    fun onOkClicked() {
        // Sends the raw progress; the presenter turns it into a scale.
        viewModel.confirmFontScale(seekBar.progress)
    }

    @OnClick(R.id.flt_view_font_view_background)
    fun onBackgroundClicked() {
        viewModel.onDismiss()
    }
}
