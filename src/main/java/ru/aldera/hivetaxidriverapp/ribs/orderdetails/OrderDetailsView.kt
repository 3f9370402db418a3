/*
 * Fills the order details screen when it is created. It sets the toolbar title and back action,
 * looks up the order by the view model's id, and builds one address row per route point.
 * ButterKnife binds the lateinit view fields in onCreate, so reading them before that throws. If
 * no order with that id is found, the address list and the comment section stay as the layout
 * defines them.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.binding.OrderDetailsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.HOrderInfoAddress2
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent

@SuppressLint("ViewConstructor")
class OrderDetailsView(
    viewBinding: OrderDetailsBinding, viewModel: OrderDetailsInteractor, context: Context
) : BaseFrameLayout<OrderDetailsBinding, OrderDetailsInteractor>(viewBinding, viewModel, context) {

    @BindView(R.id.order_layout_info_comment_divider)
    lateinit var divider: View

    @BindView(R.id.order_info_address_list)
    lateinit var orderInfoAddressList: LinearLayout

    @BindView(R.id.order_layout_info_comment)
    lateinit var orderLayoutInfoComment: LinearLayout

    @BindView(R.id.fragment_order_details_toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Taken from the app-wide component once, when the view is constructed.
     */
    private val orderRepository = (App.appComponent as AppComponent).orderRepository()

    override fun onCreate() {
        super.onCreate()
        // Must run before any lateinit view field below is touched.
        ButterKnife.bind(this)
        onAttachedToWindow()

        toolbar.also {
            it.title = resources.getString(R.string.t_o_order_info_value)
            it.setOnBackListener { viewModel.onClose() }
        }
        // findOrder can return null; in that case nothing below runs.
        orderRepository.orders.findOrder(viewModel.orderId)?.let { order ->
            val addressList = order.points.map { it.address }

            orderInfoAddressList.run {
                // Cleared first, so a repeated onCreate does not add a second set of rows.
                removeAllViews()
                var i = 0
                while (i < addressList.size) {
                    val address = addressList[i]
                    // The first point shows the order's own title when one is set
                    if (i == 0) {
                        if (!order.tariffType.isNullOrEmpty()) {
                            // The mapped list holds the same address objects as the order's
                            // points, so this title change is also visible through the order.
                            address.title = order.tariffType
                        }
                    }

                    // The fourth argument marks the last row only when it is not also the first;
                    // the fifth marks the first row. For example, with 3 points the rows get
                    // (false, true), (false, false) and (true, false).
                    val orderInfoAddress = HOrderInfoAddress2(
                        this, address, order.options, i != 0 && i == addressList.size - 1, i == 0
                    )
                    addView(orderInfoAddress.view)
                    i++
                }
                // A single-point order still gets an empty final address row
                if (addressList.size == 1) {
                    // Passes last = true and first = false, the same flags the second row of a
                    // two-point order would get.
                    val orderInfoAddress = HOrderInfoAddress2(this, null, order.options, true, false)
                    addView(orderInfoAddress.view)
                }
            }

            // Once an order is found, the comment section and its divider are hidden and nothing
            // here fills them.
            orderLayoutInfoComment.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

}
