/*
 * Converts WSReadMessages to and from a JSON object with "jsonrpc", "id" and "params" via Moshi.
 * While reading, each recognized name fills a local and clears a bit in a mask. After the object
 * ends, the mask decides between a direct constructor call and a reflective call that applies
 * defaults. Writing emits all three names.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages

class WSReadMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<WSReadMessages>() {
  /**
   * The order here fixes the indices 0, 1 and 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "id", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "jsonrpc")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableReadMessagesAdapter: JsonAdapter<ReadMessages?> =
      moshi.adapter<ReadMessages?>(ReadMessages::class.java, emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<WSReadMessages>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WSReadMessages)"

  override fun fromJson(reader: JsonReader): WSReadMessages {
    var jsonrpc: String? = null
    var id: Long? = null
    var params: ReadMessages? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names absent from options return -1 and are skipped.
      when (reader.selectName(options)) {
        0 -> {
          jsonrpc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jsonrpc",
              "jsonrpc", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          params = nullableReadMessagesAdapter.fromJson(reader)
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
    // The cast holds because this branch requires bit 0 to be cleared, which only happens after a
    // non-null "jsonrpc" was read.
    return if (mask0 == 0xfffffff8.toInt()) {
      WSReadMessages(
          jsonrpc = jsonrpc as String,
          id = id,
          params = params
      )
    } else {
      // Two threads may both run the lookup; whichever result is stored last is reused.
      val localConstructor: Constructor<WSReadMessages> = this.constructorRef ?:
          WSReadMessages::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
          ReadMessages::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          jsonrpc,
          id,
          params,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WSReadMessages?) {
    // Throws rather than writing null; wrap the adapter with nullSafe() for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jsonrpc")
    stringAdapter.toJson(writer, value_.jsonrpc)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("params")
    // params is written through its own adapter, so its JSON shape is decided by the adapter Moshi
    // supplied for ReadMessages.
    nullableReadMessagesAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
