/*
 * Opens the about screen from home's drawer and goes back. Each step checks the main container's
 * top child, whose tag is the class name of that screen's router.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.view.View
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter

/** Navigation puts the views of the routers attached through it into the main activity's container. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * The session rule starts the app for the test and supplies the screen's tap helpers.
     */
    @get:Rule
    val session = DriverSession()

    @Test
    fun aScreenOpenedFromHomeShowsOverItAndItsBackPopsIt() {
        val screen = session.startAtHome()
        val activity = screen.activity
        val container = activity.findViewById<ViewGroup>(R.id.fl_main_container)
        val home = HomeRouter::class.java.simpleName
        val about = AboutRouter::class.java.simpleName
        // The container's last child is the screen on top.
        assertEquals(home, container.getChildAt(container.childCount - 1).tag)

        // About from Home's drawer
        assertTrue(screen.tapToolbarLeft())
        assertTrue(screen.tapWhenReady(R.id.tv_home_drawer_about))
        // Lets the opening transition run for 300 ms before the container is read.
        Device.run(300)
        val aboutView = container.getChildAt(container.childCount - 1)
        assertEquals(about, aboutView.tag)

        // The back control is the first child of the about view's Toolbar. It is looked up inside
        // the lambda, so it is found only once the view is ready.
        assertTrue(screen.tapWhenReady { Device.views(aboutView).filterIsInstance<Toolbar>().first().getChildAt(0) })
        Device.run(300)
        assertNull(container.findViewWithTag<View>(about))
        // Going back also drops the screen from Navigation's own record, not only from the
        // container.
        assertFalse(Navigation.hasScreen(about))
        assertEquals(home, container.getChildAt(container.childCount - 1).tag)
    }
}
