/*
 * Stand-in for Play Core's AppUpdateManager. It asks the Play Store app for updates; on a device
 * without it (as here) the request fails, as the real library's does.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class AppUpdateManager {

    private static final String STORE_PACKAGE = "com.android.vending";

    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Fails when the Play Store app is not installed; with it installed, no update is offered,
     * since this stand-in has no way to reach the store's service.
     */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(new IllegalStateException("The Play Store app is not installed"));
        }
        return Tasks.forResult(new AppUpdateInfo());
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
        return false;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
    }

    public Task<Void> completeUpdate() {
        return Tasks.forException(new IllegalStateException("No update was downloaded"));
    }
}
