/*
 * When the done button is pressed, reads the identity and secret fields and rejects the press with
 * a toast if either is blank. Otherwise it stores both in the settings store, with owner and
 * driver type set to "car". It then removes the "state" key from the "regstate" preferences,
 * launches ActivityStart and finishes itself, so this form leaves the back stack.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

/**
 * Registration: the driver enters the identity and secret the dispatch service issued. They are
 * stored as the session credentials of a car driver, the unfinished-registration mark is cleared and
 * the start screen routes on from there.
 */
public final class ActivityRegistration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        EditText identity = findViewById(R.id.et_registration_identity);
        EditText secret = findViewById(R.id.et_registration_secret);
        findViewById(R.id.btn_registration_done).setOnClickListener(v -> {
            String identityText = identity.getText().toString().trim();
            String secretText = secret.getText().toString().trim();
            // Trimming runs before the check, so a field of only spaces, e.g. "  ", becomes "" and
            // is rejected. Nothing is stored and the activity stays open.
            if (identityText.isEmpty() || secretText.isEmpty()) {
                Toast.makeText(this, R.string.registration_fill_fields, Toast.LENGTH_LONG).show();
                return;
            }
            // All four settings are written before ActivityStart is launched, so they are already
            // in place when it starts.
            SettingsStore settings = ((AppComponent) App.instance.getComponent()).getSettings();
            settings.setIdentity(identityText);
            settings.setSecret(secretText);
            settings.setOwner("car");
            settings.setDriverType("car");
            SharedPreferences state = App.instance.getSharedPreferences("regstate", MODE_PRIVATE);
            // apply() writes to disk in the background, but the in-memory preferences already lack
            // the key when the start screen is launched on the next line.
            state.edit().remove("state").apply();
            // The launch uses the application context, and this activity finishes right after.
            ActivityStart.launch(getApplicationContext());
            finish();
        });
    }
}
