/*
 * Creates the debug screen's view from an inflated DebugBinding, with the interactor as its
 * presenter, and handles back by popping itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.DebugBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DebugRouter(component: DebugComponent) : BaseViewRouter<DebugInteractor, DebugComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated with attachToRoot false, so the layout gets the parent's layout params but is
        // not added to the parent.
        val binding = DebugBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return DebugView(binding, viewModel as DebugPresenter, parentViewGroup.context)
    }

    /**
     * Back pops this router from navigation.
     */
    override fun onBackPressed(): Boolean {
        Navigation.popRouter(this)
        // Returning true marks back as consumed.
        return true
    }
}
