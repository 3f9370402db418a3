package ru.aldera.hivetaxidriverapp.ribs.taximeter

import kotlinx.coroutines.flow.FlowCollector

// Refreshes the chat-joined state each time the order id flow emits.
internal class ChatJoinedCollector(private val interactor: TaximeterInteractorImpl) :
    FlowCollector<Long> {
    /**
     * Ignores the emitted value and re-reads the order id from the interactor on every emission.
     */
    override suspend fun emit(value: Long) {
        val isJoined = interactor.driverData.isChatJoinedFor(interactor.getOrderId())
        val current = interactor.getChatJoinedMutable()
        if (current.value != isJoined) current.value = isJoined
    }
}
