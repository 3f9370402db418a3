package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.route.RouteState
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffRouter

/**
 * Hosts the main screen: the drawer layout with the main container. It takes the MainRouter that the
 * driver service attached for an offer, or builds one, and hands the RIB the activity's callbacks.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var mainRouter: MainRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainRouter = Navigation.findRouter(MainRouter::class.java.simpleName) as MainRouter?
            ?: MainRouter(App.instance.getAppComponent().mainBuilder().build()).also { router ->
                router.controller.withRouter(router)
                router.controller.onEnter()
                Navigation.attachRouter(router, false)
            }
        val interactor = mainRouter.controller
        applySettings(interactor)
        setContentView(R.layout.activity_main)
        interactor.attachMainContainer()
        interactor.restartApp()
        interactor.enableLocationMonitoring(savedInstanceState == null)
        interactor.handleIntentData(RouteState(intent.action, intent.extras))
    }

    /** The driver's theme, language and font scale, which the settings store and recreate this activity for. */
    private fun applySettings(interactor: MainInteractor) {
        val theme = interactor.themeMode
        if (theme == R.style.AppTheme_Light || theme == R.style.AppTheme_Dark) setTheme(theme)
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(interactor.currentLocale)
        configuration.fontScale = App.instance.getComponent().settingsDriver().fontScale
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainRouter.controller.handleIntentData(RouteState(intent.action, intent.extras))
    }

    /** Back in front (by the app's icon or the floating taximeter's box): the floating taximeter goes. */
    override fun onRestart() {
        super.onRestart()
        mainRouter.startDriverService()
    }

    override fun onStart() {
        super.onStart()
        mainRouter.controller.sendActiveWorkEvent()
    }

    override fun onResume() {
        super.onResume()
        mainRouter.controller.onForegroundEntered()
    }

    override fun onPause() {
        mainRouter.controller.onBackgroundEntered()
        super.onPause()
    }

    override fun onStop() {
        mainRouter.controller.sendBackgroundWorkEvent()
        mainRouter.controller.startTaximeterOverlayOrMain()
        super.onStop()
    }

    @Deprecated("The top screen's router handles back, as its onBackPressed")
    override fun onBackPressed() {
        if (!Navigation.onBackPressed()) super.onBackPressed()
    }

    @Deprecated("The RIBs start their system screens with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_OVERLAY_PERMISSION) mainRouter.controller.onOverlayPermissionResult(resultCode)
        if (requestCode == REQUEST_BATTERY_OPTIMIZATION) mainRouter.controller.onBatteryOptimizationResult(resultCode)
        // the card SDK's attach and pay forms answer the card screen that started them
        (Navigation.findRouter(TinkoffRouter::class.java.simpleName) as TinkoffRouter?)?.onFormResult(requestCode, resultCode)
    }

    companion object {
        /** The request code MainInteractor asks the overlay permission with. */
        private const val REQUEST_OVERLAY_PERMISSION = 1

        /** The request code MainInteractor asks the battery optimization exemption with. */
        private const val REQUEST_BATTERY_OPTIMIZATION = 2

        /** Opens the main screen with the route (action and extras) of the intent that led here. */
        @JvmStatic
        fun start(context: Context, from: Intent?) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (from != null) {
                intent.action = from.action
                from.extras?.let { intent.putExtras(it) }
            }
            context.startActivity(intent)
        }
    }
}
