package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message carrying the connection path of an order chat.
 */
class BusGetChat(
    val connectionPath: String
)
