package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import f.a.b
import g.a.a
import java.util.Objects
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Presenter factory
 */
class ValidateAddressPresenterFactory(
    private val module: ValidateAddressModule,
    private val orderIdFactory: a<Long>,
    private val editableFactory: a<Boolean>,
    private val successListenerFactory: a<ValidateAddressPresenter.OnAddressValidateSuccessListener>,
    private val busFactory: a<HiveBus>
) :
    b {
    @Override
    override fun get(): ValidateAddressPresenter {
        val orderId = orderIdFactory.get()
        val editable = editableFactory.get()
        val successListener = successListenerFactory.get()
        val bus = busFactory.get()
        // Throws NullPointerException if the module is null. The module is not passed to the
        // presenter.
        Objects.requireNonNull(module)
        return ValidateAddressPresenter(
            orderId,
            editable,
            successListener,
            bus
        )
    }

    companion object {
        /**
         * Static entry point for Java callers; same as calling the constructor.
         */
        @JvmStatic
        fun create(
            module: ValidateAddressModule, orderIdFactory: a<Long>,
            editableFactory: a<Boolean>,
            successListenerFactory: a<ValidateAddressPresenter.OnAddressValidateSuccessListener>,
            busFactory: a<HiveBus>
        ): ValidateAddressPresenterFactory {
            return ValidateAddressPresenterFactory(
                module,
                orderIdFactory,
                editableFactory,
                successListenerFactory,
                busFactory
            )
        }
    }
}
