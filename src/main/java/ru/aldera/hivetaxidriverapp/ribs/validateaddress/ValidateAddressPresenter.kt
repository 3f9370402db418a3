/*
 * Presenter for the validation screen. After onEnter it listens on the bus for route-edit results.
 * When an edit succeeds it notifies the success listener, and in every case it then closes the
 * screen through its router.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ValidateAddressPresenter constructor(
    override val orderId: Long,
    private val editable: Boolean,
    private val successListener: OnAddressValidateSuccessListener,
    private val bus: HiveBus) :
    BaseController(),
    ValidateAddressContract {

    /**
     * Casts the base router on each access, so this fails if the attached router is not a
     * ValidateAddressRouter.
     */
    private val  validateAddressRouter: ValidateAddressRouter
    get() = router as ValidateAddressRouter

    override val component: ValidateAddressComponent
        get() = validateAddressRouter.validateAddressComponent

    interface OnAddressValidateSuccessListener {
        fun onAddressValidated()
    }

    override fun onEnter() {
        bus.register(this)
    }

    /**
     * Unregisters after the base cleanup, pairing with the register call in onEnter.
     */
    override fun  cancelScope() {
        super.cancelScope()
        bus.unregister(this)

    }

    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute) {
        // An error with code -41107 is handled the same as no error at all.
        if (event.error == null || event.error?.code == -41107) { //изменения адреса прошли успешно
            successListener.onAddressValidated()
        }
        // возвращаемся на предыдущий экран
        validateAddressRouter.onBackPressed()
    }

    override fun isEditMode(): Boolean {
        return this@ValidateAddressPresenter.editable
    }
    override fun goBack() {
        // возвращаемся на предыдущий экран
        validateAddressRouter.onBackPressed()
    }

}
