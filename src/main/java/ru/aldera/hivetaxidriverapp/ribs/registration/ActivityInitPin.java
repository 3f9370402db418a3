package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hivetaxi.driver.severskcomfort.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInvalidIdentity;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

/**
 * PIN entry for a car driver. The PIN signs the session (it is the signature prefix), so the server's
 * answer to Session.auth checks it: BusFValidatePin without an error marks it verified and the start
 * screen routes on; with an error the session is closed and the PIN is asked again. An unknown
 * identity has its credentials wiped by WSSessionAuth and goes back to the start screen.
 */
public final class ActivityInitPin extends AppCompatActivity {

    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_pin);
        EditText pin = findViewById(R.id.et_init_pin);
        error = findViewById(R.id.tv_init_pin_error);
        findViewById(R.id.btn_init_pin).setOnClickListener(v -> {
            error.setText(null);
            ((AppComponent) App.instance.getComponent()).getSettings().setPin(pin.getText().toString().trim());
            App.instance.connect();
        });
        ((AppComponent) App.instance.getComponent()).getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        ((AppComponent) App.instance.getComponent()).getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onBusFValidatePin(BusFValidatePin event) {
        if (event.getError() == null) {
            if (App.pinVerified) return;
            App.pinVerified = true;
            App.closeSession();
            ActivityStart.launch(getApplicationContext());
            finish();
        } else {
            App.closeSession();
            error.setText(getString(R.string.init_pin_error, event.getError().message));
        }
    }

    @Subscribe
    public void onBusInvalidIdentity(BusInvalidIdentity event) {
        App.closeSession();
        ActivityStart.launch(getApplicationContext());
        finish();
    }
}
