/*
 * Supplies the certificate screen's view, built from an inflated CertificateBinding and the
 * router's view model, and closes itself through Navigation on back press.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.CertificateBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class CertificateRouter(component: CertificateComponent) : BaseViewRouter<CertificateViewModelImpl, CertificateComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // attachToRoot is false, so the parent only lends layout parameters and the view is not
        // added to it here.
        val binding = CertificateBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return CertificateView(binding, viewModel as CertificateViewModel, parentViewGroup.context)
    }

    override fun onBackPressed(): Boolean {
        Navigation.closeRouter(this)
        return true
    }
}
