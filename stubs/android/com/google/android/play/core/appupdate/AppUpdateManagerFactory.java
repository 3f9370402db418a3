/*
 * Stand-in for Play Core's in-app update library (com.google.android.play:app-update), which no
 * registry here serves and which needs the Play Store app. Only what the app calls.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
