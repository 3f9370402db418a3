/*
 * Base envelope: JSON-RPC version "2.0", an optional id and a method label.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

sealed class WsChatMessage(
    val jsonrpc: String = "2.0",
    val id: Long? = null,
    val method: String?
)
