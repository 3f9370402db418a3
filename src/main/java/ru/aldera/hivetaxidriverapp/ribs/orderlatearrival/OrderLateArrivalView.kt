/*
 * Bottom sheet with fixed delay buttons for the driver. ButterKnife wires the taps, and each
 * button maps to a number of minutes passed to sendLateArrival. Collapsing the sheet closes the
 * screen through the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View

import butterknife.OnClick

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.binding.ViewLateArrivalBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
internal class OrderLateArrivalView(viewBinding: ViewLateArrivalBinding, viewModel: OrderLateArrivalPresenter, context: Context) :
    BaseBottomSheet<ViewLateArrivalBinding, OrderLateArrivalPresenter>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        // Wires the @OnClick method below to the six buttons; without it, taps send nothing.
        butterknife.ButterKnife.bind(this)
    }

    override fun onCollapsed() {
        viewModel.closeScreen()
    }

    /**
     * Top margin is 47sdp in portrait and 40sdp in any other orientation.
     */
    override fun getTopMargin(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

    @OnClick(R.id.fl_view_late_3, R.id.fl_view_late_5, R.id.fl_view_late_10, R.id.fl_view_late_15, R.id.fl_view_late_20, R.id.fl_view_late_more)
    fun onClickButton(view: View) {
        // For example, fl_view_late_10 sends 10, while fl_view_late_more and any other id send 25.
        val time = when (view.id) {
            R.id.fl_view_late_3 -> 3
            R.id.fl_view_late_5 -> 5
            R.id.fl_view_late_10 -> 10
            R.id.fl_view_late_15 -> 15
            R.id.fl_view_late_20 -> 20
            else -> 25
        }
        viewModel.sendLateArrival(time)
    }

}
