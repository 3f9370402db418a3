/*
 * Contract between the transfer screen and its interactor: three flows carry validation errors,
 * transfer state and confirmation, while the methods forward user actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface TransferMoneyInterface: BaseViewModel {
    val validationFlow: Flow<ValidationError>
    val stateFlow: Flow<TransferMoneyState?>
    val confirmFlow: Flow<Any>

    fun navigateBack()
    fun confirmTransfer()
    fun onBackClick()
    fun proceedToRoute()
    fun cancelValidation()
    fun onNextClick(amount: String?, driverId: String?)
}
