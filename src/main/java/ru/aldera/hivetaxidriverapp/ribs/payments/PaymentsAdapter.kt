/*
 * Feeds a list view with payment method rows, each showing a name and an icon taken from the list
 * handed in at construction. Item ids are simply the row positions.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R

class PaymentsAdapter(paymentsDataList: ArrayList<PaymentsView.PaymentMethod>): BaseAdapter() {
    private val items = paymentsDataList

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates payments_row anew on every call, with convertView unused, then fills the name and
     * icon from the item at position; the !! makes a layout lacking either id throw.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        val rowView = inflater.inflate(R.layout.payments_row, parent, false)

        rowView.findViewById<TextView>(R.id.payments_name)!!.apply {
            text = items[position].namePayment
        }

        rowView.findViewById<ImageView>(R.id.payments_icon)!!.apply {
            setImageResource(items[position].iconRes)
        }

        return rowView
    }

}
