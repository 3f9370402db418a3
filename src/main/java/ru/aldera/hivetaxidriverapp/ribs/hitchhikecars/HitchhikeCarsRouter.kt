/*
 * Creates the car bottom sheet view, inflating its binding unattached and passing the interactor
 * as its presenter. It also decides what a back press does.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.aldera.hivetaxidriverapp.binding.CarsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class HitchhikeCarsRouter(component: HitchhikeCarsComponent): BaseViewRouter<HitchhikeCarsInteractor, HitchhikeCarsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = CarsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context), parentViewGroup, false
        )

        return HitchhikeCarsView(
            binding,
            viewModel as HitchhikeCarsPresenter,
            parentViewGroup.context
        )
    }

    // Closes the shown sheet, or leaves the screen when there is none
    override fun onBackPressed(): Boolean {
        // The cast is to a nullable type, so a missing view reaches the detach branch instead of
        // throwing.
        val currentSheet = currentView as HitchhikeCarsView?
        if (currentSheet == null) {
            Navigation.detachRouter(this)
        } else {
            // The router is not detached here. The view's onCollapsed calls goBack, and goBack
            // detaches the router.
            currentSheet.toggleSheet()
        }
        // Always reports the press as handled.
        return true
    }
}
