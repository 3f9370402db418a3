/*
 * After a suspending delay, releases this job's sound as the player's current one, then resumes
 * any paused sound and clears it.
 */
package ru.aldera.hivetaxidriverapp.data.sound

import kotlinx.coroutines.delay

internal class ClearSoundJob(
    private val delayMillis: Long,
    private val player: SoundPlayer,
    private val sound: SoundPlayer.Sound
) {
    suspend fun clear() {
        delay(delayMillis)
        // Comparing keys keeps a newer sound that was started during the delay.
        if (sound.soundKey == player.currentSound.get()?.soundKey) {
            player.currentSound.set(null)
        }
        player.pausedSound.get()?.let {
            player.startPlayback(it)
            player.pausedSound.set(null)
        }
    }
}
