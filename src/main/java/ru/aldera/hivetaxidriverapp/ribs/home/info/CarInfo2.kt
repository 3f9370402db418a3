package ru.aldera.hivetaxidriverapp.ribs.home.info

/**
 * The drawer's car lines: all null when no shift is active.
 */
data class CarInfo2(
    val callSign: String? = null,
    val carModel: String? = null,
    val carRegNum: String? = null
)
