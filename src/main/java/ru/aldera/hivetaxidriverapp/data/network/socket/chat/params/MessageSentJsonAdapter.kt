/*
 * Reads and writes `MessageSent` as a JSON object with the single key messageId, using Moshi's Int
 * adapter for its value.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageSentJsonAdapter(moshi: Moshi) : JsonAdapter<MessageSent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messageId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "messageId")

    override fun toString(): String = "GeneratedJsonAdapter(MessageSent)"

    override fun fromJson(reader: JsonReader): MessageSent {
        var messageId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. A null messageId throws at once, while an absent one
            // throws only when the `MessageSent` is built after `endObject`.
            when (reader.selectName(options)) {
                0 -> messageId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                        "messageId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageSent(
                messageId = messageId ?: throw Util.missingProperty("messageId", "messageId",
                        reader)
        )
    }

    /**
     * Output is always a one-key object; for example, messageId 42 is written as {"messageId":42}.
     * A null value throws instead.
     */
    override fun toJson(writer: JsonWriter, value: MessageSent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        intAdapter.toJson(writer, value.messageId)
        writer.endObject()
    }
}
