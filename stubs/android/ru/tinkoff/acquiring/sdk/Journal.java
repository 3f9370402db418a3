/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 * Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

public class Journal {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        Journal.debug = debug;
    }
}
