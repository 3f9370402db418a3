/*
 * Dagger Factory for SettingsDriver: each get() reads the Context provider and lets
 * DataModule.provideSettingsDriver build a new one from it.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.SettingsDriver

class DataModule_ProvideSettingsDriverFactory(
    private val module: DataModule,
    private val contextProvider: Provider<Context>
) : Factory<SettingsDriver> {

    override fun get(): SettingsDriver = module.provideSettingsDriver(contextProvider.get())
}
