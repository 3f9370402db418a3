/*
 * Dagger Factory for DatabaseHelper. get() reads the Context and HiveBus providers and passes both
 * to SocketModule.provideDatabaseHelper, which builds a new helper each time.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class SocketModule_ProvideDatabaseHelperFactory(
    private val module: SocketModule,
    private val contextProvider: Provider<Context>,
    private val busProvider: Provider<HiveBus>
) : Factory<DatabaseHelper> {

    override fun get(): DatabaseHelper = module.provideDatabaseHelper(contextProvider.get(), busProvider.get())
}
