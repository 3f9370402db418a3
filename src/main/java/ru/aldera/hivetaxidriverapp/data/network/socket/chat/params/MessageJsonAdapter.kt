/*
 * Converts chat `Message` objects to and from JSON with Moshi, handing each field to a child
 * adapter looked up once from the `Moshi` instance at construction. `fromJson` gathers fields into
 * nullable locals in whatever order the keys arrive, then builds the `Message` only after the
 * whole object is read, so required fields are checked at the end. `toJson` writes the six keys in
 * a fixed order, and the nested sender goes through whatever adapter Moshi supplies for
 * `Message.Sender`.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    /**
     * Key order here sets the index `selectName` returns, and the `when` branches below must match
     * it: 0 is id through 5 is createdAt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sender", "text", "source",
            "status", "createdAt")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val senderAdapter: JsonAdapter<Message.Sender> = moshi.adapter(Message.Sender::class.java, emptySet(), "sender")

    /**
     * This one String adapter serves text, source and status alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "createdAt")

    override fun toString(): String = "GeneratedJsonAdapter(Message)"

    override fun fromJson(reader: JsonReader): Message {
        var id: Int? = null
        var sender: Message.Sender? = null
        var text: String? = null
        var source: String? = null
        var status: String? = null
        var createdAt: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last one wins; an
            // explicit JSON null for any field throws at once rather than counting as absent.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> sender = senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender", "sender", reader)
                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                3 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                5 -> createdAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key, so
                    // extra fields in the payload are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after `endObject`; for example, an object with no
        // createdAt key throws a missing-property error naming createdAt.
        return Message(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message?) {
        // This adapter only writes non-null values; a caller holding a possibly null `Message`
        // must wrap it with `nullSafe()`.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("sender")
        senderAdapter.toJson(writer, value.sender)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("createdAt")
        dateTimeAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }
}
