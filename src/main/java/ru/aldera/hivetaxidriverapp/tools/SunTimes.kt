/*
 * Works out today's sunrise and sunset once, in the constructor. compute() is run separately for
 * each event, and when it returns null the fixed default of 600 or 1800 is used instead.
 */
package ru.aldera.hivetaxidriverapp.tools

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.tan

/**
 * Today's sunrise and sunset at a place, in the device's time zone, as HHMM numbers (e.g. 6:05
 * is 605). Without coordinates, or where the sun does not rise or set today, day is 6:00 to 18:00.
 */
class SunTimes(latitude: Double?, longitude: Double?) {

    val sunrise: Int
    val sunset: Int

    init {
        if (latitude == null || longitude == null) {
            sunrise = 600
            sunset = 1800
        } else {
            // A null from compute (no sunrise or sunset today) falls back to 6:00.
            sunrise = compute(latitude, longitude, true) ?: 600
            sunset = compute(latitude, longitude, false) ?: 1800
        }
    }

    /**
     * The sunrise (or sunset) time by the almanac method, with the 90.833° zenith.
     */
    private fun compute(latitude: Double, longitude: Double, rising: Boolean): Int? {
        val calendar = Calendar.getInstance()
        // The day of year and, below, the zone offset come from the device's current time and
        // zone.
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        // Longitude in hours, at 15 degrees per hour.
        val lngHour = longitude / 15.0
        // The event's approximate time, in days, from a first guess of 6:00 for rising and 18:00
        // for setting.
        val t = dayOfYear + ((if (rising) 6.0 else 18.0) - lngHour) / 24.0
        val meanAnomaly = 0.9856 * t - 3.289
        val trueLongitude = normalize(
            meanAnomaly + 1.916 * sin(rad(meanAnomaly)) + 0.020 * sin(rad(2 * meanAnomaly)) + 282.634, 360.0
        )
        var rightAscension = normalize(deg(atan(0.91764 * tan(rad(trueLongitude)))), 360.0)
        // atan only returns angles in one half-turn, so this moves the right ascension into the
        // same 90° quadrant as the true longitude.
        rightAscension += floor(trueLongitude / 90.0) * 90.0 - floor(rightAscension / 90.0) * 90.0
        rightAscension /= 15.0
        val sinDec = 0.39782 * sin(rad(trueLongitude))
        val cosDec = cos(asin(sinDec))
        val cosH = (cos(rad(90.833)) - sinDec * sin(rad(latitude))) / (cosDec * cos(rad(latitude)))
        // Outside −1..1 the sun stays above or below the horizon all day, so there is no event.
        if (cosH > 1 || cosH < -1) return null
        val hourAngle = (if (rising) 360.0 - deg(acos(cosH)) else deg(acos(cosH))) / 15.0
        val localMean = hourAngle + rightAscension - 0.06571 * t - 6.622
        // The zone's offset at this instant, daylight saving included, converted from milliseconds
        // to hours.
        val offsetHours = TimeZone.getDefault().getOffset(calendar.timeInMillis) / 3_600_000.0
        val local = normalize(localMean - lngHour + offsetHours, 24.0)
        val minutes = (local * 60).toInt()
        // For example, local 6.09 hours gives 365 minutes, which becomes 6 × 100 + 5 = 605.
        return minutes / 60 * 100 + minutes % 60
    }

    /**
     * Kotlin's % keeps the sign of the dividend, hence the second pass: −30 with 360 gives −30,
     * then 330, then 330.
     */
    private fun normalize(value: Double, range: Double): Double = ((value % range) + range) % range

    private fun rad(degrees: Double) = Math.toRadians(degrees)

    private fun deg(radians: Double) = Math.toDegrees(radians)
}
