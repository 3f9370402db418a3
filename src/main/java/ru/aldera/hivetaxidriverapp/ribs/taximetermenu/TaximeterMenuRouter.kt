/*
 * Routes the taximeter menu. It exposes its component with the concrete type, inflates the menu
 * layout into a TaximeterMenuView bound to the controller's view model, and removes itself from
 * Navigation on back.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.binding.OtherTaximeterBinding

/**
 * Роутер меню таксометра
 */
class TaximeterMenuRouter(component: TaximeterMenuComponent) : BaseViewRouter<TaximeterMenuInteractor, TaximeterMenuComponent>(component) {
    fun getTaximeterMenuComponent(): TaximeterMenuComponent {
        // Casts the stored component back to its concrete type so the interactor can reach the
        // child builders.
        return component as TaximeterMenuComponent
    }

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val baseViewBinding = OtherTaximeterBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel = viewModel as TaximeterMenuViewModel
        return TaximeterMenuView(baseViewBinding, viewModel, parentViewGroup.context)
    }

    /**
     * Returning true reports the back press as handled after this router is removed.
     */
    override fun onBackPressed(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
