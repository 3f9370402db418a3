/*
 * Single action the success view sends to QiwiSuccessInteractor to leave.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface QiwiSuccessListener : BaseViewModel {
    fun onBack()
}
