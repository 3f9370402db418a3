/*
 * Immutable snapshot of location monitoring state; as a data class it has value equality and
 * copy().
 */
package ru.aldera.hivetaxidriverapp.data.location.status

data class LocationStatus(
    val startTime: Long,
    val errorGlobalTimeoutWorkGps: Int,
    val errorGlobalTimeoutGps: Int,
    val errorGlobalTimeoutGoogle: Int,
    val currentProviderType: Byte
)
