package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

/**
 * One check box per tariff option. Ticking adds the option id to the interactor's own selection
 * set, which Next hands on; no item layout exists, so rows are built in code.
 */
class FreeRideOptionsAdapter(
    private val options: List<WS_ClientTariffOption>,
    selectedOptionIds: Set<Long>
) : RecyclerView.Adapter<FreeRideOptionsAdapter.OptionViewHolder>() {

    private val selectedIds = selectedOptionIds as MutableSet<Long>

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val checkBox = CheckBox(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return OptionViewHolder(checkBox)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    inner class OptionViewHolder(private val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox) {
        fun bind(option: WS_ClientTariffOption) {
            // The old listener is dropped first so a recycled row does not change the set.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = option.name
            checkBox.isChecked = selectedIds.contains(option.id)
            checkBox.setOnCheckedChangeListener { _, checked ->
                if (checked) selectedIds.add(option.id) else selectedIds.remove(option.id)
            }
        }
    }
}
