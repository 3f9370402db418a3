/*
 * Dagger Factory that asks AppModule for a HiveBus; each get() call makes a new one.
 */
package ru.aldera.hivetaxidriverapp.di.module

import dagger.internal.Factory
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class AppModule_ProvideHiveBusFactory(
    private val module: AppModule
) : Factory<HiveBus> {

    override fun get(): HiveBus = module.provideHiveBus()
}
