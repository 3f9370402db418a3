package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that a late arrival was reported.
 */
class BusOrderLateArrival
