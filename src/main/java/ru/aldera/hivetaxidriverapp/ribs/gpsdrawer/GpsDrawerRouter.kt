/*
 * Routes a GPS drawer screen for any controller that also implements GpsDrawerViewModel, inflating
 * FGpsDriverBinding into a GpsDrawerView.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.FGpsDriverBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

/**
 * The component's controller is also the drawer's view model.
 */
class GpsDrawerRouter<I>
protected constructor(component: RouterComponent<I>) : BaseViewRouter<I, RouterComponent<I>>(component)
        where I : BaseController, I : GpsDrawerViewModel {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<FGpsDriverBinding, GpsDrawerViewModel> {
        return GpsDrawerView(
                FGpsDriverBinding.inflate(LayoutInflater.from(parentViewGroup.context),
                        parentViewGroup,
                        false), viewModel, parentViewGroup.context
        )
    }

    /**
     * Returning false reports the back press as not handled by this router, so the drawer does not
     * close itself on back.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
