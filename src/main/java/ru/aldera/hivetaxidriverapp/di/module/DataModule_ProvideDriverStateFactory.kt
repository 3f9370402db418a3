/*
 * Dagger Factory for DriverState: each get() reads the Context provider and lets
 * DataModule.provideDriverState build a new DriverState from it.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState

class DataModule_ProvideDriverStateFactory(
    private val module: DataModule,
    private val contextProvider: Provider<Context>
) : Factory<DriverState> {

    override fun get(): DriverState = module.provideDriverState(contextProvider.get())
}
