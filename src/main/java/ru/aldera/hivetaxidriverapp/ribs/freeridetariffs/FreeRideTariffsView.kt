/*
 * Renders the toolbar and tariff list for the free-ride tariff screen, binding views with
 * ButterKnife in onCreate. Taps in the list update the selected index in the view model. The
 * confirm button sends confirmTariff, and toolbar navigation sends closeScreen.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.FreeRideTariffsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class FreeRideTariffsView
internal constructor(viewBinding: FreeRideTariffsBinding, viewModel: FreeRideTariffsViewModel,
                     context: Context) : BaseFrameLayout<FreeRideTariffsBinding, FreeRideTariffsViewModel>(viewBinding, viewModel, context) {
    @BindView(R.id.toolbar_free_ride_tariffs)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rv_free_ride_tariffs)
    lateinit var rvTariffs: RecyclerView

    public override fun onCreate() {
        super.onCreate()
        // Must run before any bound field is read, since the lateinit toolbar and list throw if
        // accessed while unbound.
        ButterKnife.bind(this)

        toolbar.setTitle(R.string.fragment_free_ride_tariffs_title)
        toolbar.setNavigationClickListener {
            viewModel.closeScreen()
        }

        //setup recyclerview
        rvTariffs.layoutManager = LinearLayoutManager(rvTariffs.context)
        // The adapter starts from the index held in the view model, and each tap writes its
        // position back there.
        rvTariffs.adapter = TariffsAdapter(
                viewModel.getTariffs(),
                { position -> viewModel.setSelectedTariffIndex(position) },
                viewModel.getSelectedTariffIndex()
        )
        rvTariffs.setHasFixedSize(true)
        // Gives a short change animation; itemAnimator may be null, hence the safe call.
        rvTariffs.itemAnimator?.changeDuration = 100
    }

    @OnClick(R.id.btn_car_select_label)
    fun onTariffSelectSuccessClick() {
        viewModel.confirmTariff()
    }
}
