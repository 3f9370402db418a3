/*
 * Shows transactions as a list in which each row prints the signed amount, coloured by its sign,
 * and the date, and can expand to show details text. A row mutates the shared TransactionModel's
 * isExpanded flag and then rebinds. A collapsed row without details instead passes the payment id
 * to OnPaymentClickListener and leaves the text and expansion to be set on the model elsewhere.
 * setItems replaces the whole list and redraws it, so filled-in details become visible once a new
 * list is set or the row is rebound.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.ribs.money.model.TransactionModel
import ru.aldera.hivetaxidriverapp.utils.UiUtils.resolveThemeColor as resolveColor

class TransactionsAdapter : RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder>() {
    private var items: List<TransactionModel> = emptyList()
    /**
     * This must be set before a collapsed row without details is clicked, because the click
     * handler uses listener!!.
     */
    private var listener: OnPaymentClickListener? = null

    fun setListener(listener: OnPaymentClickListener) {
        this.listener = listener
    }

    fun setItems(payments: List<TransactionModel>) {
        items = payments
        // Redraws every row, since no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transaction, parent, false)
        return TransactionViewHolder(itemView)
    }

    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! make a missing view id in item_transaction fail when the holder is created rather
         * than on bind.
         */
        private val tvMoney: TextView = itemView.findViewById<TextView>(R.id.tv_item_transaction_money)!!
        private val tvDate: TextView = itemView.findViewById<TextView>(R.id.tv_item_transaction_date)!!
        private val tvDetails: TextView = itemView.findViewById<TextView>(R.id.tv_item_transaction_details)!!
        private val ivArrow: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_transaction_arrow)!!
        /**
         * Colours are resolved once per holder from theme attributes and reused on each bind.
         */
        private val negativeColor = resolveColor(itemView.context, R.attr.color_error)
        private val positiveColor = resolveColor(itemView.context, R.attr.color_success)
        private val textSecondaryColor = resolveColor(itemView.context, R.attr.color_text_secondary)

        fun bind(transaction: TransactionModel) {
            // The colour follows the sign prefix: + uses the success colour, - the error colour,
            // and an unsigned value such as 0 the secondary text colour.
            val color =
                if (transaction.money.startsWith("+")) positiveColor else if (transaction.money.startsWith(
                        "-"
                    )
                ) negativeColor else textSecondaryColor
            tvMoney.setTextColor(color)
            tvMoney.text = transaction.money
            tvDate.text = transaction.date

            // An expanded row with text is shown open at once; an expanded row with empty text
            // only turns the arrow, animated, and keeps the details hidden.
            if (transaction.isExpanded) {
                if (transaction.detailsText.isNullOrEmpty()) {
                    ivArrow.animate().rotation(180f).setDuration(200).start()
                    tvDetails.visibility = View.GONE
                } else {
                    ivArrow.rotation = 180f
                    tvDetails.text = transaction.detailsText
                    tvDetails.visibility = View.VISIBLE
                }
            } else {
                ivArrow.rotation = 0f
                tvDetails.visibility = View.GONE
            }

            // The listener is set again on each bind so that it captures the current transaction.
            itemView.setOnClickListener {
                if (transaction.isExpanded) {
                    ivArrow.animate().rotation(0f).setDuration(200).start()
                    tvDetails.visibility = View.GONE
                    // Flips the shared model flag and rebinds the row, so bind redraws it from the
                    // new state.
                    transaction.isExpanded = !transaction.isExpanded
                    notifyItemChanged(adapterPosition)
                } else {
                    if (transaction.detailsText.isNullOrEmpty()) {
                        // Nothing expands here; the row opens only after isExpanded and
                        // detailsText are set on this model and the row is rebound.
                        listener!!.onPaymentClick(transaction.id)
                    } else {
                        tvDetails.text = transaction.detailsText
                        ivArrow.animate().rotation(180f).setDuration(200).start()
                        tvDetails.visibility = View.VISIBLE
                        transaction.isExpanded = !transaction.isExpanded
                        notifyItemChanged(adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Reports which payment's details are wanted, by its id.
     */
    interface OnPaymentClickListener {
        fun onPaymentClick(paymentId: Long)
    }
}
