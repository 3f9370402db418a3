package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the session failed fatally.
 */
class BusErrorFatal
