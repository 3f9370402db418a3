/*
 * Converts NewTicket objects to and from JSON objects with eight fixed keys, using Moshi. fromJson
 * matches each key against the options table and reads its value with one of the per-type delegate
 * adapters built in the constructor. It then builds the ticket in one of two ways: directly when
 * "comment" was present, or through the reflective default-arguments constructor cached in
 * constructorRef when it was absent. toJson writes the same eight keys in a fixed order through
 * the same delegates.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * Delegate adapters are resolved from the given Moshi once, at construction, and reused for every
 * read and write.
 */
class NewTicketJsonAdapter(moshi: Moshi) : JsonAdapter<NewTicket>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "originId",
            "origin",
            "destinationId",
            "destination",
            "desiredDateTime",
            "cost",
            "comment",
            "car"
        )

    /**
     * Shared by originId and destinationId; the trailing name only labels lookup errors, so the
     * same adapter reads both fields.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "originId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "origin")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "cost")

    /**
     * The only delegate whose result may be null, so "comment" is the one key that fromJson
     * accepts as JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "comment")

    private val carInfoAdapter: JsonAdapter<CarInfo> =
        moshi.adapter<CarInfo>(CarInfo::class.java, emptySet(), "car")

    @Volatile
    private var constructorRef: Constructor<NewTicket>? = null

    override fun fromJson(reader: JsonReader): NewTicket {
        // Each slot starts null, so null after the loop means the key never appeared; a repeated
        // key overwrites the earlier value.
        var originId: Long? = null
        var origin: String? = null
        var destinationId: Long? = null
        var destination: String? = null
        var desiredDateTime: String? = null
        var cost: BigDecimal? = null
        var comment: String? = null
        var car: CarInfo? = null

        reader.beginObject()

        // Bit mask of constructor parameters with default values that were not present in the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null field fails here with a data exception naming the
                // field and the reader's path, before any object is built.
                0 -> originId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originId", "originId", reader)
                1 -> origin = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("origin", "origin", reader)
                2 -> destinationId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("destinationId", "destinationId", reader)
                3 -> destination = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("destination", "destination", reader)
                4 -> desiredDateTime = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("desiredDateTime", "desiredDateTime", reader)
                5 -> cost = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cost", "cost", reader)
                6 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    // Clears bit 6 even when the value is JSON null, so an explicit null is kept
                    // rather than replaced by the default; -1 and not 0x40 gives -65.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> car = carInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("car", "car", reader)
                -1 -> {
                    // Неизвестное поле в JSON-объекте — пропускаем корректно.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -65 is -1 with only bit 0x40 cleared, meaning comment was read; any missing required key
        // still throws below, checked in parameter order.
        if (mask0 == -65) {
            // Every default-valued parameter was supplied, so the primary constructor is called directly.
            return NewTicket(
                originId = originId ?: throw Util.missingProperty("originId", "originId", reader),
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                destinationId = destinationId ?: throw Util.missingProperty("destinationId", "destinationId", reader),
                destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
                desiredDateTime = desiredDateTime ?: throw Util.missingProperty("desiredDateTime", "desiredDateTime", reader),
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                comment = comment,
                car = car ?: throw Util.missingProperty("car", "car", reader)
            )
        }

        // Reached only when comment was absent, so mask0 is still -1; its set bit 0x40 tells the
        // constructor to use comment's default, and the null passed for comment is not used.
        val kotlinConstructor = constructorRef ?: NewTicket::class.java.getDeclaredConstructor(
            // Synthetic default-arguments constructor: the 8 parameters plus the mask and a DefaultConstructorMarker.
            Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
            String::class.java, String::class.java, BigDecimal::class.java, String::class.java,
            CarInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Required fields are checked for missing values before the reflective call; the final
        // null fills the DefaultConstructorMarker slot.
        return kotlinConstructor.newInstance(
            originId ?: throw Util.missingProperty("originId", "originId", reader),
            origin ?: throw Util.missingProperty("origin", "origin", reader),
            destinationId ?: throw Util.missingProperty("destinationId", "destinationId", reader),
            destination ?: throw Util.missingProperty("destination", "destination", reader),
            desiredDateTime ?: throw Util.missingProperty("desiredDateTime", "desiredDateTime", reader),
            cost ?: throw Util.missingProperty("cost", "cost", reader),
            comment,
            car ?: throw Util.missingProperty("car", "car", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, ticket: NewTicket?) {
        // Null is rejected rather than written; callers that need JSON null output must wrap the
        // adapter with nullSafe().
        if (ticket == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("originId")
        longAdapter.toJson(writer, ticket.originId)
        writer.name("origin")
        stringAdapter.toJson(writer, ticket.origin)
        writer.name("destinationId")
        longAdapter.toJson(writer, ticket.destinationId)
        writer.name("destination")
        stringAdapter.toJson(writer, ticket.destination)
        writer.name("desiredDateTime")
        stringAdapter.toJson(writer, ticket.desiredDateTime)
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, ticket.cost)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, ticket.comment)
        writer.name("car")
        carInfoAdapter.toJson(writer, ticket.car)
        writer.endObject()
    }

    /**
     * The result, GeneratedJsonAdapter(NewTicket), is 31 characters, so the capacity of 32 means
     * the builder never has to grow.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NewTicket").append(')')
    }
}
