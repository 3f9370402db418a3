package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling whether a car option was set.
 */
class BusCarOptionsSet(
    val isSuccess: Boolean
)
