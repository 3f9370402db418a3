/*
 * Declares an empty class with no members, which SettingsInteractorFactory accepts and stores.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

class SettingsModule
