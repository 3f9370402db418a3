/*
 * Renders the tariff options screen. It has a toolbar whose navigation icon takes the same back
 * path as the router, a RecyclerView list of options and a Next button. The adapter receives the
 * options and the selected-id set from the view model. Next forwards to the view model's
 * onNextClick.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.binding.FreeRideOptionsBinding

@SuppressLint("ViewConstructor")
class FreeRideOptionsView(viewBinding: FreeRideOptionsBinding, viewModel: FreeRideOptionsPresenter, context: Context): BaseFrameLayout<FreeRideOptionsBinding, FreeRideOptionsPresenter>(viewBinding, viewModel, context) {

    @BindView(R.id.toolbar_fragment_free_ride_options)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.rv_fragment_free_options_list)
    lateinit var rvOptions: RecyclerView

    override fun onCreate() {
        super.onCreate()
        // Must run before the toolbar or list is used, since it fills the lateinit fields bound by
        // id.
        ButterKnife.bind(this)
        mToolbar.setNavigationClickListener { onToolbarNavigationClick(this) }
        mToolbar.setTitle(R.string.title_value_ffree_ride_options)
        rvOptions.setHasFixedSize(true)
        rvOptions.layoutManager = LinearLayoutManager(rvOptions.context)
        // getSelectedOptionIds seeds the set from each option's state before the adapter gets it.
        val adapterFreeRideItems = FreeRideOptionsAdapter(viewModel.getOptions(), viewModel.getSelectedOptionIds())
        rvOptions.adapter = adapterFreeRideItems
    }

    private fun onToolbarNavigationClick(view: FreeRideOptionsView){
        viewModel.onBack()
    }

    @OnClick(R.id.id_fragment_free_options_btn)
    fun onNextClick() {
        viewModel.onNextClick()
    }
}
