/*
 * Connects the address search interactor to its view and removes itself from navigation when back
 * is pressed.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.HitchhikeAddressesBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class HitchhikeAddressesRouter constructor(
    component: HitchhikeAddressesComponent
) : BaseViewRouter<HitchhikeAddressesInteractor, HitchhikeAddressesComponent>(
    component) {

   override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
       // The view is inflated without attaching it to the parent here.
       val viewBinding = HitchhikeAddressesBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return HitchhikeAddressesView(viewBinding, viewModel, parentViewGroup.context)
    }

    /**
     * Removes this router from Navigation and returns true, which marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
