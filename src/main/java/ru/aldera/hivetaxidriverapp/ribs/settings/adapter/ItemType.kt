/*
 * Row kinds that the settings adapter switches on when binding a holder.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings.adapter

enum class ItemType {
    SETTING,
    HEADER,
    DIVIDER
}
