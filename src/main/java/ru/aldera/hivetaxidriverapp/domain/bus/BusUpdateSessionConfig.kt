/*
 * Message carrying only a flag for whether the session config has new parameters.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

class BusUpdateSessionConfig(
    val isNewParameters: Boolean
)
