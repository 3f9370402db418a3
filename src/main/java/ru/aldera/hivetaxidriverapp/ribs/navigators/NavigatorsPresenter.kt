/*
 * Contract the navigators view calls: the list and selection queries, selecting an index, tapping
 * an entry and going back.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.navigators.apps.AppState

interface NavigatorsPresenter : BaseViewModel {
    fun findSelectedPosition(): Int
    fun getNavigatorsList(): List<AppState>
    fun selectPosition(position: Int)
    fun onItemClick(position: Int)
    fun goBack()
}
