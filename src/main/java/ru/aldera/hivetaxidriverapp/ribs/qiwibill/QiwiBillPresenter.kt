/*
 * Drives the Qiwi bill screen. requestPayment stores the phone and sum, then sends the payment
 * request. When a BusPaymentQiwiWalletToOrg event arrives on the bus, the router opens the success
 * screen with the stored values. The presenter receives events only between onEnter, which
 * registers it with the bus, and cancelScope, which unregisters it before the base cleanup runs.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentQiwiWalletToOrg
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentQiwiWalletToOrg
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Presenter for [QiwiBillViewModel] interface
 */
class QiwiBillPresenter(private val bus: HiveBus) : BaseController(), QiwiBillViewModel {

	/**
	 * Stays null until requestPayment runs, so an event that arrives before any request opens
	 * nothing.
	 */
	private var phone: String? = null
	private var sum: String = ""

	override fun requestPayment(phone: String, sum: String) {
		this.phone = phone
		this.sum = sum
		WSPaymentQiwiWalletToOrg.request(phone, sum)
	}

	override fun navigateBack() {
		val router = router as QiwiBillRouter
		Navigation.popRouter(router)
	}

	override fun onEnter() {
		bus.register(this)
	}

	override fun cancelScope() {
		bus.unregister(this)
		super.cancelScope()
	}

	@Subscribe
	fun onBusPaymentQiwiWalletToOrg(event: BusPaymentQiwiWalletToOrg?) {
		val phone = phone
		if (phone != null) {
			(router as QiwiBillRouter).showSuccessScreen(phone, sum)
		}
	}
}
