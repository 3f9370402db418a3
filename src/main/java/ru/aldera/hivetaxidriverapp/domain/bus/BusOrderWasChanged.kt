package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that an order in work was changed.
 */
class BusOrderWasChanged
