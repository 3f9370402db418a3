package ru.aldera.hivetaxidriverapp.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push service's server side (Firebase Cloud Messaging), which cannot be had:
 * data messages sent to a device token wait here until the device holding that token takes them
 * (in the tests the phone, host/Device, hands them to the app's messaging service).
 */
public final class PushGateway {

    private static final Map<String, List<Map<String, String>>> waiting = new HashMap<>();

    private PushGateway() {
    }

    public static synchronized void send(String token, Map<String, String> data) {
        waiting.computeIfAbsent(token, t -> new ArrayList<>()).add(data);
    }

    /** The messages waiting for this token, oldest first; they are handed over once. */
    public static synchronized List<Map<String, String>> take(String token) {
        List<Map<String, String>> messages = waiting.remove(token);
        return messages == null ? new ArrayList<>() : messages;
    }
}
