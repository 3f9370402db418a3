package ru.aldera.hivetaxidriverapp.domain.taximeter

/**
 * Rates of one tariff zone as the taximeter applies them: distance per km, time and idle per
 * minute, speedLimit in km/h.
 * countMode 1 charges time and distance while moving; 0 charges time while the car goes slower
 * than speedLimit and distance otherwise. minimalkaType 0 has no minimum, 1 makes the minimum the
 * lowest total, 2 adds it to the total. freeIdleMillis of idle are free before the idle rate.
 */
open class TariffParams {
    @JvmField var startFee: Float = 0f
    @JvmField var startMode: Int = 0
    @JvmField var distanceCost: Money = Money()
    @JvmField var timeCost: Money = Money()
    @JvmField var idleCost: Float = 0f
    @JvmField var countMode: Int = 1
    @JvmField var speedLimit: Int = 0
    @JvmField var minimalka: Float = 0f
    @JvmField var extra: Int = 0
    @JvmField var minimalkaType: Int = 0
    @JvmField var conditionId: Long = -1
    @JvmField var freeIdleMillis: Long = 0
}
