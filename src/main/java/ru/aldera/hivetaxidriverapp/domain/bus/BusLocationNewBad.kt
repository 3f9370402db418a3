package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the location fix was lost.
 */
class BusLocationNewBad
