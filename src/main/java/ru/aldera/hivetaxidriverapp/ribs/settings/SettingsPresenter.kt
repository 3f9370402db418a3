/*
 * Builds the ordered list of setting rows for the driver settings screen and reacts to the user's
 * choices. Each choice is written to SettingsDriver, the matching row in items is replaced with a
 * new instance and, for some rows, its index is emitted on scrollPositionFlow. The init block
 * fills items once, and some rows appear only when remote config, the maps array or the store
 * allow it. Handlers find rows by type with indexOfFirst, so a row that was left out is skipped.
 * Picker requests go through SettingsRouter, and dialog results come back through
 * onLocaleSelected, onThemeChanged, onMapChanged, onGeolocationChanged and the navigator and font
 * callbacks.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.widget.Toast

import androidx.collection.ArrayMap

import com.hivetaxi.driver.severskcomfort.R

import java.util.Arrays
import java.util.LinkedList
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.aldera.hivetaxidriverapp.AppConstants
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.SettingsStore
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsInteractor
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.ChangeServer
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.CommonHeader
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.DeleteProfile
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.DividerSetting
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.FontSize
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.Geolocation
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.Language
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.Map2
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.MapsAndNavigationHeader
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.Navigator
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.NewOrderNotification
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.ProfileHeader
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.Sound
import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting.Theme
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

class SettingsPresenter(
    private val settingsDriver: SettingsDriver,
    private val settingsStore: SettingsStore,
    private val driverData: DriverState,
    private val config: RemoteConfig,
    private val dbHelper: DatabaseHelper,
    private val locationMonitor: LocationMonitor,
    private val wsConnector: WSConnector
) : BaseController(), SettingsView2, NavigatorsInteractor.NavigatorsCallback, FontDialogPresenter.Listener {

    override val items: LinkedList<Setting> = LinkedList<Setting>()

    // Emits the position of a changed item; the same position can be emitted again
    private val scrollPosition = MutableSharedFlow<Int?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val scrollPositionFlow: Flow<Int?>
        get() = scrollPosition

    /**
     * Evaluated on every access, casting whatever router() returns at that moment.
     */
    private val settingsRouter: SettingsRouter
        get() = router() as SettingsRouter

    // Locale options keyed by display name, re-indexed in alphabetical order of the names
    private fun buildLocaleMap(): ArrayMap<String, LocaleOption> {
        val localeByName = ArrayMap<String, LocaleOption>()
        val localeBuild = settingsDriver.localeBuild
        for (index in localeBuild.indices) {
            val locale = localeBuild[index]
            // Locales that render the same name overwrite earlier ones, e.g. "ru" then "uk" both
            // use the Russian name, leaving one entry holding "uk".
            localeByName[localeDisplayName(locale)] = LocaleOption(index, locale)
        }
        val sortedOptions = ArrayMap<String, LocaleOption>()
        val names = sortedKeys(localeByName)
        for (index in names.indices) {
            // The key is always present because names are this map's own keys.
            val option = localeByName[names[index]]!!
            // The index is rewritten to the position in the sorted name list; the raw locale code
            // is kept.
            sortedOptions[names[index]] = LocaleOption(index, option.localeString)
        }
        return sortedOptions
    }

    override fun openFeedback() {
        settingsRouter.showSoundSettings()
    }

    override fun showLocalePicker() {
        val localeOptions = buildLocaleMap()
        val localeStrings = mutableListOf<String>()
        // The system entry takes position 0, so sorted names occupy positions 1..n, which is why
        // the selected index below adds 1.
        localeStrings.addAll(arrayOf<String>(settingsDriver.systemLocaleLabel))
        localeStrings.addAll(sortedKeys(localeOptions))
        val currentLocale = settingsDriver.localeSettingsConfig
        // Example: sorted names [Deutsch, English, Русский] and stored "en" give index 1, so
        // dialog position 2; a name not found in the map falls back to position 1.
        val locale = if ("sys" == currentLocale) 0 else {
            val humanLocale = localeDisplayName(if ("my" == currentLocale) "en" else currentLocale)
            val localeInfo = localeOptions[if (humanLocale.isEmpty()) "sys" else humanLocale]
            (localeInfo?.index ?: 0) + 1
        }
        settingsRouter.showLanguageDialog(localeStrings.toTypedArray(), locale)
    }

    override fun onSoundToggled(state: Boolean) {
        settingsDriver.isNewOrderSoundEnabled = state
        // Rows are found by type because optional rows shift positions; pos is -1 when init left
        // the row out.
        val pos = items.indexOfFirst { it is NewOrderNotification }
        if (pos > -1) {
            items[pos] = NewOrderNotification(state)
        }
    }

    override fun showThemePicker() {
        settingsRouter.showThemeDialog(themeIndexFromStyle(settingsDriver.themeStyle))
    }

    override fun onFontScaleChanged(value: Float) {
        val pos = items.indexOfFirst { it is FontSize }
        if (pos > -1) {
            // The row stores a percentage, e.g. 1.15 becomes 115.
            items[pos] = FontSize((value * 100).roundToInt())
            scrollPosition.tryEmit(pos)
        }
    }

    override fun openAbout() {
        settingsRouter.showFontDialog()
    }

    override fun openRoot() {
        Navigation.popRouter(settingsRouter)
    }

    override fun openSupport() {
        settingsRouter.showDeleteProfileDialog()
    }

    fun logout() {
        // Resetting the server is refused while driverData.isOnShift is set.
        if (driverData.isOnShift) {
            Toast.makeText(Navigation.appContext(), R.string.message_need_shift_end_for_change_server, Toast.LENGTH_LONG).show()
            return
        }
        // Off shift, the stored server is reset, the current activity (if any) finished, App.reset
        // called, then the start activity launched from the application context.
        settingsStore.resetServer()
        Navigation.currentActivity()?.finish()
        App.reset()
        ActivityStart.launch(Navigation.appContext())
    }

    fun onGeolocationChanged(mode: Int) {
        settingsDriver.selectedGeolocationIndex = mode
        // Modes 1 and 2 pass through; any other value, including negatives, becomes policy 0.
        val policy = when (mode) {
            1 -> 1
            2 -> 2
            else -> 0
        }
        locationMonitor.setPendingCheck(policy.toByte())
        val pos = items.indexOfFirst { it is Geolocation }
        if (pos > -1) {
            // The name is read back from settingsDriver after the index is stored, so the row
            // shows the name derived from the new index.
            items[pos] = Geolocation(settingsDriver.selectedGeolocationName)
            scrollPosition.tryEmit(pos)
        }
    }

    override fun showGeolocationPicker() {
        settingsRouter.showGeolocationDialog(settingsDriver.geolocationArray, settingsDriver.selectedGeolocationIndex)
    }

    fun onLocaleSelected(position: Int) {
        var value: String
        // Position 0 is the system entry and is stored as "sys".
        if (position == 0) {
            value = "sys"
        } else {
            // The list is rebuilt exactly as in showLocalePicker, so a dialog position maps to the
            // same name, provided localeBuild has not changed; e.g. position 2 picks the second
            // sorted name and stores its locale code.
            val localeOptions = buildLocaleMap()
            val localeStrings = mutableListOf<String>()
            localeStrings.addAll(arrayOf<String>(settingsDriver.systemLocaleLabel))
            localeStrings.addAll(sortedKeys(localeOptions))
            value = localeOptions[localeStrings[position]]!!.localeString
        }
        settingsDriver.localeSettingsConfig = value

        val pos = items.indexOfFirst { it is Language }
        if (pos > -1) {
            // For "sys" localeDisplayName returns an empty string, so the row shows no name.
            items[pos] = Language(localeDisplayName(value))
        }

        // The socket is disconnected and reconnected after the new value is stored, and then the
        // current activity, if any, is recreated.
        wsConnector.disconnect()
        wsConnector.connect()

        Navigation.currentActivity()?.recreate()
    }

    override fun onNavigatorSelected(selectedNavigatorName: String) {
        val pos = items.indexOfFirst { it is Navigator }
        if (pos > -1) {
            items[pos] = Navigator(selectedNavigatorName)
            scrollPosition.tryEmit(pos)
        }
    }

    override fun openHelp() {
        settingsRouter.showChangeServerDialog()
    }

    fun onMapChanged(type: Int) {
        settingsDriver.selectedMapIndex = type
        val pos = items.indexOfFirst { it is Map2 }
        if (pos > -1) {
            items[pos] = Map2(settingsDriver.selectedMapName)
            scrollPosition.tryEmit(pos)
        }
    }

    fun onThemeChanged(theme: Int) {
        val style = styleFromThemeIndex(theme)
        // Choosing the current style returns early, with no row change and no recreate.
        if (style == settingsDriver.themeStyle) return
        settingsDriver.themeStyle = style
        val pos = items.indexOfFirst { it is Theme }
        if (pos > -1) {
            items[pos] = Theme(theme)
        }
        Navigation.currentActivity()?.recreate()
    }

    fun clearAccountData() {
        // Account data is kept while driverData.isOnShift is set.
        if (driverData.isOnShift) {
            Toast.makeText(Navigation.appContext(), R.string.message_need_shift_end, Toast.LENGTH_LONG).show()
            return
        }
        // Off shift, the store, the driver settings and the database helper are cleared before the
        // push_news rows are deleted.
        settingsStore.clearAccount()
        settingsDriver.clear()
        dbHelper.clearAll()

        // Locking on dbHelper serializes this block with any other code that synchronizes on the
        // same helper.
        synchronized(dbHelper) {
            val db = dbHelper.writableDatabase
            try {
                // A failed delete is printed and ignored, and the database is still closed below.
                db.delete("push_news", null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            db.close()
        }

        // Unlike logout, no start activity is launched here.
        Navigation.currentActivity()?.finish()
        App.reset()
    }

    override fun openTerms() {
        settingsRouter.showNavigatorsScreen()
    }

    override fun showMapPicker() {
        settingsRouter.showMapDialog(AppConstants.mapsArray, settingsDriver.selectedMapIndex)
    }

    /**
     * index is the position in the sorted name list; localeString is the raw code from
     * localeBuild.
     */
    private class LocaleOption(val index: Int, val localeString: String)

    companion object {
        private fun themeIndexFromStyle(style: Int): Int {
            // Any style other than Light or Dark maps to 2, matching styleFromThemeIndex, which
            // maps every index above 1 to the third style.
            return when (style) {
                R.style.AppTheme_Light -> 0
                R.style.AppTheme_Dark -> 1
                else -> 2
            }
        }

        private fun styleFromThemeIndex(index: Int): Int {
            return when (index) {
                0 -> R.style.AppTheme_Light
                1 -> R.style.AppTheme_Dark
                else -> -31064003
            }
        }

        private fun sortedKeys(map: ArrayMap<String, LocaleOption>): Array<String> {
            val size = map.size
            // keyAt reads the map in storage order, so sorting is needed. Arrays.sort uses natural
            // String order by UTF-16 code units, not a locale-aware collation, so Latin-script
            // names sort before Cyrillic ones.
            val arr = Array<String>(size) { map.keyAt(it) }
            Arrays.sort(arr)
            return arr
        }

        private fun localeDisplayName(localeSetting: String): String {
            var locale = localeSetting
            // "sys" yields an empty string, which callers use for the system entry.
            if ("sys" == locale) return ""
            // Several codes borrow another language's display name, so they share a key in
            // buildLocaleMap.
            locale = when (locale) {
                "be", "kk", "uk", "am" -> "ru"
                "my" -> "en"
                "iq" -> "en"
                else -> locale
            }
            val loc = Locale(locale)
            // The name is given in the locale's own language, e.g. Locale("de") gives "Deutsch".
            val humanLocale = loc.getDisplayName(loc)
            // Only the first character is uppercased, using the device's default locale.
            return humanLocale.substring(0, 1).uppercase(Locale.getDefault()) + humanLocale.substring(1)
        }
    }

    init {
        // Rows are added in a fixed order, with three optional ones: NewOrderNotification when
        // orderNotificationMode is 2, Map2 when mapsArray is not empty, and ChangeServer when
        // server change is available. Optional rows shift later indices, e.g. FontSize is at 3
        // without the notification row and at 4 with it.
        val themeIndex = themeIndexFromStyle(settingsDriver.themeStyle)
        val selfRegOn = config.orderNotificationMode == 2
        val hasCustomMapAccounts = AppConstants.mapsArray.isNotEmpty()
        val canSwitchServer = settingsStore.isServerChangeAvailable
        items.add(CommonHeader)
        if (selfRegOn) {
            items.add(NewOrderNotification(settingsDriver.isNewOrderSoundEnabled))
        }
        items.add(Theme(themeIndex))
        items.add(Language(localeDisplayName(settingsDriver.localeSettingsConfig)))
        // A fontScale of 1.0 gives 100, the same percentage form onFontScaleChanged writes.
        items.add(FontSize((settingsDriver.fontScale * 100).roundToInt()))
        items.add(Sound)
        items.add(Geolocation(settingsDriver.selectedGeolocationName))
        items.add(DividerSetting)
        items.add(MapsAndNavigationHeader)
        items.add(Navigator(settingsDriver.selectedNavigator.name))
        if (hasCustomMapAccounts) {
            items.add(Map2(settingsDriver.selectedMapName))
        }
        items.add(DividerSetting)
        items.add(ProfileHeader)
        if (canSwitchServer) {
            items.add(ChangeServer)
        }
        items.add(DeleteProfile)
    }
}
