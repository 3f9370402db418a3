/*
 * Client coordinates with a timestamp; isAfter is true only when this one is strictly newer.
 */
package ru.aldera.hivetaxidriverapp.geo

import org.joda.time.DateTime

class ClientPosition(val latitude: Double, val longitude: Double, private val timestamp: DateTime) {

    fun isAfter(newClientPosition: ClientPosition): Boolean =
        timestamp > newClientPosition.timestamp
}
