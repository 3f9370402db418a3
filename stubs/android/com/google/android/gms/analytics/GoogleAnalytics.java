/*
 * Stand-in for Google Analytics (play-services-analytics, which Maven Central doesn't serve).
 * Only the members the app calls. Hits are kept in memory and written to the log on dispatch.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> pending = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void queue(Map<String, String> hit) {
        pending.add(hit);
    }

    /** Sends the queued hits (here: to the log) and empties the queue. */
    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : pending) Log.i("GoogleAnalytics", hit.toString());
        pending.clear();
    }
}
