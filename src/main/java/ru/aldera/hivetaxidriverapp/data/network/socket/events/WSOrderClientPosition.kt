/*
 * Receives a socket message with an order's longitude, latitude and timestamp string, and, unless
 * the message carries an error, posts them to the app's event bus as a client-position event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events

import com.google.gson.annotations.SerializedName
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClientPosition

class WSOrderClientPosition(

    @SerializedName("params") val params: Params

) : WSMessage() {

    /**
     * The timestamp stays the raw JSON string and is forwarded without parsing.
     */
    class Params(

        @SerializedName("orderId") val orderId: Long,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("timestamp") val timestamp: String

    )

    override fun handle() {
        super.handle()

        /**
         * A non-null error ends handling here, so subscribers get no position update for that
         * message, though super.handle() has already run.
         */
        error?.let { return }

        (App.Companion.getComponent() as AppComponent).bus().post(BusOrderClientPosition(params.orderId, params.longitude, params.latitude, params.timestamp))
    }
}
