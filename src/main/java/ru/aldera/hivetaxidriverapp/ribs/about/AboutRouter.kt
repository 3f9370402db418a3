/*
 * Router for the About screen: it inflates the layout into a view tied to the controller and
 * handles the back button by popping itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.AboutBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class AboutRouter(component: AboutComponent) : BaseViewRouter<AboutInteractor, AboutComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // attachToParent is false, so the parent's layout params apply but the view is not added
        // here.
        val binding = AboutBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return AboutView(binding, viewModel as AboutPresenter, parentViewGroup.context)
    }



    /**
     * Returning true marks the back press as handled after the pop.
     */
    override fun onBackPressed(): Boolean {
        Navigation.popRouter(this)
        return true
    }
}
