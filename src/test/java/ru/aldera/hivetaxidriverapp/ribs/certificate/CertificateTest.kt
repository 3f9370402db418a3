package ru.aldera.hivetaxidriverapp.ribs.certificate

import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * J12: the certificate page shows the signed-in driver's name. The drawer's entry stays hidden
 * (HomeInteractor.isEnabled() is false), so the test opens it through Home's router call, as Home's
 * handler does (the one call not made by a tap).
 */
@RunWith(RobolectricTestRunner::class)
class CertificateTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun theCertificatePageShowsTheDriversName() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        assertTrue(Screen(main).waitForHome())

        (Navigation.findRouter(HomeRouter::class.java.simpleName) as HomeRouter).openCertificate()
        assertTrue(Device.runUntil(5_000) {
            Device.views(main.window.decorView).filterIsInstance<WebView>().any { it.isShown &&
                shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<b class=\"drivername\">Sidorov Ivan Petrovich</b>") == true }
        })
    }
}
