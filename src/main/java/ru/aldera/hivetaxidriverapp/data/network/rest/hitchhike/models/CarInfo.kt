package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass

/**
 * A car offered for a hitchhike ticket.
 */
@JsonClass(generateAdapter = true)
class CarInfo(
    val brandId: String,
    val brandName: String? = null,
    val modelId: String,
    val modelName: String? = null,
    val regNum: String? = null
)
