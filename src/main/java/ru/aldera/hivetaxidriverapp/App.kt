package ru.aldera.hivetaxidriverapp

import android.app.Application
import android.content.Intent
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import net.danlew.android.joda.JodaTimeInitializer
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

/**
 * The application: builds the one AppComponent at start and holds it for the code that reaches it
 * statically. The several accessor names all return that same component.
 */
class App : Application() {

    /** The component; the driver service builds its subtree from it. */
    lateinit var componentBuilder: AppComponent
        private set

    /** Set while the fleet news is wanted, from the app's start or a news push; the first answer clears it. */
    var newsRequested = true

    /** Stop-list data shown as the blocked-object info; null while nothing is blocked. */
    var stopListData: Any? = null

    private var tracker: Tracker? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Library manifests aren't merged, so android.joda's startup initializer is run here.
        JodaTimeInitializer().create(this)
        componentBuilder = AppComponent.builder().context(this).build() as AppComponent
        component = componentBuilder
        // the event sounds (new order, offers, pre-orders, pushes) play through this pool
        componentBuilder.soundPlayer().initSoundPool()
        // Navigation follows the activities from the first one on
        registerActivityLifecycleCallbacks(Navigation)
    }

    fun getAppComponent(): AppComponent = componentBuilder

    fun getComponent(): AppComponent = componentBuilder

    fun component(): AppComponent = componentBuilder

    /** Opens the main socket to the chosen server; the session counts as started from here. */
    fun connect() {
        isInitialized = true
        componentBuilder.networkManager().webSocket.connect()
    }

    /** Ends the session and stops the driver service. */
    fun exit() {
        closeSession()
        stopService(Intent(this, DriverService::class.java))
    }

    fun getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    fun getAppVersion(): String = getVersionName()

    @Synchronized
    fun tracker(): Tracker {
        return tracker ?: GoogleAnalytics.getInstance(this).newTracker(packageName).also { tracker = it }
    }

    /** Sends the analytics hits queued so far. */
    fun flush() {
        GoogleAnalytics.getInstance(this).dispatchLocalHits()
    }

    /** Reaches the component for callers that hold no App. */
    class ComponentHolder {
        fun getComponent(): AppComponent = instance.componentBuilder

        fun get(): AppComponent = getComponent()
    }

    companion object {
        lateinit var instance: App

        @JvmField
        var component: AppComponent? = null

        @JvmField
        val componentHolder = ComponentHolder()

        val lazyComponent: ComponentHolder
            get() = componentHolder

        val appComponent: AppComponent
            get() = componentHolder.getComponent()

        /** True from connect() until the session is closed. */
        var isInitialized = false

        @JvmField
        var pinVerified = false

        fun getComponent(): AppComponent = componentHolder.getComponent()

        fun component(): AppComponent = getComponent()

        fun appComponent(): AppComponent = getComponent()

        /**
         * Disconnects the main socket, forgets the session's driver state and stops the server
         * clock's ticks: the next session's time sync starts them afresh (a running ticker would
         * leave the clock up to a second behind the server's).
         */
        @JvmStatic
        fun closeSession() {
            isInitialized = false
            val component = getComponent()
            component.networkManager().webSocket.disconnect()
            component.driverState().reset()
            TimeUtils.stopSync()
        }

        /** Closes the session and drops the verified PIN, so the next start goes through the start screen again. */
        fun reset() {
            closeSession()
            pinVerified = false
        }

        fun exit() = instance.exit()

        fun exitApp() = exit()

        fun versionName(): String = instance.getVersionName()

        fun getVersionName(): String = versionName()
    }
}
