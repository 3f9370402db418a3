/*
 * Router for the validation screen. It creates the view bound to its presenter and removes itself
 * from navigation on back.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.ValidateOrderComplectBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Router for the address validation screen
 */
class ValidateAddressRouter constructor(component: ValidateAddressComponent) :
    BaseViewRouter<ValidateAddressPresenter, ValidateAddressComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated with attachToParent set to false, so the parent supplies only context and
        // layout params and the caller adds the view.
        val viewBinding =
            ValidateOrderComplectBinding.inflate(
                LayoutInflater.from(
                    parentViewGroup.context
                ), parentViewGroup, false
            )
        return ValidateAddressView(
            viewBinding, viewModel as ValidateAddressContract,
            parentViewGroup.context
        )
    }

    val validateAddressComponent: ValidateAddressComponent
        get() = component as ValidateAddressComponent



    /**
     * Detaches this router and returns true to report the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        Navigation.detach(this)
        return true
    }
}
