package ru.aldera.hivetaxidriverapp.ribs.home.info

/**
 * State of the return trip ("by the way") card.
 */
enum class StandState {
    ENABLED,
    DISABLED,
    ACTIVE
}
