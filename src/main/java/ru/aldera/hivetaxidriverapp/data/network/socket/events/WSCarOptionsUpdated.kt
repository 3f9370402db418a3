/*
 * Receives a socket message holding a "params.options" number array and, once handled, posts those
 * numbers to the app's event bus as a car-options update.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events

import com.google.gson.annotations.SerializedName
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsUpdated

class WSCarOptionsUpdated(

    @SerializedName("params") var params: Params

) : WSMessage() {

    class Params(

        @SerializedName("options") val options: LongArray

    )

    /**
     * The base handling runs first, and the options array is then passed to the bus event as is.
     */
    override fun handle() {
        super.handle()

        (App.Companion.getComponent() as AppComponent).bus().post(BusCarOptionsUpdated(params.options))
    }
}
