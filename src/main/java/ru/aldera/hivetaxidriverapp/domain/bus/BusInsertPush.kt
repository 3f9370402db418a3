package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message carrying a push news item to show.
 */
class BusInsertPush(
    val modelObjPushNews: Any?
)
