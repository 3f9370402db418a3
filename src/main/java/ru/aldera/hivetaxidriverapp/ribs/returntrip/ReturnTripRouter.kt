/*
 * Builds the children of the return-trip flow from its component: the address picker and two
 * yes/no dialogs, whose yes buttons are ReturnTripConfirmCallback and ReturnTripResetCallback
 * holding this router. Each dialog is tagged with a name that is checked first, so a repeated call
 * while that dialog is attached does nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter

class ReturnTripRouter(component: ReturnTripComponent) : BaseRouter<ReturnTripInteractor, ReturnTripComponent>(component) {

    override val routerType: Byte = 1

    // region Attach
    fun attachChooseAddress() {
        // This RIB's interactor gets both the chosen address and the close event; there are no
        // start addresses, and the picker stays open after a choice until the server confirms it.
        val comp = component.builder()
                .setAddresses(null)
                .setAllowSearch(false)
                .setSuccessCallback(controller)
                .setCallbacks(controller)
                .build()
        // The child router and its interactor are linked by hand, and the interactor is entered
        // before Navigation.attach adds the picker.
        val chooseAddressRouter = ChooseAddressRouter(comp)
        val chooseAddressInteractor = chooseAddressRouter.controller
        chooseAddressInteractor.router = chooseAddressRouter
        chooseAddressInteractor.onEnter()
        Navigation.attach(chooseAddressRouter)
    }
    // endregion

    // region Dialog
    fun showConfirmAddressDialog(addressName: String) {
        // This is the same tag given to DefaultDialogRouter below; if the dialog is already
        // attached, the call returns without building another.
        if (Navigation.isAttached("DialogConfirmAddress")) return
        val context = Navigation.getContext()
        // The chosen address fills the placeholder of the confirm message; the no button gets no
        // callback here.
        val model = DefaultDialogButtons.Builder(
                message = context.getString(R.string.return_trip_confirm_message, addressName),
                positiveText = context.getString(R.string.yes),
                positiveCallback = ReturnTripConfirmCallback(this),
                negativeText = context.getString(R.string.no)
        )
        val dialogComponent = component.defaultDialogBuilder()
                .setModel(model)
                .build()
        val dialogRouter = DefaultDialogRouter(dialogComponent, "DialogConfirmAddress")
        (dialogRouter.controller as DefaultDialogPresenter).router = dialogRouter
        Navigation.attach(dialogRouter, false)
    }

    fun showResetDialog(address: String) {
        if (Navigation.isAttached("DialogResetReturnTrip")) return
        val context = Navigation.getContext()
        // The current return address is put into the reset message with String.format, which gives
        // the same result the confirm dialog gets from getString with arguments.
        val valTitle = String.format(context.getString(R.string.return_trip_reset_message), address)
        val model = DefaultDialogButtons.Builder(
                message = valTitle,
                positiveText = context.getString(R.string.yes),
                positiveCallback = ReturnTripResetCallback(this),
                negativeText = context.getString(R.string.no)
        )
        val dialogComponent = component.defaultDialogBuilder()
                .setModel(model)
                .build()
        val dialogRouter = DefaultDialogRouter(dialogComponent, "DialogResetReturnTrip")
        (dialogRouter.controller as DefaultDialogPresenter).router = dialogRouter
        // Unlike the confirm dialog, attach is called here without the false flag.
        Navigation.attach(dialogRouter)
    }
    // endregion
}
