package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import f.a.b
import g.a.a
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

internal class SoundDialogModuleFactory(
    private val module: SoundDialogModule,
    private val argsProvider: a<SoundArgs>,
    private val callbackProvider: a<SoundDialogInteractor.SoundDialogCallback>
) : b<SoundDialogInteractor> {

    /**
     * Each call builds a new SoundDialogInteractor from the current args and callback.
     */
    override fun get(): SoundDialogInteractor {
        return module.run {
            val args = argsProvider.get()
            val callback = callbackProvider.get()

            SoundDialogInteractor(args, callback)
        }
    }
}
