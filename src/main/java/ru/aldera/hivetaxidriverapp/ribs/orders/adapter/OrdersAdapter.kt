/*
 * Shows a list of taxi orders as cards in a RecyclerView and reports the order id of a tapped card
 * through the constructor callback. setItems replaces the list as a whole. insertItemAndScroll
 * only announces one new row, so the new item must already be in the list last given to setItems;
 * the adapter keeps that list reference and does not copy it. onBindViewHolder fills an
 * OrderViewHolder, whose child views are looked up once through the generated binding. The
 * RecyclerView saved on attach is the one that insertItemAndScroll scrolls.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemOrderBinding
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem
import ru.aldera.hivetaxidriverapp.ribs.orders.model.PaymentMethod
import ru.aldera.hivetaxidriverapp.utils.resolveThemeColor as getColorFromAttr

class OrdersAdapter(private val onItemClick: (Long) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems is first called; while it is null the adapter reports zero rows and
     * binds nothing.
     */
    private var items: List<OrderItem>? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Accepts positions from 0 up to the current item count inclusive: with 5 rows, positions 0 to
     * 5 pass, while 6 or -1 return without notifying.
     */
    fun insertItemAndScroll(position: Int) {
        itemCount?.let { itemCount ->
            if (position < 0 || itemCount < position)
                return
        }

        notifyItemInserted(position)

        // Scrolls back to the top only when the first row was already visible, so a driver
        // watching the top of the list sees new rows arrive while one who has scrolled down keeps
        // the current place; layout managers other than LinearLayoutManager are not scrolled.
        recyclerView?.layoutManager?.apply {
            if (this is LinearLayoutManager) {
                val firstVisibleItem = findFirstVisibleItemPosition()
                if (firstVisibleItem == 0)
                    scrollToPosition(0)
            }
        }
    }

    private fun onOrderClicked(item: OrderItem, itemView: View) {
        onItemClick(item.id)
    }

    /**
     * Replaces the whole list and redraws every row, since no per-row change is computed.
     */
    fun setItems(ordersItemsList: List<OrderItem>) {
        items = ordersItemsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_order,
                parent,
                false
            )
        )
    }

    /**
     * Every view's visibility is set in both branches because holders are recycled and would
     * otherwise keep the state of the order they showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as OrderViewHolder) {
            // When setItems has never been called, the holder is left as it was.
            items?.get(position)?.let { item ->

                item.time?.let {
                    timeView.visibility = View.VISIBLE
                    timeView.text = it
                } ?: run {
                    timeView.visibility = View.GONE
                }

                // A missing distance becomes "--". The value is joined to " %s" and formatted with
                // the unit string, so "3.2" becomes "3.2 " followed by the unit.
                distanceToPickupView.text = String.format((item.distanceToPickup ?: "--") + " %s",
                        itemView.context.getString(R.string.distance_string))

                routeDistanceView.text = String.format((item.routeDistance ?: "--") + " %s",
                        itemView.context.getString(R.string.distance_string))

                item.paymentMethod?.let {
                    when (it) {
                        PaymentMethod.CASH -> {
                            payTypeIcon.setImageResource(R.drawable.ic_pay_by_cash)
                        }
                        PaymentMethod.CARD -> {
                            payTypeIcon.setImageResource(R.drawable.ic_pay_by_card)
                        }
                        PaymentMethod.CONTRACTOR -> {
                            payTypeIcon.setImageResource(R.drawable.ic_pay_by_partner)
                        }
                    }
                    payTypeIcon.visibility = View.VISIBLE
                } ?: run {
                    payTypeIcon.visibility = View.GONE
                }

                startAddressIcon.setImageResource(
                    if (item.isStartAddressPickupPoint)
                        R.drawable.ic_pickup_point
                    else
                        R.drawable.ic_address_point
                )

                // A null or empty start address falls back to a default label from resources.
                startAddressView.text = item.startAddressName.let {
                    if (it.isNullOrEmpty())
                        startAddressView.context.getString(R.string.WS_o_a_adress_point_default)
                    else
                        it
                }

                // The end icon and its text are shown or hidden together, following whether an end
                // address exists.
                item.endAddressName?.let {
                    endAddressIcon.visibility = View.VISIBLE
                    endAddressView.visibility = View.VISIBLE
                    endAddressView.text = it
                } ?: run {
                    endAddressIcon.visibility = View.GONE
                    endAddressView.visibility = View.GONE
                }

                subsidiesIcon.visibility = if (item.isSubsidised)
                    View.VISIBLE else
                    View.GONE

                // The arrow shows for any non-null modifier, but its text shows only when
                // isShowCostModifierValue is also true.
                item.costModifier?.let {
                    arrowIcon.visibility = View.VISIBLE
                    if (item.isShowCostModifierValue) {
                        costModifierView.visibility = View.VISIBLE
                        costModifierView.text = it
                    } else {
                        costModifierView.visibility = View.GONE
                    }
                } ?: run {
                    arrowIcon.visibility = View.GONE
                    costModifierView.visibility = View.GONE
                }

                if (item.driverCost.isNullOrEmpty())
                    driverCostView.visibility = View.GONE
                else {
                    driverCostView.visibility = View.VISIBLE
                    driverCostView.text = item.driverCost
                }

                // The cost container is hidden only when both tariff name and driver cost are
                // empty. An empty tariff with cost "250" keeps the container with just the cost; a
                // tariff with an empty cost keeps it with just the tariff name.
                if (item.tariffName.isNullOrEmpty()) {
                    tariffNameView.visibility = View.GONE
                    if (item.driverCost.isNullOrEmpty())
                        driverCostContainer.visibility = View.GONE
                    else
                        driverCostContainer.visibility = View.VISIBLE
                } else {
                    driverCostContainer.visibility = View.VISIBLE
                    tariffNameView.visibility = View.VISIBLE
                    tariffNameView.text = item.tariffName
                }

                item.clientCost?.let {
                    clientCostView.visibility = View.VISIBLE
                    clientCostView.text = it
                } ?: run {
                    clientCostView.visibility = View.GONE
                }

                bonusesIcon.visibility = if (item.isBonusesApplied) View.VISIBLE else View.GONE

                // A new listener is set on every bind and captures this row's item, so a tap on a
                // recycled card reports the id of the order it currently shows.
                cardRoot.setOnClickListener { view -> onOrderClicked(item, view) }

                // New orders use the theme's new-order colour and all other orders use the toolbar
                // background attribute, both resolved against the card's context.
                val attr = if (item.isNewOrder) R.attr.color_new_order else R.attr.color_background_toolbar
                cardRoot.setCardBackgroundColor(cardRoot.context.getColorFromAttr(attr))
            }
        }
    }

    /**
     * Reports zero rows while no list has been set.
     */
    override fun getItemCount() = items?.size ?: 0

    /**
     * Kept so insertItemAndScroll can read and change the scroll position through its layout
     * manager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Binds the item layout once per holder and keeps the child views as fields, so each bind
     * reads them without searching the view tree.
     */
    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemOrderBinding.bind(itemView)
        val cardRoot: CardView = binding.cvItemOrderRoot
        val timeView: MaterialTextView = binding.tvItemOrderTime
        val distanceToPickupView: MaterialTextView = binding.tvItemOrderDistanceToPickup
        val routeDistanceView: MaterialTextView = binding.tvItemOrderRouteDistance
        val payTypeIcon: AppCompatImageView = binding.ivItemOrderPayType
        val startAddressIcon: AppCompatImageView = binding.ivItemOrderStartAddress
        val startAddressView: MaterialTextView = binding.tvItemOrderStartAddress
        val endAddressIcon: AppCompatImageView = binding.ivItemOrderEndAddress
        val endAddressView: MaterialTextView = binding.tvItemOrderEndAddress
        val subsidiesIcon: ImageView = binding.ivItemOrderSubsidies
        val arrowIcon: AppCompatImageView = binding.ivItemOrderArrow
        val costModifierView: MaterialTextView = binding.tvItemOrderCostModifier
        val driverCostContainer: LinearLayoutCompat = binding.llDriverCostContainer
        val driverCostView: MaterialTextView = binding.tvItemOrderDriverCost
        val tariffNameView: MaterialTextView = binding.tvItemOrderTariffName
        val clientCostView: MaterialTextView = binding.tvItemOrderClientCost
        val bonusesIcon: AppCompatImageView = binding.ivItemOrderBonuses
    }
}
