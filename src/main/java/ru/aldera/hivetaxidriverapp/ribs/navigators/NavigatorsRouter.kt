/*
 * Router for the navigators screen: it inflates the view binding, wraps it in a NavigatorsView
 * together with the view model, and answers system back by navigating back.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.ViewNavigatorAppsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class NavigatorsRouter(
        component: NavigatorsComponent
) : BaseViewRouter<NavigatorsInteractor, NavigatorsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated without attaching to the parent view group.
        val viewBinding = ViewNavigatorAppsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return NavigatorsView(viewBinding, viewModel as NavigatorsPresenter, parentViewGroup.context)
    }

    override fun onBackPressed() : Boolean {
        Navigation.back(this)
        // Returning true reports the back press as handled.
        return true
    }
}
