package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that an order take request was answered.
 */
class BusOrderTryTake
