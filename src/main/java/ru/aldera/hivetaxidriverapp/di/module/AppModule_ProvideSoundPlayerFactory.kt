/*
 * Dagger Factory for SoundPlayer: each get() reads the Context provider and passes it to
 * AppModule.provideSoundPlayer, which builds a new player.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer

class AppModule_ProvideSoundPlayerFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<SoundPlayer> {

    override fun get(): SoundPlayer = module.provideSoundPlayer(contextProvider.get())
}
