package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the driver is on the stop list.
 */
class BusDiasabledStopList
