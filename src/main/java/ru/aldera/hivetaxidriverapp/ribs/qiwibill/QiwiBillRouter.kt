/*
 * Routes the Qiwi bill screen. It builds the view from the phone, payment id and phone list it was
 * given, pops itself on a back press, and pushes the success screen when the presenter calls
 * showSuccessScreen.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.QiwiMoneyBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessParentComponent
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessRouter

class QiwiBillRouter internal constructor(private val phone: String, private val payId: Long, private val arrayListPhone: List<String>, component: QiwiBillComponent) : BaseViewRouter<QiwiBillPresenter, QiwiBillComponent>(component) {

	override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
		val binding = QiwiMoneyBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
		val viewModel = viewModel as QiwiBillViewModel
		val context = parentViewGroup.context
		return QiwiBillView(phone, payId, arrayListPhone, binding, viewModel, context)
	}

	override fun onBackPressed(): Boolean {
		Navigation.popRouter(this)
		return true
	}

	fun showSuccessScreen(phone: String, sum: String) {
        // This cast works because QiwiBillComponent extends QiwiSuccessParentComponent, whose
        // builder produces the success screen's component.
        val qiwiSuccessBuilder = (component as QiwiSuccessParentComponent).builder.build()
		// QiwiSuccessRouter takes the sum first and the phone second, the reverse of this method's
		// parameter order.
		val qiwiSuccessRouter = QiwiSuccessRouter(sum, phone, qiwiSuccessBuilder)
		// The new controller is handed its router before that router is pushed onto the navigation
		// stack.
		qiwiSuccessRouter.controller.withRouter(qiwiSuccessRouter)
        Navigation.pushRouter(qiwiSuccessRouter)
	}
}
