/*
 * Converts SendMessage to and from a JSON object holding one text field. fromJson reads text
 * through the String adapter from the supplied Moshi, skips every other name, and builds the data
 * class after the object closes. toJson writes that field back through the same adapter.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendMessage>() {

    private val options = JsonReader.Options.of("text")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): SendMessage {
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for text fails here, while an absent key fails at construction
                // below.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"text":"hi","id":5} yields SendMessage("hi"), and {} throws a
        // missing-property error.
        return SendMessage(
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SendMessage?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SendMessage)"
}
