/*
 * Stand-in for Play Core's InstallStateUpdatedListener. Only what the app calls.
 */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
