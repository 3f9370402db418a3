package ru.aldera.hivetaxidriverapp.domain.taximeter

/**
 * Rates of one tariff zone as the taximeter applies them.
 * countMode 1 charges time while moving, 0 does not; minimalkaType 0 has no minimum, 1 makes the
 * minimum the lowest total, 2 adds it to the total.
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
}
