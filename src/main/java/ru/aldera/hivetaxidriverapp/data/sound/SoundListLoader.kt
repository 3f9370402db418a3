/*
 * Builds the list of all device ringtones with their titles on the IO dispatcher, then emits it
 * once to the given flow collector.
 */
package ru.aldera.hivetaxidriverapp.data.sound

import android.media.RingtoneManager
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem

class SoundListLoader(
    private val player: SoundPlayer
) {
    suspend fun loadSoundList(collector: FlowCollector<List<SoundItem>>) {
        val sounds = withContext(Dispatchers.IO) {
            val list = mutableListOf<SoundItem>()
            val manager = RingtoneManager(player.context).apply {
                setType(RingtoneManager.TYPE_ALL)
            }
            val resolver = player.context.contentResolver
            val projection = arrayOf(MediaStore.Audio.Media.TITLE)
            // Indices 0 until count match the cursor rows, so each item's position is its
            // RingtoneManager index.
            val size = manager.cursor.count
            for (i in 0 until size) {
                val uri = manager.getRingtoneUri(i)
                // A ringtone whose query returns null or no row is left out, and use closes the
                // cursor.
                resolver.query(uri, projection, null, null, null)?.use {
                    if (it.moveToFirst()) {
                        list.add(SoundItem(i, it.getString(0), uri, false))
                    }
                }
            }
            list
        }
        collector.emit(sounds)
    }
}
