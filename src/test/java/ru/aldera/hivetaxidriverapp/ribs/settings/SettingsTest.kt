package ru.aldera.hivetaxidriverapp.ribs.settings

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import com.kyleduo.switchbutton.SwitchButton
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.PhoneSoundFiles
import ru.aldera.hivetaxidriverapp.host.PhoneSoundPool
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.maps.OsmMapView
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/**
 * Settings jobs from the drawer's settings: theme and font (J45), language (J46), sounds (J47), navigator (J48),
 * map and geolocation (J49), change server (J50), delete profile (J51), new-order sound (J52).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w411dp-h860dp")
class SettingsTest {
    @get:Rule
    val session = DriverSession()

    private lateinit var main: MainActivity
    private lateinit var screen: Screen

    /**
     * Opens settings from Home's drawer, on shift with [plan]. The drawer slides in as the phone draws its frames,
     * and takes a touch while it slides, as a phone's does; the driver taps its row once it is open.
     */
    private fun openSettings(plan: String? = null) {
        session.register()
        main = session.startUntil(MainActivity::class.java)!!
        screen = Screen(main)
        assertTrue(screen.waitForHome())
        plan?.let { screen.goOnShift(it) }
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { drawers().any { it.isDrawerOpen(GravityCompat.START) } })
        assertTrue(screen.tap(R.id.tv_home_drawer_settings))
        assertTrue(screen.waitFor(Device.app.getString(R.string.view_settings_theme)))
    }

    private fun drawers() = Device.views(main.window.decorView).filterIsInstance<DrawerLayout>()

    /** Back on Home from settings, whose drawer stays open as settings left it: the device's back closes it. */
    private fun closeDrawer() {
        assertTrue(Device.runUntil(5_000) { !screen.shows(text(R.string.view_settings_theme)) })
        screen.back()
        assertTrue(Device.runUntil(5_000) { drawers().none { it.isDrawerOpen(GravityCompat.START) } })
    }

    /** Opens the orders list from Home, whose card is enabled once the phone has a fresh fix. */
    private fun openOrders() {
        assertTrue(Device.runUntil(8_000) { Device.fix(56.6, 84.88); screen.top(R.id.cv_home_button_orders)?.isEnabled == true })
        assertTrue(screen.tap(R.id.cv_home_button_orders))
    }

    private fun text(id: Int) = Device.app.getString(id)

    /** A finger drawn from [view]'s top edge to the screen's top, as a driver opens a sliding panel. */
    private fun swipeUp(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val from = at[1] + 10f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, step: Int) = view.rootView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, from, 0)
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, from * (1 - step / 10f), step)
            Device.run(20)
        }
        touch(MotionEvent.ACTION_UP, 0f, 11)
    }

    /** Whether the app soon starts an activity that [matches] (Main also asks for permissions as it starts). */
    private fun starts(matches: (Intent) -> Boolean) = Device.runUntil(3_000) { generateSequence { shadowOf(Device.app).nextStartedActivity }.any(matches) }

    /** Taps the settings row titled [title], scrolling the list to it as a driver does. */
    private fun tapRow(title: Int): Boolean {
        val list = main.findViewById<RecyclerView>(R.id.rv_view_settings)
        return Device.runUntil(5_000) { screen.tap(text(title)) || false.also { list.scrollBy(0, list.height / 3) } }
    }

    /**
     * Taps the view that [find] gives once it stands still: a sheet or a drawer that still slides takes a
     * finger's touch itself, so a driver waits for it to stop.
     */
    private fun tapStill(find: () -> View?): Boolean {
        var last: List<Int>? = null
        Device.runUntil(5_000) { find()?.let { IntArray(2).also(it::getLocationInWindow).toList() }.let { at -> at != null && at == last || false.also { last = at } } }
        return screen.tap(find())
    }

    private fun tapStill(text: String) = tapStill { Device.views(main.window.decorView).filterIsInstance<TextView>().lastOrNull { it.isShown && it.width > 0 && it.text.contains(text) } }

    /** Picks [choice] in the single-choice dialog that the row [row] opens. */
    private fun choose(row: Int, choice: String) {
        assertTrue(tapRow(row))
        assertTrue(screen.waitFor(choice))
        assertTrue(tapStill(choice))
        // OK applies the choice: a theme or a language recreates the main activity as the tap's frame passes
        recreating { assertTrue(screen.tap(R.id.tv_view_single_choice_dialog_ok)) }
    }

    /** The single-choice dialog has closed and the list shows [value]. */
    private fun chosen(value: String) = Device.runUntil(5_000) { screen.top(R.id.tv_view_single_choice_dialog_ok) == null && screen.shows(value) }

    /**
     * Runs [step], in which the app may recreate the main activity to apply a setting. Robolectric's recreate
     * ends by focusing the new window, which has no frame yet while frames wait for the clock (Device), and
     * throws there; the new activity is already resumed and shown.
     */
    private fun recreating(step: () -> Unit) {
        try {
            step()
        } catch (e: NullPointerException) {
            if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e
        }
    }

    /** The main activity the app recreated to apply a setting. */
    private fun recreated(): MainActivity {
        recreating { Device.run(300) }
        assertTrue(Device.runUntil(5_000) { Navigation.currentActivity().let { it is MainActivity && it !== main } })
        main = Navigation.currentActivity() as MainActivity
        screen = Screen(main)
        return main
    }

    /** The phone's time zone, which a test sets to put the phone's clock at night. */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
    }

    private fun background() = TypedValue().also { main.theme.resolveAttribute(R.attr.color_background, it, true) }.data

    @Test
    fun aFreshInstallFollowsTheAutoThemeAndADayThemeAndABiggerFontChangeTheScreen() {
        // 1 am on the phone, which stands on the equator in the middle of its time zone: the sun rises at about 6
        val hours = Math.floorMod(1 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24).let { if (it > 12) it - 24 else it }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", hours)))
        Device.fix(0.0, hours * 15.0)
        openSettings()
        assertTrue(screen.shows(text(R.string.settings_auto)))
        assertEquals(main.getColor(R.color.color_background_dark_theme), background())
        val before = main.findViewById<RecyclerView>(R.id.rv_view_settings).let { Device.views(it) }
            .filterIsInstance<TextView>().first { it.text == text(R.string.view_settings_theme) }.textSize
        assertTrue(tapRow(R.string.view_settings_font))
        // a tap at the slider's middle, then OK's word
        assertTrue(tapStill { screen.top(R.id.sb_view_font_dialog) })
        assertTrue(screen.tap(R.id.tv_view_font_dialog_ok))
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.sb_view_font_dialog) == null })
        assertTrue(screen.waitFor("150%"))
        choose(R.string.view_settings_theme, text(R.string.settings_day))
        recreated()
        assertTrue(screen.waitFor(text(R.string.settings_day)))
        assertEquals(main.getColor(R.color.color_background_light_theme), background())
        val after = main.findViewById<RecyclerView>(R.id.rv_view_settings).let { Device.views(it) }
            .filterIsInstance<TextView>().first { it.text == text(R.string.view_settings_theme) }.textSize
        // at 150% (Android scales large text a little less)
        assertTrue(after >= before * 1.5f)
    }

    @Test
    fun englishShowsEnglishTextsAndTheServerSeesTheLocale() {
        openSettings()
        choose(R.string.view_settings_language, "English")
        recreated()
        assertTrue(screen.waitFor("Theme"))
        assertTrue(screen.shows("Font size"))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server)["locale"]?.asString == "en" })
        // System brings the Russian phone back to Russian
        choose(R.string.view_settings_language, "System")
        recreated()
        assertTrue(screen.waitFor("Размер шрифта"))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server)["locale"]?.asString == "ru" })
    }

    @Test
    @Config(shadows = [PhoneSoundPool::class, PhoneSoundFiles::class])
    fun aChosenNewOrderSoundIsStoredPreviewedAndPlayedForANewOrder() {
        Robolectric.setupContentProvider(Ringtones::class.java, "media")
        val bell = Uri.parse("content://media/internal/audio/media/1")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Device.app, bell), ShadowMediaPlayer.MediaInfo(300, 0))
        val played = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> played += shadow }
        openSettings()
        assertTrue(tapRow(R.string.view_settings_sound))
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.ll_view_sound_settings_new_order) })
        assertTrue(screen.waitFor("Bell"))
        val play = { title: String -> { Device.views(main.window.decorView).lastOrNull { it.id == R.id.tv_item_sound_title && (it as TextView).text == title }?.let { (it.parent as View).findViewById<View>(R.id.iv_item_sound_play) } } }
        // a ringtone that can't be opened plays nothing, and the sheet stays
        assertTrue(tapStill(play("Chime")))
        assertTrue(tapStill(play("Bell")))
        assertTrue(Device.runUntil(3_000) { played.isNotEmpty() })
        assertEquals(DataSource.toDataSource(Device.app, bell), played.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, played.last().state)
        assertTrue(screen.tap("Bell"))
        // the sheet slides away and the row names its event and the chosen sound
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.rv_dialog_sound) == null })
        assertEquals("Bell", main.findViewById<TextView>(R.id.tv_view_sound_settings_new_order_value).text)
        assertTrue(screen.shows(text(R.string.new_order)))
        // the "Order changed" row names the sound chosen for it
        assertTrue(screen.tapWhenReady(R.id.ll_view_sound_settings_change_order))
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.rv_dialog_sound) != null })
        assertTrue(tapStill("Bell"))
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.rv_dialog_sound) == null })
        assertEquals("Bell", main.findViewById<TextView>(R.id.tv_view_sound_settings_this_order_value).text)
        // on shift, a new order plays the chosen sound
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.tb_view_sound_settings) == null })
        screen.tapToolbarLeft()
        closeDrawer()
        screen.goOnShift("Day")
        PhoneSoundPool.played.clear()
        session.server.createOrder(ORDER)
        assertTrue(Device.runUntil(5_000) { PhoneSoundPool.played.any { String(it) == "Bell" } })
    }

    @Test
    fun theChosenNavigatorIsStoredAndAMissingOneOpensItsStorePage() {
        // the OSM map: Google's map needs Play services, which the host lacks
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        // the phone has Waze, which opens geo: links
        val waze = ComponentName("com.waze", "com.waze.Main")
        shadowOf(Device.app.packageManager).apply {
            addActivityIfNotPresent(waze)
            addIntentFilterForActivity(waze, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            addIntentFilterForActivity(waze, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        openSettings()
        assertTrue(tapRow(R.string.view_settings_navigation))
        assertTrue(screen.waitFor(text(R.string.label_install)))
        assertTrue(tapStill("Waze"))
        assertTrue(tapStill { Device.views(main.window.decorView).lastOrNull { it.id == R.id.tv_item_navigator_app_install && (it.parent as View).findViewById<TextView>(R.id.tv_item_navigator_app_title).text == "Яндекс.Навигатор" } })
        assertTrue(starts { it.dataString == "market://details?id=ru.yandex.yandexnavi" })
        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.tb_view_navigator_apps) == null && screen.shows("Waze") })
        // order work's navigator button hands the pick-up point to the chosen navigator
        screen.tapToolbarLeft()
        closeDrawer()
        screen.goOnShift("Ten orders")
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        // the driver draws the order's panel up to reach its buttons
        val panel = { (Device.views(main.window.decorView).lastOrNull { it is SlidingUpPanelLayout && it.isShown } as ViewGroup?)?.getChildAt(1) }
        assertTrue(Device.runUntil(8_000) { (panel()?.height ?: 0) > 0 })
        swipeUp(panel()!!)
        // it comes to rest drawn up (a touch while it still settles would only catch it), then the driver taps
        assertTrue(Device.runUntil(5_000) { (panel()?.parent as SlidingUpPanelLayout?)?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED })
        assertTrue(tapStill { screen.top(R.id.btn_fragment_order_work_navigator) })
        assertTrue(starts { it.`package` == "com.waze" })
    }

    @Test
    fun theChosenMapProviderDrawsTheOrdersMapAndTheLocationSourceIsShown() {
        openSettings("Day")
        choose(R.string.view_settings_map, "OSM")
        assertTrue(chosen("OSM"))
        choose(R.string.view_settings_geolocation, "GPS + Google")
        assertTrue(chosen("GPS + Google"))
        screen.tapToolbarLeft()
        closeDrawer()
        openOrders()
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.iv_view_orders_map) })
        assertTrue(Device.runUntil(5_000) { Device.views(main.window.decorView).any { it is OsmMapView && it.isShown } })
    }

    @Test
    fun changingServerOffShiftReturnsToTheStart() {
        openSettings()
        assertTrue(tapRow(R.string.view_settings_change_server))
        assertTrue(screen.waitFor(text(R.string.change_server_message)))
        assertTrue(screen.tap(text(R.string.ok_text)))
        assertTrue(Device.nextActivity(5_000) is ActivityStart)
        assertTrue(main.isFinishing)
    }

    @Test
    fun changingServerOnShiftIsRefused() {
        openSettings("Ten orders")
        assertTrue(tapRow(R.string.view_settings_change_server))
        assertTrue(screen.waitFor(text(R.string.change_server_message)))
        assertTrue(screen.tap(text(R.string.ok_text)))
        assertTrue(Device.runUntil(3_000) { ShadowToast.getTextOfLatestToast() == text(R.string.message_need_shift_end_for_change_server) })
        assertNull(Device.nextActivity(1_000))
        assertFalse(main.isFinishing)
        assertTrue(screen.shows(text(R.string.view_settings_change_server)))
    }

    @Test
    @Config(shadows = [PhoneSoundPool::class, PhoneSoundFiles::class])
    fun theNewOrderSoundRowTurnsTheSoundOffAndTheDeviceBackLeavesSettings() {
        // the OSM map for the orders list: Google's map needs Play services, which the host lacks
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        openSettings()
        assertTrue(screen.tap(text(R.string.view_settings_offers)))
        assertTrue(Device.runUntil(3_000) { (screen.top(R.id.sb_item_setting) as SwitchButton).isChecked.not() })
        PhoneSoundPool.played.clear()
        // the device's back button closes settings and returns to Home
        screen.back()
        closeDrawer()
        screen.goOnShift("Day")
        session.server.createOrder(ORDER)
        openOrders()
        assertTrue(screen.waitFor("555"))
        val newOrder = Device.app.resources.openRawResource(R.raw.new_order).use { it.readBytes() }
        assertTrue(PhoneSoundPool.played.none { it.contentEquals(newOrder) })
    }

    @Test
    fun deletingTheProfileOffShiftForgetsTheAccount() {
        openSettings()
        assertTrue(tapRow(R.string.view_settings_delete_profile))
        assertTrue(screen.waitFor(Device.app.getString(R.string.delete_profile_message)))
        screen.tap(Device.app.getString(R.string.ok_text))
        Device.run(500)
        assertNull(App.instance.getComponent().getSettings().identity)
        assertTrue(main.isFinishing)
    }

    companion object {
        const val ORDER = """{"paymentType":"cash","clientCost":555,"route":{"distance":2.0,"route":[{"formatted":"Railway station"},{"formatted":"Airport"}]}}"""
    }

    /** The phone's ringtones, as its media store lists them; each one's file holds its title. */
    class Ringtones : ContentProvider() {
        private val titles = listOf("Chime", "Bell")

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val id = uri.lastPathSegment?.toIntOrNull()
            if (id != null) return MatrixCursor(arrayOf("title")).apply { addRow(arrayOf(titles[id])) }
            return MatrixCursor(arrayOf("_id", "title", "uri", "title_key")).apply {
                if (uri.path!!.startsWith("/internal/"))
                    titles.forEachIndexed { i, title -> addRow(arrayOf(i, title, "content://media/internal/audio/media", title)) }
            }
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            File.createTempFile("ringtone", null).apply { deleteOnExit(); writeText(titles[uri.lastPathSegment!!.toInt()]) }
                .let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY) }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
