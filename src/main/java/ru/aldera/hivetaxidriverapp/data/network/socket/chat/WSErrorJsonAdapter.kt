/*
 * Reads and writes WSError, a JSON-RPC style error envelope with "jsonrpc" and a nested "error"
 * object handled by the Error adapter. While reading, mask0 tracks in bit 0 whether jsonrpc
 * appeared, the only field with a default. If it did, the primary constructor is called directly.
 * Otherwise the Kotlin defaults constructor is found by reflection, cached in constructorRef and
 * called with the mask so that it fills in jsonrpc. error has no default and must always be
 * present.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WSErrorJsonAdapter(moshi: Moshi) : JsonAdapter<WSError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "error")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "jsonrpc")

    private val errorAdapter: JsonAdapter<Error> = moshi.adapter(Error::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<WSError>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WSError)"

    override fun fromJson(reader: JsonReader): WSError {
        var jsonrpc: String? = null
        var error: Error? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    jsonrpc = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("jsonrpc", "jsonrpc", reader)
                    // Clearing bit 0 marks jsonrpc as supplied. mask0 starts at -1 with all bits
                    // set, so with jsonrpc present it becomes 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    error = errorAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("error", "error", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask matches only when jsonrpc was read, and that is what keeps the cast to String
        // below from failing.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WSError(
                    jsonrpc = jsonrpc as String,
                    error = error ?: throw Util.missingProperty("error", "error", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this.constructorRef ?:
                WSError::class.java.getDeclaredConstructor(String::class.java, Error::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructorRef.newInstance(
                jsonrpc,
                error ?: throw Util.missingProperty("error", "error", reader),
                    mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WSError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jsonrpc")
        stringAdapter.toJson(writer, value.jsonrpc)
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
