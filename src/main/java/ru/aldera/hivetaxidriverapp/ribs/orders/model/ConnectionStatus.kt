/*
 * Names OK and error states separately for GPS and for network.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.model

enum class ConnectionStatus {
    GPS_OK, GPS_ERROR, NETWORK_OK, NETWORK_ERROR
}
