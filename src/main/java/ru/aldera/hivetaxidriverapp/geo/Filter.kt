/*
 * Holds order filter templates and whether filtering is switched on.
 */
package ru.aldera.hivetaxidriverapp.geo

data class Filter(
    val templates: ArrayList<Template>,
    val isFilterEnabled: Boolean
) {
    /**
     * Scans in list order and returns the first template marked selected; returns null for an
     * empty list or when none is selected.
     */
    val selectedTemplate: Template?
        get() {
            templates.forEach {
                if (it.isSelected) return it
            }
            return null
        }


    data class Template(
        val id: Long,
        val name: String,
        val isSelected: Boolean,
        val isMinCostEnabled: Boolean,
        val minCost: Int,
        val isMaxDistanceEnabled: Boolean,
        val maxDistance: Double,
        val isPaymentTypeEnabled: Boolean,
        val paymentType: String
    )
}
