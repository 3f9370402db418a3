/*
 * Row kinds for the navigator list: header, installed app, not-installed app.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators.apps

sealed class AppState {
    object Header : AppState()
    data class Installed(val position: Int, val title: String, val isChosen: Boolean) : AppState()
    data class NotInstalled(val appName: String) : AppState()
}
