package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the server closed the session.
 */
class BusOnLogOut
