/*
 * Receives a socket message with an order id and an integer status, and posts both to the app's
 * event bus as an order-closed event unless the message reports an error.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events

import com.google.gson.annotations.SerializedName
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed

class WSOrderClosed(

    @SerializedName("params") val params: Params

) : WSMessage() {

    class Params(

        @SerializedName("orderId") val orderId: Long,
        @SerializedName("status") val status: Int

    )

    override fun handle() {
        super.handle()

        /**
         * With an error set, the base handling still runs but no order-closed event reaches the
         * bus.
         */
        error?.let { return }

        (App.Companion.getComponent() as AppComponent).bus().post(BusOrderClosed(params.orderId, params.status))
    }
}
