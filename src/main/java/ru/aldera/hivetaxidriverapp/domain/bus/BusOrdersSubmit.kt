package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that a free ride order submission was answered.
 */
class BusOrdersSubmit
