/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid. Its pay form (FormActivity) pays nothing and
 * answers the request code with RESULT_CANCELED. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;
import android.content.Intent;

public class PayFormStarter {
    public PayFormStarter(String terminalKey, String password, String publicKey) {
    }

    public void prepare(String orderId, Money amount, String title, String description, String cardId,
                        String email, boolean recurrentPayment, boolean customKeyboard) {
    }

    public void setCustomerKey(String customerKey) {
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FormActivity.class), requestCode);
    }
}
