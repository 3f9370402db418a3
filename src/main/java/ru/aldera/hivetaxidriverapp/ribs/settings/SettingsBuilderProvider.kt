/*
 * Lets an implementing component hand out a builder for SettingsRib instances.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

interface SettingsBuilderProvider {
    val rIBSettingsBuilder: SettingsRib.Builder
}
