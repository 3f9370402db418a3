/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 * There is no attach-card form to fill here: startActivityForResult attaches one placeholder card to the
 * customer at once (AcquiringSdk holds it) and no result comes back. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;

import ru.tinkoff.acquiring.sdk.inflate.attach.AttachCellType;

public class AttachCardFormStarter {
    private String customerKey;

    public AttachCardFormStarter(String terminalKey, String password, String publicKey) {
    }

    public void prepare(String customerKey, CheckType checkType, boolean customKeyboard, String email) {
        this.customerKey = customerKey;
    }

    public void setDesignConfiguration(AttachCellType... cellTypes) {
    }

    public void setTheme(int themeRes) {
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        synchronized (AcquiringSdk.CARDS) {
            java.util.List<Card> cards = AcquiringSdk.CARDS.computeIfAbsent(customerKey, key -> new java.util.ArrayList<>());
            cards.add(new Card(customerKey + "-" + (cards.size() + 1), "000000******0000"));
        }
    }
}
