/*
 * Hand-written Dagger factory. Each get() takes a DriverState from the provider and builds a new
 * interactor through CarsModule.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState

class CarsInteractorFactory(private val module: CarsModule
                            , private val driverDataProvider: Provider<DriverState>)
    : Factory<CarsInteractor> {

    override fun get(): CarsInteractor {

        return module.interactor(driverDataProvider.get())
    }

}
