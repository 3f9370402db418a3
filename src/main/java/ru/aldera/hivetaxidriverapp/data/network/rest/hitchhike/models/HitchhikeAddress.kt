package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass

/**
 * A place hitchhike tickets go from or to.
 */
@JsonClass(generateAdapter = true)
class HitchhikeAddress(val id: Long, val name: String)
