/*
 * Contract the GPS drawer view reads: start time, location mode, two source-selection commands and
 * four flows it collects.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface GpsDrawerViewModel: BaseViewModel {

    val startTime: Long
    val locationMode: Byte
    fun selectGoogle()
    fun selectGps()

    val statusStream: Flow<GpsStatus>
    val timeStream: Flow<String?>
    val fixStream: Flow<GpsFix>
    val eventStream: Flow<GpsEvent>
}
