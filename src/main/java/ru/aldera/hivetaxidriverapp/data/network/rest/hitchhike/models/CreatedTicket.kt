package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

/**
 * The id the server gave a new ticket.
 */
class CreatedTicket(val id: Long)
