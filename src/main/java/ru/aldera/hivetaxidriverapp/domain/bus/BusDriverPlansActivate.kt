package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message carrying the reply to a plan activation request, which may be null.
 */
class BusDriverPlansActivate(
    val result: String?
)
