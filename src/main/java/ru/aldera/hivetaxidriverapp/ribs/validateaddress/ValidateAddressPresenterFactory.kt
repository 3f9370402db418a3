/*
 * Dagger-style factory that builds a new ValidateAddressPresenter on every get() call, taking each
 * argument from its provider at that moment. create() only wraps the constructor for static
 * access.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Presenter factory
 */
class ValidateAddressPresenterFactory(
    private val module: ValidateAddressModule,
    private val orderIdFactory: Provider<Long>,
    private val editableFactory: Provider<Boolean>,
    private val successListenerFactory: Provider<ValidateAddressPresenter.OnAddressValidateSuccessListener>,
    private val busFactory: Provider<HiveBus>
) :
    Factory<ValidateAddressPresenter> {
    @Override
    override fun get(): ValidateAddressPresenter {
        // Providers are read in constructor-argument order. Each call may return different values,
        // so two get() calls can yield presenters for different orders or listeners.
        val orderId = orderIdFactory.get()
        val editable = editableFactory.get()
        val successListener = successListenerFactory.get()
        val bus = busFactory.get()
        // The module only has to be non-null; requireNonNull throws NullPointerException
        // otherwise, and the module is not handed to the presenter.
        Objects.requireNonNull(module)
        return ValidateAddressPresenter(
            orderId,
            editable,
            successListener,
            bus
        )
    }

    companion object {
        @JvmStatic
        fun create(
            module: ValidateAddressModule, orderIdFactory: Provider<Long>,
            editableFactory: Provider<Boolean>,
            successListenerFactory: Provider<ValidateAddressPresenter.OnAddressValidateSuccessListener>,
            busFactory: Provider<HiveBus>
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
