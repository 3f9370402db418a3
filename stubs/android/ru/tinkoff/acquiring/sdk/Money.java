/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 * An amount in kopecks. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import java.math.BigDecimal;

public class Money {
    private final long coins;

    private Money(long coins) {
        this.coins = coins;
    }

    public static Money ofRubles(BigDecimal rubles) {
        return new Money(rubles.movePointRight(2).longValue());
    }
}
