/*
 * Plain immutable filter data: the on/off flag and a list of templates, each carrying
 * per-criterion values with a flag telling whether that criterion is on. The extra getters are
 * aliases that read the same fields under other names.
 */
package ru.aldera.hivetaxidriverapp.geo

/**
 * The driver's order filter: up to 7 templates, of which at most one is selected.
 */
data class OrderFilter(
    val templates: ArrayList<FilterTemplate>,
    val filterEnabled: Boolean
) {
    fun isEnabled(): Boolean = filterEnabled

    val isFilterEnabled: Boolean get() = filterEnabled

    /**
     * The first selected template, or null when none is selected.
     */
    fun getSelectedTemplate(): FilterTemplate? = templates.firstOrNull { it.selected }

    /**
     * Same scan as getSelectedTemplate: with templates A unselected, B and C selected, both return
     * B.
     */
    fun getTemplate(): FilterTemplate? = getSelectedTemplate()

    data class FilterTemplate(
        val id: Long,
        val name: String,
        val minCostEnabled: Boolean,
        val minCost: Int,
        val paymentType: String,
        val paymentTypeEnabled: Boolean,
        val maxDistance: Double,
        val maxDistanceEnabled: Boolean,
        val selected: Boolean
    ) {
        val isMaxDistanceEnabled: Boolean get() = maxDistanceEnabled

        val isMinCostEnabled: Boolean get() = minCostEnabled

        val isPaymentTypeEnabled: Boolean get() = paymentTypeEnabled

        fun hasRadius(): Boolean = maxDistanceEnabled

        // Returns maxDistance even when maxDistanceEnabled is false.
        fun getRadius(): Double = maxDistance

        fun hasMinOrderCost(): Boolean = minCostEnabled

        fun getMinOrderCost(): Int = minCost

        fun hasPaymentType(): Boolean = paymentTypeEnabled
    }
}
