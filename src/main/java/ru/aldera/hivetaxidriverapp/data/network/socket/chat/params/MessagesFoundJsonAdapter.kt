/*
 * Converts MessagesFound to and from a JSON object holding one messages field. fromJson walks the
 * object's names, hands the messages value to a list adapter taken from the supplied Moshi, skips
 * every other name, and builds the data class once the object is closed. toJson writes the same
 * single field through that same list adapter, so reading and writing share its element handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessagesFoundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagesFound>() {

    /**
     * With one option, selectName yields 0 for messages and -1 for any other name, so the when
     * below needs no else branch.
     */
    private val options = JsonReader.Options.of("messages")

    @Suppress("SpellCheckingInspection")
    private val listOfMessageAdapter = moshi.adapter<List<Message>>(
        Types.newParameterizedType(
            List::class.java,
            Message::class.java
        ), emptySet(), "messages"
    )

    override fun fromJson(reader: JsonReader): MessagesFound {
        var messages: List<Message>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null value fails here at once, while an absent key only fails after
                // the whole object is read.
                0 -> messages = listOfMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages", "messages", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If messages appears twice, the later value wins, because each match overwrites the local
        // variable.
        return MessagesFound(
            messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MessagesFound?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        listOfMessageAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessagesFound)"
}
