/*
 * Serializes and deserializes WSMessagesRead as a JSON object holding "jsonrpc", "id" and
 * "params", using a Moshi delegate adapter for each field. fromJson collects the fields, then
 * chooses a constructor based on which names appeared. toJson emits the fields in a fixed order.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesRead

class WSMessagesReadJsonAdapter(moshi: Moshi) : JsonAdapter<WSMessagesRead>() {
  private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "id", "params")

  /**
   * This String adapter is non-null, so "jsonrpc" cannot take null; the Long and MessagesRead
   * adapters below accept null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "jsonrpc")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableMessagesReadAdapter: JsonAdapter<MessagesRead?> =
      moshi.adapter<MessagesRead?>(MessagesRead::class.java, emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<WSMessagesRead>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WSMessagesRead)"

  override fun fromJson(reader: JsonReader): WSMessagesRead {
    var jsonrpc: String? = null
    var id: Long? = null
    var params: MessagesRead? = null
    // Starts as -1 with every bit set; the cases below clear bits 0, 1 and 2 for the three names.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Only an explicit null throws here; a missing "jsonrpc" leaves bit 0 set and is left to
          // the constructor's default.
          jsonrpc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jsonrpc",
              "jsonrpc", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          params = nullableMessagesReadAdapter.fromJson(reader)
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
    // Example: a body with only "jsonrpc" and "id" clears bits 0 and 1, giving 0xfffffffc rather
    // than 0xfffffff8, so the reflective branch is taken.
    return if (mask0 == 0xfffffff8.toInt()) {
      WSMessagesRead(
          jsonrpc = jsonrpc as String,
          id = id,
          params = params
      )
    } else {
      // The parameter types must match the class's constructor plus the int flags and marker, or
      // getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<WSMessagesRead> = this.constructorRef ?:
          WSMessagesRead::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
          MessagesRead::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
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

  override fun toJson(writer: JsonWriter, value_: WSMessagesRead?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jsonrpc")
    stringAdapter.toJson(writer, value_.jsonrpc)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("params")
    nullableMessagesReadAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
