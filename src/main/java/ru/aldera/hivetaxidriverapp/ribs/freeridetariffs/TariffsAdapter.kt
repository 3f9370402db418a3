/*
 * Selection state lives only in selectedIndex. A tap updates it, asks for the old and new rows to
 * be rebound, then reports the position, and onBindViewHolder derives each row's checked state
 * from it.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

/**
 * One radio row per tariff with the selected one checked; a tap moves the selection and reports
 * the position. No item layout exists, so rows are built in code.
 */
class TariffsAdapter(
    private val tariffs: List<WS_ClientTariff>,
    private val onTariffSelected: (Int) -> Unit,
    private var selectedIndex: Int
) : RecyclerView.Adapter<TariffsAdapter.TariffViewHolder>() {

    override fun getItemCount(): Int = tariffs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        val radioButton = RadioButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This is 16 dp in pixels, truncated: density 2.0 gives 32, and density 1.5 gives 24.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return TariffViewHolder(radioButton)
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        holder.bind(tariffs[position], position == selectedIndex)
    }

    inner class TariffViewHolder(private val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton) {
        init {
            // The listener is set once per holder, not per bind, because the position is read from
            // adapterPosition at tap time.
            radioButton.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION means the row is no longer tied to an item, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val previous = selectedIndex
                selectedIndex = position
                // Example: with row 2 selected, a tap on row 0 makes previous 2, rebinds rows 2
                // and 0 as unchecked and checked, then passes 0 to the callback. Tapping the
                // selected row rebinds it and still reports it.
                notifyItemChanged(previous)
                notifyItemChanged(position)
                onTariffSelected(position)
            }
        }

        fun bind(tariff: WS_ClientTariff, selected: Boolean) {
            radioButton.text = tariff.name
            radioButton.isChecked = selected
        }
    }
}
