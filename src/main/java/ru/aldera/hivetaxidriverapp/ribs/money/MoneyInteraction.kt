/*
 * Declares what the money screen's view side can read and trigger: flows of transactions,
 * credential presence, balance, selected row and details state, plus navigation, report loading,
 * details lookup and filtering.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.money.model.TransactionFilter
import ru.aldera.hivetaxidriverapp.ribs.money.model.TransactionModel

interface MoneyInteraction : BaseViewModel {
    val transactions: Flow<List<TransactionModel>>
    val hasCredentials: Flow<Boolean?>
    val balance: Flow<BigDecimal?>
    val selectedIndex: Flow<Int?>
    val detailsState: Flow<Any?>

    fun goBack()
    fun openPayments()
    fun closeMoney()
    fun requestReport()
    fun requestPaymentDetails(paymentId: Long)
    fun setFilter(filterType: TransactionFilter)
}
