/*
 * Receives a socket message holding one boolean under "params.returnTripEnabled" and, once
 * handled, posts that flag to the app's event bus as a return-trip update.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events

import com.google.gson.annotations.SerializedName
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripUpdated

class WSReturnTripUpdated(

    @SerializedName("params") val params: Params

) : WSMessage() {

    class Params(

        @SerializedName("returnTripEnabled") val returnTripEnabled: Boolean

    )

    /**
     * The app component must be an AppComponent; otherwise the cast throws before anything is
     * posted.
     */
    override fun handle() {
        super.handle()

        (App.Companion.getComponent() as AppComponent).bus().post(BusReturnTripUpdated(params.returnTripEnabled))
    }
}
