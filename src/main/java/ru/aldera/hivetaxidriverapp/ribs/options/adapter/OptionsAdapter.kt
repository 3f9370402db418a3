/*
 * Shows a fixed list of options in a RecyclerView, one row per option with a name and a switch.
 * Each bound row gets an OptionClickListener, which reports the option id back through
 * onCheckedChangeListener. Binding only reads the Option values, so a row shows a new checked
 * state only after it is bound again with a changed option.
 */
package ru.aldera.hivetaxidriverapp.ribs.options.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemOptionBinding
import ru.aldera.hivetaxidriverapp.ribs.options.model.Option
import ru.aldera.hivetaxidriverapp.utils.UiUtils

class OptionsAdapter(
    private val optionsList: List<Option>,
    val onCheckedChangeListener: (optionId: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemOptionBinding.bind(itemView)

        fun bind(option: Option) = binding.run {
            // Locked rows get a disabled switch and the disabled text color, resolved from the
            // current theme attribute.
            switchButton.isEnabled = !option.locked
            switchButton.setCheckedImmediatelyNoEvent(option.checked)
            nameView.setTextColor(UiUtils.resolveThemeColor(itemView.context, if (option.locked) R.attr.color_text_disabled else R.attr.color_text_primary))
            nameView.text = option.name

            // A new listener on each bind, so a recycled row reports the id of the option bound to
            // it now, not the one it showed before.
            itemView.setOnClickListener(OptionClickListener(option, this@OptionsAdapter))
        }

        fun toggle() {
            binding.switchButton.toggle()
        }

    }

    /**
     * The option id serves as the item id; RecyclerView relies on it as a stable id only when
     * stable ids are enabled on the adapter.
     */
    override fun getItemId(position: Int): Long {
        return optionsList[position].id
    }

    override fun getItemCount(): Int {
        return optionsList.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates OptionViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OptionViewHolder).bind(optionsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false)
        return OptionViewHolder(itemView)
    }
}
