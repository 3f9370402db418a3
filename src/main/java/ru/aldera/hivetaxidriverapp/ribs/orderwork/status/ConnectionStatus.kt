/*
 * Constants for GPS and network connection states, each either ok or error.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork.status

enum class ConnectionStatus {
    GPS_OK,
    GPS_ERROR,
    NETWORK_OK,
    NETWORK_ERROR,
}
