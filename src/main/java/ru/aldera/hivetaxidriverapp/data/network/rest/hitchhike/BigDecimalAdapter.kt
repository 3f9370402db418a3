/*
 * Moshi adapter that writes BigDecimal values as JSON strings and reads them back.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {
    /**
     * A string that is not a valid decimal makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    @FromJson
    fun fromJson(string: String): BigDecimal = BigDecimal(string)

    @ToJson
    fun toJson(bigDecimal: BigDecimal): String = bigDecimal.toString()
}
