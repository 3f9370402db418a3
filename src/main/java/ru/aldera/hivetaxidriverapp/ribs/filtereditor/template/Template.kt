/*
 * Holds a filter template ready for display, with values as text and the payment type as 0 or 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor.template

data class Template(
    val name: String,
    val maxDistanceEnabled: Boolean?,
    val maxDistance: String,
    val minCostEnabled: Boolean?,
    val minCost: String,
    val paymentTypeEnabled: Boolean?,
    val paymentType: Byte
)
