/*
 * Reads and writes WSFailed, which carries no fields: reading accepts any JSON object and discards
 * all its contents, and writing emits an empty object.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WSFailedJsonAdapter(moshi: Moshi) : JsonAdapter<WSFailed>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = "GeneratedJsonAdapter(WSFailed)"

    override fun fromJson(reader: JsonReader): WSFailed {
        reader.beginObject()
        while (reader.hasNext()) {
            // With an empty options list, selectName returns -1 for every key, so each name and
            // its value, nested or not, is skipped.
            if (reader.selectName(options) == -1) {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        return WSFailed()
    }

    override fun toJson(writer: JsonWriter, value: WSFailed?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
