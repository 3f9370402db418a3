/*
 * Converts Joda DateTime values to and from ISO text holding date, hours, minutes, seconds and a
 * fraction but no zone offset, so a value's zone is not written out.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class DateTimeAdapter() {
    @FromJson
    fun fromJson(s: String): DateTime = ISODateTimeFormat.dateHourMinuteSecondFraction().parseDateTime(s)

    @ToJson
    fun toJson(dateTime: DateTime): String = ISODateTimeFormat.dateHourMinuteSecondFraction().print(dateTime)
}
