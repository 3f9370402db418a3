/*
 * Models the two kinds of filter list rows: a saved template and a create-new button.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter.i

sealed class FilterItem {

    data class Template(val id: Long, val name: String, val distance: String?, val cost: String?, val paymentType: Byte?,
                        val isSelected: Boolean): FilterItem()
    object NewTemplate: FilterItem()
}
