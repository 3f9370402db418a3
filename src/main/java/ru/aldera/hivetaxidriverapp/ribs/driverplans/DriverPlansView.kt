/*
 * Renders the driver plans list and toolbar and forwards user actions to the DriverPlansInput view
 * model. onCreate binds the views before anything touches them and sets up the RecyclerView with
 * DriverPlansAdapter. It then observes three flows: a shift end closes the screen, plan lists go
 * to the adapter, and the active-plan flag chooses the toolbar title.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.DriverPlanBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.driverplans.model.DriverPlanModel

@SuppressLint("ViewConstructor")
class DriverPlansView(viewBinding: DriverPlanBinding, viewModel: DriverPlansInput, context: Context)
    : BaseFrameLayout<DriverPlanBinding, DriverPlansInput>(viewBinding, viewModel, context)
        , DriverPlansAdapter.OnPlanClickListener {

    @BindView(R.id.toolbar_fragment_tariffs)
    lateinit var toolbar: Toolbar
    @BindView(R.id.rv_fragment_tariffs)
    lateinit var rvTariffList: RecyclerView
    private lateinit var driverPlansListAdapter: DriverPlansAdapter

    override fun onCreate() {
        super.onCreate()
        // Must run before toolbar or rvTariffList is used, because these lateinit fields are only
        // filled by this call.
        ButterKnife.bind(this)
        toolbar.setOnBackClickListener { viewModel.onCloseClicked() }

        driverPlansListAdapter = DriverPlansAdapter(this)

        with(rvTariffList) {
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip relayout of itself on item updates.
            setHasFixedSize(true)
            addItemDecoration(DriverPlansAdapter.ItemSpacingDecoration())
            layoutManager = LinearLayoutManager(context)
            adapter = driverPlansListAdapter
        }
        observe(viewModel.shiftEndedFlow) {
            viewModel.onCloseClicked()
        }
        observe(viewModel.plansFlow) { plans ->
            driverPlansListAdapter.setItems(plans)
        }
        // With an active plan the title names the driver's tariff. Otherwise the title prompts the
        // driver to choose one.
        observe(viewModel.hasActivePlanFlow) { hasActivePlan ->
            if (hasActivePlan) {
                toolbar.setTitle(resources.getString(R.string.title_drivers_tariff))
            } else {
                toolbar.setTitle(resources.getString(R.string.title_drivers_tariff_choose))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // On detach, removes any fragment tagged CloseCurrentTariff, and does nothing when there
        // is no current activity. commitAllowingStateLoss lets the removal go through even after
        // the activity state has been saved.
        Navigation.currentActivity?.supportFragmentManager?.let { fm ->
            fm.findFragmentByTag("CloseCurrentTariff")?.let { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
        }
    }

    /**
     * Called by the adapter when a plan row is tapped. It passes the plan straight to the view
     * model.
     */
    override fun onPlanClicked(driverPlanModel: DriverPlanModel) {
        viewModel.onPlanClicked(driverPlanModel)
    }

}
