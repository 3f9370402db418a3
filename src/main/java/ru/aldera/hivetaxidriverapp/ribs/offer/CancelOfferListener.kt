/*
 * Dialog positive-button callback that casts the offer router's controller to OfferInteractor and
 * calls beginShiftOrChooseCar.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class CancelOfferListener(private val router: OfferRouter) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        (router.controller as OfferInteractor).beginShiftOrChooseCar()
    }
}
