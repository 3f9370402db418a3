package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Bus message for a chat joined for an order; the chat url is the connection path the server sent.
 */
public final class BusChatJoin {

    private final long orderId;
    private final String chatUrl;

    public BusChatJoin(long orderId, String chatUrl) {
        this.orderId = orderId;
        this.chatUrl = chatUrl;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getChatUrl() {
        return chatUrl;
    }
}
