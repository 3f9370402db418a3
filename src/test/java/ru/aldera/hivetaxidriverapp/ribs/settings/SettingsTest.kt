package ru.aldera.hivetaxidriverapp.ribs.settings

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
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
     * Opens settings from Home's drawer, on shift with [plan]. The drawer slides in as the phone draws its
     * frames, which Robolectric draws only when asked (it is open at once only before Home's first layout).
     */
    private fun openSettings(plan: String? = null) {
        session.register()
        main = session.startUntil(MainActivity::class.java)!!
        screen = Screen(main)
        assertTrue(screen.waitForHome())
        plan?.let { screen.goOnShift(it) }
        screen.tapToolbarLeft()
        val frame = main.resources.displayMetrics.let { Canvas(Bitmap.createBitmap(it.widthPixels, it.heightPixels, Bitmap.Config.ARGB_8888)) }
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_settings) || false.also { main.window.decorView.draw(frame) } })
        assertTrue(screen.waitFor(Device.app.getString(R.string.view_settings_theme)))
    }

    private fun text(id: Int) = Device.app.getString(id)

    /** Taps the shown view with this id (Home's views stand twice once it is shown again). */
    private fun tapShown(id: Int) = Device.views(main.window.decorView).lastOrNull { it.id == id && it.isShown }?.performClick() ?: false

    /** Taps the settings row titled [title], scrolling the list to it as a driver does. */
    private fun tapRow(title: Int): Boolean {
        val list = main.findViewById<RecyclerView>(R.id.rv_view_settings)
        return Device.runUntil(5_000) { screen.tap(text(title)) || false.also { list.scrollBy(0, list.height / 3) } }
    }

    /** Picks [choice] in the single-choice dialog that the row [row] opens. */
    private fun choose(row: Int, choice: String) {
        assertTrue(tapRow(row))
        assertTrue(screen.waitFor(choice))
        assertTrue(screen.tap(choice))
        assertTrue(screen.tap(R.id.tv_view_single_choice_dialog_ok))
    }

    /**
     * The main activity the app recreated to apply a setting. Robolectric's recreate ends by focusing the new
     * window, which has no frame yet while frames wait for the clock (Device), and throws there; the new
     * activity is already resumed and shown.
     */
    private fun recreated(): MainActivity {
        try {
            Device.run(300)
        } catch (e: NullPointerException) {
            if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e
        }
        assertTrue(Device.runUntil(5_000) { Navigation.currentActivity().let { it is MainActivity && it !== main } })
        main = Navigation.currentActivity() as MainActivity
        screen = Screen(main)
        return main
    }

    @Test
    fun aNightThemeAndABiggerFontChangeTheScreen() {
        openSettings()
        val before = main.findViewById<RecyclerView>(R.id.rv_view_settings).let { Device.views(it) }
            .filterIsInstance<TextView>().first { it.text == text(R.string.view_settings_theme) }.textSize
        assertTrue(tapRow(R.string.view_settings_font))
        assertTrue(Device.runUntil(5_000) { main.findViewById<SeekBar>(R.id.sb_view_font_dialog)?.isShown == true })
        main.findViewById<SeekBar>(R.id.sb_view_font_dialog).progress = 20
        assertTrue(screen.tap(R.id.flt_view_font_dialog_ok))
        assertTrue(screen.waitFor("120%"))
        choose(R.string.view_settings_theme, text(R.string.settings_night))
        recreated()
        assertTrue(screen.waitFor(text(R.string.settings_night)))
        val background = TypedValue().also { main.theme.resolveAttribute(R.attr.color_background, it, true) }.data
        assertEquals(main.getColor(R.color.color_background_dark_theme), background)
        val after = main.findViewById<RecyclerView>(R.id.rv_view_settings).let { Device.views(it) }
            .filterIsInstance<TextView>().first { it.text == text(R.string.view_settings_theme) }.textSize
        assertEquals(before * 1.2f, after, 0.5f)
    }

    @Test
    fun englishShowsEnglishTextsAndTheServerSeesTheLocale() {
        openSettings()
        choose(R.string.view_settings_language, "English")
        recreated()
        assertTrue(screen.waitFor("Theme"))
        assertTrue(screen.shows("Font size"))
        assertTrue(Device.runUntil(5_000) { Screen.driver(session.server)["locale"]?.asString == "en" })
    }

    @Test
    fun aChosenNewOrderSoundIsStoredAndPreviewed() {
        Robolectric.setupContentProvider(Ringtones::class.java, "media")
        val bell = Uri.parse("content://media/internal/audio/media/1")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Device.app, bell), ShadowMediaPlayer.MediaInfo(300, 0))
        val played = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> played += shadow }
        openSettings()
        assertTrue(tapRow(R.string.view_settings_sound))
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.ll_view_sound_settings_new_order) })
        assertTrue(screen.waitFor("Bell"))
        val row = Device.views(main.window.decorView).first { it.id == R.id.tv_item_sound_title && (it as TextView).text == "Bell" }
        assertTrue((row.parent as View).findViewById<View>(R.id.iv_item_sound_play).performClick())
        assertEquals(DataSource.toDataSource(Device.app, bell), played.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, played.last().state)
        assertTrue(screen.tap("Bell"))
        assertTrue(Device.runUntil(5_000) { main.findViewById<TextView>(R.id.tv_view_sound_settings_new_order_value)?.text == "Bell" })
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
        assertTrue(screen.tap("Waze"))
        assertTrue(screen.tap(R.id.tv_item_navigator_app_install))
        assertEquals("market://details?id=ru.yandex.yandexnavi", shadowOf(Device.app).nextStartedActivity.dataString)
        screen.tapToolbarLeft()
        assertTrue(screen.waitFor("Waze"))
        // order work's navigator button hands the pick-up point to the chosen navigator
        screen.tapToolbarLeft()
        assertTrue(screen.waitForHome())
        screen.goOnShift("Ten orders")
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        assertTrue(Device.runUntil(8_000) { tapShown(R.id.btn_fragment_order_work_navigator) })
        assertEquals("com.waze", shadowOf(Device.app).nextStartedActivity.`package`)
    }

    @Test
    fun theChosenMapProviderDrawsTheOrdersMapAndTheLocationSourceIsShown() {
        openSettings()
        choose(R.string.view_settings_map, "OSM")
        assertTrue(screen.waitFor("OSM"))
        choose(R.string.view_settings_geolocation, "GPS + Google")
        assertTrue(screen.waitFor("GPS + Google"))
        screen.tapToolbarLeft()
        assertTrue(screen.waitForHome())
        assertTrue(Device.runUntil(8_000) { tapShown(R.id.cv_home_button_orders) })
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
    fun theNewOrderSoundRowTurnsTheSoundOff() {
        openSettings()
        assertTrue(App.instance.getComponent().settingsDriver().isNewOrderSoundEnabled)
        screen.tap(Device.app.getString(R.string.view_settings_offers))
        Device.run(300)
        assertFalse(App.instance.getComponent().settingsDriver().isNewOrderSoundEnabled)
    }

    @Test
    fun deletingTheProfileOffShiftForgetsTheAccount() {
        openSettings()
        val list = main.findViewById<RecyclerView>(R.id.rv_view_settings)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(screen.waitFor(Device.app.getString(R.string.view_settings_delete_profile)))
        screen.tap(Device.app.getString(R.string.view_settings_delete_profile))
        assertTrue(screen.waitFor(Device.app.getString(R.string.delete_profile_message)))
        screen.tap(Device.app.getString(R.string.ok_text))
        Device.run(500)
        assertNull(App.instance.getComponent().getSettings().identity)
        assertTrue(main.isFinishing)
    }

    /** The phone's ringtones, as its media store lists them. */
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

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
