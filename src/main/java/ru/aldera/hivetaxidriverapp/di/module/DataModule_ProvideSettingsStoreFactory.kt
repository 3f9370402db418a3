/*
 * Dagger Factory for SettingsStore: each get() reads the Context provider and lets
 * DataModule.provideSettingsStore build a new one from it.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.SettingsStore

class DataModule_ProvideSettingsStoreFactory(
    private val module: DataModule,
    private val contextProvider: Provider<Context>
) : Factory<SettingsStore> {

    override fun get(): SettingsStore = module.provideSettingsStore(contextProvider.get())
}
