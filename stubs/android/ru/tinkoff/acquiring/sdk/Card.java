/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 * A saved card as the SDK lists it. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

public class Card {
    private String cardId;
    private String pan;
    private CardStatus status;

    Card(String cardId, String pan) {
        this.cardId = cardId;
        this.pan = pan;
        this.status = CardStatus.ACTIVE;
    }

    public String getCardId() {
        return cardId;
    }

    public String getPan() {
        return pan;
    }

    public CardStatus getStatus() {
        return status;
    }
}
