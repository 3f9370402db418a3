/*
 * Lets a parent component hand out the builder for the sound settings subcomponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

interface SoundSettingsParentComponent {

    val soundSettingsBuilder: SoundSettingsComponent.Builder
}
