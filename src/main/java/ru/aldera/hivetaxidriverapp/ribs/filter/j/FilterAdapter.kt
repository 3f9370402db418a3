/*
 * Shows filter templates plus a create-new row in a RecyclerView and routes taps to the four
 * callbacks given to the constructor. getItemViewType maps Template to 0 and anything else to 1,
 * onCreateViewHolder picks layout and holder from that number, and onBindViewHolder casts the
 * holder back by item class, so all three must agree. Each bind installs new listeners that
 * capture the current item, so a recycled row reports the id it now shows.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter.j

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemNewTemplateBinding
import ru.aldera.hivetaxidriverapp.binding.ItemTemplateBinding
import ru.aldera.hivetaxidriverapp.ribs.filter.i.FilterItem

/**
 * Filters adapter
 */

class FilterAdapter(
    internal val onEditFilter: (Long) -> Unit,
    internal val onDeleteFilter: (Long) -> Unit,
    internal val onSelectFilter: (Long) -> Unit,
    internal val onCreateFilter: () -> Unit) :
    ListAdapter<FilterItem, RecyclerView.ViewHolder>(FilterDiffCallback()) {

    // View types: 0 - template, 1 - new template button
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is FilterItem.Template) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts hold only because onCreateViewHolder built this holder for the same view type,
        // and the when covers both subclasses of the sealed class.
        when (val item = getItem(position)) {
            is FilterItem.Template -> (holder as TemplateViewHolder).bind(item)
            is FilterItem.NewTemplate -> (holder as NewTemplateViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == 0) {

            val view = layoutInflater.inflate(R.layout.item_template, parent, false)

            TemplateViewHolder(view)

        } else {

            val view = layoutInflater.inflate(R.layout.item_new_template, parent, false)

            NewTemplateViewHolder(view)
        }
    }

    inner class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Binding

        private val binding = ItemTemplateBinding.bind(view)

        fun bind(template: FilterItem.Template) {

            // The check only moves when a list with updated isSelected values is bound; tapping a
            // row just calls onSelectFilter.
            binding.rbItemTemplate.isChecked = template.isSelected

            binding.vItemEditClickArea.setOnClickListener(EditClickListener(this@FilterAdapter, template))
            binding.vItemDeleteClickArea.setOnClickListener(DeleteClickListener(this@FilterAdapter, template))
            binding.vItemTemplateClickArea.setOnClickListener(SelectClickListener(this@FilterAdapter, template))

            binding.tvItemTemplateName.text =
                if (template.name.isNullOrBlank())
                    binding.tvItemTemplateName.resources.getString(R.string.view_filters_editor_no_name)
                else template.name

            // Joins the present parts with " / ": distance with the km suffix, cost as given, then
            // the payment label. For example, distance "5", cost null and paymentType 0 give "5
            // <km> / <cash short>". If all three are absent, the not-available string is shown.
            binding.tvItemTemplateDescription.text = with(itemView.context) {

                val filterDescription = StringBuilder()

                if (!template.distance.isNullOrBlank())
                    filterDescription.append("${template.distance} ${getString(R.string.km)}")

                if (!template.cost.isNullOrBlank()) {
                    if (!template.distance.isNullOrBlank()) {
                        filterDescription.append(" / ")
                    }
                    filterDescription.append(template.cost)
                }

                template.paymentType?.let {

                    // A separator is needed only when distance or cost was appended before the
                    // payment label.
                    if (!template.distance.isNullOrBlank() || !template.cost.isNullOrBlank()) {
                        filterDescription.append(" / ")
                    }
                    val stringResourceId =
                        if (template.paymentType == 0.toByte())
                            R.string.view_filters_cash_short
                        else
                            R.string.view_filters_cashless_short

                    filterDescription.append(getString(stringResourceId))
                }

                if (filterDescription.isNotBlank())
                    filterDescription.toString()
                else
                    getString(R.string.view_filters_not_available)
            }
        }
    }

    inner class NewTemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Binding

        private val binding = ItemNewTemplateBinding.bind(view)

        fun bind() {

            // The whole row is the click target for creating a new filter.
            binding.root.setOnClickListener(CreateClickListener(this@FilterAdapter))
        }
    }
}
