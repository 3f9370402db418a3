/*
 * Dagger factory that builds a new SoundSettingsInteractor on every get call. Each call pulls a
 * SoundPlayer from its provider.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer

class SoundSettingsPresenterFactory(
        private val module: SoundSettingsModule,
        private val soundPlayer: Provider<SoundPlayer>,
) : Factory<SoundSettingsInteractor> {

    override fun get(): SoundSettingsInteractor {
        return SoundSettingsInteractor(soundPlayer.get())
    }
}
