/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 */
package ru.tinkoff.acquiring.sdk;

public enum CardStatus {
    ACTIVE, INACTIVE, DELETED
}
