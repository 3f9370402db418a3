/*
 * Defines what the presenter can ask this screen to show: progress, transfer details and an error
 * dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface TinkoffScreen : BaseViewModel {
    fun showProgress()
    fun hideProgress()
    /**
     * Only comment may be null; amount is a Double, and the other details are required strings.
     */
    fun showTransferDetails(
        driverName: String,
        driverPhone: String,
        carNumber: String,
        comment: String?,
        amount: Double,
        currency: String,
        cardNumber: String,
        cardType: String,
        date: String
    )
    fun showErrorDialog(title: String, message: String, positiveText: String, negativeText: String)
}
