/*
 * Retrofit interface for the local server, created by ApiProvider.getHiveApi with Gson; its one
 * call fetches the countries.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import retrofit2.Call;
import retrofit2.http.GET;
import ru.aldera.hivetaxidriverapp.ribs.registration.model.CountriesResponse;

/**
 * REST calls to the local server.
 */
public interface HRApi {

    @GET("api/driver-app/1.0/countries")
    Call<CountriesResponse> getCountries();
}
