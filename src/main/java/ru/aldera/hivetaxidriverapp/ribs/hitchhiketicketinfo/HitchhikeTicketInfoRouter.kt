/*
 * Routes the ticket info screen: it builds the bottom-sheet view, handles back presses and pushes
 * two child routers. One child is the create-ticket screen and the other is a dialog that confirms
 * closing the ticket. The create-ticket child gets this router's interactor as its listener. The
 * dialog's Yes button reaches the same interactor through CloseTicketListener.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ViewHitchhikeTicketInfoBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketRouter

class HitchhikeTicketInfoRouter(
    component: HitchhikeTicketInfoComponent
) : BaseViewRouter<HitchhikeTicketInfoInteractor, HitchhikeTicketInfoComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<ViewHitchhikeTicketInfoBinding, TicketInfoContract> {
        // The binding is inflated with attachToParent false, so attaching the view is left to the
        // caller.
        return HitchhikeTicketInfoView(
            viewBinding = ViewHitchhikeTicketInfoBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel = viewModel,
            context = parentViewGroup.context)
    }

    /**
     * Always returns true, so every back press is consumed here. With no current view the router
     * pops itself; otherwise the sheet is toggled and the screen stays.
     */
    override fun onBackPressed(): Boolean {
        (getCurrentView() as HitchhikeTicketInfoView?).also {
            if (it == null) Navigation.popRouter(this)
            else it.toggleSheet()
        }
        return true
    }

    fun openCreateTicket(ticketParams: HitchhikeCreateTicketInteractor.TicketParams) {
        val builder = (component as HitchhikeCreateTicketBuilderProvider).getHitchhikeCreateTicketBuilder()
        // The interactor must implement TicketCreatedListener, because it is handed to the child
        // as its listener; otherwise this cast throws.
        val args = controller as HitchhikeCreateTicketInteractor.TicketCreatedListener
        HitchhikeCreateTicketRouter(builder.setParams(ticketParams).setListener(args).build()).also {
            // The controller gets its router before onEnter, and both steps happen before the
            // push.
            it.controller.withRouter(it)
            it.controller.onEnter()
            Navigation.pushRouter(it)
        }
    }

    /**
     * Sets no negative callback. Only the Yes button has an action, which is CloseTicketListener.
     */
    fun showCloseTicketDialog() {
        val context = Navigation.getContext()
        val dialogBuilder = DefaultDialogModel(
            message = context.getString(R.string.hitchhike_ticket_info_dialog_close_ticket_message),
            buttonNegative = context.getString(android.R.string.cancel),
            buttonPositive = context.getString(R.string.yes),
            callbackPositive = CloseTicketListener(this)
        )
        // The dialog router is built under the tag "tag_dialog_close_ticket", and its presenter
        // receives that router before the push.
        val dialogRouter = (component as DefaultDialogParentComponent)
            .buildDefaultDialogRouter(dialogBuilder, "tag_dialog_close_ticket")
        (dialogRouter.controller as DefaultDialogPresenter).withRouter(dialogRouter)
        Navigation.pushRouter(dialogRouter, true)
    }
}
