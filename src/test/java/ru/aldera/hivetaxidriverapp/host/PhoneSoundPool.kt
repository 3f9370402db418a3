package ru.aldera.hivetaxidriverapp.host

import android.media.MediaMetadataRetriever
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import java.io.FileDescriptor
import java.io.FileInputStream
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSoundPool

/**
 * The phone's sound pool, for the tests of the event sounds (a test's @Config shadows, with [PhoneSoundFiles]): Robolectric's
 * pool loads nothing from a file descriptor, which is how the app loads its sounds. Here a sample is
 * its file's bytes, loaded at once with the pool's load-complete callback on the main looper, and each
 * sample played is kept in [played], from the app's start.
 */
@Implements(SoundPool::class)
class PhoneSoundPool : ShadowSoundPool() {
    @RealObject
    private lateinit var pool: SoundPool
    private var loaded: SoundPool.OnLoadCompleteListener? = null
    private val samples = HashMap<Int, ByteArray>()

    init {
        // the app makes its pool as it starts
        played.clear()
    }

    @Implementation
    override fun setOnLoadCompleteListener(listener: SoundPool.OnLoadCompleteListener?) {
        super.setOnLoadCompleteListener(listener)
        loaded = listener
    }

    @Implementation
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    protected fun _load(fd: FileDescriptor, offset: Long, length: Long, priority: Int): Int {
        val bytes = ByteBuffer.allocate(length.toInt())
        val file = FileInputStream(fd).channel
        while (bytes.hasRemaining() && file.read(bytes, offset + bytes.position()) > 0) Unit
        val id = samples.size + 1
        samples[id] = bytes.array()
        val listener = loaded
        Handler(Looper.getMainLooper()).post { listener?.onLoadComplete(pool, id, 0) }
        return id
    }

    override fun _play(soundID: Int, leftVolume: Float, rightVolume: Float, priority: Int, loop: Int, rate: Float): Int {
        samples[soundID]?.let { played += it }
        return super._play(soundID, leftVolume, rightVolume, priority, loop, rate)
    }

    companion object {
        /** The samples played, in order: each its sound file's bytes. */
        val played: MutableList<ByteArray> = java.util.Collections.synchronizedList(ArrayList())
    }
}

/** The phone's sound files, with [PhoneSoundPool]: each lasts 0.3 s (Robolectric's files have no length). */
@Implements(MediaMetadataRetriever::class)
class PhoneSoundFiles : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun extractMetadata(keyCode: Int): String? =
        super.extractMetadata(keyCode) ?: "300".takeIf { keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION }
}
