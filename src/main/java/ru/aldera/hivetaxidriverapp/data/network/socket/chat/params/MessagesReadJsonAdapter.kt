/*
 * Converts MessagesRead to and from a JSON object holding one messagesIds field. fromJson walks
 * the object's names, reads messagesIds through a list-of-Int adapter taken from the supplied
 * Moshi, skips every other name, and builds the data class after the object closes. toJson writes
 * the same single field through that adapter.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessagesReadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagesRead>() {

    private val options = JsonReader.Options.of("messagesIds")

    /**
     * Int::class.javaObjectType requests boxed Integer elements, since a generic List type
     * argument must be an object type.
     */
    private val listOfIntAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "messagesIds"
    )

    override fun fromJson(reader: JsonReader): MessagesRead {
        var messagesIds: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null fails here, while a missing key fails later at construction.
                0 -> messagesIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messagesIds", "messagesIds", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"messagesIds":[1,2],"x":0} gives MessagesRead([1, 2]), with x skipped.
        return MessagesRead(
            messagesIds = messagesIds ?: throw Util.missingProperty("messagesIds", "messagesIds", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MessagesRead?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messagesIds")
        listOfIntAdapter.toJson(writer, value.messagesIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessagesRead)"
}
