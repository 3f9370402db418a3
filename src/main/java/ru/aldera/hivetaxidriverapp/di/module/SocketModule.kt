/*
 * Provides one object, a DatabaseHelper built from the Context and the HiveBus, new on each call.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class SocketModule {

    fun provideDatabaseHelper(context: Context, bus: HiveBus): DatabaseHelper = DatabaseHelper(context, bus)
}
