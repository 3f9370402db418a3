package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import f.a.b
import g.a.a
import ru.aldera.hivetaxidriverapp.data.SettingsStore
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi

class HitchhikeApiFactory(
        private val module: HitchhikeTicketsConstants,
        private val apiProvider: a<ApiProvider>,
        private val settingsStore: a<SettingsStore>
) : b<HitchhikeApi> {
    /**
     * Identity and secret are read from settings on every call, so each returned API uses the
     * credentials stored at that moment.
     */
    override fun get(): HitchhikeApi {
        val apiProvider = apiProvider.get()
        val settingsStore = settingsStore.get()
        return apiProvider.getHitchhikeApi(settingsStore.identity, settingsStore.secret)
    }
}
