package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

/**
 * Status shown by the GPS drawer's icon and title. SEARSH: a fix is awaited with enough accuracy.
 */
enum class GpsStatus {
    OK,
    ERROR,
    SEARSH,
    FAKE_GPS
}
