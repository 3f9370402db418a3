/*
 * Lists what the sound dialog view calls on its controller: reading the sound flow and
 * pre-selected uri, selecting or playing a sound, closing, and reporting loading.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem

interface SoundDialogPresenter : BaseViewModel {

    /**
     * A null value means the sounds are not loaded yet, and the view shows its loading state for
     * it.
     */
    fun observeSounds(): MutableStateFlow<List<SoundItem>?>

    fun selectSound(sound: SoundItem)
    fun playSound(sound: SoundItem)

    fun getSelectedSoundUri(): String?

    fun close()

    fun showLoading()
}
