/*
 * Turns the available cars into display rows once, at construction, and handles the car screen's
 * back and select actions. Each row's id is the car's index as text, and selectCar looks that
 * index up again to hand the original CarInfo to the callback. Both actions cast the router to
 * HitchhikeCarsRouter, so a router of that type must be attached before either runs.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.h.CarModel

class HitchhikeCarsInteractor(
    private val availableCars: List<CarInfo>,
    private val onHitchhikeCarsCallback: HitchhikeCarsInteractor.Callback
) : BaseController(), HitchhikeCarsPresenter {

    /**
     * Set once in init and never changed. The view reads it in onCreate to build its rows.
     */
    override val addresses: List<CarModel>

    init {
        val addressesList = availableCars
            .mapIndexed { index, it ->
                // The position in availableCars is the row id that selectCar matches on.
                val brandModelId = index.toString()
                // brandName, modelName and regNum must be non-null, or mapping throws. An empty
                // regNum is shown empty.
                val brandModel = it.brandName!! + " " + it.modelName!!

                val regNum = it.regNum!!.toCharArray()
                if (regNum.isEmpty()) return@mapIndexed CarModel(brandModelId, brandModel, "")
                val regSBr = StringBuilder("${regNum[0]}")

                // Insert a space wherever the reg number switches between digits and letters
                var prevType = if (regNum[0].isDigit()) 1 else -1
                for(i in 1 until regNum.size) {
                    val curType = if (regNum[i].isDigit()) 1 else -1
                    // The product is negative only when the two types differ. For example,
                    // "A123BC" becomes "A 123 BC".
                    if (prevType * curType < 0) {
                        regSBr.append(" ")
                    }
                    prevType = curType
                    regSBr.append(regNum[i])
                }

                CarModel(brandModelId, brandModel, regSBr.toString())
            }
        addresses = addressesList
    }
    override fun goBack() {
        Navigation.detachRouter(router as HitchhikeCarsRouter)
    }

    /**
     * An id matching no car selects nothing, but onBackPressed still runs afterwards either way.
     */
    override fun selectCar(carId: String) {
        availableCars
            .withIndex()
            .firstOrNull { carId == it.index.toString() }
            ?.let { onHitchhikeCarsCallback.onCarSelected(it.value) }

        (router as HitchhikeCarsRouter).onBackPressed()
    }

    interface Callback {
        fun onCarSelected(carInfo: CarInfo)
    }
}
