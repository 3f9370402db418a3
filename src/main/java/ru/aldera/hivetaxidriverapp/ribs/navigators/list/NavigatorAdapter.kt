/*
 * Shows a fixed list of AppState rows, with one layout per row kind. getItemViewType maps each
 * state to a type code, and onCreateViewHolder turns that code into a layout and holder.
 * onBindViewHolder then fills the holder and sends taps back to the two callbacks with the row
 * position.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.ribs.navigators.apps.AppState

class NavigatorAdapter(
        private val items: List<AppState>,
        private val onSelectClick: (Long) -> Unit,
        private val onInstallClick: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The codes match getItemViewType. Any other code falls back to the header layout, as the
        // holder choice below does.
        val layoutResId = when (viewType) {
            0 -> R.layout.item_installed_navigator
            1 -> R.layout.item_not_installed_apps_header
            2 -> R.layout.item_navigator_app
            else -> R.layout.item_not_installed_apps_header
        }

        val view = inflater.inflate(layoutResId, parent, false)

        val holder = when (viewType) {
            0 -> InstalledViewHolder(view)
            1 -> HeaderViewHolder(view)
            2 -> NotInstalledViewHolder(view)
            else -> HeaderViewHolder(view)
        }

        return holder
    }

    override fun getItemCount(): Int = items.size
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The when covers every AppState subclass, so it needs no else. For example, [Installed,
     * Header, NotInstalled] gives types 0, 1, 2.
     */
    override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is AppState.Installed -> 0
                AppState.Header -> 1
                is AppState.NotInstalled -> 2
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both the holder type and the item type are checked, so a header or a mismatched pair
        // binds nothing. The listener captures the position at bind time, so tapping the title of
        // row 0 calls onSelectClick(0L).
        if (holder is InstalledViewHolder && item is AppState.Installed) {
            holder.radioButton.isChecked = item.isChosen
            holder.titleView.text = item.title
            holder.titleView.setOnClickListener { onSelectClick(position.toLong()) }
        } else if (holder is NotInstalledViewHolder && item is AppState.NotInstalled) {
            holder.titleView.text = item.appName
            holder.installButton.setOnClickListener { onInstallClick(position) }
        }
    }
}
