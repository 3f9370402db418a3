/*
 * Display-ready rows that the adapter builds at bind time. Each subclass fixes its viewType, which
 * picks the holder cast and the binding branch. Setting rows carry resolved strings, an optional
 * icon and switch state, and DividerRow is one shared instance.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings.adapter

sealed class SettingListItem(
    val viewType: ItemType
) {

    data class Header(
        val title: String
    ): SettingListItem(ItemType.HEADER)

    data class Setting(
        val title: String,
        val settingType: SettingType,
        val iconRes: Int? = null,
        val description: String? = null,
        val isChecked: Boolean = false,
        val isCheckable: Boolean = false
    ): SettingListItem(ItemType.SETTING) {
        enum class SettingType {
            NEW_ORDER_NOTIFICATION,
            THEME,
            LANGUAGE,
            FONT,
            SOUND,
            GEOLOCATION,
            NAVIGATOR,
            MAP,
            CHANGE_SERVER,
            DELETE_PROFILE
        }
    }

    object DividerRow: SettingListItem(ItemType.DIVIDER)
}
