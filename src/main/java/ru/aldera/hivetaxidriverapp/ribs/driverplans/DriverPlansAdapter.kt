/*
 * Lists driver plans. Each row is a vertical LinearLayout that holds title, description and cost
 * TextViews, and a tap on a row passes its plan to the listener. setItems replaces the whole list
 * and rebinds every row. The nested ItemSpacingDecoration can be added to the same RecyclerView to
 * space the rows.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.utils.UiUtils.resolveThemeColor as resolveColor
import ru.aldera.hivetaxidriverapp.ribs.driverplans.model.DriverPlanModel

/**
 * The plans list: title, description and cost per row; the active plan is drawn in the accent
 * colour. No item layout exists for it, so the row is built in code.
 */
class DriverPlansAdapter(private val listener: OnPlanClickListener) :
    RecyclerView.Adapter<DriverPlansAdapter.PlanViewHolder>() {

    /**
     * Empty until setItems is called, so the list starts with no rows.
     */
    private var items: List<DriverPlanModel> = emptyList()

    interface OnPlanClickListener {
        fun onPlanClicked(driverPlanModel: DriverPlanModel)
    }

    /**
     * The same list comes again after isActive changed in place, so every row is rebound.
     */
    fun setItems(plans: List<DriverPlanModel>) {
        items = plans
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        // Row container. PlanViewHolder adds its three text views to it.
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 16dp converted to pixels with the screen density. For example, at density 2.0 this
            // is 32 px on every side.
            val padding = dp(this, 16)
            setPadding(padding, padding, padding, padding)
        }
        return PlanViewHolder(row)
    }

    inner class PlanViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title is bold at 18sp. Its colour is set on each bind.
         */
        private val tvTitle = TextView(itemView.context).apply {
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
        private val tvDescription = TextView(itemView.context)
        private val tvCost = TextView(itemView.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        /**
         * Both colours are resolved from theme attributes once per holder and reused each time the
         * holder is recycled.
         */
        private val activeColor = resolveColor(itemView.context, R.attr.color_success)
        private val textColor = resolveColor(itemView.context, R.attr.color_text_primary)

        init {
            itemView.addView(tvTitle)
            itemView.addView(tvDescription)
            itemView.addView(tvCost)
        }

        fun bind(plan: DriverPlanModel) {
            tvTitle.text = plan.title
            // Active plans take the success colour. All other plans take the primary text colour.
            tvTitle.setTextColor(if (plan.isActive) activeColor else textColor)
            tvDescription.text = plan.description
            // A null or empty description is hidden, so it leaves no blank line between the title
            // and the cost.
            tvDescription.visibility = if (plan.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvCost.text = plan.cost
            // Mirrors isActive into the row's activated state, which state-list drawables can
            // react to.
            itemView.isActivated = plan.isActive
            // Set again on every bind, so a recycled row reports the plan it now shows.
            itemView.setOnClickListener { listener.onPlanClicked(plan) }
        }
    }

    /**
     * Keeps 8dp between rows.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The first row (position 0) gets no top offset. A view that is leaving the list can
            // report NO_POSITION (-1), which also gets none.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = dp(view, 8)
            }
        }
    }

    companion object {
        /**
         * Converts dp to pixels and truncates the result. For example, 8dp at density 2.625 gives
         * 21 px.
         */
        private fun dp(view: View, value: Int): Int =
            (value * view.resources.displayMetrics.density).toInt()
    }
}
