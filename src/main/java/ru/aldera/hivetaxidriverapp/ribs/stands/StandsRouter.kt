/*
 * Routes the stands screen. It inflates StandsBinding and wraps it in a StandsView tied to this
 * router's view model, cast to StandsPresenter. A back press takes the router off Navigation and
 * reports the press as handled.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.StandsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class StandsRouter(component: StandsComponent) : BaseViewRouter<StandsInteractor, StandsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // The parent supplies layout params only; false leaves attaching the view to the caller.
        val binding = StandsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // Throws ClassCastException if the view model is not a StandsPresenter.
        return StandsView(binding, viewModel as StandsPresenter, parentViewGroup.context)
    }

    override fun onBackPressed(): Boolean {
        // Closes the screen: every call removes this router from Navigation before answering true.
        Navigation.remove(this)
        return true
    }
}
