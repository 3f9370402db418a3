/*
 * Builds a ChooseAddressInteractor from javax.inject providers, implementing Dagger's Factory
 * interface. The constructor and the static create() only store the providers, and no value is
 * read from them at that point. Each get() call reads each of the eight providers once and returns
 * a new interactor. From ApiProvider only its centralLoginHelper is passed on, so the interactor
 * receives that helper and not the ApiProvider itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback

class ChooseAddressPresenterFactory(
    module: ChooseAddressModule,
    addressesProvider: Provider<ArrayList<WS_Address>?>,
    enabledProvider: Provider<Boolean>,
    successCallbackProvider: Provider<ChooseAddressSuccessCallback>,
    callbackProvider: Provider<ChooseAddressCloseListener?>,
    busProvider: Provider<HiveBus>,
    locationMonitorProvider: Provider<LocationMonitor>,
    settingsDriverProvider: Provider<SettingsDriver>,
    apiProviderProvider: Provider<ApiProvider>
) : Factory<ChooseAddressInteractor> {

    private val module: ChooseAddressModule = module
    /**
     * This provider may yield null, and get() passes that null straight to the interactor.
     */
    private val addressesProvider: Provider<ArrayList<WS_Address>?> = addressesProvider
    private val enabledProvider: Provider<Boolean> = enabledProvider

    private val successCallbackProvider: Provider<ChooseAddressSuccessCallback> = successCallbackProvider
    /**
     * Nullable, matching the optional close listener in ChooseAddressComponent.Builder.
     */
    private val callbackProvider: Provider<ChooseAddressCloseListener?> = callbackProvider
    private val busProvider: Provider<HiveBus> = busProvider
    private val locationMonitorProvider: Provider<LocationMonitor> = locationMonitorProvider
    private val settingsDriverProvider: Provider<SettingsDriver> = settingsDriverProvider
    private val apiProviderProvider: Provider<ApiProvider> = apiProviderProvider

    /**
     * The arguments follow the ChooseAddressInteractor constructor order: addresses, search flag,
     * success callback, close listener, bus, location monitor, settings, then the login helper
     * taken from ApiProvider.
     */
    override fun get(): ChooseAddressInteractor {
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
        @JvmStatic
        fun create(
            module: ChooseAddressModule,
            addressesProvider: Provider<ArrayList<WS_Address>?>,
            enabledProvider: Provider<Boolean>,
            successCallbackProvider: Provider<ChooseAddressSuccessCallback>,
            callbackProvider: Provider<ChooseAddressCloseListener?>,
            busProvider: Provider<HiveBus>,
            locationMonitorProvider: Provider<LocationMonitor>,
            settingsDriverProvider: Provider<SettingsDriver>,
            apiProviderProvider: Provider<ApiProvider>
        ): ChooseAddressPresenterFactory {
            // Same as calling the constructor directly. Nothing is resolved until get() runs.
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
