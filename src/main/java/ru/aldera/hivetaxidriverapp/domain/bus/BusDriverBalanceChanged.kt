package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the stored driver balance changed.
 */
class BusDriverBalanceChanged
