/*
 * Converts CarInfo to and from a JSON object. fromJson reads the five keys in any order into local
 * variables, records in mask0 which optional keys appeared, and then builds the result either
 * through the primary constructor or through a defaults constructor that it looks up by reflection
 * and caches in constructorRef. toJson writes all five keys in a fixed order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CarInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CarInfo>() {
    /**
     * Each name's position is the index that selectName returns, so the when branches in fromJson
     * must be renumbered if names are added or reordered.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("brandId", "brandName", "modelId", "modelName", "regNum")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "brandId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brandName")

    override fun toString(): String = "GeneratedJsonAdapter(CarInfo)"

    override fun fromJson(reader: JsonReader): CarInfo {
        var brandId: String? = null
        var brandName: String? = null
        var modelId: String? = null
        var modelName: String? = null
        var regNum: String? = null
        // Every bit starts set. Reading an optional key clears the bit at that property's
        // constructor position: 1 for brandName, 3 for modelName and 4 for regNum. Required keys
        // never touch the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. An explicit JSON null fails
                    // here rather than at the missing-property check.
                    brandId = stringAdapter.fromJson(reader)
                    if (brandId == null) throw Util.unexpectedNull(
                        "brandId",
                        "brandId",
                        reader
                    )
                }
                1 -> {
                    brandName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a null value, so an explicit null stays null
                    // instead of taking the default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    modelId = stringAdapter.fromJson(reader)
                    if (modelId == null) throw Util.unexpectedNull("modelId", "modelId", reader)
                }
                3 -> {
                    modelName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    regNum = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: call the primary constructor directly
        return if (mask0 == -27) {
            CarInfo(
                brandId = brandId ?: throw Util.missingProperty("brandId", "brandId", reader),
                brandName = brandName,
                modelId = modelId ?: throw Util.missingProperty("modelId", "modelId", reader),
                modelName = modelName,
                regNum = regNum
            )
        } else {
            // Use the synthetic defaults constructor so absent properties get their default values
            constructorRef
                ?: CarInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // A set bit makes that parameter take its declared default. For example, JSON with
            // only brandId, modelId and brandName:null gives mask0 = -3, so modelName and regNum
            // get their defaults while brandName stays null. Missing required keys still throw
            // missingProperty here.
            constructorRef!!.newInstance(
                brandId ?: throw Util.missingProperty("brandId", "brandId", reader),
                brandName,
                modelId ?: throw Util.missingProperty("modelId", "modelId", reader),
                modelName,
                regNum,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, info: CarInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brandId")
        stringAdapter.toJson(writer, info.brandId)
        writer.name("brandName")
        nullableStringAdapter.toJson(writer, info.brandName)
        writer.name("modelId")
        stringAdapter.toJson(writer, info.modelId)
        writer.name("modelName")
        nullableStringAdapter.toJson(writer, info.modelName)
        writer.name("regNum")
        nullableStringAdapter.toJson(writer, info.regNum)
        writer.endObject()
    }

    @Volatile
    private var constructorRef:
            Constructor<CarInfo>? = null
}
