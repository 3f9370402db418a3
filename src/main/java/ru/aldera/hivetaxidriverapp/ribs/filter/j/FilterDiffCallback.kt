/*
 * Decides both row identity and content by full equality, so any changed field makes DiffUtil
 * treat a template as replaced rather than updated in place.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter.j

import androidx.recyclerview.widget.DiffUtil
import ru.aldera.hivetaxidriverapp.ribs.filter.i.FilterItem

/**
 * List diff implementation
 */

class FilterDiffCallback : DiffUtil.ItemCallback<FilterItem>() {

    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean =
        oldItem == newItem
}
