package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.SettingsStore

/**
 * The stored settings (account and driver preferences), the server-sent config and the driver's
 * live state.
 */
class DataModule {

    fun provideSettingsStore(context: Context): SettingsStore = SettingsStore(context)

    fun provideSettingsDriver(context: Context): SettingsDriver = SettingsDriver(context)

    fun provideRemoteConfig(): RemoteConfig = RemoteConfig()

    fun provideDriverState(context: Context): DriverState = DriverState(context)
}
