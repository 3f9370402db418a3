/*
 * Builds the success screen, handing the digits and phone it was constructed with to
 * QiwiSuccessView together with the viewModel. Closing happens either here on a system back press
 * or through QiwiSuccessInteractor.onBack, and both remove the router from Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.PayQiwiSuccessBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Router for the screen shown after a Qiwi payment
 */
internal class QiwiSuccessRouter(
    private val digits: String,
    private val phone: String,
    component: QiwiSuccessComponent,
) : BaseViewRouter<QiwiSuccessInteractor, QiwiSuccessComponent>(component) {

    /**
     * The binding is inflated with attachToRoot false, and QiwiSuccessView wraps it.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = PayQiwiSuccessBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false,
        )

        return QiwiSuccessView(digits, phone, binding, viewModel, parentViewGroup.context)
    }

    /**
     * Returning true marks the back press as handled after the router is removed.
     */
    override fun onBackPressed(): Boolean {
        Navigation.removeRouter(this)
        return true
    }

}
