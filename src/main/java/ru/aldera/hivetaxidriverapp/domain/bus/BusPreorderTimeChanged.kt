package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the time of a preorder changed.
 */
class BusPreorderTimeChanged
