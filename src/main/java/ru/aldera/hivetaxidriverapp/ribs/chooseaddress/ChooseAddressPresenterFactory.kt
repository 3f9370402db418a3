package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback

/**
 * Creates a ChooseAddressInteractor on each get(), reading every provider at that moment. Whether
 * dependencies are shared between interactors depends on those providers.
 */
class ChooseAddressPresenterFactory(
    module: ChooseAddressModule,
    addressesProvider: g.a.a<ArrayList<WS_Address>?>,
    enabledProvider: g.a.a<Boolean>,
    successCallbackProvider: g.a.a<ChooseAddressSuccessCallback>,
    callbackProvider: g.a.a<ChooseAddressCloseListener?>,
    busProvider: g.a.a<HiveBus>,
    locationMonitorProvider: g.a.a<LocationMonitor>,
    settingsDriverProvider: g.a.a<SettingsDriver>,
    apiProviderProvider: g.a.a<ApiProvider>
) : f.a.b<ChooseAddressInteractor> {

    private val module: ChooseAddressModule = module
    /**
     * The addresses may be null, and null is passed on unchanged.
     */
    private val addressesProvider: g.a.a<ArrayList<WS_Address>?> = addressesProvider
    private val enabledProvider: g.a.a<Boolean> = enabledProvider

    private val successCallbackProvider: g.a.a<ChooseAddressSuccessCallback> = successCallbackProvider
    /**
     * May yield null, which reaches the interactor as is.
     */
    private val callbackProvider: g.a.a<ChooseAddressCloseListener?> = callbackProvider
    private val busProvider: g.a.a<HiveBus> = busProvider
    private val locationMonitorProvider: g.a.a<LocationMonitor> = locationMonitorProvider
    private val settingsDriverProvider: g.a.a<SettingsDriver> = settingsDriverProvider
    private val apiProviderProvider: g.a.a<ApiProvider> = apiProviderProvider

    override fun get(): ChooseAddressInteractor {
        // Argument order must match the interactor constructor: addresses, enabled flag, success
        // callback, close listener, bus, location monitor, settings, login helper.
        return ChooseAddressInteractor(
            addressesProvider.get(),
            enabledProvider.get(),
            successCallbackProvider.get(),
            callbackProvider.get(),
            busProvider.get(),
            locationMonitorProvider.get(),
            settingsDriverProvider.get(),
            apiProviderProvider.get().centralLoginHelper
        )
    }

    companion object {
        /**
         * Java callers can use ChooseAddressPresenterFactory.create(...) without going through
         * Companion.
         */
        @JvmStatic
        fun create(
            module: ChooseAddressModule,
            addressesProvider: g.a.a<ArrayList<WS_Address>?>,
            enabledProvider: g.a.a<Boolean>,
            successCallbackProvider: g.a.a<ChooseAddressSuccessCallback>,
            callbackProvider: g.a.a<ChooseAddressCloseListener?>,
            busProvider: g.a.a<HiveBus>,
            locationMonitorProvider: g.a.a<LocationMonitor>,
            settingsDriverProvider: g.a.a<SettingsDriver>,
            apiProviderProvider: g.a.a<ApiProvider>
        ): ChooseAddressPresenterFactory {
            // Only forwards to the constructor, in the same parameter order.
            return ChooseAddressPresenterFactory(
                module,
                addressesProvider,
                enabledProvider,
                successCallbackProvider,
                callbackProvider,
                busProvider,
                locationMonitorProvider,
                settingsDriverProvider,
                apiProviderProvider
            )
        }
    }
}
