/*
 * Stand-in for the Tinkoff acquiring SDK's forms (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached and there is nothing to fill in: an attach form attaches one placeholder
 * card to its customer (AcquiringSdk holds it) and closes with RESULT_OK; a pay form closes unpaid
 * (RESULT_CANCELED), as payment answers here. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FormActivity extends Activity {
    /** The customer an attach form attaches a card to; a pay form has none. */
    static final String ATTACH_TO = "attachTo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String customerKey = getIntent().getStringExtra(ATTACH_TO);
        if (customerKey != null) {
            synchronized (AcquiringSdk.CARDS) {
                List<Card> cards = AcquiringSdk.CARDS.computeIfAbsent(customerKey, key -> new ArrayList<>());
                cards.add(new Card(customerKey + "-" + (cards.size() + 1), "000000******0000"));
            }
        }
        setResult(customerKey != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
