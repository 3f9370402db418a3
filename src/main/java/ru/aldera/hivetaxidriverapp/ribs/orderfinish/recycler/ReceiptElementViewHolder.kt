/*
 * Builds one receipt row that shows a label next to its value, with text scaling applied to both
 * views.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.utils.UiUtils

class ReceiptElementViewHolder(parentView: ViewGroup, name: String, nameValue: String) {

    val view: View = LayoutInflater.from(parentView.context).inflate(R.layout.item_receipt_element, parentView, false)

    @BindView(R.id.owf_name)
    lateinit var owfName: TextView

    @BindView(R.id.owf_value)
    lateinit var owfNameValue: TextView

    init {
        // Binding has to come first: the lateinit fields stay unset until it runs, and reading
        // them earlier would throw.
        ButterKnife.bind(this, view)
        UiUtils.applyTextScale(owfName, owfNameValue)
        // A colon is added after the name, so a name "Tip" is shown as "Tip:".
        owfName.text = "$name:"
        owfNameValue.text = nameValue
    }
}
