package ru.aldera.hivetaxidriverapp.ribs.chat

import dagger.internal.Factory
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector

/**
 * Makes the chat WebSocket connector of one chat component.
 */
class ChatModule(private val component: ChatComponent) : Factory<WsChatConnector> {

    override fun get(): WsChatConnector {
        Objects.requireNonNull(component)
        return WsChatConnector()
    }
}
