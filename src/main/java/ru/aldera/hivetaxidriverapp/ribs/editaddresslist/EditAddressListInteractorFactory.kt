/*
 * Builds EditAddressListInteractor from injected providers. Each call to get() reads every
 * provider again and returns a new interactor. The module is only null-checked and is not passed
 * on. create() is the static entry point that wraps the providers in a factory.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class EditAddressListInteractorFactory(
        private val module: EditAddressListModule?,
        private val editable: Provider<Boolean?>?,
        private val addresses: Provider<ArrayList<WS_Address>?>?,
        private val callback: Provider<EditAddressListInteractor.OnEditAddressCallback?>?,
        private val locationMonitor: Provider<LocationMonitor>?,
        private val bus: Provider<HiveBus?>?) : Factory<EditAddressListInteractor?> {

    override fun get(): EditAddressListInteractor {
        // Each `!!` throws NullPointerException if a provider, or the value it gives, is null.
        val editableValue = editable!!.get()!!
        val addressesValue = addresses!!.get()!!
        val callbackValue = callback!!.get()!!
        // The location monitor's provider has a non-null value type, so only the provider itself
        // is null-asserted.
        val locationMonitorValue = locationMonitor!!.get()
        val busValue = bus!!.get()!!
        // Throws NullPointerException when no module was given, even though the interactor does
        // not use it.
        Objects.requireNonNull(module)
        return EditAddressListInteractor(
                editableValue,
                addressesValue,
                callbackValue,
                locationMonitorValue,
                busValue)
    }

    companion object {
        /**
         * Stores the arguments as they are; null checks happen only later, when get() is called.
         */
        fun create(
                module: EditAddressListModule?,
                editable: Provider<Boolean?>?,
                addresses: Provider<ArrayList<WS_Address>?>?,
                callback: Provider<EditAddressListInteractor.OnEditAddressCallback?>?,
                locationMonitor: Provider<LocationMonitor>?,
                bus: Provider<HiveBus?>?): EditAddressListInteractorFactory {
            return EditAddressListInteractorFactory(module, editable, addresses, callback, locationMonitor, bus)
        }
    }

}
