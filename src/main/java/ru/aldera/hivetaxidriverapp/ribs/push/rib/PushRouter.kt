/*
 * Builds the push screen and handles its back press. createView inflates the container layout and
 * passes it to PushView, together with the controller cast to PushViewModel. A back press pops
 * this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.push.rib

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.ViewPushContainerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class PushRouter(component: PushComponent) : BaseViewRouter<PushPresenter, PushComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Passing false inflates the view without attaching it to the parent, so attaching is left
        // to the caller.
        val binding = ViewPushContainerBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel = viewModel as PushViewModel
        val context = parentViewGroup.context
        return PushView(binding, viewModel, context)
    }

    override fun onBackPressed(): Boolean {
        // Returns true so the back press counts as handled once the router is popped.
        Navigation.popRouter(this)
        return true
    }
}
