/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 * There is no payment form here: startActivityForResult starts nothing, so nothing is paid
 * and no result comes back. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;

public class PayFormStarter {
    public PayFormStarter(String terminalKey, String password, String publicKey) {
    }

    public void prepare(String orderId, Money amount, String title, String description, String cardId,
                        String email, boolean recurrentPayment, boolean customKeyboard) {
    }

    public void setCustomerKey(String customerKey) {
    }

    public void startActivityForResult(Activity activity, int requestCode) {
    }
}
