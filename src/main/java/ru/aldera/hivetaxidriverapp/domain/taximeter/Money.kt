package ru.aldera.hivetaxidriverapp.domain.taximeter

/**
 * A rate: money per unit (per km for distance, per minute for time). No rate is 0.
 */
class Money(val perUnit: Float) {
    constructor() : this(0f)
}
