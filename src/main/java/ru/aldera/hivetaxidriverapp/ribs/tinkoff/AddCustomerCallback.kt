/*
 * Receives the outcome of an add-customer request and reports it through the view: success hands
 * control back to the view, and anything else shows a long toast.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer

class AddCustomerCallback(private val view: TinkoffView) : Callback<ResponseAddCustomer> {

    override fun onFailure(call: Call<ResponseAddCustomer>, t: Throwable) {
        t.printStackTrace()
        Toast.makeText(view.context, t.localizedMessage, Toast.LENGTH_LONG).show()
    }

    override fun onResponse(call: Call<ResponseAddCustomer>, response: Response<ResponseAddCustomer>) {
        val customer = response.body()
        // A null body, as Retrofit returns for an error status, fails this check just like Success
        // false.
        if (customer?.Success == true) {
            view.onCustomerAdded()
        } else {
            Toast.makeText(view.context, "Add customer denied", Toast.LENGTH_LONG).show()
        }
    }
}
