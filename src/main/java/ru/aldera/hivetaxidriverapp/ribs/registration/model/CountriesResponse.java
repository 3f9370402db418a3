/*
 * Gson fills the list from the JSON array under "countries"; if that key is absent, the list stays
 * null.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.ribs.registration.models.Country;

/**
 * Body of the countries request.
 */
public final class CountriesResponse {

    @SerializedName("countries")
    public List<Country> countries;
}
