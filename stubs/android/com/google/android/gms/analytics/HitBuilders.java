/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics), which no registry here serves.
 * Analytics is an outside service that is not rebuilt: a hit is just its parameter map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
