/*
 * Creates a FreeRideInteractor from the bus and sound player providers on each get; the module is
 * only checked for null and takes no part in building the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeride

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class FreeRideFactory(
    private val module: FreeRideModule,
    private val busProvider: Provider<HiveBus>,
    private val soundPlayerProvider: Provider<SoundPlayer>
) : Factory<FreeRideInteractor> {

    override fun get(): FreeRideInteractor {
        val bus = busProvider.get()
        val soundPlayer = soundPlayerProvider.get()

        Objects.requireNonNull(module)
        return FreeRideInteractor(bus, soundPlayer)
    }
}
