/*
 * Converts `Message.Sender` to and from JSON, where id is required and fullName and callSign are
 * optional. `fromJson` records in a bit mask which optional keys were seen. If both were seen it
 * calls the normal constructor. Otherwise it calls Kotlin's synthetic defaults constructor by
 * reflection, so the missing parameters take their declared defaults.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_SenderJsonAdapter(moshi: Moshi) : JsonAdapter<Message.Sender>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "fullName", "callSign")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "fullName")

    @Volatile
    private var constructorRef: Constructor<Message.Sender>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Message.Sender)"

    override fun fromJson(reader: JsonReader): Message.Sender {
        var id: Long? = null
        // The mask starts with all bits set. Bit 1 stands for fullName and bit 2 for callSign, and
        // a bit still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        var fullName: String? = null
        var callSign: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed as given instead of the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    callSign = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys appeared. For
        // example, with only fullName present the mask is 0xfffffffd, so the else branch runs and
        // callSign takes its default.
        if (mask0 == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Message.Sender(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    fullName = fullName,
                    callSign = callSign
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            val constructor: Constructor<Message.Sender> = this.constructorRef ?:
                    Message.Sender::class.java.getDeclaredConstructor(Long::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // Arguments follow the synthetic constructor's signature: id, fullName, callSign, the
            // mask, and null in the marker slot.
            return constructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    fullName,
                    callSign,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Message.Sender?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("fullName")
        // Null fullName or callSign goes through the nullable adapter, and whether the key is then
        // written depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("callSign")
        nullableStringAdapter.toJson(writer, value.callSign)
        writer.endObject()
    }
}
