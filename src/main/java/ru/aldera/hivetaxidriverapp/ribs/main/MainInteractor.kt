/*
 * Acts as the controller behind the main driver screen. It turns event-bus messages, location
 * monitor events and activity callbacks into dialogs, screen pushes and permission requests
 * through MainRouter and Navigation. onEnter registers it on the bus and starts two flows on the
 * controller's scope, and cancelScope undoes both, so the two must be called in pairs. Driver
 * state, orders and settings are shared with the rest of the app through driverData,
 * settingsDriver and settingsStore. The automatic day/night theme links the periodic tick,
 * activity recreation and the themeMode getter.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.SettingsStore
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.location.status.LocationEvent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDiasabledStopList
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp
import ru.aldera.hivetaxidriverapp.domain.bus.BusInsertPush
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress
import ru.aldera.hivetaxidriverapp.domain.bus.BusOnLogOut
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderWasChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPassengerIsComing
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTypeChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftBeginError
import ru.aldera.hivetaxidriverapp.domain.bus.BusTakeOrderError
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateNews
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrderList
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.blacklist.FragmentBlockObjectInfo
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.main.route.RouteState
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.push.FragmentModelObjPushNews
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveRouter
import ru.aldera.hivetaxidriverapp.tools.SunTimes
import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment
import ru.aldera.hivetaxidriverapp.utils.TimeUtils
import timber.log.Timber

class MainInteractor(
    private val bus: HiveBus,
    private val soundPlayer: SoundPlayer,
    private val config: RemoteConfig,
    private val locationMonitor: LocationMonitor,
    private val driverData: DriverState,
    private val settingsStore: SettingsStore,
    private val settingsDriver: SettingsDriver
) : BaseController() {

    /**
     * Casts the base router on every access, so a MainRouter must be attached with withRouter
     * before any method that uses it runs; any other router type throws ClassCastException.
     */
    private val mainRouter: MainRouter
        get() = super.getRouter() as MainRouter

    /**
     * Counts emissions of the time flow started in onEnter; the theme check runs on every 15th
     * emission.
     */
    private var tickCount = 0L

    // The activity reads this as it is created, so the automatic theme is brought up to date first.
    val themeMode: Int
        get() {
            applyDayNightTheme(true)
            return settingsDriver.themeMode
        }
    /**
     * Each read builds a Locale from the stored language acronym and also makes it the JVM
     * default, so reading it changes the formatting for the whole process.
     */
    val currentLocale: Locale
        get() {
            val loc = Locale(
                settingsDriver.currentLanguageAcronym)
            Locale.setDefault(loc)
            return loc
        }

    // Автоматическая смена светлой и тёмной темы по времени восхода и заката
    private fun applyDayNightTheme(save: Boolean): Boolean {
        // The whole check runs only when the stored night-mode setting equals this exact value;
        // for any other value the theme is never touched and false is returned.
        if (settingsDriver.nightModeSetting == -31064003) {
            val theme = settingsDriver.themeMode
            val location = locationMonitor.currentPoint
            // Sunrise and sunset are computed once from the current point and cached in
            // driverData; later calls reuse the cache. The location may be null, in which case
            // null coordinates are passed on.
            if (driverData.sunset == null || driverData.sunrise == null) {
                val sunTimes = SunTimes(location?.latitude, location?.longitude)
                driverData.sunrise = sunTimes.sunrise
                driverData.sunset = sunTimes.sunset
            }
            val sunrise = driverData.sunrise
            val sunset = driverData.sunset
            val calendar = Calendar.getInstance()
            // The clock time becomes an hours-times-100-plus-minutes integer, e.g. 18:45 gives
            // 1800 + 45 = 1845, which is then compared directly with the cached sunrise and sunset
            // values.
            val hour = calendar.get(Calendar.HOUR_OF_DAY) * 100
            val minutes = calendar.get(Calendar.MINUTE)
            val time = hour + minutes
            // Both bounds are strict, so a time equal to sunrise or sunset counts as night.
            val isDay = time > sunrise!! && time < sunset!!
            // Returns true only when the stored theme must flip. With save false it only reports
            // this, which is how the ticker in onEnter decides to recreate; with save true it also
            // stores the new theme. A theme that is neither the light nor the dark style is left
            // unchanged.
            if (isDay && theme == R.style.AppTheme_Dark) {
                if (save) settingsDriver.themeMode = R.style.AppTheme_Light
                return true
            }
            if (!isDay && theme == R.style.AppTheme_Light) {
                if (save) settingsDriver.themeMode = R.style.AppTheme_Dark
                return true
            }
        }
        return false
    }

    /**
     * Whenever an activity is present, the location-monitor drawer panel is hidden and locked
     * closed. The force-update check then runs whether or not start is set. Only with start set
     * are the overlay and battery permissions requested, followed by storage permissions or the
     * location info dialog.
     */
    fun enableLocationMonitoring(start: Boolean) {
        val router = mainRouter
        val activity = Navigation.currentActivity()
        if (activity != null) {
            // скрываем и блокируем панель локейшн монитора
            val viewDrawerLocationMonitor = activity.findViewById<FrameLayout>(R.id.fl_drawer_location_monitor)!!
            val mainDrawer = activity.findViewById<DrawerLayout>(R.id.dl_main)!!
            viewDrawerLocationMonitor.visibility = View.GONE
            mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, viewDrawerLocationMonitor)
        }
        // wasRestored is passed on as the argument of the force-update check.
        router.checkForceUpdate(driverData.wasRestored)
        if (start) {
            // the monitor starts its providers with the last chosen source
            locationMonitor.setPendingCheck(null)
            val activity = Navigation.currentActivity()
            if (activity != null) {
                checkOverlayPermission(activity)
            }
            // выясняем игнорим ли мы оптимизацию батареи
            val activityIngnBattery = Navigation.currentActivity()
            if (activityIngnBattery != null) {
                checkBatteryOptimization(activityIngnBattery)
            }
            // Storage permissions are requested only when location is enabled; otherwise the
            // location permission info dialog is shown instead.
            if (locationMonitor.isLocationEnabled2) router.requestStoragePermissions() else router.showLocationPermissionInfoDialog()
        }
    }

    /**
     * Rebuilds the navigation stack with only the main screen. This is skipped during a
     * configuration change and while a screen tagged "TagOffer" or "TagPreorder" is on the stack,
     * so an open offer or preorder is not thrown away.
     */
    fun restartMainScreen() {
        val router = mainRouter
        val activity = Navigation.currentActivity()
        if (activity != null && !activity.isChangingConfigurations) {
            if (!Navigation.hasTag("TagOffer") && !Navigation.hasTag("TagPreorder")) {
                Navigation.clearStack()
                Navigation.replaceScreen(MainRouter::class.java.simpleName)
            }
        }
    }

    /**
     * Does nothing until the app is initialized. With an order of type 4 present, DriverService is
     * started directly with extras that enable its window and name the parent app (defaulting to
     * "home"); otherwise the router starts the service.
     */
    fun startTaximeterOverlayOrMain() {
        if (App.isInitialized) {
            // если есть хоть один заказ в режиме таксиметра, запускаем оверлей таксиметра
            val hasTaximeterOrder = synchronized(driverData.orderFlags) {
                driverData.orderFlags.orders.any { it.orderType == 4 }
            }
            if (hasTaximeterOrder) {
                val appIdParent = settingsDriver.windowParentIdApp ?: "home"
                val router = mainRouter
                val context = Navigation.context()
                val serviceIntent = Intent(context, DriverService::class.java)
                serviceIntent.putExtra("enabledWindowTaximetr", true)
                serviceIntent.putExtra("appIdParent", appIdParent)
                context.startService(serviceIntent)

            } else {
                val router = mainRouter
                router.startDriverService()
            }
            // The parent id is cleared after each start so it does not carry over to the next one.
            settingsDriver.windowParentIdApp = null
        }
    }

    /**
     * Below API 23 nothing is checked. On newer versions, if the app may not draw over other apps,
     * the system overlay settings page for this package opens with request code 1; its answer is
     * handled by onOverlayPermissionResult.
     */
    private fun checkOverlayPermission(currentActivity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // если нет разрешения на показ поверх других окон
            if (!Settings.canDrawOverlays(currentActivity.applicationContext)) {
                val overlayPermissionIntent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(
                        "package:" +
                                currentActivity.packageName
                    )
                )
                try {
                    currentActivity.startActivityForResult(
                        overlayPermissionIntent,
                        1
                    )
                } catch (e: Exception) {
                    // Starting the settings screen can fail when no activity handles the intent;
                    // the error is only logged.
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * flag starts true, so on API levels below 23, or when the service is not a PowerManager, no
     * request is made. Otherwise the system dialog to exempt this package from battery
     * optimization opens with request code 2, answered through onBatteryOptimizationResult.
     */
    private fun checkBatteryOptimization(currentActivity: Activity) {
        var flag = true
        val pkg = currentActivity.packageName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val service =
                currentActivity.getSystemService(Context.POWER_SERVICE)
            if (service is PowerManager) flag = service.isIgnoringBatteryOptimizations(pkg)
        }
        // если приложение не исключено из оптимизации батареи
        if (!flag) {
            val ignoreIntent = Intent(
                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse(
                    "package:$pkg"
                )
            )
            try {
                currentActivity.startActivityForResult(ignoreIntent, 2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Re-sends the FCM token only when one is stored and was registered before, then starts the
     * driver service and reports a screen view. If the app is not initialized, the current
     * activity is finished and the start activity is launched from scratch.
     */
    fun restartApp() {
        val fcmToken = settingsStore.fcmToken
        if (fcmToken != null && settingsStore.isFcmRegistered) WSAppRegisterFcm.request(fcmToken)
        val router = mainRouter
        router.startDriverService()
        App.instance.tracker().setScreenName("MainActivity")
        App.instance.tracker().send(HitBuilders.ScreenViewBuilder().build())
        App.instance.flush()
        if (!App.isInitialized) {
            val activity = Navigation.currentActivity()
            if (activity != null) {
                activity.finish()
            }
            ActivityStart.launch(Navigation.context())
        }
    }

    /**
     * Выход на передний план
     */

    fun onForegroundEntered() {
        // chatIndex is set to 1 in the foreground, 2 on entering the background and 0 by
        // sendBackgroundWorkEvent.
        driverData.chatIndex = 1
        // Если локейшн монитор не запущен - показываем соответствующее окно
        if (!locationMonitor.isRunning) {
            mainRouter.showLocationDisabledDialog()
        }
    }

    /**
     * Выход в фоновый режим
     */

    fun onBackgroundEntered() {
        driverData.chatIndex = 2
    }

    /**
     * Событие - работа в активности
     */
    fun sendActiveWorkEvent() {
        // Also stores any due theme change. The event is logged only while an order is active,
        // with the last known location and code 50; the background variant uses code 56.
        applyDayNightTheme(true)
        val orderId = driverData.orderFlags.activeOrderId
        if (orderId != null) {
            (App.instance.component() as AppComponent).eventLogger()
                .logEvent(orderId, locationMonitor.lastLocation, "работа в активности", 50)
        }
    }
    /**
     * Событие - работа в фоновом режиме
     */
    fun sendBackgroundWorkEvent() {
        driverData.chatIndex = 0
        val orderId = driverData.orderFlags.activeOrderId
        if (orderId != null) {
            (App.instance.component() as AppComponent).eventLogger()
                .logEvent(orderId, locationMonitor.lastLocation, "работа в фоне", 56)
        }
    }

    /**
     * Открыть контейнер главного окна
     */
    fun attachMainContainer() {
        // The main container view must be registered with Navigation before openHome, so the home
        // screen is placed in it. openHome runs even with no activity, and then no container is
        // set.
        val router = mainRouter
        val activity = Navigation.currentActivity()
        if (activity != null) {
            val mainContainer = activity.findViewById<ViewGroup>(R.id.fl_main_container)
            Navigation.setContainer(mainContainer)
        }

        router.openHome()
    }

    /**
     * Outside a configuration change, navigation is popped back to the order-finish screen by its
     * class-name tag; open dialogs are cleared in every case.
     */
    fun openOrderFinish() {
        val router = mainRouter
        val activity = Navigation.currentActivity()
        if (activity != null && !activity.isChangingConfigurations) {
            val routerTag = OrderFinishRouter::class.java.simpleName
            Navigation.popTo(routerTag)
        }
        Navigation.clearDialogs()
    }

    fun openMainMenu() {
        mainRouter.showNeedPermissionsDialog()
    }

    /**
     * Открыть экран заказа
     * @param orderId Идентификатор заказа
     */
    fun openOrderScreen(orderId: Long): Boolean {
        // Hive mode means taximeterMode equals 1; it chooses between TaximeterHiveRouter and the
        // other routers for the same order.
        val isHive = settingsDriver.taximeterMode == 1

        // An unknown order id is reported to Crashlytics as a non-fatal exception, and false tells
        // the caller that nothing was opened.
        val order = driverData.orderFlags.findOrder(orderId)
        if (order != null) {
            // the hive map screen already open on this order works it through all its statuses
            if (isHive && (Navigation.findRouter(TaximeterHiveRouter::class.java.simpleName) as? TaximeterHiveRouter)?.controller?.orderId == orderId) return true
            // ни экран работы с заказом, ни таксиметр сейчас не открыты
            val canShowInfo = !Navigation.hasTag(OrderWorkRouter::class.java.simpleName)
                    && !Navigation.hasTag(TaximeterRouter::class.java.simpleName)
                    && !Navigation.hasTag(TaximeterHiveRouter::class.java.simpleName)

            // The orders list opens on tab 3 when any order of type 2 exists, otherwise on tab 1;
            // it opens before any order-specific screen is pushed on top.
            val ordersTabNumber =
                if (driverData.orderFlags.countOrdersOfType(2) > 0) 3 else 1
            mainRouter.openOrders(ordersTabNumber, canShowInfo)
            // Types 1 and 7 open the order info and stop here. Type 4 pushes a taximeter for this
            // order, of the hive or classic kind depending on the mode. Every other type falls
            // through to the code after the when.
            when (order.orderType) {
                1, 7 -> {
                    mainRouter.openOrderInfo(orderId)
                    return true
                }
                4 -> {
                    if (isHive) {
                        val routerTaxi =
                            TaximeterHiveRouter(mainRouter.component.taximeterHiveBuilder.setOrderId(orderId).build())
                        val controller = routerTaxi.controller
                        controller.withRouter(routerTaxi)
                        controller.onEnter()
                        Navigation.push(routerTaxi, true)
                    } else {
                        val routerTax =
                            TaximeterRouter(mainRouter.component.taximeterBuilder().setOrderId(orderId).build())
                        val controller = routerTax.controller
                        controller.withRouter(routerTax)
                        controller.onEnter()
                        Navigation.push(routerTax, true)
                    }
                    return true
                }
                else -> {}
            }
        } else {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("Order is null, orderId = $orderId"))
            return false
        }
        // открываем таксиметр первого заказа в режиме таксиметра, если такой есть
        var taxometrOpen = false
        // Pushes a taximeter for the first order of type 4 in the list, whichever order was asked
        // for. These pushes do not pass the extra true argument used elsewhere.
        for (o in driverData.orderFlags.orders) {
            val taxometrMode =
                settingsDriver.taximeterMode == 1
            if (o.orderType != 4) continue
            if (taxometrMode) {
                val routerTaxi =
                    TaximeterHiveRouter(mainRouter.component.taximeterHiveBuilder.setOrderId(o.number).build())
                val controller = routerTaxi.controller
                controller.withRouter(routerTaxi)
                controller.onEnter()
                Navigation.push(routerTaxi)
            } else {
                val routerTax =
                    TaximeterRouter(mainRouter.component.taximeterBuilder().setOrderId(o.number).build())
                val controller = routerTax.controller
                controller.withRouter(routerTax)
                controller.onEnter()
                Navigation.push(routerTax)
            }
            taxometrOpen = true
            break
        }
        // таксиметр уже открыт, экран работы с заказом не нужен
        if (taxometrOpen && order.orderType == 2) {
            return true
        } else {
            if (isHive) {
                val routerTaxi =
                    TaximeterHiveRouter(mainRouter.component.taximeterHiveBuilder.setOrderId(orderId).build())
                val controller = routerTaxi.controller
                controller.withRouter(routerTaxi)
                controller.onEnter()
                Navigation.push(routerTaxi, true)
            } else {
                val router =
                    OrderWorkRouter(mainRouter.component.orderWorkBuilder.setOrderId(orderId).build())
                val controller = router.controller
                controller.withRouter(router)
                controller.onEnter()
                Navigation.push(router, true)
            }
            return true
        }
    }

    /**
     * Registers on the bus first so no event misses the subscribers. Every 15th tick the theme is
     * checked without saving. If it must flip, the activity is recreated on the main thread, and
     * the recreated activity's themeMode read then stores the new theme.
     */
    override fun onEnter() {
        bus.register(this)
        TimeUtils.getTimeFlowView()
            .onEach {
                if (++tickCount % 15 == 0L) {
                    if (applyDayNightTheme(false)) {
                        withContext(Dispatchers.Main) {
                            Navigation.currentActivity()?.recreate()
                        }
                    }
                }
            }
            .launchIn(scope)
        // Each location event is turned into its dialog on the main dispatcher, because the flow
        // may emit off the UI thread. A start event pops navigation back to the
        // "DialogLocationDisabled" tag. Other event kinds are ignored.
        locationMonitor.events
            .onEach {
                when(it)  {
                    LocationEvent.StoppedEvent -> withContext(Dispatchers.Main) {
                        mainRouter.showLocationDisabledDialog() }
                    LocationEvent.StartedEvent -> withContext(Dispatchers.Main) {
                        Navigation.popTo("DialogLocationDisabled") }
                    LocationEvent.LocationTimeoutEvent -> withContext(Dispatchers.Main) {
                        mainRouter.showGpsErrorDialog() }
                    LocationEvent.PermissionLostEvent -> withContext(Dispatchers.Main) {
                        mainRouter.showLocationPermissionInfoDialog() }
                    LocationEvent.MockLocationEvent -> withContext(Dispatchers.Main) {
                        mainRouter.showFakeGpsDialog() }
                    else -> {}
                }
            }
            .launchIn(scope)
        // When a news request is pending, 50 articles are requested; the reply arrives as
        // BusWSCarFleetNews.
        if (App.instance.newsRequested) WSCarFleetNews.request(50)
    }

    /**
     * Unregistering before the base class cancels the scope stops bus delivery as well as both
     * flows started in onEnter.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
    }

    @Subscribe
    fun onBusDriverPlanGetActive(event: BusDriverPlansGetActive) {
        // The plans screen opens only when there is no activation info, onShift is set and no
        // order is in work.
        if (event.ws_activationInfo == null) {
            // переход на экран "тарифов" только если нет
            // заказов в работе
            if (driverData.isOnShift
                && !driverData.orderFlags.hasActiveOrders
            ) {
                mainRouter.openDriverPlans()
            }
        }
    }

    /**
     * The sound plays and the plans screen opens only while the driver is on shift with no active
     * order, and a second plans screen is not pushed if one is already on the stack.
     */
    @Subscribe
    fun onBusDriverPlansDeactivated(event: BusDriverPlansDeactivated) {
        // при просроченном тарифе. переход на экран "тарифов" только если нет
        // заказов в работе
        if (driverData.isOnShift
            && !driverData.orderFlags.hasActiveOrders
        ) {
            soundPlayer.play("close_tariff_sound", false)
            if (!Navigation.hasTag(DriverPlansRouter::class.simpleName!!)) {
                mainRouter.openDriverPlans()
            }
        }
    }

    @Subscribe
    fun onBusForceUpdateApp(event: BusForceUpdateApp) {
        mainRouter.checkForceUpdate(true)
    }

    /**
     * The push model is serialized with Gson into the fragment arguments under "modelObjPushNews".
     * The existing bundle is reused so the "viewId" argument set just before is kept.
     */
    @Subscribe
    fun onBusInsertPush(event: BusInsertPush) {
        val modelObjPushNews = event.modelObjPushNews
        val news = FragmentModelObjPushNews()
        news.withIntArgument("viewId", R.layout.f_push_model)
        val json = Gson().toJson(modelObjPushNews)
        if (json != null) {
            val arguments = news.arguments ?: Bundle()
            arguments.putString("modelObjPushNews", json)
            news.arguments = arguments
        }
        Navigation.show(news)
    }

    @Subscribe
    fun onBusLeaveSubmissionAddress(event: BusLeaveSubmissionAddress) {
        mainRouter.showLeaveSubmissionAddressDialog(event.orderId)
    }

    @Subscribe
    fun onBusOnLogOut(event: BusOnLogOut) {
        mainRouter.showSessionErrorDialog()
    }

    @Subscribe
    fun onBusOrderWasChanged(event: BusOrderWasChanged) {
        mainRouter.showOrderChangedDialog()
    }

    @Subscribe
    fun onBusPassengerIsComing(event: BusPassengerIsComing) {
        // The driver state is saved for the order before the sound and the dialog.
        driverData.saveState(event.orderId)
        soundPlayer.play("order_offer2")
        mainRouter.showPassengerComingDialog()
    }

    @Subscribe
    fun onBusPaymentTypeChanged(event: BusPaymentTypeChanged) {
        mainRouter.showPaymentTypeChangedDialog()
    }

    @Subscribe
    fun onBusServerError(event: BusServerError) {
        mainRouter.showServerErrorDialog(event.serverError.message, event.serverError.code)
    }

    @Subscribe
    fun onBusShiftBeginError(event: BusShiftBeginError) {
        // event.data is JSON parsed into the shift-begin error data; the dialog text is its cause
        // and comment on two lines.
        val shiftBeginErrorData = Gson().fromJson(
            event.data, WSShiftBegin.ShiftBeginErrorData::class.java)
        val shiftStartErrorMessage = shiftBeginErrorData.cause + '\n' +
                shiftBeginErrorData.comment
        mainRouter.showShiftBeginErrorDialog(shiftStartErrorMessage)
    }

    @Subscribe
    fun onBusTakeOrderError(event: BusTakeOrderError) {
        mainRouter.showTakeOrderErrorDialog(event.message)
    }

    @Subscribe
    fun onBusUpdateNews(event: BusUpdateNews) {
        // Asks for news again only while a request is pending, the same as onEnter.
        if (App.instance.newsRequested) WSCarFleetNews.request(50)
    }

    // Синхронизация локальной базы новостей со списком статей с сервера
    @Subscribe
    fun onBusWSCarFleetNews(event: BusWSCarFleetNews) {
        // Replies are used only while a request is pending; the flag is cleared at once, so a
        // later reply without a new request is ignored.
        if (!App.instance.newsRequested) return
        val newsHelper = (App.instance.component() as AppComponent).newsHelper()
        App.instance.newsRequested = false
        val result = event.result
        // An empty or missing list from the server clears every local article.
        if (result == null || result.isEmpty()) {
            newsHelper.clearArticles()
        } else {
            // Server ids are collected so that local articles missing from the server can be
            // deleted afterwards.
            val servNewsIds: MutableList<Long?> = ArrayList()
            for (ws_article in result) {
                val articleId = ws_article.articleId
                servNewsIds.add(articleId)
                // Each database open, query and close runs while holding the newsHelper lock,
                // keeping it from interleaving with other code that locks the same helper.
                val count = synchronized(newsHelper) {
                    val query = "SELECT * FROM table_news where articleId=$articleId"
                    val database = newsHelper.openDatabase()
                    val cursor = database.rawQuery(query, null)
                    val rows = cursor.count
                    cursor.close()
                    database.close()
                    rows
                }
                if (count == 0) {
                    newsHelper.insertArticle(ws_article)
                } else {
                    // Rebuilds the stored row as a WS_Article; if several rows share the id, the
                    // last one read is kept. Column 4 holding "1" sets isNow.
                    val localArticle = synchronized(newsHelper) {
                        val query = "SELECT * FROM table_news where articleId=$articleId"
                        val database = newsHelper.openDatabase()
                        val cursor = database.rawQuery(query, null)
                        var article: WS_Article? = null
                        if (cursor.moveToFirst()) {
                            do {
                                val stored = WS_Article(
                                    cursor.getString(5).toLong(), cursor.getString(1),
                                    cursor.getString(2), cursor.getString(3)
                                )
                                stored.isNow = "1" == cursor.getString(4)
                                article = stored
                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                        database.close()
                        article
                    }
                    // A stored article is replaced (deleted, then inserted again) only if its
                    // content, title or date differs from the server copy.
                    val isChanged = localArticle!!.content != ws_article.content || localArticle.title != ws_article.title ||
                            localArticle.date != ws_article.date
                    if (isChanged) {
                        newsHelper.deleteArticle(articleId)
                        newsHelper.insertArticle(ws_article)
                    }
                }
            }
            // Example: the server sends ids 3 and 5 while ids 3 and 4 are stored, so 5 is
            // inserted, 3 is compared and 4 is deleted here. If loading the stored articles
            // returns null, the method ends without deleting or showing news.
            val localArticles = newsHelper.loadArticles() ?: return
            for (ws_article in localArticles) {
                if (!servNewsIds.contains(ws_article.articleId)) {
                    newsHelper.deleteArticle(ws_article.articleId)
                }
            }
            // The news screen is pushed only when at least one stored row has is_new_news set to
            // 1.
            val newCount = synchronized(newsHelper) {
                val database = newsHelper.openDatabase()
                val cursor = database.rawQuery("SELECT * FROM table_news where is_new_news=1", null)
                val rows = cursor.count
                cursor.close()
                database.close()
                rows
            }
            if (newCount == 0) return
            val newsRouter = NewsRouter(mainRouter.component.builder.build())
            newsRouter.controller.withRouter(newsRouter)
            Navigation.push(newsRouter)
        }
    }

    @Subscribe
    fun onBusWishShowOrder(event: BusWishShowOrder) {
        // The Boolean result of openOrderScreen is ignored here.
        openOrderScreen(event.orderId)
    }

    @Subscribe
    fun onBusWishShowOrderList(event: BusWishShowOrderList) {
        mainRouter.openOrders(event.orderType, false)
    }

    @Subscribe
    fun onDiasabledStopList(event: BusDiasabledStopList) {
        // The block-info fragment is shown only when an activity is present and the app holds
        // stop-list data.
        val activity = Navigation.currentActivity()
        if (activity != null) {
            val application = activity.application as App
            if (application.stopListData != null) {
                val fragment: BaseFragment = FragmentBlockObjectInfo()
                fragment.withIntArgument("viewId", R.layout.block_info_fragment)
                Navigation.show(fragment)
            }
        }
    }

    /**
     * Any result other than RESULT_OK closes the app, but only when the driver state was restored;
     * otherwise a refusal has no effect here.
     */
    fun onOverlayPermissionResult(resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) {
            if (driverData.wasRestored) {
                val router = mainRouter
                router.closeApp()
            }
        }
    }

    /**
     * Bundle keys are checked in a fixed order. "kindIntent" wins, so a bundle with both it and an
     * orderId only opens the push. A chat opens only for the ACTION_SHOW_CHAT route with an
     * orderId above -1 and a URL. Order info opens for ACTION_SHOW_INFO_ORDER.
     */
    fun handleIntentData(intentData: RouteState) {
        val bundle = intentData.savedState
        if (bundle != null) {
            if (bundle.containsKey("kindIntent")) {
                val kindIntent = bundle.getInt("kindIntent", -1)
                val router = mainRouter
                router.openPush(kindIntent)
                return
            }
            if (bundle.containsKey("chatConnectionUrl")
                && "ACTION_SHOW_CHAT" == intentData.route
            ) {
                val orderId = bundle.getLong("orderId", -1L)
                val chatConnectionUrl = bundle.getString("chatConnectionUrl", null)
                if (orderId > -1L && chatConnectionUrl != null) {
                    val router = mainRouter
                    router.openChat(orderId, chatConnectionUrl)
                }
                return
            }
            if (bundle.containsKey("orderId")
                && "ACTION_SHOW_INFO_ORDER" == intentData.route
            ) {
                val orderId = bundle.getLong("orderId", -1L)
                val router = mainRouter
                router.openOrderInfo(orderId)
            }
        }
    }

    /**
     * Refusing the battery optimization exemption shows the location-disabled dialog.
     */
    fun onBatteryOptimizationResult(resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) {
            val router = mainRouter
            router.showLocationDisabledDialog()
        }
    }

    /**
     * Showing the main screen here only asks for storage permissions.
     */
    fun showMainScreen() {
        mainRouter.requestStoragePermissions()
    }

}
