/*
 * Defines the contract between the home view and its view model. The view model emits flows the
 * view collects: driver plan, car info, connection status, loading, messages, order counts, stand
 * info, title, online state, driver status and shift state. It also takes commands for the drawer,
 * progress, buttons, errors and lifecycle stages. HomeRouter casts its viewModel to this type
 * before handing it to HomeView.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.home.info.CarInfo2
import ru.aldera.hivetaxidriverapp.ribs.home.info.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.home.info.DriverPlan
import ru.aldera.hivetaxidriverapp.ribs.home.info.OrdersCount
import ru.aldera.hivetaxidriverapp.ribs.home.info.StandInfo
import ru.aldera.hivetaxidriverapp.ribs.home.info.StandState

interface HomePresenter : BaseViewModel {
    fun getStateFlow(): Flow<DriverPlan>
    fun getEventsFlow(): Flow<CarInfo2>
    fun getAlertFlow(): Flow<ConnectionStatus>
    fun getLoadingFlow(): Flow<Boolean>
    /**
     * Items may be null, so collectors must handle a null message.
     */
    fun getMessageFlow(): Flow<String?>
    fun getActionFlow(): Flow<OrdersCount>
    fun getNavigationFlow(): Flow<StandInfo>
    fun getTitleFlow(): Flow<String>
    fun getOnlineFlow(): Flow<Boolean>
    fun getDriverStatusFlow(): Flow<Boolean>
    fun getShiftEvents(): Flow<StandState>

    fun isOnline(): Boolean
    fun isEnabled(): Boolean

    /**
     * Accepts a null value, so callers need not check before formatting.
     */
    fun format(value: String?): String
    fun hasPermission(): Boolean

    fun showDrawer()
    fun hideDrawer()

    fun showLoading()
    fun hideProgress()
    fun showProgress()

    fun onBack()

    fun refreshState()
    fun hideKeyboard()

    fun enableButtons()
    fun disableButtons()

    fun showError()

    fun clearErrors()
    fun onStart()
    fun onReady()
    fun onResume()

    fun onPause()

    fun onStop()
}
