package ru.aldera.hivetaxidriverapp.tracking

import android.content.Context
import android.location.Location
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

/**
 * Журнал поездки: точки трека и события по заказу с местом, где они случились, и кодом события.
 */
class RideTracker(
    context: Context,
    private val driverState: DriverState,
    private val databaseHelper: DatabaseHelper,
    apiProvider: ApiProvider
) {

    /**
     * Records a point of the order's track. Without a location the point is not recorded.
     */
    fun addTrackPoint(orderId: Long, location: Location?, comment: String, code: Int) {
        if (location == null) return
        databaseHelper.insertTrackPoint(
            orderId, location.latitude, location.longitude, TimeUtils.instance.getTimeMillis(), comment, code
        )
    }

    /**
     * Records an event of the order's work at the given location.
     */
    fun logEvent(orderId: Long, location: Location?, comment: String, code: Int) =
        addTrackPoint(orderId, location, comment, code)
}
