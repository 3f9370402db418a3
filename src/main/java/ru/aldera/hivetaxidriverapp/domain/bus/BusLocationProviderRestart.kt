package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the location provider was restarted in the given mode.
 */
class BusLocationProviderRestart(
    val mode: Byte
)
