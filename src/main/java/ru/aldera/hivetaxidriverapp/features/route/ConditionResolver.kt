package ru.aldera.hivetaxidriverapp.features.route

import java.util.concurrent.ConcurrentHashMap
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryConditions
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult

/**
 * Finds the tariff zone a point lies in. Zone polygons come with the conditions or, for
 * conditions sent without one, from the tariff geometry the server gave last.
 */
class ConditionResolver {

    private val polygons = ConcurrentHashMap<Long, Array<FloatArray>>()

    fun setTariffGeometry(result: List<WS_GeometryRequestResult>?) {
        result?.forEach { geometry ->
            geometry.conditions?.forEach { condition ->
                condition.polygon?.let { polygons[condition.id] = it }
            }
        }
    }

    /**
     * The id of the first condition whose zone holds the point, or -1 when none does.
     */
    fun resolve(lat: Float, lon: Float, conditions: List<WS_GeometryConditions>?): Long {
        conditions?.forEach { condition ->
            val polygon = condition.polygon ?: polygons[condition.id]
            if (polygon != null && contains(polygon, lat, lon)) return condition.id
        }
        return -1
    }

    /**
     * Ray casting over polygon points given as [longitude, latitude].
     */
    private fun contains(polygon: Array<FloatArray>, lat: Float, lon: Float): Boolean {
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val xi = polygon[i][0]
            val yi = polygon[i][1]
            val xj = polygon[j][0]
            val yj = polygon[j][1]
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }
}
