/*
 * Binds a fixed list of choice items to rows that show a name and a radio button, and reports each
 * tap by row position through onItemClick. The adapter never modifies the items; the caller
 * changes them and notifies the adapter. SingleChoiceItemAnimator uses the public radioButton
 * field of ViewHolder to flip the check in place.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemSingleChoiceBinding
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.ChoiceItem

internal class SingleChoiceAdapter(private val items: List<ChoiceItem>, private val onItemClick: (pos: Int) -> Unit) :
    RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false))

    /**
     * Ids equal positions, so an id follows the slot in the list, not the item that fills it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemSingleChoiceBinding.bind(view)
        val radioButton = binding.rbItemSingleChoice

        fun bind(item: ChoiceItem, position: Int) {
            with(binding) {
                tvItemSingleChoice.text = item.name
                rbItemSingleChoice.isChecked = item.isChosen
                // The position is captured at bind time, so the callback reports the index this
                // row was last bound for.
                root.setOnClickListener { onItemClick(position) }
            }
        }
    }
}
