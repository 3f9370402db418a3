package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the card-customer calls: whether the customer is known/added.
 */
public final class ResponseAddCustomer {

    @SerializedName("Success")
    public boolean Success;
}
