/*
 * Exposes one read-only flag; the field is primitive, so a missing key reads as disabled.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Services of the session (Session.auth).
 */
public final class WS_ServicesStatus {

    @SerializedName("hitchhikeEnabled")
    boolean hitchhikeEnabled;

    public boolean getHitchhikeEnabled() {
        return hitchhikeEnabled;
    }
}
