/*
 * Backs a pager in which each page is an OrdersListView, and page N shows the Nth OrdersAdapter
 * from an internal list. Callers register adapters with addAdapter and reach them later with
 * getAdapterAt. refreshItemAt and updatePlanAt change the empty state only of a page that is
 * currently laid out, found through the RecyclerView saved on attach.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.aldera.hivetaxidriverapp.ribs.orders.view.OrdersListView

/**
 * Only element 0 of driverPlanExist is read, at each bind or update, so a change made to the array
 * after construction takes effect on the next call.
 */
class OrdersPagerAdapter(
    private val driverPlanExist: Array<Boolean>,
    private val onScrollVectorCallback: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val ordersAdapters = arrayListOf<OrdersAdapter>()

    private var recyclerView: RecyclerView? = null

    /**
     * Inserts at the given index and shifts later adapters along; ArrayList throws unless the
     * position is between 0 and the current count.
     */
    fun addAdapter(position: Int, ordersAdapter: OrdersAdapter) {
        ordersAdapters.add(position, ordersAdapter)
    }

    /**
     * Returns null when no adapter exists at that index.
     */
    fun getAdapterAt(position: Int) = ordersAdapters.getOrNull(position)

    fun refreshItemAt(position: Int) {
        // The page at this adapter position; nothing happens when it is not attached.
        val pagerViewHolder = recyclerView?.layoutManager?.findViewByPosition(position)

        if (pagerViewHolder is OrdersListView)
            pagerViewHolder.hideEmptyView()
    }

    /**
     * Redraws the empty message with the current plan flag; a page that is not laid out gets it at
     * its next bind instead.
     */
    fun updatePlanAt(position: Int) {
        val pagerViewHolder = recyclerView?.layoutManager?.findViewByPosition(position)

        if (pagerViewHolder is OrdersListView)
            pagerViewHolder.showEmptyMessage(position, driverPlanExist[0])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PagerViewHolder(
            OrdersListView(parent.context, if (viewType == 0) onScrollVectorCallback else null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PagerViewHolder) {
            val ordersAdapter = ordersAdapters[position]
            listView.setOrdersAdapter(ordersAdapter)
            // A page whose adapter has no rows shows the empty message instead of an empty list.
            if (ordersAdapter.itemCount == 0)
                listView.showEmptyMessage(position, driverPlanExist[0])
            else
                listView.hideEmptyView()
        }
    }


    override fun getItemCount() = ordersAdapters.size

    /**
     * Using the position as the view type gives each page its own holder pool, so the first page's
     * view with the scroll callback is never reused for another page.
     */
    override fun getItemViewType(position: Int) = position

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    class PagerViewHolder(
        val listView: OrdersListView
    ) : RecyclerView.ViewHolder(listView)
}
