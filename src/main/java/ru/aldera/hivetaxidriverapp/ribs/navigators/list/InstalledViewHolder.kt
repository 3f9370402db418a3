/*
 * Holds the radio button and title of an installed-navigator row, looked up once per holder.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators.list

import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R

internal class InstalledViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes a layout without this id fail when the holder is created, not later at bind
     * time.
     */
    val radioButton: AppCompatRadioButton = itemView.findViewById<AppCompatRadioButton>(R.id.rb_item_installed_navigator)!!
    val titleView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_item_installed_navigator)!!
}
