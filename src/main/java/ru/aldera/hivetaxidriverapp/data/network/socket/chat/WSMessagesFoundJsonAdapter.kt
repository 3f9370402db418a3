/*
 * Maps WSMessagesFound to and from a JSON object with "jsonrpc", "id" and "params" through Moshi.
 * Names are read in any order into locals, and a mask tracks which were present. The object is
 * built once the JSON object ends, and serialization writes the same three names back.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesFound

class WSMessagesFoundJsonAdapter(moshi: Moshi) : JsonAdapter<WSMessagesFound>() {
  private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "id", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "jsonrpc")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableMessagesFoundAdapter: JsonAdapter<MessagesFound?> =
      moshi.adapter<MessagesFound?>(MessagesFound::class.java, emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<WSMessagesFound>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WSMessagesFound)"

  override fun fromJson(reader: JsonReader): WSMessagesFound {
    var jsonrpc: String? = null
    var id: Long? = null
    var params: MessagesFound? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          jsonrpc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jsonrpc",
              "jsonrpc", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null still clears bit 1 and yields a null id, while a missing "id"
          // keeps the bit set so the constructor default applies.
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          params = nullableMessagesFoundAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all three names were seen, exactly the low three bits are cleared, giving 0xfffffff8,
    // so the plain constructor receives every argument.
    return if (mask0 == 0xfffffff8.toInt()) {
      WSMessagesFound(
          jsonrpc = jsonrpc as String,
          id = id,
          params = params
      )
    } else {
      val localConstructor: Constructor<WSMessagesFound> = this.constructorRef ?:
          WSMessagesFound::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaObjectType, MessagesFound::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; bits still set in mask0 tell the constructor
      // which arguments to default.
      localConstructor.newInstance(
          jsonrpc,
          id,
          params,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WSMessagesFound?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jsonrpc")
    stringAdapter.toJson(writer, value_.jsonrpc)
    writer.name("id")
    // Moshi drops a null value together with its name unless the writer has serializeNulls
    // enabled.
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("params")
    nullableMessagesFoundAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
