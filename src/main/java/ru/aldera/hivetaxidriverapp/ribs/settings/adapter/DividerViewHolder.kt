/*
 * Wraps an inflated divider row view and binds no data to it.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(
  view: View
): RecyclerView.ViewHolder(view)
