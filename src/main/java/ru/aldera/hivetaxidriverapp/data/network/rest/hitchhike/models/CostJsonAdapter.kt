/*
 * Converts Cost to and from a JSON object with a single required cost key, read and written
 * through the BigDecimal adapter obtained from Moshi.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class CostJsonAdapter(moshi: Moshi) : JsonAdapter<Cost>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("cost")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "cost")

    override fun toString(): String = "GeneratedJsonAdapter(Cost)"

    override fun fromJson(reader: JsonReader): Cost {
        var cost: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than cost are skipped, and a repeated cost key keeps the last
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cost = bigDecimalAdapter.fromJson(reader)
                    // A JSON null fails here, and an absent key fails at the missingProperty check
                    // after the loop. Both cases throw instead of producing a Cost without an
                    // amount.
                    if (cost == null) throw Util.unexpectedNull("cost", "cost", reader)
                }
            }
        }
        reader.endObject()
        return Cost(
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader)
        )
    }

    override fun toJson(writer: JsonWriter, cost: Cost?) {
        // Null is not accepted here; this adapter writes only non-null values.
        if (cost == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, cost.cost)
        writer.endObject()
    }
}
