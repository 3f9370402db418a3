/*
 * Holds one ringtone choice: its list position, title, URI and mutable selection flag.
 */
package ru.aldera.hivetaxidriverapp.data.sound.item

import android.net.Uri

class SoundItem(
    val position: Int,
    val title: String?,
    val uri: Uri?,
    var isSelected: Boolean
)
