/*
 * Gson fills each public field from the JSON key named in its annotation, and a key missing from
 * the reply leaves its field null.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration.models;

import com.google.gson.annotations.SerializedName;

/**
 * A country the server supports for registration.
 */
public final class Country {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("phoneCode")
    public String phoneCode;

    @SerializedName("phoneMask")
    public String phoneMask;
}
