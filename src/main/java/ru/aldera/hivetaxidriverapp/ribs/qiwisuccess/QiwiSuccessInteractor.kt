package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Handles leaving the screen shown after a Qiwi payment
 */
class QiwiSuccessInteractor : BaseController(), QiwiSuccessListener {


    /**
     * Both toolbar back and the finish button end here, removing this router from Navigation.
     */
    override fun onBack() {
        Navigation.removeRouter(router)
    }
}
