/*
 * Gson-mapped bill; findItem scans the items for a typeId, and isComplete exposes the
 * package-private flag.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

/**
 * The bill of an order: items and total; complete when the server closed it.
 */
public final class WS_TariffCheck {
    @SerializedName("total")
    public BigDecimal total;
    @SerializedName("complete")
    boolean complete;
    @SerializedName("items")
    public List<Item> items;

    public boolean isComplete() {
        return complete;
    }

    /**
     * Returns the first item whose typeId matches, or null if items is null or nothing matches;
     * with typeIds 1, 3, 3, a search for 3 yields the second entry.
     */
    public Item findItem(int typeId) {
        if (items == null) return null;
        for (Item item : items) if (item.typeId == typeId) return item;
        return null;
    }

    public static final class Item {
        @SerializedName("typeId")
        public int typeId;
        @SerializedName("name")
        public String name;
        @SerializedName("amount")
        public BigDecimal amount;
    }
}
