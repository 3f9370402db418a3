/*
 * Positive-button callback of the close-ticket dialog. It casts the router's controller to
 * HitchhikeTicketInfoInteractor and runs closeTicket in that interactor's scope on
 * Dispatchers.Default, off the main thread.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class CloseTicketListener(
    private val router: HitchhikeTicketInfoRouter
) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        (router.controller as HitchhikeTicketInfoInteractor).apply {
            getScope().launch(Dispatchers.Default) { closeTicket() }
        }
    }
}
