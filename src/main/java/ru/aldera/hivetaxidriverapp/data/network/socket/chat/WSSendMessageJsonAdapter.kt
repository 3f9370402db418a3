/*
 * Reads and writes the JSON-RPC envelope of a chat send request with Moshi, handing each of its
 * three fields to a per-type adapter taken from the given Moshi instance. fromJson records in a
 * bitmask which keys appeared, then uses either the plain constructor or a defaults-aware
 * constructor that it caches after a reflective lookup. toJson writes the three keys in a fixed
 * order.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage

class WSSendMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WSSendMessage>() {
    /**
     * Key order fixes the indices that selectName returns: jsonrpc is 0, id is 1 and params is 2.
     * Any other key, including the "method" label, gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "id", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "jsonrpc")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    private val nullableSendMessageAdapter: JsonAdapter<SendMessage?> =
        moshi.adapter(SendMessage::class.java, emptySet(), "params")

    /**
     * The reflective lookup happens once and the result is reused; the field is volatile so other
     * threads see the cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WSSendMessage>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WSSendMessage)"

    override fun fromJson(reader: JsonReader): WSSendMessage {
        var jsonrpc: String? = null
        var id: Long? = null
        var params: SendMessage? = null
        // All bits start set, and each key that is read clears its bit (jsonrpc bit 0, id bit 1,
        // params bit 2), so a bit still set marks a field absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    jsonrpc = stringAdapter.fromJson(reader)
                    // An explicit null for jsonrpc fails at once, while a missing jsonrpc key is
                    // left to the constructor default. An explicit null id or params still clears
                    // its bit, so the null is kept.
                    if (jsonrpc == null) {
                        throw Util.unexpectedNull("jsonrpc", "jsonrpc", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    params = nullableSendMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the three low bits cleared, meaning every field came from the JSON
        // and the ordinary constructor is enough.
        if (mask0 == 0xfffffff8.toInt()) {
            return WSSendMessage(
                jsonrpc = jsonrpc as String,
                id = id,
                params = params
            )
        }
        // Otherwise the mask goes to the constructor that fills in declared defaults for each set
        // bit. For example, JSON without id leaves -1 and ~1 and ~4 = 0xfffffffa, so only id takes
        // its default.
        val localConstructor: Constructor<WSSendMessage> = this.constructorRef ?:
                WSSendMessage::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType, SendMessage::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        return localConstructor.newInstance(
            jsonrpc,
            id,
            params,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WSSendMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No "method" key is written here; the polymorphic adapter that wraps this one adds it.
        writer.beginObject()
        writer.name("jsonrpc")
        stringAdapter.toJson(writer, value.jsonrpc)

        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)

        writer.name("params")
        nullableSendMessageAdapter.toJson(writer, value.params)
        writer.endObject()
    }
}
