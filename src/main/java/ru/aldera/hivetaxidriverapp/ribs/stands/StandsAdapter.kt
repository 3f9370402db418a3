/*
 * Shows a replaceable list of stand models as checkable text rows. Callers push the whole list
 * through setItems and register one listener, and each bind builds a row's label and wires its tap
 * to report that model's standId. Which row looks checked comes only from each model's active
 * flag, so the adapter tracks no selection of its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.ribs.stands.model.StandUiModel

/**
 * Stand list with one checked row. Row -1 is "no stand"; the selected stand also shows the
 * driver's place in its queue. A tap reports the row's stand id.
 */
class StandsAdapter : RecyclerView.Adapter<StandsAdapter.StandViewHolder>() {

    interface StandSelectionListener {
        fun onStandSelected(id: Long)
    }

    private var items: List<StandUiModel> = emptyList()
    private var listener: StandSelectionListener? = null

    fun setStandSelectionListener(listener: StandSelectionListener) {
        this.listener = listener
    }

    fun setItems(items: List<StandUiModel>) {
        this.items = items
        // The whole list is swapped, so every visible row rebinds.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The platform single-choice layout has a CheckedTextView root, and the cast relies on that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StandViewHolder =
        StandViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        )

    override fun onBindViewHolder(holder: StandViewHolder, position: Int) {
        val item = items[position]
        val context = holder.textView.context
        // The -1 check comes first, so the "no stand" row ignores name, note and code. Example: an
        // active stand with name "North", note 3 and code 7 gives "North  3/7".
        holder.textView.text = when {
            item.standId == -1L -> context.getString(R.string.fragment_home_button_text_not_in_stand)
            item.active -> "${item.name}  ${item.note}/${item.code}"
            else -> "${item.name}  (${item.code})"
        }
        holder.textView.isChecked = item.active
        // Set again on every bind so a recycled holder reports its current item. Does nothing
        // while no listener is set.
        holder.textView.setOnClickListener { listener?.onStandSelected(item.standId) }
    }

    class StandViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    /**
     * One density-independent pixel between rows.
     */
    class StandsItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // density.toInt() truncates: 2.75 gives 2 px, and 0.75 gives 0, which is raised to 1.
            outRect.bottom = view.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        }
    }
}
