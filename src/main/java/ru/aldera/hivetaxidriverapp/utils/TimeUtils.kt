/*
 * Keeps an app-wide clock that follows the server instead of the device. synchronizeTime sets the
 * time and zone from an ISO string and starts a Timer that adds one second per tick and publishes
 * each value on timeFlow. On each tick with no minute job pending, a coroutine is launched that
 * waits 60 seconds, replaces the timer and calls WSSessionTime.request(). The formatting helpers
 * render timeMillis or the given times in the synced zone, and the many accessors all return the
 * same timeMillis.
 */
package ru.aldera.hivetaxidriverapp.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionTime

object TimeUtils {

    private var syncTimer: Timer? = null
    private var syncJob: Job? = null
    /**
     * Starts at the device time and afterwards changes only through synchronizeTime and the ticks.
     */
    @get:JvmName("timeMillisValue") var timeMillis = System.currentTimeMillis(); private set
    private val timeFlow = MutableStateFlow(timeMillis)
    @get:JvmName("timeFlowViewValue") val timeFlowView: Flow<Long> get() = timeFlow
    var zone: DateTimeZone = DateTime().zone!!; private set
    init {
        System.currentTimeMillis()
    }

    /**
     * Non-daemon timer whose first tick runs at once, so every new timer adds a second immediately
     * and then one every 1000 ms.
     */
    private fun createTimer() = Timer(false).also {
        it.schedule(TimeTickTask(), 0, 1000)
    }

    fun synchronizeTime(dateTime: String) {
        val correctDate = parseIsoTime(dateTime)
        // Locked on the same object as the tick task, so a tick cannot add its second between the
        // zone update and the time update.
        synchronized(this) {
            zone = correctDate.zone
            timeMillis = correctDate.millis
        }
        // An existing timer keeps running at its own phase. Only the first sync, or the first one
        // after stopSync, creates a timer.
        if (syncTimer == null) {
            syncTimer = createTimer()
        }
    }

    fun restartTimer() {
        syncTimer?.cancel()
        syncTimer = createTimer()
    }

    fun stopSync() {
        syncJob?.children?.forEach { it.cancel(null) }
        syncJob?.cancel()
        syncJob = null
        syncTimer?.cancel()
        syncTimer = null
    }

    /**
     * withOffsetParsed keeps the offset written in the string as the result's zone, so zone
     * becomes a fixed offset. A malformed string throws before any state changes.
     */
    fun parseIsoTime(dateTime: String): DateTime =
            ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(dateTime)

    fun formatTimeWithSeconds(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.getDefault())
        sdf.timeZone = zone.toTimeZone()
        val orderTimeFormatted = sdf.format(timeMillis)
        // "SSSZZZ" yields an offset like "+0300"; inserting a colon before the last two
        // characters gives "+03:00".
        return "${orderTimeFormatted.substring(0, orderTimeFormatted.length - 2)}:${orderTimeFormatted.takeLast(2)}"
    }

    fun formatOrderDate(orderTime: DateTime): String? {
        val calendar = GregorianCalendar().apply {
            timeZone = orderTime.zone.toTimeZone()
            timeInMillis = orderTime.millis
        }
        val month = SimpleDateFormat("MMM", Locale.getDefault()).apply { timeZone = orderTime.zone.toTimeZone() }.format(Date().apply { time = orderTime.millis })
        return "%d %s %02d:%02d".format(calendar[Calendar.DAY_OF_MONTH],
            month,
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE])
    }

    fun formatOrderTime(orderTime: DateTime): String? {
        val calendar = GregorianCalendar().apply {
            timeZone = orderTime.zone.toTimeZone()
            timeInMillis = orderTime.millis
        }
        return "%02d:%02d".format(calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE])
    }

    fun formatCurrentDateTime(): String? {
        val sdf = SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault())
        sdf.timeZone = zone.toTimeZone()
        return if (timeMillis == 0L) "--" else sdf.format(timeMillis)
    }

    fun formatDateTime(unixSeconds: Long): String? {
        val sdf = SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault())
        sdf.timeZone = zone.toTimeZone()
        return if (unixSeconds == 0L) "--" else sdf.format(unixSeconds)
    }

    fun formatTimeOfDay(unixSeconds: Long): String? {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        sdf.timeZone = zone.toTimeZone()
        return if (unixSeconds == 0L) null else sdf.format(unixSeconds)
    }

    fun formatRoundTime(time: Double, countCeil: Int): String? {
        val res = java.lang.Double.valueOf(time).roundToInt()
        // Traced through toTimeString: 125 km at 60 gives res 125 and hours 125*60/60 = 125, so h
        // is 2, min is 5 and the text is "2:05". 10 km gives hours 10 and "10". A total under 1
        // gives "0". A countCeil of 0 throws ArithmeticException.
        val hours = res * 60 / countCeil
        return if (hours < 1)
            "0"
        else {
            val h = hours / 60
            val min = if (h > 0) hours % 60 else hours
            val minute = "${if (min < 10 && h > 0) "0" else ""}${min}"
            return if (h > 0) "$h:$minute" else minute
        }
    }

    fun formatMinutes(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)

    /**
     * The object itself, for callers that reach it as TimeUtils.instance.
     */
    @JvmField
    val instance: TimeUtils = this

    /**
     * These accessors return the same synced timeMillis as the property; none of them reads the
     * device clock.
     */
    fun getTimeMillis(): Long = timeMillis

    val currentTimeMillis: Long get() = timeMillis

    fun now(): Long = timeMillis

    fun getTimestamp(): Long = timeMillis

    fun currentTime(): String = formatTimeWithSeconds()

    fun getZone2(): DateTimeZone = zone

    /**
     * The clock's one-second ticks.
     */
    fun tickerFlow(): kotlinx.coroutines.flow.Flow<Long> = timeFlow

    /**
     * Travel time for a distance in km at the given average speed in km/h, as formatRoundTime
     * gives it.
     */
    fun toTimeString(distanceKm: Double, averageSpeed: Int): String? = formatRoundTime(distanceKm, averageSpeed)

    /**
     * A value with one decimal place and no trailing ".0"; "imperial" units write the decimal
     * point, others the device locale's separator.
     */
    fun formatNumber(value: Double, unitSystem: String): String {
        val locale = if (unitSystem == "imperial") Locale.US else Locale.getDefault()
        // 2.04 gives "2.0" and then "2". 2.46 gives "2.5", or "2,5" in a comma locale, so both
        // suffixes are removed.
        return "%.1f".format(locale, value).removeSuffix(",0").removeSuffix(".0")
    }

    /**
     * Advances the local clock every second and, once per minute,
     * restarts the timer and requests the session time from the server.
     */
    private class TimeTickTask : TimerTask() {

        override fun run() {
            // Shares the lock with synchronizeTime, so a new server time is not overwritten by a
            // half-done increment.
            synchronized(TimeUtils) {
                timeMillis += 1000
                timeFlow.value = timeMillis
            }

            // syncJob acts as the flag for the pending minute job, so the ticks do not launch one
            // coroutine each.
            if (syncJob == null) {
                syncJob = CoroutineScope(Dispatchers.IO).launch {
                    delay(60_000)
                    // The old timer is cancelled before the new one starts, so only one timer adds
                    // seconds.
                    syncTimer?.cancel()
                    syncTimer = null
                    syncTimer = createTimer()

                    WSSessionTime.request()

                    cancel()
                    // Clearing syncJob lets the next tick schedule the following minute's request.
                    syncJob = null
                }
                syncJob!!.start()
            }
        }
    }

    /** timeFlowView under the getter name its callers use. */
    fun getTimeFlowView(): Flow<Long> = timeFlow
}
