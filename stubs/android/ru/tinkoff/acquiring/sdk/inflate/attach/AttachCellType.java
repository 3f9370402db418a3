/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 * The cells of the attach-card form. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk.inflate.attach;

public enum AttachCellType {
    TITLE, DESCRIPTION, PAYMENT_CARD_REQUISITES, ATTACH_BUTTON, EMPTY_FLEXIBLE_SPACE, SECURE_LOGOS
}
