/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid and no card is ever held.
 * The card list is empty and removing a card fails with AcquiringSdkException. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

public class AcquiringSdk extends Journal {
    public AcquiringSdk(String terminalKey, String password, String publicKey) {
    }

    public Card[] getCardList(String customerKey) {
        return new Card[0];
    }

    public boolean removeCard(String customerKey, String cardId) {
        throw new AcquiringSdkException("No acquiring server here: card " + cardId + " not removed");
    }
}
