/*
 * The actions the Qiwi bill view calls on its presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface QiwiBillViewModel : BaseViewModel {

	fun requestPayment(phone: String, sum: String)

	fun navigateBack()
}
