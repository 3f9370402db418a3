package ru.aldera.hivetaxidriverapp.ribs.home.info

/**
 * What the home connection indicator shows: GPS or network state, the last reported one winning.
 */
enum class ConnectionStatus {
    GPS_OK,
    GPS_ERROR,
    NETWORK_OK,
    NETWORK_ERROR
}
