/*
 * Copies old sound settings from the legacy preferences file into the player's own preferences.
 * Each stored ringtone position becomes a URI, volume and the pre-order flag are carried over, and
 * completion is marked.
 */
package ru.aldera.hivetaxidriverapp.data.sound

import android.content.Context
import android.media.RingtoneManager

class MigratePreferencesJob(
    private val player: SoundPlayer,
    private val keys: List<String>
) {
    fun migrate() {
        val manager = RingtoneManager(player.context)
        val cursor = manager.cursor
        val prefs = player.context.getSharedPreferences("preferences_drivers", Context.MODE_PRIVATE)
        keys.forEach {
            // A value of -1 means the key has no stored position, so that key is skipped.
            val p = prefs.getInt(it, -1)
            if (p != -1) {
                // Positions past the end of the ringtone cursor are skipped, so a stale index sets
                // no URI.
                if (cursor.moveToPosition(p)) {
                    val uri = manager.getRingtoneUri(p)
                    player.setSoundUri(it, uri)
                }
            }
        }
        val default_value = prefs.getFloat("getDefSoundValue", 1f)
        val is_pre_order_sound_enable = prefs.getBoolean("enabled_pre_order", true)
        player.preferences.edit()
            .putFloat("volume", default_value)
            .putBoolean("is_preorder_sound_enable", is_pre_order_sound_enable)
            .putBoolean("full_migrated", true)
            .apply()
        if (player.preferences.contains("migrated")) {
            player.preferences.edit()
                .remove("migrated")
                .apply()
        }
    }
}
