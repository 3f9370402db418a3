/*
 * Shows the debug rows in a vertical list under a toolbar whose back arrow calls the presenter's
 * navigateBack. The rows are fetched once, in onCreate. Values that change later appear only when
 * the view is created again.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.DebugBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/**
 * Suppressed because the view is built in code with its binding and presenter, so it has no
 * standard view constructors.
 */
@SuppressLint("ViewConstructor")
class DebugView(viewBinding: DebugBinding, viewModel: DebugPresenter, context: Context)
    : BaseFrameLayout<DebugBinding, DebugPresenter>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()

        viewBinding.toolbar.setTitle(R.string.label_debug)
        viewBinding.toolbar.setOnBackClickListener { viewModel.navigateBack() }
        viewBinding.list.layoutManager = LinearLayoutManager(context)
        // The rows are read here once and are not refreshed while the view lives.
        viewBinding.list.adapter = RowsAdapter(viewModel.getRows())
    }

    /** A row: the label above its value. */
    private class RowsAdapter(private val rows: List<Pair<Int, String>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = rows.size

        /**
         * Uses the platform's two-line list item. The holder is an anonymous ViewHolder because
         * the adapter keeps no fields in it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // first is a string resource id, so setText(Int) resolves it to text. second is shown
            // as given.
            holder.itemView.findViewById<TextView>(android.R.id.text1).setText(rows[position].first)
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = rows[position].second
        }
    }
}
