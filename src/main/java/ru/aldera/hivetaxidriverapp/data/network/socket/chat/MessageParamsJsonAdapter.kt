/*
 * Reads and writes MessageParams as a JSON object holding one "message" key, handing the nested
 * value to the Moshi adapter for Message. An explicit null fails while reading, and an absent key
 * fails once the object has closed. Other keys are skipped.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message

class MessageParamsJsonAdapter(moshi: Moshi) :
        JsonAdapter<MessageParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(MessageParams)"

    override fun fromJson(reader: JsonReader): MessageParams {
        var message: Message? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated message key overwrites the earlier value, so the last one wins.
                0 -> message = messageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageParams(
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * A null top-level value is rejected here, so callers that must write null need the nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: MessageParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
