/*
 * Bottom sheet that lists the driver's cars, with one inflated item_car row per CarModel. On
 * creation it binds views, asks the presenter for the list and wires each row's click to selectCar
 * with that car's id. Collapsing the sheet calls goBack, which closes the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.CarsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class CarsView(
        viewBinding: CarsBinding,
        viewModel: CarsPresenter,
        context: Context
) : BaseBottomSheet<CarsBinding, CarsPresenter>(viewBinding, viewModel, context) {

    @BindView(R.id.ll_cars_list)
    lateinit var llCarListLayout: LinearLayout

    override fun onCollapsed() {
        viewModel.goBack()
    }

    override fun onCreate() {
        super.onCreate()
        // Binding must come before the loop, because llCarListLayout is lateinit and would throw
        // if read before it is bound.
        ButterKnife.bind(this)
        for (car in viewModel.getCars()) {

            // Inflated with attachToRoot false and added by addView below, so each row is attached
            // only once.
            val layout = LayoutInflater.from(llCarListLayout.context)
                    .inflate(R.layout.item_car, llCarListLayout, false) as ViewGroup

            // If a text view is missing from the row layout, that field is left unset.
            layout.findViewById<TextView>(R.id.carBrandModel)?.let {
                it.text = car.model
            }
            layout.findViewById<TextView>(R.id.popup_reg_num)?.let {
                it.text = car.regNum
            }

            layout.setOnClickListener {
                viewModel.selectCar(car.id)
            }
            llCarListLayout.addView(layout)
        }
    }
}
