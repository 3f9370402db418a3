package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Card-customer calls of the bank-card payment screen: is the driver a known customer, and adding
 * one. The token is the caller's SHA-256 of the worker id, terminal key and password.
 */
public interface TinkoffApi {

    @FormUrlEncoded
    @POST("GetCustomer")
    Call<ResponseAddCustomer> getCustomer(@Field("TerminalKey") String terminalKey,
                                          @Field("CustomerKey") String customerKey,
                                          @Field("Token") String token);

    @FormUrlEncoded
    @POST("AddCustomer")
    Call<ResponseAddCustomer> initAddCustomer(@Field("TerminalKey") String terminalKey,
                                              @Field("CustomerKey") String customerKey,
                                              @Field("Token") String token);
}
