package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import kotlinx.coroutines.a2.t
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

/**
 * Sound settings contract: commands change volume, vibration or the chosen sound, and the stream
 * getters expose state for observers, one per sound category.
 */
interface SoundSettingsInteractor2 : BaseViewModel {
    fun close()

    fun setVolume(volume: Int)

    fun setVibrationEnabled(enabled: Boolean)

    fun onSoundSelected(soundArgs: SoundArgs)

    fun getSoundEnabledStream(): Flow<Boolean>
    fun getVolumeStream(): Flow<Int>
    fun getNotificationSounds(): t<SoundItem?>
    fun getRingtoneSounds(): t<SoundItem?>
    fun getTaxiSounds(): t<SoundItem?>
    fun getCallSounds(): t<SoundItem?>
    fun getDriverSounds(): t<SoundItem?>
    fun getVibrationSounds(): t<SoundItem?>
    fun getAlarmSounds(): t<SoundItem?>
}
