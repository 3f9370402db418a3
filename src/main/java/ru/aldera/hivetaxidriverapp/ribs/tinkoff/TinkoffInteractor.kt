/*
 * Acts as the TinkoffScreen that the card view calls into. It turns each screen event into a
 * navigation step or an unchanged forward to the router, and it keeps no state of its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.content.Intent
import android.net.Uri
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.AppConstants
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class TinkoffInteractor : BaseController(), TinkoffScreen {
    /**
     * Each read casts again, so if a router of another type is attached, the first use throws
     * ClassCastException.
     */
    private val tinkoffRouter: TinkoffRouter
        get() = router as TinkoffRouter

    override fun showProgress() {
        Navigation.instance.navigateBack(tinkoffRouter)
    }

    override fun hideProgress() {
        val url = AppConstants.OFERTA_URL
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Opens the offer URL through an app chooser, and does nothing when no activity is
        // current.
        Navigation.instance.currentActivity()?.startActivity(Intent.createChooser(i, Navigation.instance.context.getString(R.string.navi_title_dialog)))
    }

    override fun showTransferDetails(
        terminalKey: String,
        password: String,
        publicKey: String,
        id: String?,
        summ: Double,
        title: String,
        descr: String,
        cardId: String,
        userId: String
    ) {
        tinkoffRouter.pay(terminalKey, password, publicKey, id, summ, title, descr, cardId, userId)
    }

    override fun showErrorDialog(
        terminalKey: String,
        password: String,
        publicKey: String,
        userId: String
    ) {
        tinkoffRouter.attachCard(terminalKey, password, publicKey, userId)
    }

}
