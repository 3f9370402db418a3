package ru.aldera.hivetaxidriverapp.ribs.taximeterhive.status

/**
 * Состояние подключения GPS и сети
 */
enum class ConnectionStatus {
    /**
     * GPS and network states are separate values, so a single value never describes both at once.
     */
    GPS_OK, GPS_ERROR, NETWORK_OK, NETWORK_ERROR
}
