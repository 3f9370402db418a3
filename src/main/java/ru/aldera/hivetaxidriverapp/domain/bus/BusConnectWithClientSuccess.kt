package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the call to the client was connected.
 */
class BusConnectWithClientSuccess
