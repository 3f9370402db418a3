/*
 * Converts ReadMessages to and from a JSON object holding one ids field. fromJson reads ids
 * through a list-of-Int adapter taken from the supplied Moshi, skips every other name, and builds
 * the data class after endObject. toJson writes that single field back through the same adapter.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReadMessagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadMessages>() {

    private val options = JsonReader.Options.of("ids")

    /**
     * javaObjectType requests boxed Integer elements for the generic List type.
     */
    private val listOfIntAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "ids"
    )

    override fun fromJson(reader: JsonReader): ReadMessages {
        var ids: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null fails here, while an absent key fails at construction below.
                0 -> ids = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"ids":[],"other":true} yields ReadMessages with an empty list, because an
        // empty array is neither null nor missing.
        return ReadMessages(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ReadMessages?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfIntAdapter.toJson(writer, value.ids)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReadMessages)"
}
