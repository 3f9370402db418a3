/*
 * Decides where the app goes at launch. setupScreen marks the driver logged out and sets the
 * organization package when no organization is known, then either resumes an unfinished
 * registration or asks the central login helper for the server list. Once the list arrives,
 * countries are fetched through CountriesCallback, which re-enters setupScreen, until they are
 * cached in app state. routeFromStart then sends the driver to registration or PIN entry, or
 * connects and starts a RedirectTask polling every 300 ms. onDestroy drops the organization,
 * resets the login helper and cancels that timer.
 */
package ru.aldera.hivetaxidriverapp.ribs.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hivetaxi.driver.severskcomfort.R;

import java.util.List;
import java.util.Timer;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConstants;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityInitPin;
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityRegistration;
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration;

public final class ActivityStart extends AppCompatActivity {
    @BindView(R.id.pb_start_activity)
    ProgressBar progressBar;

    /**
     * Created only in the last branch of routeFromStart to run RedirectTask; onDestroy cancels and
     * clears it.
     */
    private Timer timer;

    public static void launch(Context context) {
        Intent startIntent = new Intent(context, ActivityStart.class);
        // NEW_TASK lets callers pass a non-Activity context such as the application.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        // Clearing the organization and resetting the login helper make the next start repeat the
        // full setup, and cancelling the timer stops any redirect polling left running.
        super.onDestroy();
        ((AppComponent) App.instance.getComponent()).getAppState().organization = null;
        ((AppComponent) App.instance.getComponent()).getNetwork().getCentralLoginHelper().reset();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    final void setupScreen() {
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        // With no organization known, the driver is marked logged out and the login helper is
        // pointed at this app's own package name before any server lookup.
        if (((AppComponent) App.instance.getComponent()).getAppState().organization == null) {
            ((AppComponent) App.instance.getComponent()).getSettings().setLoggedIn(false);
            String packagename[] = AppConstants.PACKAGE_NAMES;
            String reservedPackageName = getApplication().getPackageName();
            ((AppComponent) App.instance.getComponent()).getNetwork()
                    .getCentralLoginHelper()
                    .setOrganizationPackage(reservedPackageName);
        }
        SharedPreferences currentRegistrationStateStorage = App.instance
                .getSharedPreferences("regstate", MODE_PRIVATE);
        // A stored "state" key means a registration was left unfinished, so that flow resumes and
        // the server lookup is skipped.
        if (currentRegistrationStateStorage.contains("state")) {
            Context applicationContext = getApplicationContext();
            Intent intent = new Intent(applicationContext, ActivityRegistration.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(intent);
            finish();
        } else {
            CentralLoginHelper helper = ((AppComponent) App.instance.getComponent()).getNetwork().getCentralLoginHelper();
            // The listener answers later; each of its paths either finishes this activity or
            // continues to loadCountries or routeFromStart.
            helper.requestLocalServerList(new CentralLoginHelper.Listener() {
                @Override
                public void onGotServerList(List<String> serverList) {
                    // The driver may change server when the list offers more than one.
                    ((AppComponent) App.instance.getComponent()).getSettings().setServerChangeAvailable(serverList.size() > 1);
                    // Countries must be cached before routing; loadCountries fetches them and
                    // calls setupScreen again, which repeats the server lookup and then reaches
                    // routeFromStart.
                    if (((AppComponent) App.instance.getComponent()).getAppState().getCountries() == null) {
                        loadCountries(ActivityStart.this);
                    } else {
                        routeFromStart(ActivityStart.this);
                    }
                }

                @Override
                public void onError() {
                    // Any failure to get the server list sends the driver to the start of
                    // registration.
                    Context context = ActivityStart.this;
                    Intent intent = new Intent(context, ActivityStartRegistration.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ActivityStart.this.finish();
                }
            });
        }
    }

    /**
     * Re-runs setupScreen at once when countries are already cached or no API is available;
     * otherwise CountriesCallback stores the response and re-enters setupScreen, or exits the app
     * on failure.
     */
    static void loadCountries(ActivityStart delegate) {
        HRApi api = ((AppComponent) App.instance.getComponent()).getNetwork().getHiveApi();
        if (((AppComponent) App.instance.getComponent()).getAppState().getCountries() != null || api == null) {
            delegate.setupScreen();
        } else {
            api.getCountries().enqueue(new CountriesCallback(delegate));
        }
    }

    /**
     * Checks run in order: unregistered drivers go to registration; registered drivers of type
     * "car" without a verified PIN go to PIN entry; all others connect and wait for the redirect.
     */
    static void routeFromStart(ActivityStart delegate) {
        if (!((AppComponent) App.instance.getComponent()).getSettings().isRegistered()) {
            Context applicationContext = delegate.getApplicationContext();
            Intent intent = new Intent(applicationContext, ActivityStartRegistration.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(intent);
            delegate.finish();
        } else if (((AppComponent) App.instance.getComponent()).getSettings().getDriverType().equals("car")
                && !App.pinVerified) {
            Context applicationContext = delegate.getApplicationContext();
            Intent intent = new Intent(applicationContext, ActivityInitPin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(intent);
            delegate.finish();
        } else {
            ((AppComponent) App.instance.getComponent()).getAppState().launchState = 1;
            App.instance.connect();
            delegate.timer = new Timer();
            // Starts with no delay and repeats every 300 ms; RedirectTask cancels itself and
            // finishes this activity once a driver id is set or the session was restored.
            delegate.timer.schedule(new RedirectTask(delegate), 0, 300);
        }
    }
}
