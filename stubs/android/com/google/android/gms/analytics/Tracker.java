/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics), which no registry here serves.
 * Analytics is an outside service that is not rebuilt: nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
