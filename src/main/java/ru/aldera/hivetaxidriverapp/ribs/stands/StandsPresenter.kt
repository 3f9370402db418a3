/*
 * Declares what the stands view may use from its view model: the observable stand list, back
 * navigation and stand selection by id.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.stands.model.StandUiModel

interface StandsPresenter : BaseViewModel {

    val standsFlow: Flow<List<StandUiModel>>

    fun navigateBack()

    fun selectStand(id: Long)

}
