/*
 * Backs the navigator-choice screen. At construction it reads the navigator apps and the current
 * choice from SettingsDriver and builds one list: installed apps, then a header, then apps that
 * are not installed. The view reads that list, asks for the chosen index and reports taps.
 * Selecting an installed entry moves the chosen flag in place, notifies the callback and saves the
 * choice. Tapping a not-installed entry opens its store page.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.NavigatorAppInfo
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.ribs.navigators.apps.AppState

class NavigatorsInteractor(
    private val settingsDriver: SettingsDriver,
    private val onSelectedNavigatorCallback: NavigatorsCallback
) : BaseController(), NavigatorsPresenter {

    /**
     * Built once in init and then changed in place by selectPosition; getNavigatorsList returns
     * this same instance.
     */
    private val navigatorsList: ArrayList<AppState>

    private val navigatorApps = settingsDriver.navigatorAppsInfo

    init {
        val selectedNavigatorInfo = settingsDriver.selectedNavigatorInfo

        val installedApps = navigatorApps.filter { it.installed }
        val notInstalledApps = navigatorApps.filter { !it.installed }

        navigatorsList = navigatorsList(installedApps, notInstalledApps, selectedNavigatorInfo)
    }

    interface NavigatorsCallback {
        fun onNavigatorSelected(title: String)
    }

    /**
     * Cached list index of the chosen entry; -1 means it has not been looked up yet.
     */
    private var selectedPosition = -1

    override fun findSelectedPosition(): Int {
        if (selectedPosition == -1) {
            // Stays -1 when no installed entry is chosen, so the search runs again on the next
            // call.
            selectedPosition = navigatorsList.indexOfFirst { it is AppState.Installed && it.isChosen }
        }
        return selectedPosition
    }

    private fun navigatorsList(installedApps:List<NavigatorAppInfo>, notInstalledApps:List<NavigatorAppInfo>, selectedNavigatorInfo: NavigatorAppInfo): ArrayList<AppState> {
        return ArrayList<AppState>().apply {
            // Example: A installed and chosen, B installed, C not installed gives [Installed A
            // chosen, Installed B, Header, NotInstalled C], and findSelectedPosition returns 0.
            addAll(installedApps.map { AppState.Installed(it.position, it.name, it.packageName == selectedNavigatorInfo.packageName) })
            add(AppState.Header)
            addAll(notInstalledApps.map { AppState.NotInstalled(it.name) })
        }
    }

    override fun getNavigatorsList(): ArrayList<AppState> {
        return navigatorsList
    }

    override fun selectPosition(position: Int) {
        (navigatorsList.getOrNull(selectedPosition) as? AppState.Installed)?.apply {
            // Entries are replaced with copies rather than changed, so the old choice is cleared
            // by writing a copy with isChosen false.
            navigatorsList[selectedPosition] = copy(isChosen = false)
        }

        (navigatorsList[position] as? AppState.Installed)?.run {
            // Throws if position is outside the list; a Header or NotInstalled target gets no
            // mark, callback or save, yet the old mark is still cleared and the index is still
            // recorded.
            navigatorsList[position] = copy(isChosen = true)
            onSelectedNavigatorCallback.onNavigatorSelected(title)
            // Saves the app's own position field, not its index in this list.
            settingsDriver.setSelectedNavigatorPosition(this.position)
        }

        selectedPosition = position
    }

    override fun onItemClick(position: Int) {
        (navigatorsList[position] as? AppState.NotInstalled)?.apply {
            val navigatorName = this.appName
            // Returns silently if no app has that name or no activity is available.
            val navigator = navigatorApps.firstOrNull { it.name == navigatorName } ?: return
            val packageName = navigator.packageName
            val activity: Activity = Navigation.getActivity() ?: return
            // Opens the navigator's page in the store so it can be installed
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // If no app can handle this market URI, startActivity throws and a toast reports
                // the error instead.
                intent.data = Uri.parse("market://details?id=$packageName")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, R.string.error_load_market, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun goBack() {
        // The cast requires the attached router to be a NavigatorsRouter.
        Navigation.back(router as NavigatorsRouter)
    }
}
