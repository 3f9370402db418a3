/*
 * Routes the support screen: createView inflates SupportFragmentBinding and builds a SupportView
 * around it with this router's viewModel, and a back press passes this router to
 * Navigation.showRouter.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.SupportFragmentBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SupportRouter internal constructor(
    component: SupportComponent
) : BaseViewRouter<SupportInteractor, SupportComponent>(component) {

    /**
     * Returns true, and each call also takes this router off the screen through Navigation.
     */
    override fun onBackPressed() = true.also { Navigation.showRouter(this) }

    /**
     * The binding is inflated with attachToParent false, so its root is not added to
     * parentViewGroup here; the parent's context serves both the inflater and SupportView.
     */
    override fun createView(parentViewGroup: ViewGroup) =
        SupportView(
            SupportFragmentBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context
        )
}
