/*
 * Models the settings screen rows as a sealed hierarchy: classes carry the current value a row
 * shows, and objects are stateless rows, headers or the divider. The adapter maps each subtype to
 * text, an icon and a view type when binding.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings.model

sealed class Setting {
    // Settings
    class NewOrderNotification(val enabled: Boolean) : Setting()
    /**
     * The adapter reads 0 as day, 1 as night and anything else as auto.
     */
    class Theme(val theme: Int) : Setting()
    class Language(val selectedLanguageName: String) : Setting()
    class FontSize(val fontSize: Int) : Setting()
    class Navigator(val selectedNavigatorName: String) : Setting()
    class Map2(val selectedMapName: String) : Setting()
    class Geolocation(val selectedGeolocationName: String) : Setting()
    object Sound : Setting()
    object ChangeServer : Setting()

    // Headers
    object CommonHeader : Setting()
    object MapsAndNavigationHeader : Setting()
    object ProfileHeader : Setting()

    // Profile
    object DeleteProfile : Setting()

    // Other
    object DividerSetting : Setting()
}
