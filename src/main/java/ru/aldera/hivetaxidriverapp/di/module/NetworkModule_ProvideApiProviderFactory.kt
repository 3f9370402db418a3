/*
 * Dagger Factory for ApiProvider. get() resolves the Context and HiveBus providers at call time
 * and hands them to NetworkModule.provideApiProvider, which makes a new ApiProvider on each call.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class NetworkModule_ProvideApiProviderFactory(
    private val module: NetworkModule,
    private val contextProvider: Provider<Context>,
    private val busProvider: Provider<HiveBus>
) : Factory<ApiProvider> {

    override fun get(): ApiProvider = module.provideApiProvider(contextProvider.get(), busProvider.get())
}
