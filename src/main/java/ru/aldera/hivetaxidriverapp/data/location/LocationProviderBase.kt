/*
 * Declares the start and stop contract the monitor uses to swap GPS and fused sources.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.location.Criteria

abstract class LocationProviderBase
{
    init
    {
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.speedAccuracy = Criteria.ACCURACY_HIGH
    }

    abstract fun startUpdates()
    abstract fun stopUpdates()
}
