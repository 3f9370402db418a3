/*
 * Creates a new SoundDialogInteractor on every get call, using args and a callback taken from
 * their providers at that moment.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

internal class SoundDialogModuleFactory(
    private val module: SoundDialogModule,
    private val argsProvider: Provider<SoundArgs>,
    private val callbackProvider: Provider<SoundDialogInteractor.SoundDialogCallback>
) : Factory<SoundDialogInteractor> {

    override fun get(): SoundDialogInteractor {
        // None of the module's members are used inside this block.
        return module.run {
            val args = argsProvider.get()
            val callback = callbackProvider.get()

            SoundDialogInteractor(args, callback)
        }
    }
}
