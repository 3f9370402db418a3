/*
 * Declares what a sound-settings view model offers on top of BaseViewModel: commands to close, set
 * volume, toggle vibration and pick a sound from SoundArgs, plus streams for the view to observe.
 * Sound-enabled and volume are plain Flows, while each sound category is a StateFlow holding a
 * nullable SoundItem, so a new collector gets its current value at once.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

interface SoundSettingsInteractor2 : BaseViewModel {
    fun close()

    fun setVolume(volume: Int)

    fun setVibrationEnabled(enabled: Boolean)

    fun onSoundSelected(soundArgs: SoundArgs)

    fun getSoundEnabledStream(): Flow<Boolean>
    fun getVolumeStream(): Flow<Int>
    fun getNotificationSounds(): StateFlow<SoundItem?>
    fun getRingtoneSounds(): StateFlow<SoundItem?>
    fun getTaxiSounds(): StateFlow<SoundItem?>
    fun getCallSounds(): StateFlow<SoundItem?>
    fun getDriverSounds(): StateFlow<SoundItem?>
    fun getVibrationSounds(): StateFlow<SoundItem?>
    fun getAlarmSounds(): StateFlow<SoundItem?>
}
