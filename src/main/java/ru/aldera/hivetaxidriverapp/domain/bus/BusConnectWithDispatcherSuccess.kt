package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the call to the dispatcher was connected.
 */
class BusConnectWithDispatcherSuccess
