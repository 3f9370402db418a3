/*
 * Supplies the HitchhikeApi for injection: each get() call resolves the ApiProvider and
 * SettingsStore providers, then asks the ApiProvider for an API bound to the store's identity and
 * secret.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.SettingsStore
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi

class HitchhikeApiFactory(
        private val module: HitchhikeTicketsConstants,
        private val apiProvider: Provider<ApiProvider>,
        private val settingsStore: Provider<SettingsStore>
) : Factory<HitchhikeApi> {
    override fun get(): HitchhikeApi {
        val apiProvider = apiProvider.get()
        val settingsStore = settingsStore.get()
        // Identity and secret are read from the store when get() runs, not when the factory is
        // built.
        return apiProvider.getHitchhikeApi(settingsStore.identity, settingsStore.secret)
    }
}
