/*
 * Routes the options screen by inflating its layout into OptionsView. It handles back by popping
 * itself through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.OptionsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class OptionsRouter(component: OptionsComponent) : BaseViewRouter<OptionsInteractor, OptionsComponent>(component) {

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as handled. This router is reached through the
        // controller's router.
        Navigation.pop((controller as OptionsInteractor).router as OptionsRouter)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val itemBinding = OptionsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // The view model is cast to OptionsInteractor2, which OptionsInteractor implements.
        return OptionsView(itemBinding, viewModel as OptionsInteractor2, parentViewGroup.context)
    }

}
