package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the server demands an app update.
 */
class BusForceUpdateApp
