/*
 * Actions and state the filter sheet calls on its view model. FilterInteractor implements it, and
 * FilterView wires the list callbacks and the switch to it.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.filter.i.FilterItem

interface FilterPresenter : BaseViewModel {

    fun observeItems(): Flow<List<FilterItem>>
    fun addTemplate()
    fun goBack()
    fun confirmDelete(profileId: Long)
    fun selectTemplate(id: Long)
    fun editTemplate(id: Long)
    fun toggleFilter()
    val isFilterEnabled: Boolean
}
