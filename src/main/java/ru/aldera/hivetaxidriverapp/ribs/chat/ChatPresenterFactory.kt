package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ChatPresenterFactory(
    private val builderProvider: ChatComponent,
    private val chatIdProvider: g.a.a<Long>,
    private val urlProvider: g.a.a<String>,
    private val driverDataProvider: g.a.a<DriverState>,
    private val connectorProvider: g.a.a<WsChatConnector>,
    private val busProvider: g.a.a<HiveBus>
) : f.a.b<ChatInteractor> {

    /**
     * Each call creates a new interactor from the providers' current values. The order must match
     * ChatInteractor's constructor: chat id, URL, driver, connector, bus.
     */
    override fun get(): ChatInteractor {
        return ChatInteractor(
            chatIdProvider.get(), urlProvider.get(), driverDataProvider.get(),
            connectorProvider.get(), busProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            builderProvider: ChatComponent,
            chatIdProvider: g.a.a<Long>,
            urlProvider: g.a.a<String>,
            driverDataProvider: g.a.a<DriverState>,
            connectorProvider: g.a.a<WsChatConnector>,
            busProvider: g.a.a<HiveBus>
        ): ChatPresenterFactory = ChatPresenterFactory(
            builderProvider,
            chatIdProvider,
            urlProvider,
            driverDataProvider,
            connectorProvider,
            busProvider
        )
    }
}
