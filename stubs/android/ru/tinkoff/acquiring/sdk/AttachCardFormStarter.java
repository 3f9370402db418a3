/*
 * Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui 1.x), which no registry here serves.
 * No acquiring server can be reached: payment answers unpaid and no card is ever held.
 * There is no attach-card form here: startActivityForResult starts nothing, so no card is attached
 * and no result comes back. Only what the tree uses.
 */
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;

import ru.tinkoff.acquiring.sdk.inflate.attach.AttachCellType;

public class AttachCardFormStarter {
    public AttachCardFormStarter(String terminalKey, String password, String publicKey) {
    }

    public void prepare(String customerKey, CheckType checkType, boolean customKeyboard, String email) {
    }

    public void setDesignConfiguration(AttachCellType... cellTypes) {
    }

    public void setTheme(int themeRes) {
    }

    public void startActivityForResult(Activity activity, int requestCode) {
    }
}
