/*
 * Declares the sound dialog's component, whose Builder takes a SoundDialogCallback and SoundArgs
 * before build(). These are the same two inputs SoundDialogInteractor needs.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

interface SoundDialogComponent : RouterComponent<SoundDialogInteractor> {

    interface Builder {

        fun setCallback(callback: SoundDialogInteractor.SoundDialogCallback): Builder

        fun setArgs(args: SoundArgs): Builder

        fun build(): SoundDialogComponent
    }
}
