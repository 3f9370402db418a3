/*
 * Keeps the driver's filter templates and on/off switch in settingsDriver.filter and republishes
 * the templates as list items for the view. Each change reads the stored filter, mutates its
 * template list or copies it, writes it back, then emits a fresh item list into filterItems. When
 * the selection may have changed, it also sends WSOrderViewApply and WSAutoOfferSetMaxRadius
 * requests. Adding and editing open the editor through FilterRouter, which reports back via
 * onTemplateSaved. Deleting runs confirmDelete, then a dialog, then deleteTemplate.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAutoOfferSetMaxRadius
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.geo.OrderFilter.FilterTemplate
import ru.aldera.hivetaxidriverapp.ribs.filter.i.FilterItem
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor

class FilterInteractor constructor(
    private val settingsDriver: SettingsDriver,
    private val config: RemoteConfig,
    private val onFilterStateListener: OnFilterStateListener,
) : BaseController(), FilterPresenter, FilterEditorInteractor.EditorCallback {

    /**
     * A replay of one lets a collector that subscribes later still get the latest list.
     */
    private val filterItems: MutableSharedFlow<List<FilterItem>> = MutableSharedFlow(1)

    interface OnFilterStateListener {
        fun onFilterStateChanged(on: Boolean)
    }

    /**
     * Builds one Template item per template and always appends NewTemplate last, so the list is
     * never empty. Distance, cost and payment type stay null unless both the remote-config flag
     * and the template's own flag are on. Payment type maps to byte 0 for "cash" and 1 for any
     * other value.
     */
    private fun List<FilterTemplate>.toItems(): List<FilterItem> {
        val mutableList = mutableListOf<FilterItem>()
        val filterItems = map { item ->
            FilterItem.Template(
                id = item.id,
                name = item.name,
                distance = if (config.isFilterByDistanceAllowed && item.maxDistanceEnabled) {
                    item.maxDistance.toString()
                } else null,
                cost = if (config.isFilterByCostAllowed && item.minCostEnabled) {
                    val costStr = item.minCost
                    "$costStr \u20bd"
                } else null,
                paymentType = if (config.isFilterByPaymentTypeAllowed && item.paymentTypeEnabled) {
                    (if (item.paymentType != "cash") 1 else 0).toByte()
                } else null,
                isSelected = item.selected,
            )
        }
        mutableList.addAll(filterItems)
        mutableList.add(FilterItem.NewTemplate)
        return mutableList
    }

    override fun observeItems(): Flow<List<FilterItem>> = filterItems

    override fun addTemplate() {
        val filter = settingsDriver.filter
        // No new template is offered once the list holds exactly seven.
        if (filter.templates.size == 7) return

        getRouter<FilterRouter>().attachEditor(
            isNew = true,
            template = FilterTemplate(
                id = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE,
                name = "",
                minCostEnabled = false,
                minCost = 0,
                paymentType = "cash",
                paymentTypeEnabled = false,
                maxDistance = 0.0,
                maxDistanceEnabled = false,
                selected = false
            ),
        )
    }

    override fun onTemplateSaved(template: FilterTemplate) {
        val filter = settingsDriver.filter
        val templates = filter.templates
        // Upsert by id: an unknown id appends the template, and a known one is replaced in place.
        val index = templates.indexOfFirst { it.id == template.id }
        if (index == -1) {
            templates.add(template)
        } else {
            templates[index] = template
        }
        settingsDriver.filter = filter
        filterItems.tryEmit(settingsDriver.filter.templates.toItems())
        // Requests go out only when the saved template is the selected one.
        if (template.selected) {
            WSOrderViewApply.request("driver.current")
            WSAutoOfferSetMaxRadius.request()
        }
    }

    override fun goBack() {
        Navigation.detach(router)
    }

    override fun editTemplate(id: Long) {
        val template = settingsDriver.filter.templates.firstOrNull { it.id == id } ?: return
        getRouter<FilterRouter>().attachEditor(false, template)
    }

    override val isFilterEnabled: Boolean
        get() = settingsDriver.filter.filterEnabled

    override fun toggleFilter() {
        val filter = settingsDriver.filter
        val on = !filter.filterEnabled
        // Stores a copy with the flipped flag, sends both requests and then tells the listener the
        // new state.
        settingsDriver.filter = filter.copy(filterEnabled = on)
        WSAutoOfferSetMaxRadius.request()
        WSOrderViewApply.request("driver.current")
        onFilterStateListener.onFilterStateChanged(on)
    }

    override fun onEnter() {
        filterItems.tryEmit(settingsDriver.filter.templates.toItems())
    }

    fun deleteTemplate(id: Long) {
        val filter = settingsDriver.filter
        val templates = filter.templates
        // The last remaining template is never deleted, so after removal at least one is left and
        // templates[0] below exists.
        if (templates.count() == 1) return

        val index = templates.indexOfFirst { it.id == id }
        if (index < 0) return

        val template = templates.removeAt(index)
        // If the deleted template was selected, the first remaining one becomes selected so the
        // selection is not lost.
        if (template.selected) {
            val newTemplate = templates[0]
            templates[0] = newTemplate.copy(selected = true)
        }
        settingsDriver.filter = filter
        filterItems.tryEmit(settingsDriver.filter.templates.toItems())
        if (template.selected) {
            WSOrderViewApply.request("driver.current")
            WSAutoOfferSetMaxRadius.request()
        }
    }

    override fun confirmDelete(id: Long) {
        val template =
            settingsDriver.filter.templates.firstOrNull { it.id == id }?.name ?: return
        getRouter<FilterRouter>().showDeleteDialog(id, template)
    }

    override fun selectTemplate(id: Long) {
        val filter = settingsDriver.filter
        val templates = filter.templates
        // Marks the matching id selected and clears every other selected flag. An id not in the
        // list leaves nothing selected, yet the requests below still go out.
        for (i in templates.indices.reversed()) {
            val item = templates[i]
            if (item.id == id) {
                templates[i] = item.copy(selected = true)
            } else if (item.selected) {
                templates[i] = item.copy(selected = false)
            }
        }
        settingsDriver.filter = filter
        filterItems.tryEmit(settingsDriver.filter.templates.toItems())
        WSOrderViewApply.request("driver.current")
        WSAutoOfferSetMaxRadius.request()
    }

}
