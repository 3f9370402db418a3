/*
 * Produces ChatInteractor instances for dependency injection: each get call pulls a chat id, URL,
 * driver state, chat socket connector and bus from its five Provider arguments and passes them to
 * a new interactor. The static create method only wraps the constructor.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ChatPresenterFactory(
    private val builderProvider: ChatComponent,
    private val chatIdProvider: Provider<Long>,
    private val urlProvider: Provider<String>,
    private val driverDataProvider: Provider<DriverState>,
    private val connectorProvider: Provider<WsChatConnector>,
    private val busProvider: Provider<HiveBus>
) : Factory<ChatInteractor> {

    /**
     * Two calls build two separate interactors, each taking one value from each of the five
     * providers, in argument order.
     */
    override fun get(): ChatInteractor {
        return ChatInteractor(
            chatIdProvider.get(), urlProvider.get(), driverDataProvider.get(),
            connectorProvider.get(), busProvider.get()
        )
    }

    companion object {
        /**
         * JvmStatic makes create callable from Java as a static method on the class.
         */
        @JvmStatic
        fun create(
            builderProvider: ChatComponent,
            chatIdProvider: Provider<Long>,
            urlProvider: Provider<String>,
            driverDataProvider: Provider<DriverState>,
            connectorProvider: Provider<WsChatConnector>,
            busProvider: Provider<HiveBus>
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
