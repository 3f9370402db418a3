package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the active plan was deactivated.
 */
class BusDriverPlansDeactivated
