/*
 * Dagger module that provides a StandsInteractor, built from the injected DriverState and HiveBus
 * each time it is requested.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import dagger.Module
import dagger.Provides
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

@Module
class StandsModule {

    @Provides
    internal fun provideInteractor(driverData: DriverState, bus: HiveBus): StandsInteractor {
        return StandsInteractor(driverData, bus)
    }

}
