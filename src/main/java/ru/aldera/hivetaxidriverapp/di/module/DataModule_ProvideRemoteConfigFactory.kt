/*
 * Dagger Factory for RemoteConfig. It needs no inputs, and each get() builds a new one through
 * DataModule.
 */
package ru.aldera.hivetaxidriverapp.di.module

import dagger.internal.Factory
import ru.aldera.hivetaxidriverapp.data.RemoteConfig

class DataModule_ProvideRemoteConfigFactory(
    private val module: DataModule
) : Factory<RemoteConfig> {

    override fun get(): RemoteConfig = module.provideRemoteConfig()
}
