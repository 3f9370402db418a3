package ru.aldera.hivetaxidriverapp.geo

/**
 * One position reading: coordinates plus optional speed and accuracy.
 */
class LocationFix(
    val latitude: Double,
    val longitude: Double,
    time: Long?,
    val speed: Float?,
    val accuracy: Float?
)
