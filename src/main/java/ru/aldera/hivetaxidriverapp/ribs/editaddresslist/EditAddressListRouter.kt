/*
 * Routes the edit-address-list screen. It inflates the view bound to the interactor's screen
 * interface and sends back presses to the interactor's close path. It also builds and pushes the
 * choose-address child screen. For that child, the router wires the interactor to its router and
 * enters it before pushing it onto Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.EditAddressListBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter

class EditAddressListRouter(component: EditAddressListComponent) : BaseViewRouter<EditAddressListInteractor, EditAddressListComponent>(component) {

    override fun onBackPressed(): Boolean {
        // Back goes through hideLoading, which calls the callback's onClose. Returning true
        // reports the press as handled.
        controller.hideLoading()
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = EditAddressListBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // The cast throws ClassCastException if the view model does not implement
        // EditAddressListScreen.
        return EditAddressListView(binding, EditAddressListScreen::class.java.cast(viewModel) as EditAddressListScreen, parentViewGroup.context)
    }

    fun openChooseAddress(editedAddressesList: ArrayList<WS_Address>, chooseAddressSuccessCallback: ChooseAddressInteractor.ChooseAddressSuccessCallback) {
        // The component interface extends ChooseAddressBuilderProvider, so this cast matches the
        // declared type.
        val builderProvider = component as ChooseAddressBuilderProvider
        // The child gets the list being edited with search turned on, reports picks to
        // chooseAddressSuccessCallback, and gets no other callbacks.
        val router = ChooseAddressRouter(
                builderProvider.builder().setAddresses(editedAddressesList)
                        .setAllowSearch(true)
                        .setSuccessCallback(chooseAddressSuccessCallback)
                        .setCallbacks(null)
                        .build())
        val interactor = router.controller
        // The interactor needs its router before onEnter runs, and both happen before the router
        // is shown by Navigation.push.
        interactor.withRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

}
