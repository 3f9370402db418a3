package ru.aldera.hivetaxidriverapp.tracking

/**
 * The last order type seen for one order. 0 means none seen yet.
 */
class OrderStatus {

    @JvmField
    var statusCode: Int = 0

    companion object {

        /**
         * Place of an order type in the order's life: needs confirmation (7), new (1), accepted
         * (2), arrived (3), in the taximeter (4), then any other (closed) type. None seen (0) is
         * first.
         */
        private fun rank(type: Int): Int = when (type) {
            0 -> 0
            7 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 6
        }

        /**
         * 1 when the new type comes later in the order's life than the old one, 0 when it is the
         * same place, -1 when it goes back.
         */
        @JvmStatic
        fun getTransition(newType: Int, oldType: Int): Int = rank(newType).compareTo(rank(oldType)).coerceIn(-1, 1)
    }
}
