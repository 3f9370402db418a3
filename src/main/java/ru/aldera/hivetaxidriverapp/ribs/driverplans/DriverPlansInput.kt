/*
 * Gives the driver plans screen streams for the plan list, whether a plan is active and shift end,
 * plus close and plan-click actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.driverplans.model.DriverPlanModel

interface DriverPlansInput : BaseViewModel {
    val shiftEndedFlow: Flow<Any>
    val hasActivePlanFlow: Flow<Boolean>
    val plansFlow: Flow<List<DriverPlanModel>>
    fun onCloseClicked()
    fun onPlanClicked(driverPlanModel: DriverPlanModel)
}
