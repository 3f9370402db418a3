/*
 * Plays the app's alert sounds through a SoundPool that caches loaded samples by sound key, and
 * plays ride start and end sounds and chosen sounds through a separate MediaPlayer. A sound key
 * resolves to a URI stored in the "soundsettings" preferences or, failing that, to a bundled raw
 * resource; play loads it on demand and the preload flow loads it ahead of time, both into the
 * same cache. currentSound and pausedSound track the stream playing now and a looping stream that
 * another sound displaced, and currentSound gates non-forced play calls. initSoundPool must run
 * before play, playEndRide or playStartRide do anything, because they launch on the scope it
 * creates. release tears the pool and scope down, and initSoundPool builds them again.
 */
package ru.aldera.hivetaxidriverapp.data.sound

import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import androidx.collection.SimpleArrayMap
import androidx.core.content.edit
import com.hivetaxi.driver.severskcomfort.R
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem

class SoundPlayer(internal val context: Context) {

    /**
     * Holds each key's sound URI as a string, the volume, the preorder toggle and the migration
     * flag.
     */
    internal val preferences = context.getSharedPreferences("soundsettings", Context.MODE_PRIVATE)
    private var soundPool: SoundPool? = null
    /**
     * Stays null until initSoundPool runs; while it is null, play and the ride methods do nothing.
     */
    private var scope: CoroutineScope? = null
    /**
     * Timer that clears currentSound after a one-shot sound's duration; each new one-shot replaces
     * it, and stopAll cancels it.
     */
    private var job: Job? = null
    /**
     * Loaded samples by sound key; every access locks on the map itself, because play, load
     * callbacks and the preloader reach it from different threads.
     */
    private val soundCache = SimpleArrayMap<String, Sound>()
    /**
     * Sounds whose SoundPool load is still in progress, keyed by the sample id that load returned;
     * the load-complete listener removes them by that id.
     */
    private val pendingLoads = HashMap<Int, Sound>()
    internal val currentSound = AtomicReference<Sound?>()
    /**
     * A looping sound that startPlayback displaced, kept so stopSound can still find it by its
     * key.
     */
    internal val pausedSound = AtomicReference<Sound?>()
    private var mediaPlayer: MediaPlayer? = null

    init {
        // Runs until full_migrated is set: each listed key gets its resolved URI, stored or
        // bundled default, written back as a string.
        if (!preferences.getBoolean("full_migrated", false)) {
            val listOfSounds =
                listOf("got_new_order", "order_offer1", "order_offer2", "pre_order", "push_sound", "news_sound", "close_tariff_sound")
            // Runs in GlobalScope, so release does not cancel it.
            GlobalScope.launch(Dispatchers.Default) {
                MigratePreferencesJob(listOfSounds)
            }
        }
    }

    private fun SoundPlayer.MigratePreferencesJob(listOfSounds: List<String>) {
        listOfSounds.forEach { sound ->
            val soundUri = getSoundUri(sound)
            if (soundUri != null) {
                setSoundUri(sound,  soundUri)
            }
        }
        preferences.edit { putBoolean("full_migrated", true) }
    }

    /**
     * Always a forced play, so it interrupts whatever is current.
     */
    fun playSound(soundKey: String, continuous: Boolean) {
        play(soundKey, continuous)
    }

    /**
     * With force false the call is skipped while any sound is current; the default, true,
     * interrupts it.
     */
    fun play(soundKey: String, continuous: Boolean = false, force: Boolean = true) {
        if ( currentSound.get() != null && force.not() ) {
            return
        }
        scope?.launch {
            synchronized(soundCache) {
                // On a cache hit the copy carries the requested looping flag and replaces the
                // cached entry, keeping soundId, so no reload is needed.
                soundCache[soundKey]?.copy(isReplay = continuous)?.also { soundCache.put(soundKey, it) }
            }?.also {
                startPlayback(it)
                return@launch
            }
            // A key with no stored URI and no bundled default is dropped.
            val uri = getSoundUri(soundKey) ?: return@launch
            // Once the sample is loaded, cache it and start playing it
            soundPool?.setOnLoadCompleteListener { _, sampleId, status ->
                val sound = synchronized(pendingLoads) { pendingLoads.remove(sampleId) }
                // Status 0 means the sample loaded; on failure the pending entry is still removed
                // and nothing plays. The listener is set again on each cache miss, but it looks up
                // any sample id in the shared map, so earlier loads still resolve.
                if (sound != null && status == 0) {
                    synchronized(soundCache) { soundCache.put(sound.soundKey, sound) }
                    startPlayback(sound)
                }
            }
            try {
                val descriptor = context.contentResolver.openAssetFileDescriptor(uri, "r")
                if (descriptor != null) {
                    // Loading and registering inside the same lock as the listener's remove means
                    // a callback arriving early waits until the entry is in the map.
                    val soundId = synchronized(pendingLoads) {
                        soundPool?.load(descriptor, 1)?.also {
                            if (it != 0) {
                                pendingLoads.put(it, Sound(
                                    soundKey = soundKey,
                                    uri = uri,
                                    soundId = it,
                                    streamId = 0,
                                    isReplay = continuous,
                                ))
                            }
                        }
                    }
                    descriptor.close()
                    // load returns 0 on failure, and the pool and scope are then rebuilt; with no
                    // pool the id is null, not 0, so nothing is rebuilt.
                    if (soundId == 0) {
                        release()
                        initSoundPool()
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // Removing the stored URI makes the next getSoundUri fall back to this key's
                // bundled default, if it has one.
                removeSoundUri(soundKey)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                removeSoundUri(soundKey)
            }
        }
    }

    /**
     * Stops the current stream before starting the new one; a looping current sound is parked in
     * pausedSound with streamId -1 rather than dropped.
     */
    internal fun startPlayback(sound: Sound) {
        currentSound.get()?.also {
            val oldStreamId = it.streamId
            if (it.isReplay) {
                it.streamId = -1
                pausedSound.set(it)
            }
            soundPool?.also { soundPool ->
                soundPool.autoPause()
                soundPool.stop(oldStreamId)
            }
        }
        // Loop -1 repeats until stopped and 0 plays once; both channels use the stored volume, at
        // priority 1 and rate 1.0.
        val streamId = soundPool?.play(sound.soundId, getVolume(), getVolume(), 1, if (sound.isReplay) -1 else 0, 1.0f) ?: 0
        // On 0 the pool and scope are rebuilt, and this sound never becomes current.
        if (streamId == 0) {
            release()
            initSoundPool()
        } else {
            sound.streamId = streamId
            currentSound.set(sound)
            // For one-shot sounds, currentSound is cleared after the file's duration so non-forced
            // play calls can go ahead again. The duration metadata is in milliseconds, so "3500"
            // clears it after 3.5 s; without it, it is cleared at once.
            if (sound.isReplay.not()) {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(context, sound.uri)
                    val soundDurationString = mediaMetadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // Missing duration metadata gives 0, so the delay ends at once.
                    val duration = soundDurationString?.toLong() ?: 0L
                    // Cancelling the earlier timer keeps it from clearing this newer sound.
                    job?.cancel()
                    job = scope?.launch {
                        delay(duration)
                        currentSound.set(null)
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } finally {
                    mediaMetadataRetriever.release()
                }
            }
        }
    }

    /**
     * Releases any previous player first. An explicit uri wins; otherwise the key maps to a
     * bundled resource, and an unmatched key such as "order_canceled" falls back to push. If
     * create returns null, mediaPlayer stays null and nothing plays.
     */
    fun playWithMediaPlayer(soundKeyConstant: String, uri: Uri?) {
        mediaPlayer?.apply {
            stop()
            release()
        }
        mediaPlayer = when {
            uri != null -> MediaPlayer.create(context, uri)
            else -> MediaPlayer.create(
                context, when (soundKeyConstant) {
                    "pre_order" -> R.raw.new_pre_order
                    "order_changed" -> R.raw.order_changed
                    "order_offer1" -> R.raw.offer1
                    "got_new_order" -> R.raw.new_order
                    "close_tariff_sound" -> R.raw.driver_plan_closed
                    else -> R.raw.push
                }
            )
        }?.also {
            it.setVolume(getVolume(), getVolume())
            it.start()
        }
    }

    /**
     * Stops the current SoundPool sound by its key, then replaces the MediaPlayer with the
     * end_ride sound.
     */
    fun playEndRide() {
        scope?.launch(Dispatchers.Default) {
            currentSound.get()?.also {
                stopSound(it.soundKey)
            }
            mediaPlayer?.apply {
                stop()
                release()
            }
            mediaPlayer = MediaPlayer.create(context, R.raw.end_ride).also {
                it.setVolume(getVolume(), getVolume())
                it.start()
            }
        }
    }

    fun playStartRide() {
        scope?.launch(Dispatchers.Default) {
            // Waits 3000 ms before replacing the MediaPlayer.
            delay(3000)
            mediaPlayer?.apply {
                stop()
                release()
            }
            mediaPlayer = MediaPlayer.create(context, R.raw.start_ride).also {
                it.setVolume(getVolume(), getVolume())
                it.start()
            }
        }
    }

    /**
     * Looks the key up in currentSound first, then pausedSound, and clears the one that matched;
     * with no match it returns without touching the pool.
     */
    fun stopSound(soundKey: String) {
        var streamId: Int
        currentSound.get().also { sound ->
            if (sound != null && soundKey == sound.soundKey) {
                streamId = sound.streamId
                currentSound.set(null)
            } else {
                pausedSound.get().also {
                    if ( it != null && soundKey == it.soundKey ) {
                        streamId = it.streamId
                        pausedSound.set(null)
                    } else {
                        return
                    }
                }
            }
        }
        soundPool?.also {
            // autoPause pauses every active stream in the pool, not just the one being stopped.
            it.autoPause()
            it.stop(streamId)
        }
    }

    /**
     * Clears both references and the timer, stops only the current stream, then releases the
     * MediaPlayer.
     */
    fun stopAll() {
        val playingSound = currentSound.get()
        currentSound.set(null)
        pausedSound.set(null)
        job?.cancel()
        job = null
        soundPool?.also {
            playingSound?.also { sound ->
                it.autoPause()
                it.stop(sound.streamId)
            }
        }
        mediaPlayer?.apply {
            stop()
            release()
        }
        mediaPlayer = null
    }

    /**
     * Cached sample ids belong to the pool being released, so the cache is emptied too; until
     * initSoundPool runs again, play and the ride methods do nothing.
     */
    fun release() {
        synchronized(soundCache) { soundCache.clear() }
        synchronized(pendingLoads) { pendingLoads.clear() }
        currentSound.set(null)
        pausedSound.set(null)
        scope?.cancel()
        scope = null
        mediaPlayer?.apply {
            stop()
            release()
        }
        mediaPlayer = null
        soundPool?.also { soundPool ->
            currentSound.get()?.also { sound ->
                soundPool.autoPause()
                soundPool.stop(sound.soundId)
            }
            soundPool.release()
        }
        soundPool = null
    }

    fun clearCache() {
        synchronized(soundCache) { soundCache.clear() }
    }

    /**
     * Example: "news_sound" with nothing stored becomes an android.resource URI whose authority is
     * the package name and whose path is the id of R.raw.push. A stored string is parsed as it
     * stands.
     */
    fun getSoundUri(soundConstant: String): Uri? =
        preferences.getString(soundConstant, null)?.let { Uri.parse(it) } ?: when (soundConstant) {
            "order_assigned" -> R.raw.order_assigned
            "change_pre_order_time" -> R.raw.change_pre_order_time
            "pre_order" -> R.raw.new_pre_order
            "order_canceled" -> R.raw.order_canceled
            "order_changed" -> R.raw.order_changed
            "news_sound" -> R.raw.push
            "order_offer1" -> R.raw.offer1
            "order_offer2" -> R.raw.offer2
            "got_new_order" -> R.raw.new_order
            "push_sound" -> R.raw.push
            "close_tariff_sound" -> R.raw.driver_plan_closed
            "confirm_preorder" -> R.raw.confirm_preorder
            else -> null
        }?.let {
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.packageName)
                .path(it.toString())
                .build()
        }

    /**
     * getSoundUri reads this string back in place of the bundled default.
     */
    fun setSoundUri(soundConstant: String?, uri: Uri) = preferences.edit { putString(soundConstant, uri.toString()) }

    fun removeSoundUri(soundKey: String) = preferences.edit { remove(soundKey) }

    /**
     * Reads the "title" column of the first row on the IO dispatcher; it returns null if the query
     * returns null, the cursor is empty or the title is null.
     */
    suspend fun getSoundData(uri: Uri): SoundItem? = withContext(Dispatchers.IO) {
        context.contentResolver.query(uri, arrayOf("title"), null, null, null)?.use { cursor ->
            if (cursor.count > 0) {
                cursor.moveToFirst()
                cursor.getString(0)?.let {
                    SoundItem(-1, it, uri, false)
                }
            } else {
                null
            }
        }
    }

    /**
     * Defaults to 1.0f and is applied to both channels in every play path.
     */
    fun getVolume(): Float = preferences.getFloat("volume", 1.0f)

    fun setVolume(volume: Float) = preferences.edit { putFloat("volume", volume) }

    /**
     * Creates only the missing pieces, so it rebuilds both after release. SupervisorJob keeps one
     * failed playback coroutine from cancelling the whole scope.
     */
    fun initSoundPool() {
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        }
        if (soundPool == null) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
            soundPool = SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build()
        }
    }

    fun isPreorderSoundEnabled(): Boolean = preferences.getBoolean("is_preorder_sound_enable", true)

    fun setPreorderSoundEnabled(isEnabled: Boolean) = preferences.edit { putBoolean("is_preorder_sound_enable", isEnabled) }

    /**
     * Emits the device's ringtones once, as one list.
     */
    fun loadSounds() = flow<List<SoundItem>> {
        // Hands the flow collector to the loader, which emits into it.
        SoundListLoader(this@SoundPlayer).loadSoundList(this)
    }

    /**
     * Emits nothing; it completes once every preload has finished, because coroutineScope waits
     * for all its children.
     */
    fun awaitSounds() = flow<Unit> {
        SoundListLoader()
    }

    /**
     * Loads the sample for each known key into the shared cache, one concurrent child per key;
     * keys with no URI are skipped.
     */
    private suspend fun SoundPlayer.SoundListLoader() = coroutineScope {
        launch {
            val soundList = listOf(
                "order_assigned",
                "change_pre_order_time",
                "pre_order",
                "order_canceled",
                "order_changed",
                "news_sound",
                "close_tariff_sound",
                "got_new_order",
                "order_offer1",
                "order_offer2",
                "push_sound",
                "confirm_preorder",
            )
            // The pool is read once, so all loads go into the pool that exists when preloading
            // starts.
            val soundPool = soundPool
            soundList.forEach { key ->
                launch {
                    val uri = getSoundUri(key) ?: return@launch
                    val descriptor = context.contentResolver.openAssetFileDescriptor(uri, "r")
                    descriptor?.also {
                        val id = soundPool?.load(it, 1)
                        it.close()
                        synchronized(soundCache) {
                            // Unlike play, these entries skip pendingLoads and are cached as soon
                            // as load returns; with no pool, soundId is stored as 0.
                            soundCache.put(key, Sound(
                                soundKey = key,
                                uri = uri,
                                soundId = id ?: 0,
                                streamId = 0,
                                isReplay = false,
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Only streamId changes: startPlayback sets it after play and sets it to -1 when a looping
     * sound is displaced, and 0 means not yet played. A different isReplay goes through copy.
     */
    internal data class Sound(
        val soundKey: String,
        val uri: Uri,
        val soundId: Int,
        var streamId: Int,
        val isReplay: Boolean,
    )

}
