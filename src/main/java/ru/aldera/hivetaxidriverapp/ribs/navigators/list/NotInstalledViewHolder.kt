/*
 * Holds the name label and the install tap target of a not-installed app row. A layout missing
 * either id fails when the holder is built.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R

class NotInstalledViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_item_navigator_app_title)!!
    val installButton: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_item_navigator_app_install)!!
}
