/*
 * Backs the sound settings screen with one state flow for each sound slot, plus the list of
 * available sounds, a volume value and an enabled flag, all taken from SoundPlayer. onEnter fills
 * each slot by reading the URI stored for its key and resolving it to a SoundItem.
 * saveSoundSelection writes the choice to SoundPlayer and then refreshes the matching slot in the
 * same way. The list of available sounds is loaded by a lazy job that is first joined in
 * showLoading. Volume is held as a fraction from 0 to 1 and is exposed as a rounded percentage
 * through VolumeFlow.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.net.Uri
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

@OptIn(InternalCoroutinesApi::class)
class SoundSettingsInteractor(
    private val soundPlayer: SoundPlayer
) : BaseController(), SoundSettingsInteractor2, SoundDialogInteractor.SoundDialogCallback {
    /**
     * Stays null until the load job emits, and showLoading takes null to mean that the list is not
     * loaded yet.
     */
    private val sounds = MutableStateFlow<List<SoundItem>?>(null)
    private val gotNewOrderSound = MutableStateFlow<SoundItem?>(null)
    private val orderOffer1Sound = MutableStateFlow<SoundItem?>(null)
    private val orderOffer2Sound = MutableStateFlow<SoundItem?>(null)
    private val preOrderSound = MutableStateFlow<SoundItem?>(null)
    private val pushSound = MutableStateFlow<SoundItem?>(null)
    private val newsSound = MutableStateFlow<SoundItem?>(null)
    private val closeTariffSound = MutableStateFlow<SoundItem?>(null)
    /**
     * This is a fraction, not a percentage, so setVolume divides its input by 100 before storing
     * it.
     */
    private val volume = MutableStateFlow(soundPlayer.getVolume())
    private val enabled = MutableStateFlow(soundPlayer.isPreorderSoundEnabled())

    private fun launchLoadSounds(): Job = getScope().launch(Dispatchers.IO, CoroutineStart.LAZY) {
        soundPlayer.loadSounds().collect(SoundsCollector(this@SoundSettingsInteractor))
    }

    /**
     * Created in LAZY mode when the object is built, so nothing is loaded until showLoading joins
     * this job.
     */
    private val loadSoundJob = launchLoadSounds()

    override fun observeSounds(): MutableStateFlow<List<SoundItem>?> = sounds

    override fun getSoundEnabledStream(): Flow<Boolean> = enabled

    override fun getVolumeStream(): Flow<Int> = VolumeFlow(volume)

    override fun getCallSounds(): StateFlow<SoundItem?> = preOrderSound

    override fun getAlarmSounds(): StateFlow<SoundItem?> = orderOffer1Sound

    override fun getDriverSounds(): StateFlow<SoundItem?> = orderOffer2Sound

    override fun getTaxiSounds(): StateFlow<SoundItem?> = closeTariffSound

    override fun getRingtoneSounds(): StateFlow<SoundItem?> = newsSound

    override fun getNotificationSounds(): StateFlow<SoundItem?> = gotNewOrderSound

    override fun getVibrationSounds(): StateFlow<SoundItem?> = pushSound

    /**
     * The cast throws if the router is not a SoundSettingsRouter.
     */
    override fun onSoundSelected(soundArgs: SoundArgs) =
        (router as SoundSettingsRouter).showSoundDialog(soundArgs)

    /**
     * The flag goes to the preorder-sound setting of SoundPlayer, which is the same setting read
     * into enabled at construction.
     */
    override fun setVibrationEnabled(vibrationEnabled: Boolean) {
        soundPlayer.setPreorderSoundEnabled(vibrationEnabled)
    }

    override fun close() {
        Navigation.close(router as SoundSettingsRouter)
    }

    override fun playSound(
        soundKeyConstant: String,
        soundUiModel: SoundItem
    ) = soundPlayer.playWithMediaPlayer(soundKeyConstant, soundUiModel.uri)

    override fun saveSoundSelection(
        soundKeyConstant: String,
        soundUiModel: SoundItem
    ) {
        // Position -1 removes the stored URI for the key, while any other position stores the URI
        // only when it is non-null.
        if (soundUiModel.position == -1) {
            soundPlayer.removeSoundUri(soundKeyConstant)
        } else {
            soundUiModel.uri?.let { soundPlayer.setSoundUri(soundKeyConstant, it) }
        }
        val uri = soundUiModel.uri
        // The slot is refreshed in a coroutine, so its flow may change after clearCache has run. A
        // key that is not listed leaves every slot unchanged.
        getScope().launch {
            when (soundKeyConstant) {
                "pre_order" ->
                    updateDataFor(uri, preOrderSound)
                "news_sound" ->
                    updateDataFor(uri, newsSound)
                "order_offer1" ->
                    updateDataFor(uri, orderOffer1Sound)
                "order_changed" ->
                    updateDataFor(uri, orderOffer2Sound)
                "got_new_order" ->
                    updateDataFor(uri, gotNewOrderSound)
                "push_sound" ->
                    updateDataFor(uri, pushSound)
                "close_tariff_sound" -> updateDataFor(uri, closeTariffSound)
            }
        }
        soundPlayer.clearCache()
    }

    override fun setVolume(percent: Int) {
        // For example, 75 becomes 0.75, both in the flow and in SoundPlayer.
        volume.value = percent.toFloat() / 100
        soundPlayer.setVolume(percent.toFloat() / 100)
    }

    override fun onDismissed() = soundPlayer.stopAll()

    override fun onEnter() {
        // The slots are resolved one after another in a single coroutine, so each getSoundData
        // call waits for the one before it.
        getScope().launch {
            updateDataFor(soundPlayer.getSoundUri("got_new_order"), gotNewOrderSound)
            updateDataFor(soundPlayer.getSoundUri("order_offer1"), orderOffer1Sound)
            updateDataFor(soundPlayer.getSoundUri("order_changed"), orderOffer2Sound)
            updateDataFor(soundPlayer.getSoundUri("pre_order"), preOrderSound)
            updateDataFor(soundPlayer.getSoundUri("push_sound"), pushSound)
            updateDataFor(soundPlayer.getSoundUri("news_sound"), newsSound)
            updateDataFor(soundPlayer.getSoundUri("close_tariff_sound"), closeTariffSound)
        }
    }

    private suspend fun updateDataFor(uri: Uri?, label: MutableStateFlow<SoundItem?>) {
        // A null URI clears the slot. Otherwise the SoundItem that SoundPlayer resolves from the
        // URI replaces the old value.
        label.value = if (uri == null) null else soundPlayer.getSoundData(uri)
    }

    override fun showLoading() {
        // Joining the lazy job starts loading if it has not been started yet
        if (sounds.value == null && !loadSoundJob.isActive)
            // isActive is false both before a lazy job starts and after it finishes. If a finished
            // load left sounds null, this join simply returns at once.
            getScope().launch { loadSoundJob.join() }
    }

    private class SoundsCollector(private val interactor: SoundSettingsInteractor) : FlowCollector<List<SoundItem>?> {
        override suspend fun emit(value: List<SoundItem>?) {
            // Each list from loadSounds replaces the previous value, and a null list is passed on
            // as null.
            interactor.sounds.value = value
        }
    }

    // Maps the 0..1 volume to a rounded percentage
    private class VolumeFlow(private val source: Flow<Float>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(VolumeFlowCollector(collector))
        }

        private class VolumeFlowCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Float> {
            /**
             * For example, 0.756 becomes 75.6 and is rounded to 76. 0.5 becomes exactly 50.
             */
            override suspend fun emit(value: Float) = downstream.emit((value * 100).roundToInt())
        }
    }
}
