/*
 * Shows the hitchhike ticket history as a RecyclerView over the view model's item list. isTablet
 * decides both the layout and the spacing. Taps go back to the view model as highlightTicket
 * calls. After onCreate, three view-model event streams keep the adapter and the empty view
 * current: inserted ranges, dismissals and highlighted positions. Scrolling to a page boundary
 * calls clearTickets.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.HitchhikeHistoryBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener
import ru.aldera.hivetaxidriverapp.ui.list.GridItemDecoration
import ru.aldera.hivetaxidriverapp.ui.list.SpacingItemDecoration
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.adapter.HitchhikeHistoryAdapter
import ru.aldera.hivetaxidriverapp.utils.isTablet

@SuppressLint(value = ["ViewConstructor"])
class HitchhikeHistoryView(
    viewBinding: HitchhikeHistoryBinding,
    viewModel: HitchhikeHistoryView2,
    context: Context
) : BaseFrameLayout<HitchhikeHistoryBinding, HitchhikeHistoryView2>(viewBinding, viewModel, context) {

    /**
     * The adapter is built over viewModel.getItems(). Its click callback forwards the selected
     * flag and ticket id to highlightTicket. Stable ids require the adapter to return a fixed id
     * per item.
     */
    private val adapter = HitchhikeHistoryAdapter(viewModel.getItems()) { selected: Boolean, ticketId: Long ->
        viewModel.highlightTicket(selected, ticketId)
    }.also { it.setHasStableIds(true) }
    private val layoutManager: LinearLayoutManager
    private val itemDecoration: RecyclerView.ItemDecoration

    init {
        // Both the layout manager and the decoration branch on the same isTablet(this) check; keep
        // them in step.
        layoutManager = if (isTablet(this)) {
            LinearLayoutManager(context)
        } else {
            // When isTablet is false, the screen uses a two-column grid. The span for each
            // position is looked up through the adapter's view type.
            GridLayoutManager(context, 2).also {
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // items of view type 1 take one column, all others the full row
                        return if (adapter.getItemViewType(position) == 1) 1 else 2
                    }
                }
            }
        }
        // When isTablet is true, every side gets 13sdp of spacing. The grid layout gets a
        // GridItemDecoration with the same dimension.
        itemDecoration = if (isTablet(this)) {
            SpacingItemDecoration(
                com.intuit.sdp.R.dimen._13sdp,
                com.intuit.sdp.R.dimen._13sdp,
                com.intuit.sdp.R.dimen._13sdp,
                com.intuit.sdp.R.dimen._13sdp,
                context,
                false,
                true
            )
        } else GridItemDecoration(com.intuit.sdp.R.dimen._13sdp, false)
    }

    override fun onCreate() {
        super.onCreate()
        viewBinding.toolbar.setTitle(R.string.hitchhike_history_header_title)
        viewBinding.toolbar.setOnBackClickListener { onToolbarBack() }
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setHasFixedSize(true)
        // Each paging event from this listener calls clearTickets on the view model.
        viewBinding.recyclerView.addOnScrollListener(
            PagingScrollListener(
                onPagingEvent = { viewModel.clearTickets() }
            )
        )
        viewBinding.recyclerView.addItemDecoration(itemDecoration)

        // Items that were already loaded before this view existed get a full refresh here. Later
        // additions arrive through update events.
        if (viewModel.getItems().isNotEmpty()) adapter.notifyDataSetChanged()

        with(viewModel) {
            observe(getUpdateEvents()) { onItemsInserted(it) }
            observe(getDismissEvents()) { updateEmptyState() }
            observe(getHighlightEvents()) { scrollToUpdatedItem(it) }
        }
    }

    /**
     * The toolbar back button only calls showLoading on the view model; this method does not pop
     * the router.
     */
    private fun onToolbarBack() {
        viewModel.showLoading()
    }

    /**
     * The pair holds the start position and the count. For example, (10, 5) inserts positions 10
     * through 14. The empty view shows only when the count is negative, so a count of 0 leaves it
     * hidden.
     */
    private fun onItemsInserted(update: Pair<Int, Int>) {
        adapter.notifyItemRangeInserted(update.first, update.second)
        viewBinding.emptyView.isVisible = update.second < 0
    }

    /**
     * A dismissal redraws the whole list and shows the empty view once no items remain.
     */
    private fun updateEmptyState() {
        adapter.notifyDataSetChanged()
        viewBinding.emptyView.isVisible = viewModel.getItems().isEmpty()
    }

    /**
     * The pair holds the position and whether to scroll. GridLayoutManager extends
     * LinearLayoutManager, so the check passes for both layouts. Suppose the first fully visible
     * item is 3. A target of 7 jumps so that 7 sits at the top. A target of 2 smooth-scrolls back
     * to it.
     */
    private fun scrollToUpdatedItem(update: Pair<Int, Boolean>) {
        adapter.notifyItemChanged(update.first)
        if (update.second) {
            val lm = viewBinding.recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                if (lm.findFirstCompletelyVisibleItemPosition() < update.first) {
                    lm.scrollToPositionWithOffset(update.first, 0)
                } else {
                    viewBinding.recyclerView.smoothScrollToPosition(update.first)
                }
            }
        }
    }
}
