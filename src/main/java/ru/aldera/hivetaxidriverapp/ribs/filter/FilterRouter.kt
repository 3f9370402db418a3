/*
 * Creates the filter bottom-sheet view and attaches child screens on top of it through Navigation.
 * attachEditor builds the editor subcomponent with FilterInteractor as its callback, so saved
 * templates come back to onTemplateSaved. showDeleteDialog builds a confirmation dialog whose
 * positive button reaches deleteTemplate through DeleteTemplateListener.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.FiltersBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.geo.OrderFilter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter

class FilterRouter constructor(
    component: FilterComponent
) : BaseViewRouter<FilterInteractor, FilterComponent>(component) {
    override fun createView(parentViewGroup: ViewGroup): FilterView {
        val context = parentViewGroup.context
        val binding = FiltersBinding.inflate(LayoutInflater.from(context), parentViewGroup, false)
        return FilterView(binding, viewModel, context)
    }

    /**
     * Back is always reported as handled. With a view shown it toggles the sheet instead of
     * leaving; only without a view does it detach the router directly.
     */
    override fun onBackPressed(): Boolean {
        val view = currentView as FilterView?
        if (view != null) {
            view.toggleSheet()
        } else {
            Navigation.detach(this)
        }
        return true
    }

    fun attachEditor(isNew: Boolean, template: OrderFilter.FilterTemplate) {
        val component = component
        val callback = controller
        val editorComponent = component.builder()
            .setCreateMode(isNew)
            .setTemplate(template)
            .setCallback(callback)
            .build()
        val router = FilterEditorRouter(editorComponent)
        // The controller gets its router and runs onEnter before the router is attached to
        // Navigation.
        router.controller.withRouter(router)
        router.controller.onEnter()
        Navigation.attach(router)
    }

    fun showDeleteDialog(id: Long, title: String) {
        val context = Navigation.context

        // The template title is formatted into the confirmation text. The delete happens only from
        // the positive callback.
        val dialogConfig = DefaultDialogButton(
            name = context.getString(R.string.view_filters_list_delete_confirm, title),
            confirmButtonText = context.getString(R.string.ok),
            cancelButtonText = context.getString(R.string.view_filters_list_cancel),
            positiveCallback = DeleteTemplateListener(this, id),
        )
        val builder = component.defaultDialogBuilder()
        val dialogComponent = builder
            .defaultDialogModel(dialogConfig)
            .build()

        val router = DefaultDialogRouter(dialogComponent)
        router.controller.withRouter(router)
        Navigation.attach(router)
    }

}
