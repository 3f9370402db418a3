package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that a location was sent to the server.
 */
class BusUPDWSSendLocation
