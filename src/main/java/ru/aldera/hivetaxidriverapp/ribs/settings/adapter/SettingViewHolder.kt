/*
 * Finds the four child views of a setting row once per holder, so binding does not search the view
 * tree each time. Each lookup is forced non-null, so a layout missing any of these ids throws when
 * the holder is constructed. The adapter shows or hides the switch and the description for each
 * item.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.hivetaxi.driver.severskcomfort.R
import com.kyleduo.switchbutton.SwitchButton

class SettingViewHolder(
    view: View
): RecyclerView.ViewHolder(view) {
    val icon: AppCompatImageView = itemView
        .findViewById<AppCompatImageView>(R.id.iv_item_setting_icon)!!

    val title: AppCompatTextView = itemView
        .findViewById<AppCompatTextView>(R.id.tv_item_setting_title)!!

    val description: AppCompatTextView = itemView
        .findViewById<AppCompatTextView>(R.id.tv_item_setting_description)!!

    val switchButton: SwitchButton = itemView
        .findViewById<SwitchButton>(R.id.sb_item_setting)!!
}
