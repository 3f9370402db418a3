/*
 * Receives a socket message naming an order id and a connection path, and on handling posts both
 * to the app's event bus as a chat-join event for subscribers to act on.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events

import com.google.gson.annotations.SerializedName
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusChatJoin

class WSChatJoin(

    @SerializedName("params") val params: Params

) : WSMessage() {

    class Params(

        @SerializedName("orderId") val orderId: Long,
        @SerializedName("connectionPath") val connectionPath: String

    )

    /**
     * Posting happens in the same call, right after the base handle() returns.
     */
    override fun handle() {
        super.handle()

        (App.Companion.getComponent() as AppComponent).bus().post(BusChatJoin(params.orderId, params.connectionPath))
    }
}
