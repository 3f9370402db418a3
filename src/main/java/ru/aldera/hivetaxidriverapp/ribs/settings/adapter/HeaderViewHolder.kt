/*
 * Holds a header row; the cast requires the inflated layout's root view to be an
 * AppCompatTextView.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(
  view: View
): RecyclerView.ViewHolder(view) {
  val titleView = itemView as AppCompatTextView
}
