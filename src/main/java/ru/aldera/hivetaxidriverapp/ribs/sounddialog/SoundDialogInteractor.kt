/*
 * Connects the sound dialog to its caller. Each select or play action goes to the
 * SoundDialogCallback along with the soundKey from the args. The sound flow comes from the
 * callback as is, and the pre-selected uri comes from the args. Cancelling the scope also tells
 * the callback that the dialog was dismissed, while close removes this router from Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

class SoundDialogInteractor(
    private val soundArgs: SoundArgs,
    private val callback: SoundDialogCallback
) : BaseController(), SoundDialogPresenter {

    override fun observeSounds(): MutableStateFlow<List<SoundItem>?> = callback.observeSounds()

    override fun selectSound(sound: SoundItem) {
        callback.saveSoundSelection(soundArgs.soundKey, sound)
    }

    override fun playSound(sound: SoundItem) {
        callback.playSound(soundArgs.soundKey, sound)
    }

    override fun getSelectedSoundUri(): String? = soundArgs.selectedSoundUri

    override fun cancelScope() {
        // The base scope is cancelled before the callback hears of the dismissal.
        super.cancelScope()
        callback.onDismissed()
    }

    override fun close() {
        Navigation.removeRouter(router)
    }

    override fun showLoading() {
        callback.showLoading()
    }

    interface SoundDialogCallback {
        fun observeSounds(): MutableStateFlow<List<SoundItem>?>

        fun saveSoundSelection(key: String, sound: SoundItem)
        fun playSound(key: String, sound: SoundItem)

        fun onDismissed()

        fun showLoading()
    }
}
