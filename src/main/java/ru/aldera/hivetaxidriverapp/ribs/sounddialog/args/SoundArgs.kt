/*
 * Carries a sound slot key and the URI of the sound currently chosen for it, which is null when
 * nothing is chosen.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog.args

data class SoundArgs(
    val soundKey: String,
    val selectedSoundUri: String?,
)
