package ru.aldera.hivetaxidriverapp.ribs.orders.model

/**
 * Queue and total are strings, so nothing here parses or compares them numerically.
 */
class StandInfo(val queue: String, val total: String) {

    override fun hashCode(): Int = super.hashCode()

    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false

    override fun toString(): String = "StandInfo(queue=$queue, total=$total)"
}
