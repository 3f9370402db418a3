package ru.aldera.hivetaxidriverapp.ribs.settings

import java.util.LinkedList


import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting

/**
 * The implementer changes entries of items in place and publishes each changed index on
 * scrollPositionFlow.
 */
interface SettingsView2 : BaseViewModel {

    fun openHelp()
    fun openFeedback()
    fun openSupport()
    fun openRoot()
    fun openAbout()
    fun openTerms()

    fun showMapPicker()
    fun showLocalePicker()
    fun showThemePicker()
    fun showGeolocationPicker()

    fun onSoundToggled(checked: Boolean)

    val items: LinkedList<Setting>
    val scrollPositionFlow: Flow<Int?>
}
