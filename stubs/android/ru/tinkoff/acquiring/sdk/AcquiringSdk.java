/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid. The cards the attach form attached are held
 * here per customer, in this process. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcquiringSdk extends Journal {
    static final Map<String, List<Card>> CARDS = new HashMap<>();

    public AcquiringSdk(String terminalKey, String password, String publicKey) {
    }

    public Card[] getCardList(String customerKey) {
        synchronized (CARDS) {
            return CARDS.getOrDefault(customerKey, new ArrayList<>()).toArray(new Card[0]);
        }
    }

    public boolean removeCard(String customerKey, String cardId) {
        synchronized (CARDS) {
            List<Card> cards = CARDS.get(customerKey);
            return cards != null && cards.removeIf(card -> card.getCardId().equals(cardId));
        }
    }
}
