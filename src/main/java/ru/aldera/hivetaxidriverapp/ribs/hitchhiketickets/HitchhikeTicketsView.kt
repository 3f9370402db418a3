/*
 * Shows the hitchhike tickets list with pull-to-refresh, paging, a history toolbar action and a
 * create-ticket button, and forwards each user action to the listener. Both adapters read the same
 * viewModel.items list. On tablets the main adapter handles field actions and there is no
 * secondary adapter; on phones the secondary adapter handles them. Three listener flows drive the
 * UI: text toggles the error label, error stops the refresh spinner, and items rebinds the lists.
 * Each stop asks the listener to reload the active tickets count.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.severskcomfort.R
import com.intuit.sdp.R as SdpR
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener
import ru.aldera.hivetaxidriverapp.binding.HitchhikeTicketsBinding
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.n.HitchhikeAdapter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.adapter.HitchhikeItemDecoration
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction
import ru.aldera.hivetaxidriverapp.utils.isTablet

@SuppressLint("ViewConstructor")
class HitchhikeTicketsView(
    viewBinding: HitchhikeTicketsBinding,
    viewModel: HitchhikeTicketsListener,
    context: Context
) :
    BaseFrameLayout<HitchhikeTicketsBinding, HitchhikeTicketsListener>(
        viewBinding,
        viewModel,
        context
    ) {
    // On tablets the main list handles field actions itself; on phones the second list does.
    private val adapter = HitchhikeAdapter(
        viewModel.items,
        if (isTablet(this)) {
            { actionFlag: Byte, action: FilterAction ->
                viewModel.onFieldAction(
                    actionFlag,
                    action
                )
            }
        } else {
            null
        },
        { id: Long -> viewModel.onTicketClick(id) }).apply { setHasStableIds(true) }
    /**
     * This is null on tablets, so every use checks for null. Because it shares viewModel.items
     * with adapter, both must be notified together.
     */
    private val secondaryAdapter: HitchhikeAdapter? = if (isTablet(this)) {
        null
    } else {
        HitchhikeAdapter(viewModel.items, { actionFlag: Byte, action: FilterAction ->
            viewModel.onFieldAction(
                actionFlag,
                action
            )
        })
    }

    override fun onStop() {
        // Runs on every stop, so the count is refreshed each time the screen is left.
        viewModel.loadActiveTicketsCount()
    }

    override fun onCreate() {
        // Calls super.onCreate first, then wires the toolbar, refresh, button and lists before
        // subscribing to the flows.
        super.onCreate()
        viewBinding.toolbar.setTitle(R.string.hitchhike_title)
        viewBinding.toolbar.setRightIcon(R.drawable.ic_history)
        // The right toolbar action is routed through onHistoryClick.
        viewBinding.toolbar.setRightAction { onHistoryClick() }
        viewBinding.toolbar.setOnNavigateListener { onNavigationClick() }
        viewBinding.swipeRefresh.setOnRefreshListener { onRefresh() }
        viewBinding.button.setOnClickListener { button: View? -> onButtonClick() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(viewBinding.recyclerView.context)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setHasFixedSize(true)
        // Only the main list pages. PagingScrollListener calls ensureLoaded as the user scrolls
        // it.
        viewBinding.recyclerView.addOnScrollListener(PagingScrollListener { viewModel.ensureLoaded() })
        // Passes two 6sdp and two 13sdp sizes, each converted to pixels for the current device.
        viewBinding.recyclerView.addItemDecoration(
            HitchhikeItemDecoration(
                viewBinding.recyclerView.resources.getDimensionPixelSize(SdpR.dimen._6sdp),
                viewBinding.recyclerView.resources.getDimensionPixelSize(SdpR.dimen._6sdp),
                viewBinding.recyclerView.resources.getDimensionPixelSize(SdpR.dimen._13sdp),
                viewBinding.recyclerView.resources.getDimensionPixelSize(SdpR.dimen._13sdp)
            )
        )
        val secondaryRecyclerView = viewBinding.secondaryRecyclerView
        // secondaryRecyclerView is nullable in the binding, so layouts without it skip this block.
        // On tablets secondaryAdapter is null, so an existing secondary list would get no adapter.
        if (secondaryRecyclerView != null) {
            secondaryRecyclerView.layoutManager =
                LinearLayoutManager(secondaryRecyclerView.context)
            secondaryRecyclerView.adapter = secondaryAdapter
            secondaryRecyclerView.setHasFixedSize(true)
            secondaryRecyclerView.addItemDecoration(
                HitchhikeItemDecoration(
                    secondaryRecyclerView.resources.getDimensionPixelSize(SdpR.dimen._6sdp),
                    secondaryRecyclerView.resources.getDimensionPixelSize(SdpR.dimen._6sdp),
                    secondaryRecyclerView.resources.getDimensionPixelSize(SdpR.dimen._13sdp),
                    secondaryRecyclerView.resources.getDimensionPixelSize(SdpR.dimen._13sdp)
                )
            )
        }
        // A null value hides the error label. Any string shows the label with that text.
        observe(viewModel.textFlow) { value: String? ->
            if (value == null) {
                viewBinding.errorView.visibility = View.GONE
            } else {
                viewBinding.errorView.visibility = View.VISIBLE
                viewBinding.errorView.text = value
            }
        }
        // Any error emission ends the refresh spinner, and the error value itself is ignored.
        observe(viewModel.errorFlow) { viewBinding.swipeRefresh.isRefreshing = false }
        observe(viewModel.itemsFlow) {
            // This is a full rebind, since both adapters share one list and no changed positions
            // are given.
            adapter.notifyDataSetChanged()
            if (secondaryAdapter != null) {
                secondaryAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun onNavigationClick() {
        viewModel.onBack()
    }

    private fun onHistoryClick() {
        viewModel.onCloseClick()
    }

    private fun onRefresh() {
        viewModel.onRefresh()
    }

    private fun onButtonClick() {
        viewModel.onCreateTicketClick()
    }
}
