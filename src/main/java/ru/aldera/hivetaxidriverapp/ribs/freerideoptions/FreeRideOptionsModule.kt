/*
 * Empty class; the presenter factory only checks that it is non-null.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

class FreeRideOptionsModule
