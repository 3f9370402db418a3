package ru.aldera.hivetaxidriverapp.domain.bus

import com.google.gson.JsonElement

/**
 * Bus message carrying the error data of a shift start, as JSON.
 */
class BusShiftBeginError(
    val data: JsonElement?
)
