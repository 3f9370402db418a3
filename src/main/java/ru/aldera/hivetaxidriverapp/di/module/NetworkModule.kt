/*
 * Provides ApiProvider, built anew on each call from the Context and the HiveBus.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class NetworkModule {

    fun provideApiProvider(context: Context, bus: HiveBus): ApiProvider = ApiProvider(context, bus)
}
