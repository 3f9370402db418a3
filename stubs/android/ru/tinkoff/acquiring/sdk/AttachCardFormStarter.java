/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid.
 * Its attach-card form (FormActivity) has no fields to fill: it attaches one placeholder card to the customer
 * and answers the request code. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;
import android.content.Intent;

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
        activity.startActivityForResult(new Intent(activity, FormActivity.class).putExtra(FormActivity.ATTACH_TO, customerKey), requestCode);
    }
}
