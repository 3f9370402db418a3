/*
 * Hosts the order list in a RecyclerView, with a centered message view drawn over it for when
 * there is nothing to show. The host sets the adapter with setOrdersAdapter and switches the
 * message with showEmptyMessage and hideEmptyView, because this view does not count items itself.
 * Scroll events go to the optional listener as a Boolean: true while the list moves toward its
 * end, or, when the content is shorter than the view, while the user drags it. The message's width
 * and margins are chosen once, from the orientation at construction.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.sdp.R
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.ribs.orders.adapter.OrdersAdapter
import ru.aldera.hivetaxidriverapp.ui.list.SpacingItemDecoration
import ru.aldera.hivetaxidriverapp.utils.UiUtils

@SuppressLint("ViewConstructor")
class OrdersListView(
    context: Context,
    private val listener: ((Boolean) -> Unit)?
) : FrameLayout(context) {

    private val recyclerView = RecyclerView(context)
    private val emptyView = TextView(context).apply {
        // The size is set in raw pixels because getDimensionPixelSize already returns pixels;
        // passing that number as sp would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen._20sdp).toFloat())
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(UiUtils.resolveThemeColor(context, com.hivetaxi.driver.severskcomfort.R.attr.color_background))
        recyclerView.layoutManager = ExceptionLeanerLayoutManager(context)
        // With clipping off, items are drawn into any padding area instead of being cut at the
        // padding edge.
        recyclerView.clipToPadding = false
        recyclerView.isVerticalScrollBarEnabled = true
        recyclerView.scrollBarSize = recyclerView.resources.getDimensionPixelSize(R.dimen._1sdp)
        // Allowed because the list is added with MATCH_PARENT in both directions, so adapter
        // changes never alter its own size.
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the content is shorter than the view, the list cannot scroll and onScrolled
                // gets no movement, so the drag state stands in: dragging reports true and idle or
                // settling reports false. For example, a range of 800 px in a view 1200 px tall
                // enters this branch, while a range of 2000 px skips it and only onScrolled
                // reports.
                if (recyclerView.computeVerticalScrollRange() < recyclerView.height) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        listener?.invoke(true)
                    } else {
                        listener?.invoke(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content moved toward its end. A scroll back, or the
                // zero-delta call RecyclerView makes after a layout, reports false.
                listener?.invoke(dy > 0)
            }
        })

        // Takes dimension resource ids rather than pixel values, with _4sdp for all four sides.
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                R.dimen._4sdp,
                R.dimen._4sdp,
                R.dimen._4sdp,
                R.dimen._4sdp,
                context,
                true,
                true
            )
        )
        // Added before emptyView, so the FrameLayout draws the message on top of the list.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // In landscape the message is capped at _400sdp wide, so it does not stretch across the
        // whole screen. In portrait it wraps its text.
        val width = if (isLandscape) {
            resources.getDimension(R.dimen._400sdp).roundToInt()
        } else {
            LayoutParams.WRAP_CONTENT
        }

        val params = LayoutParams(width, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            val spacing = context.resources.getDimension(R.dimen._13sdp).roundToInt()
            // With centered gravity, a bottom margin lifts the message above the center: by _65sdp
            // in portrait and by _25sdp in landscape.
            val bottomSpacing = if (isLandscape) {
                resources.getDimension(R.dimen._25sdp).roundToInt()
            } else {
                resources.getDimension(R.dimen._65sdp).roundToInt()
            }
            setMargins(spacing, 0, spacing, bottomSpacing)
        }
        addView(emptyView, params)
    }

    fun hideEmptyView() {
        // Writes the visibility only when it differs from GONE.
        if (emptyView.visibility != GONE) {
            emptyView.visibility = GONE
        }
    }

    fun setOrdersAdapter(ordersAdapter: OrdersAdapter) {
        recyclerView.adapter = ordersAdapter
    }

    /**
     * When haveVisibleOrder is true, orderState picks the text: 0 gives current orders, 1 gives
     * preorders and any other value gives my orders. When it is false, the tariff-info text is
     * shown whatever orderState is. For example, (1, true) shows the no-preorders text and (1,
     * false) shows the tariff info.
     */
    fun showEmptyMessage(orderState: Int, haveVisibleOrder: Boolean) {
        val resId = if (haveVisibleOrder) {
            when (orderState) {
                0 -> com.hivetaxi.driver.severskcomfort.R.string.orders_list_no_current_orders
                1 -> com.hivetaxi.driver.severskcomfort.R.string.orders_list_no_preorders
                else -> com.hivetaxi.driver.severskcomfort.R.string.orders_list_no_my_orders
            }
        } else {
            com.hivetaxi.driver.severskcomfort.R.string.view_orders_empty_tariff_info
        }
        emptyView.text = resources.getString(resId)
        emptyView.visibility = VISIBLE
    }

    // Swallows IndexOutOfBoundsException thrown while laying out children.
    class ExceptionLeanerLayoutManager(context: Context) : LinearLayoutManager(context) {
        /**
         * Only IndexOutOfBoundsException is caught. That layout pass is dropped after the stack
         * trace is printed, and any other exception still propagates.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: java.lang.IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }
}
