/*
 * Dagger factory that builds a new FilterInteractor on every get call. It takes the settings
 * driver, remote config and filter-state listener from their providers at that moment.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver

class FilterInteractor_Factory constructor(
    private val module: FilterModule,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val configProvider: Provider<RemoteConfig>,
    private val onFilterStateListenerProvider: Provider<FilterInteractor.OnFilterStateListener>,
) : Factory<FilterInteractor> {
    override fun get(): FilterInteractor {
        return FilterInteractor(settingsDriverProvider.get(), configProvider.get(),
            onFilterStateListenerProvider.get())
    }
}
