/*
 * Shows the stands as a vertical RecyclerView list under a toolbar. onCreate binds the views with
 * ButterKnife, sets the toolbar title and back action, and sets up the recycler and its adapter.
 * It then passes each list emitted by standsFlow to the adapter. Taps on a row come back through
 * StandSelectionListener and go to the view model as stand ids.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.StandsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class StandsView(
    viewBinding: StandsBinding,
    viewModel: StandsPresenter,
    context: Context
) : BaseFrameLayout<StandsBinding, StandsPresenter>(
    viewBinding = viewBinding, viewModel = viewModel, context = context
), StandsAdapter.StandSelectionListener {

    @BindView(R.id.rv_fragment_select_stand)
    lateinit var standsRecycler: RecyclerView

    @BindView(R.id.toolbar_fragment_select_stand)
    lateinit var toolbar: Toolbar

    override fun onStandSelected(id: Long) {
        viewModel.selectStand(id)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the lateinit toolbar and standsRecycler are used below; touching them
        // earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this)

        toolbar.setTitleText(this@StandsView.resources.getString(R.string.choice_of_parking))
        toolbar.setOnBackClickListener { viewModel.navigateBack() }

        standsRecycler.addItemDecoration(StandsAdapter.StandsItemDecoration())
        // Tells the RecyclerView that changes to the adapter's content do not change its own size.
        standsRecycler.setHasFixedSize(true)
        standsRecycler.layoutManager = LinearLayoutManager(standsRecycler.context)

        val standsAdapter = StandsAdapter()
        // Registering before the adapter is attached means taps are routed as soon as rows appear.
        standsAdapter.setStandSelectionListener(this@StandsView)
        standsRecycler.adapter = standsAdapter

        observe(viewModel.standsFlow) {
            standsAdapter.setItems(it)
        }
    }
}
