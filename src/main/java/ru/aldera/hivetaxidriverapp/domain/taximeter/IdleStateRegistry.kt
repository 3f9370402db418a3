package ru.aldera.hivetaxidriverapp.domain.taximeter

import java.util.concurrent.ConcurrentHashMap

/**
 * The running taximeters, keyed by order title (or an order's container id for its second tariff).
 */
class IdleStateRegistry private constructor() {

    private val items = ConcurrentHashMap<String, CostItem>()

    /**
     * The taximeter under this key, made with the given rates when there is none yet.
     */
    fun createCostItem(id: String, params: TariffParams): CostItem =
        items.getOrPut(id) { CostItem(id, params) }

    fun findCostItem(id: String): CostItem? = items[id]

    fun findState(id: String): CostItem? = items[id]

    fun findItem(id: String): CostItem? = items[id]

    fun getIdleState(id: String): CostItem? = items[id]

    fun remove(id: String) {
        items.remove(id)
    }

    fun clear() = items.clear()

    companion object {
        private val instance = IdleStateRegistry()

        @JvmStatic
        fun getInstance(): IdleStateRegistry = instance
    }
}
