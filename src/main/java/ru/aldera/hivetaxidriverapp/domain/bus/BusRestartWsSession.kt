package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message asking to restart the socket session.
 */
class BusRestartWsSession
