/*
 * Handles the countries request made by ActivityStart.loadCountries. A non-empty list is stored in
 * app state and setupScreen runs again so routing can go on, while an empty or missing body or a
 * network failure shows an error toast, finishes the activity and exits the app.
 */
package ru.aldera.hivetaxidriverapp.ribs.start;

import android.widget.Toast;

import com.hivetaxi.driver.severskcomfort.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.ribs.registration.model.CountriesResponse;

class CountriesCallback implements Callback<CountriesResponse> {
    final ActivityStart activity;

    CountriesCallback(ActivityStart activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {
        CountriesResponse data = response.body();
        // Retrofit gives a null body for a non-success HTTP code, so such replies take the same
        // exit path as an empty list.
        if (data == null || data.countries == null || data.countries.size() == 0) {
            Toast.makeText(activity.getApplicationContext(), R.string.load_countries_error_message, Toast.LENGTH_LONG).show();
            activity.finish();
            App.instance.exit();
        } else {
            ((AppComponent) App.instance.getComponent()).getAppState().setCountries(data.countries);
            activity.setupScreen();
        }
    }

    @Override
    public void onFailure(Call<CountriesResponse> call, Throwable t) {
        t.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), R.string.act_start_error_get_countries, Toast.LENGTH_LONG).show();
        activity.finish();
        App.instance.exit();
    }
}
