/*
 * Reads and writes WSMessageSent as a JSON object with "jsonrpc", "id" and "params" using Moshi.
 * fromJson records in a bit mask which names appeared. It builds the object directly when all
 * three are present, or through Kotlin's default-argument constructor when some are missing.
 * toJson writes all three names in order.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessageSent

class WSMessageSentJsonAdapter(moshi: Moshi) : JsonAdapter<WSMessageSent>() {
  /**
   * selectName gives each name's index in this list, so the cases 0, 1 and 2 below depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "id", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "jsonrpc")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableMessageSentAdapter: JsonAdapter<MessageSent?> =
      moshi.adapter<MessageSent?>(MessageSent::class.java, emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<WSMessageSent>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WSMessageSent)"

  override fun fromJson(reader: JsonReader): WSMessageSent {
    var jsonrpc: String? = null
    var id: Long? = null
    var params: MessageSent? = null
    // All bits start set; finding "jsonrpc", "id" or "params" clears bit 0, 1 or 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with a JsonDataException naming the field.
          jsonrpc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jsonrpc",
              "jsonrpc",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          params = nullableMessageSentAdapter.fromJson(reader)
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
    // Equal only when all three low bits are clear. Example: with "params" absent, mask0 ends as
    // 0xfffffffc, so the else branch runs and params takes its default.
    return if (mask0 == 0xfffffff8.toInt()) {
      WSMessageSent(
          jsonrpc = jsonrpc as String,
          id = id,
          params = params
      )
    } else {
      // Looked up once by reflection and cached in constructorRef; the int argument carries mask0
      // as the default flags.
      val localConstructor: Constructor<WSMessageSent> = this.constructorRef ?:
          WSMessageSent::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
          MessageSent::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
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

  override fun toJson(writer: JsonWriter, value_: WSMessageSent?) {
    // A null top-level value cannot be written here and must go through nullSafe() instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jsonrpc")
    stringAdapter.toJson(writer, value_.jsonrpc)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("params")
    nullableMessageSentAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
