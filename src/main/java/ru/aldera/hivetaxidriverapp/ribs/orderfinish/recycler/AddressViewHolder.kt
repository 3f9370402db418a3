/*
 * Builds one address row for the order finish screen and fills in its icon and label inside the
 * constructor.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.hivetaxi.driver.severskcomfort.R

class AddressViewHolder(parent: ViewGroup, name: String, iconRes: Int) {

    /**
     * Inflation does not attach the row to parent, so the caller owns rootView and must add it to
     * a container itself.
     */
    val rootView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_order_finish_address, parent, false)

    private val icon: ImageView = rootView.findViewById<ImageView>(R.id.iv_item_order_finish_address)!!

    private val text: AppCompatTextView = rootView.findViewById<AppCompatTextView>(R.id.tv_item_order_finish_address)!!

    init {
        icon.setImageResource(iconRes)
        text.text = name
    }
}
