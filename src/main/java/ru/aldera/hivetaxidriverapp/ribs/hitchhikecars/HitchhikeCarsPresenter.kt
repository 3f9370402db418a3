/*
 * Lists what the car sheet view uses: the rows to show, a back action and car selection by row id.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.h.CarModel

interface HitchhikeCarsPresenter : BaseViewModel {

    fun goBack()

    val addresses: List<CarModel>

    fun selectCar(carId: String)
}
