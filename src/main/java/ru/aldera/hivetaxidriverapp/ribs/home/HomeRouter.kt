/*
 * Routes the home screen. It inflates the home layout into a HomeView and opens child screens by
 * building each child's component from HomeComponent, wrapping it in that child's router and
 * pushing the router onto Navigation. Some children get attachRouter and onEnter before the push;
 * others get only attachRouter. A few actions show a long Toast through the application context
 * instead of opening a screen. Back press closes the drawer first and otherwise finishes the
 * activity.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.binding.HomeLayoutBinding
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateRouter
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushRouter
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripRouter
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter
import ru.aldera.hivetaxidriverapp.ribs.support.SupportRouter

class HomeRouter(component: HomeComponent):
    BaseViewRouter<HomeInteractor, HomeComponent>(
        component
    ) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // With attachToRoot false, the parent only supplies layout parameters; the inflated view
        // is not added to it here.
        val rootBinding = HomeLayoutBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // The cast throws ClassCastException if the router's viewModel does not implement
        // HomePresenter.
        val viewModel = viewModel as HomePresenter
        return HomeView(
            rootBinding,
            viewModel,
            parentViewGroup.context
        )
    }

    /**
     * The open methods share one order: build the child component, make its router, attach the
     * router to the interactor, enter the interactor, then push. Attaching comes before onEnter() so
     * the interactor already has its router when it starts. Pushing comes last so the screen is
     * shown fully wired.
     */
    fun openOrders(sortType: Int) {
        // sortType is passed unchanged as the orders screen's selected page.
        val ordersComponent = component
            .ordersBuilder
            .selectedPage(sortType)
            .build()
        val router = OrdersRouter(ordersComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openCalls() {
        // Passes a null trip id, so the calls builder must accept null.
        val callsComponent = component.createBuilder2()
            .withTripId(null)
            .build()
        val router = CallsRouter(callsComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openCars(hasCars: Boolean) {
        // When hasCars is false, no component or router is built and only the toast appears.
        if (hasCars) {
            val carsComponent = component
                .carsComponentBuilder()
                .build()
            val router = CarsRouter(carsComponent)
            // Only attachRouter is called here and onEnter() is not. The same holds in openSettings,
            // openAbout, openDebug, openPush, openSupport and openCertificate.
            router.interactor.attachRouter(router)
            Navigation.push(router)
        } else {
            Toast.makeText(
                Navigation.getAppContext(),
                R.string.home_no_cars,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun openMoney() {
        val moneyComponent = component
            .moneyComponentBuilder()
            .build()
        val router = MoneyRouter(moneyComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openStands() {
        val standsComponent = component
            .getBuilder()
            .build()
        val router = StandsRouter(standsComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openReturnTrip(mode: Byte) {
        // mode is passed unchanged to the return-trip builder, which decides what it means.
        val returnTripComponent = component
            .returnTripBuilder()
            .setMode(mode)
            .build()
        val router = ReturnTripRouter(returnTripComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openOptions() {
        val optionsComponent = component
            .optionsComponentBuilder()
            .build()
        val router = OptionsRouter(optionsComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openSettings() {
        val settingsComponent = component
            .rIBSettingsBuilder
            .build()
        val router = SettingsRouter(settingsComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun openAbout() {
        val aboutComponent = component
            .builder6()
            .build()
        val router = AboutRouter(aboutComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun openDebug() {
        val debugComponent = component.debugBuilder()
            .build()
        val router = DebugRouter(debugComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun showExitNotAvailable(exitDelaySeconds: String?) {
        // A null delay selects the shift-end message. Otherwise the value fills the
        // exit-not-available format string; for example, "30" is inserted where that string has
        // its placeholder.
        val message = if (exitDelaySeconds == null) {
            Navigation.getAppContext().getString(R.string.message_need_shift_end)
        } else {
            // String.format uses the default locale, and an argument without a matching
            // placeholder is ignored.
            String.format(
                Navigation.getAppContext().getString(R.string.message_exit_not_available),
                exitDelaySeconds
            )
        }
        // The message is built first so one Toast call serves both branches.
        Toast.makeText(Navigation.getAppContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showNetworkNotAvailable() {
        // Passes the resource id directly, so the text is resolved by Toast itself.
        Toast.makeText(Navigation.getAppContext(), R.string.message_network_not_available, Toast.LENGTH_LONG).show()
    }

    fun openPush() {
        val pushComponent = component.createBuilder()
            .setMode(0)
            .build()
        val router = PushRouter(pushComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun openSupport() {
        val supportComponent = component.supportBuilder()
            .build()
        val router = SupportRouter(supportComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun openCertificate() {
        // certificateBuilder is read as a property, unlike most other child builders, which are
        // called as functions.
        val certificateComponent = component.certificateBuilder
            .build()
        val router = CertificateRouter(certificateComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun openDriverPlans() {
        // Like orders, money and the other full-setup screens, driver plans gets onEnter before it
        // is pushed.
        val driverPlansComponent = component.driverPlansBuilder()
                .build()
        val router = DriverPlansRouter(driverPlansComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openFreeRide() {
        val freeRideComponent = component.getComponentBuilder()
                .build()
        val router = FreeRideRouter(freeRideComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openHitchhikeTickets() {
        // hitchhikeTicketsBuilder is also a property, taken from the HitchhikeTicketsBuilderHolder
        // part of the component.
        val hitchhikeTicketsComponent = component.hitchhikeTicketsBuilder
                .build()
        val router = HitchhikeTicketsRouter(hitchhikeTicketsComponent)
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    // Closes the drawer if it is open; otherwise finishes the activity.
    override fun onBackPressed(): Boolean {
        // The safe call gives null when currentView is null. Null is not false, so the activity is
        // not finished in that case, yet the press is still consumed.
        if ((currentView as HomeView?)?.closeDrawerIfOpen() == false) {
            // If getActivity returns null, the safe call skips finish and nothing happens.
            Navigation.getActivity()?.finish()
        }
        // Returns true on every path, so the back press is always reported as handled here.
        return true
    }
}
