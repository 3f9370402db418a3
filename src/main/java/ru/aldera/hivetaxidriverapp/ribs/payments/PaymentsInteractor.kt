/*
 * Answers the payments view's actions: each opening call is handed to PaymentsRouter, which pushes
 * a child screen, and close pops this screen's router from Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class PaymentsInteractor : BaseController(), PaymentsViewModel {

    override fun openQiwiPhone(values: ArrayList<String>, orgId: Long) =
        (router as PaymentsRouter).attachQiwiPhone(values, orgId)

    override fun close() {
        Navigation.popRouter(router as PaymentsRouter)
    }

    override fun openTinkoff() {
        (router as PaymentsRouter).attachTinkoff()
    }
}
