package ru.aldera.hivetaxidriverapp.ribs.orderinfo.model

/**
 * Which buttons the order card shows: begin shift while off line, accept for a free order,
 * decline for an order already taken, both for an order waiting for confirmation.
 */
enum class ButtonsState {
    BeginShift,
    Accept,
    Decline,
    AcceptAndDecline
}
