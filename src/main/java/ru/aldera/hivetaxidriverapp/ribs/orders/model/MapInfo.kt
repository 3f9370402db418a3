package ru.aldera.hivetaxidriverapp.ribs.orders.model

class MapInfo(val standsList: List<Stand>) {

    /**
     * Identity hash inherited from Any; equals never matches, so any hash is consistent.
     */
    override fun hashCode(): Int = super.hashCode()

    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false

    override fun toString(): String = "MapInfo(standsList=$standsList)"
}
