package ru.aldera.hivetaxidriverapp.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemOrderAddressBinding
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffOption

/**
 * One route point row of the order details list, not yet added to the parent. A null address is
 * the empty final point of a single-point order.
 */
class HOrderInfoAddress2(
    parent: ViewGroup,
    address: WS_Address?,
    options: List<WS_TariffOption>?,
    isLast: Boolean,
    isFirst: Boolean
) {
    private val binding = ItemOrderAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    val view: View = binding.root

    init {
        binding.tvItemOrderAddressName.text = address?.title
            ?: parent.context.getString(R.string.WS_o_a_adress_point_default)
        binding.icon.setImageResource(
            if (isFirst) R.drawable.ic_pickup_point
            else if (isLast) R.drawable.ic_finish
            else R.drawable.ic_address_point
        )
        binding.commentAddressLayout.visibility = View.GONE
        binding.commentLayout.visibility = View.GONE
    }
}
