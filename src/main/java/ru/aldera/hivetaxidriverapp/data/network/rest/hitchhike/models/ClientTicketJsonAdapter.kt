/*
 * Converts ClientTicket to and from a JSON object with eight keys. fromJson collects values into
 * local variables as keys arrive. It requires non-null id, clientId, origin, destination,
 * desiredDateTime and cost, and tracks in mask0 whether the optional comment and phone keys were
 * seen. That mask picks between the primary constructor and a reflective defaults constructor
 * cached in constructorRef. toJson writes all eight keys in the same order as options.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class ClientTicketJsonAdapter(moshi: Moshi) : JsonAdapter<ClientTicket>() {
    /**
     * selectName returns the index of a name in this list, and the branches in fromJson are
     * numbered to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "clientId", "origin", "destination", "desiredDateTime",
            "cost", "comment", "phone")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "origin")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "cost")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comment")

    override fun toString(): String = "GeneratedJsonAdapter(ClientTicket)"

    override fun fromJson(reader: JsonReader): ClientTicket {
        var id: Long? = null
        var clientId: Long? = null
        var origin: String? = null
        var destination: String? = null
        var desiredDateTime: String? = null
        var cost: BigDecimal? = null
        var comment: String? = null
        var phone: String? = null
        // Only bits 6 (comment) and 7 (phone) are ever cleared, matching those parameters'
        // positions in the constructor. The six required keys leave the mask alone.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed and ignored.
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A JSON null for a required key fails at once. A duplicate key simply
                    // replaces the earlier value.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    clientId = longAdapter.fromJson(reader)
                    if (clientId == null) throw Util.unexpectedNull("clientId", "clientId", reader)
                }
                2 -> {
                    origin = stringAdapter.fromJson(reader)
                    if (origin == null) throw Util.unexpectedNull("origin", "origin", reader)
                }
                3 -> {
                    destination = stringAdapter.fromJson(reader)
                    if (destination == null) throw Util.unexpectedNull("destination", "destination",
                        reader)
                }
                4 -> {
                    desiredDateTime = stringAdapter.fromJson(reader)
                    if (desiredDateTime == null) throw Util.unexpectedNull("desiredDateTime", "desiredDateTime",
                        reader)
                }
                5 -> {
                    cost = bigDecimalAdapter.fromJson(reader)
                    if (cost == null) throw Util.unexpectedNull("cost", "cost", reader)
                }
                6 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when comment is null, so an explicit null is passed
                    // on instead of the default.
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: call the primary constructor directly
        return if (mask0 == -193) {
            ClientTicket(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                destination = destination ?: throw Util.missingProperty("destination",
                    "destination", reader),
                desiredDateTime = desiredDateTime ?: throw Util.missingProperty("desiredDateTime",
                    "desiredDateTime", reader),
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                comment = comment,
                phone = phone
            )
        } else {
            // Use the synthetic defaults constructor so absent properties get their default values
            constructorRef ?:
            ClientTicket::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, BigDecimal::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The arguments follow the lookup's parameter list: primitive longs for id and
            // clientId, the six object values, the mask and a null marker. A change to the
            // properties' order or types must therefore be made in both places. With only phone
            // missing, mask0 = -65, so bit 7 is set and phone takes its default while comment
            // keeps the parsed value.
            constructorRef!!.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
                origin ?: throw Util.missingProperty("origin", "origin", reader),
                destination ?: throw Util.missingProperty("destination", "destination", reader),
                desiredDateTime ?: throw Util.missingProperty("desiredDateTime", "desiredDateTime", reader),
                cost ?: throw Util.missingProperty("cost", "cost", reader),
                comment,
                phone,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, ticket: ClientTicket?) {
        // This adapter cannot write the whole ticket as JSON null, so a null value fails here.
        if (ticket == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, ticket.id)
        writer.name("clientId")
        longAdapter.toJson(writer, ticket.clientId)
        writer.name("origin")
        stringAdapter.toJson(writer, ticket.origin)
        writer.name("destination")
        stringAdapter.toJson(writer, ticket.destination)
        writer.name("desiredDateTime")
        stringAdapter.toJson(writer, ticket.desiredDateTime)
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, ticket.cost)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, ticket.comment)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, ticket.phone)
        writer.endObject()
    }

    @Volatile
    private var constructorRef:
            Constructor<ClientTicket>? = null
}
