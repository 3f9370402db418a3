/*
 * Shows the navigator apps in a RecyclerView under a toolbar with a back button. The adapter is
 * built at construction from the presenter's list, and onCreate binds the views and wires both
 * widgets. Choosing an installed app flips the radio buttons on visible rows directly, then tells
 * the presenter. Install taps and back go straight to the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ViewNavigatorAppsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.navigators.list.InstalledViewHolder
import ru.aldera.hivetaxidriverapp.ribs.navigators.list.NavigatorAdapter

@SuppressLint("ViewConstructor")
class NavigatorsView(viewBinding: ViewNavigatorAppsBinding, viewModel: NavigatorsPresenter, context: Context) : BaseFrameLayout<ViewNavigatorAppsBinding, NavigatorsPresenter>(viewBinding, viewModel, context) {

    @BindView(R.id.rv_view_navigator_apps)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tb_view_navigator_apps)
    lateinit var toolbar: Toolbar

    /**
     * Created at construction, before onCreate binds the views; it holds the list the presenter
     * returns.
     */
    private val adapter = NavigatorAdapter(
        items = viewModel.getNavigatorsList(),
        onSelectClick = { updateCheckedItem(this, it) },
        onInstallClick = { viewModel.onItemClick(it) }
    ).apply {
        // Stable ids are required so that findViewHolderForItemId in updateCheckedItem can find
        // rows.
        setHasStableIds(true)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the init calls, since they use the lateinit fields it fills.
        ButterKnife.bind(this)
        initToolbar()
        initRecyclerView()
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.view_navigator_apps_toolbar)
        toolbar.setBackClickListener { onToolbarBackClick(this) }
    }

    private fun initRecyclerView() {
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NavigatorsView.adapter
            setHasFixedSize(true)
        }
    }

    private fun onToolbarBackClick(view: NavigatorsView) {
        view.viewModel.goBack()
    }

    private fun updateCheckedItem(view: NavigatorsView, id: Long) {
        // Read before selectPosition runs, so it still returns the previous choice.
        val old = view.viewModel.findSelectedPosition()
        (view.recyclerView.findViewHolderForItemId(old.toLong()) as? InstalledViewHolder)?.radioButton?.isChecked = false
        (view.recyclerView.findViewHolderForItemId(id) as? InstalledViewHolder)?.radioButton?.isChecked = true
        // The id is used as a list index, so adapter item ids must equal positions; rows that are
        // off screen get no direct radio update.
        view.viewModel.selectPosition(id.toInt())
    }
}
