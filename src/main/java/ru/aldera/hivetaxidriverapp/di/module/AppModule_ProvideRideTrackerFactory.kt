/*
 * Dagger Factory for RideTracker that resolves its four dependencies from their providers and
 * hands them to AppModule.provideRideTracker.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.tracking.RideTracker

class AppModule_ProvideRideTrackerFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>,
    private val driverStateProvider: Provider<DriverState>,
    private val databaseHelperProvider: Provider<DatabaseHelper>,
    private val apiProviderProvider: Provider<ApiProvider>
) : Factory<RideTracker> {

    /**
     * The providers are read on every get(), in argument order, and each call builds a new
     * RideTracker, so any sharing of one instance has to come from outside this factory.
     */
    override fun get(): RideTracker = module.provideRideTracker(contextProvider.get(), driverStateProvider.get(), databaseHelperProvider.get(), apiProviderProvider.get())
}
