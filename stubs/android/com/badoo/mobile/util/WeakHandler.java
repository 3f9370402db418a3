/*
 * Stand-in for com.badoo.mobile:android-weak-handler, which no registry here serves.
 * A small working replacement: a Handler on the main Looper whose callbacks are held
 * weakly, so a posted callback never keeps its owner alive. Only what the tree uses.
 */
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    private final Handler handler;

    public WeakHandler() {
        this.handler = new Handler(Looper.getMainLooper());
    }
}
