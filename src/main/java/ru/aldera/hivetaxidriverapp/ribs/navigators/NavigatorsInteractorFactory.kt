/*
 * Dagger factory that builds a new NavigatorsInteractor on every get() call, taking the settings
 * and the callback from their providers.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.SettingsDriver

class NavigatorsInteractorFactory(
    private val module: NavigatorsModule,
    private val settingsProvider: Provider<SettingsDriver>,
    private val callbackProvider: Provider<NavigatorsInteractor.NavigatorsCallback>
) : Factory<NavigatorsInteractor> {

    override fun get(): NavigatorsInteractor {
        return NavigatorsInteractor(settingsProvider.get(), callbackProvider.get())
    }
}
