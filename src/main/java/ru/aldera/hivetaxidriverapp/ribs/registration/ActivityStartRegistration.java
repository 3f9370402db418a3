package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.App;

/**
 * Start of registration for a driver with no stored credentials. Registration is marked as begun in
 * the "regstate" preferences, so a later start resumes it in ActivityRegistration.
 */
public final class ActivityStartRegistration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_registration);
        findViewById(R.id.btn_start_registration).setOnClickListener(v -> {
            App.instance.getSharedPreferences("regstate", MODE_PRIVATE).edit()
                    .putString("state", "credentials").apply();
            Context context = getApplicationContext();
            Intent intent = new Intent(context, ActivityRegistration.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            finish();
        });
    }
}
