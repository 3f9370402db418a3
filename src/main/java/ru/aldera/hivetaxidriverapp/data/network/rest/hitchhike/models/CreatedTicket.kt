package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

import com.squareup.moshi.JsonClass

/**
 * The id the server gave a new ticket.
 */
@JsonClass(generateAdapter = true)
class CreatedTicket(val id: Long)
