package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the orders discharging setting changed.
 */
class BusOrdersDischargingChanged
