/*
 * Router that opens the free ride child screens (address list, tariff options, tariffs) over
 * itself and closes them together. Each show method does nothing when Navigation already holds a
 * router with that class's simple name. Otherwise it builds the child from this component's
 * builders with this router's controller as the listener, wires the child controller to its router
 * and pushes it.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeride

import ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsRouter
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsRouter

class FreeRideRouter(component: FreeRideComponent) : BaseRouter<FreeRideInteractor, FreeRideComponent>(component) {

    override fun getType(): Byte = 1

    /**
     * Children are removed by class simple name before this router itself; the name must match the
     * one hasRouter checks in the show methods.
     */
    fun dismissFreeRideScreens() {

        Navigation.removeRouterByName(FreeRideTariffsRouter::class.java.simpleName)
        Navigation.removeRouterByName(FreeRideOptionsRouter::class.java.simpleName)
        Navigation.removeRouterByName(EditAddressListRouter::class.java.simpleName)
        Navigation.removeRouter(this)
    }

    fun showEditAddressList(addressesList: ArrayList<WS_Address>) {
        // Prevents a second copy if the screen is requested while it is already open.
        if (Navigation.hasRouter(EditAddressListRouter::class.java.simpleName)) return

        val newRouter = EditAddressListRouter(component
                .editAddressListBuilder()
                .setEditable(false)
                .setAddresses(addressesList)
                .setCallback(controller)
                .build())
        // The controller gets its router before onEnter; this is the only child here that has
        // onEnter called by this router.
        newRouter.controller.withRouter(newRouter)
        newRouter.controller.onEnter()
        Navigation.pushRouter(newRouter, false)
    }

    fun showFreeRideOptions(optionsList: List<WS_ClientTariffOption>) {

        if (Navigation.hasRouter(FreeRideOptionsRouter::class.java.simpleName)) return

        val optionsRouter = FreeRideOptionsRouter(component
            .builder3()
            .listener(controller)
            .options(optionsList)
            .build())

        optionsRouter.controller.withRouter(optionsRouter)

        Navigation.pushRouter(optionsRouter, false)
    }

    fun showFreeRideTariffs(tariffsList: List<WS_ClientTariff>) {

        if (Navigation.hasRouter(FreeRideTariffsRouter::class.java.simpleName)) return

        val tariffsRouter = FreeRideTariffsRouter(component
            .builder
            .setTariffs(tariffsList)
            .setListener(controller)
            .build())

        tariffsRouter.controller.withRouter(tariffsRouter)

        Navigation.pushRouter(tariffsRouter, false)
    }

}
