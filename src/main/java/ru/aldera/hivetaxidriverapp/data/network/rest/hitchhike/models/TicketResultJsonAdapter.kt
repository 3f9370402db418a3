/*
 * Converts TicketResult objects to and from JSON with Moshi, using eight fixed keys. fromJson
 * reads the keys in any order into local nullable slots through delegate adapters created once in
 * the constructor. It then calls the TicketResult constructor directly, with no bit mask or
 * reflection. toJson writes the same keys in a fixed order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class TicketResultJsonAdapter(moshi: Moshi) : JsonAdapter<TicketResult>() {

    /**
     * selectName returns the index in this list, so "id" is 0 and every other key sits one place
     * later than in the NewTicket table; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "originId",
            "origin",
            "destinationId",
            "destination",
            "desiredDateTime",
            "cost",
            "comment"
        )

    /**
     * Reads id, originId and destinationId alike; the trailing name only labels lookup errors.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "origin")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "cost")

    /**
     * Only comment may be null, and it gets no mask handling, so a missing comment and a JSON null
     * both end as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "comment")

    override fun fromJson(reader: JsonReader): TicketResult {
        // Null after the loop means the key never appeared; a repeated key keeps its last value.
        var id: Long? = null
        var originId: Long? = null
        var origin: String? = null
        var destinationId: Long? = null
        var destination: String? = null
        var desiredDateTime: String? = null
        var cost: BigDecimal? = null
        var comment: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field other than comment fails at once with an
                // error naming the field and the reader path.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> originId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originId", "originId", reader)
                2 -> origin = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("origin", "origin", reader)
                3 -> destinationId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("destinationId", "destinationId", reader)
                4 -> destination = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("destination", "destination", reader)
                5 -> desiredDateTime = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("desiredDateTime", "desiredDateTime", reader)
                6 -> cost = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cost", "cost", reader)
                7 -> comment = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra fields in the
                    // object do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys are checked in parameter order, so if both id and cost are absent
        // the error reports id.
        return TicketResult(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            originId = originId ?: throw Util.missingProperty("originId", "originId", reader),
            origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
            destinationId = destinationId ?: throw Util.missingProperty("destinationId", "destinationId", reader),
            destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
            desiredDateTime = desiredDateTime ?: throw Util.missingProperty("desiredDateTime", "desiredDateTime", reader),
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            comment = comment
        )
    }

    override fun toJson(writer: JsonWriter, result: TicketResult?) {
        // Null is rejected; wrap the adapter in nullSafe() to write JSON null.
        if (result == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, result.id)
        writer.name("originId")
        longAdapter.toJson(writer, result.originId)
        writer.name("origin")
        stringAdapter.toJson(writer, result.origin)
        writer.name("destinationId")
        longAdapter.toJson(writer, result.destinationId)
        writer.name("destination")
        stringAdapter.toJson(writer, result.destination)
        writer.name("desiredDateTime")
        stringAdapter.toJson(writer, result.desiredDateTime)
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, result.cost)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, result.comment)
        writer.endObject()
    }

    /**
     * 34 is exactly the length of GeneratedJsonAdapter(TicketResult).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TicketResult").append(')')
    }
}
