package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the server rejected the stored identity.
 */
class BusInvalidIdentity
