/*
 * Lists what the filter editor view can call: toggles, dialog openers, save or leave, and a
 * StateFlow of the Template to render. FilterEditorInteractor implements it.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import kotlinx.coroutines.flow.StateFlow

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.template.Template

interface FilterEditorPresenter: BaseViewModel {
    fun openPaymentTypeEditor()
    fun toggleCostEnabled()
    fun openMinCostEditor()
    fun refreshFilters()
    fun isRadarEnabled(): Boolean
    fun openNameEditor()
    fun toggleDistanceEnabled()
    fun openMaxDistanceEditor()
    fun togglePaymentEnabled()
    fun saveTemplate()
    fun observeFilterState(): StateFlow<Template>
}
