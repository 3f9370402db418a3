/*
 * Holds the header row's view; the header binds no data.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
