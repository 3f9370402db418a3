package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The employee of a Session.auth reply.
 */
public final class WS_Worker {

    @SerializedName("id")
    public long id;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("middleName")
    public String middleName;
    @SerializedName("lastName")
    public String lastName;
    /** The driver's phones; the first is the one a card payment names. */
    @SerializedName("phones")
    public java.util.List<Phone> phones;

    public static final class Phone {
        @SerializedName("value")
        public String value;
    }
}
