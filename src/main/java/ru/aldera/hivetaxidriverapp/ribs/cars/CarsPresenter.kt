/*
 * Contract that CarsView uses to read the car list and to report a pick or a dismissal.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.cars.model.CarModel

interface CarsPresenter : BaseViewModel {

    fun getCars(): List<CarModel>

    fun selectCar(id: Long)

    fun goBack()
}
