/*
 * Retrofit interface for the driver app's hitchhike endpoints. It covers the driver's own tickets
 * (list, create, fetch, close) and their history, available client tickets, cars, cost and address
 * search. Every method is a suspend function, so a call suspends until the response body is
 * converted, and a non-2xx response throws HttpException.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.ClientTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.Cost
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CreatedTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.DriverTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.HistoryItem
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.HitchhikeAddress
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.NewTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.TicketResult

interface HitchhikeApi {
    @GET("/api/driver-app/1.0/hitchhike/tickets")
    suspend fun getActiveDriverTickets(): List<DriverTicket>

    /**
     * The ticket is identified only by the path id; no response body is read.
     */
    @DELETE("/api/driver-app/1.0/hitchhike/tickets/{ticketId}")
    suspend fun closeTicket(@Path("ticketId") ticketId: Long)

    @POST("/api/driver-app/1.0/hitchhike/tickets")
    suspend fun createTicket(@Body ticket: NewTicket): CreatedTicket

    @GET("/api/driver-app/1.0/hitchhike/tickets/{ticketId}")
    suspend fun getActiveTicket(@Path("ticketId") ticketId: Long): TicketResult

    @GET("/api/driver-app/1.0/hitchhike/cars")
    suspend fun getCarsList(): List<CarInfo>

    /**
     * Retrofit leaves out null query parameters, so calling with the defaults sends no offset or
     * limit and the server's paging applies.
     */
    @GET("/api/driver-app/1.0/hitchhike/tickets/history")
    suspend fun getClosedDriverTickets(@Query("offset") offset: Long? = null, @Query("limit") limit: Int? = null): List<HistoryItem>

    @GET("/api/driver-app/1.0/hitchhike/tickets/history/{ticketId}")
    suspend fun getClosedTicket(@Path("ticketId") ticketId: Long): TicketResult

    /**
     * Needs both the ticket id in the path and the clientId query parameter.
     */
    @GET("/api/driver-app/1.0/hitchhike/available/{ticketId}")
    suspend fun getClientTicket(@Path("ticketId") ticketId: Long, @Query("clientId") clientId: Long): ClientTicket

    /**
     * Every filter is optional and is dropped when null. desiredDateTime is sent as a raw string,
     * so its format is up to the caller.
     */
    @GET("/api/driver-app/1.0/hitchhike/available")
    suspend fun getAvailableClientTickets(
        @Query("offset") offset: Long? = null, @Query("limit") limit: Int? = null,
        @Query("originId") originId: Long? = null, @Query("destinationId") destinationId: Long? = null,
        @Query("desiredDateTime") desiredDateTime: String? = null
    ): List<ClientTicket>

    @GET("/api/driver-app/1.0/hitchhike/cost")
    suspend fun getTicketCost(): Cost

    /**
     * latitude and longitude are always sent, while pattern, offset and limit are optional. Here
     * offset is an Int, unlike the Long offsets above.
     */
    @GET("/api/driver-app/1.0/hitchhike/addresses")
    suspend fun getAddresses(
        @Query("pattern") pattern: String? = null, @Query("offset") offset: Int? = null, @Query("limit") limit: Int? = null,
        @Query("latitude") latitude: Double, @Query("longitude") longitude: Double
    ): List<HitchhikeAddress>
}
