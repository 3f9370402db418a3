package ru.aldera.hivetaxidriverapp.ribs.freeride

/**
 * Has no members or bindings of its own.
 */
class FreeRideModule
