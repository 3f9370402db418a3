/*
 * Bottom sheet that lists the presenter's cars, one inflated row each, filled in onCreate. A row
 * click selects that car through the presenter. Collapsing the sheet calls goBack, which detaches
 * the router.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.binding.CarsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class HitchhikeCarsView (viewBinding: CarsBinding,
                         viewModel: HitchhikeCarsPresenter,
                         context: Context) :
        BaseBottomSheet<CarsBinding, HitchhikeCarsPresenter>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        viewModel.addresses.forEach { carModel ->
            val carView = LayoutInflater.from(context).inflate(
                    R.layout.item_car,
                    viewBinding.llCarsList,
                    false) as ViewGroup
            // The !! throws if the item_car layout lacks this TextView id.
            carView.findViewById<TextView>(R.id.carBrandModel)!!.text = carModel.name
            // For cars, parentName holds the spaced registration number.
            carView.findViewById<TextView>(R.id.popup_reg_num)!!.text = carModel.parentName
            // The click passes the CarModel id, the car's position in the list.
            carView.setOnClickListener { viewModel.selectCar(carModel.id) }
            viewBinding.llCarsList.addView(carView)
        }
    }

    override fun onCollapsed() {
        viewModel.goBack()
    }
}
