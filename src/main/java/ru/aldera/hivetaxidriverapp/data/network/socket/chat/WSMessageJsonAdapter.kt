/*
 * Reads and writes WSMessage, a JSON-RPC style envelope with a non-null "jsonrpc" string, a
 * nullable "id" number and nullable "params" decoded by the MessageParams adapter. mask0 records
 * in bits 0, 1 and 2 which of these three defaulted fields were present in the input. When all
 * three appeared, the constructor is called directly. Otherwise the cached reflective defaults
 * constructor receives the mask, so it supplies defaults only for the fields that were missing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WSMessageJsonAdapter(moshi: Moshi) : JsonAdapter<WSMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "id", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "jsonrpc")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val nullableMessageParamsAdapter: JsonAdapter<MessageParams?> =
            moshi.adapter(MessageParams::class.java, emptySet(), "params")

    @Volatile
    private var constructorRef: Constructor<WSMessage>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WSMessage)"

    override fun fromJson(reader: JsonReader): WSMessage {
        var jsonrpc: String? = null
        var id: Long? = null
        var params: MessageParams? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    jsonrpc = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("jsonrpc", "jsonrpc", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is accepted here and still clears bit 1, so an explicit null id
                    // yields null rather than the default value.
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    params = nullableMessageParamsAdapter.fromJson(reader)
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
        // With all three keys present, -1 has bits 0, 1 and 2 cleared, which gives 0xfffffff8.
        // Input with only jsonrpc and params clears bits 0 and 2, which leaves 0xfffffffa and
        // takes the reflective path with id defaulted.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WSMessage(
                    jsonrpc = jsonrpc as String,
                    id = id,
                    params = params)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this.constructorRef ?:
                WSMessage::class.java.getDeclaredConstructor(String::class.java,
                        Long::class.javaObjectType, MessageParams::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // An absent field and one read as null both leave the local variable null, and the
            // mask is what lets the defaults constructor tell them apart.
            return localConstructorRef.newInstance(
                    jsonrpc,
                    id,
                    params,
                    mask0, /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WSMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jsonrpc")
        stringAdapter.toJson(writer, value.jsonrpc)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("params")
        nullableMessageParamsAdapter.toJson(writer, value.params)
        writer.endObject()
    }
}
