package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the shift has ended.
 */
class BusShiftEnded
