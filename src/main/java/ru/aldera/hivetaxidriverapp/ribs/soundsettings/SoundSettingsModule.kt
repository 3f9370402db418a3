/*
 * Empty Dagger module that the presenter factory takes but adds no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import dagger.Module

@Module
class SoundSettingsModule
