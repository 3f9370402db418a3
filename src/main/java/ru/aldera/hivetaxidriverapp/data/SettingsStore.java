package ru.aldera.hivetaxidriverapp.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Учётные данные водителя и сервера, хранимые в SharedPreferences "settings_store".
 */
public final class SettingsStore {

    private static final String IDENTITY = "identity";
    private static final String SECRET = "secret";
    private static final String OWNER = "owner";
    private static final String PIN = "pin";
    private static final String ON_BEHALF_WORKER_ID = "on_behalf_worker_id";
    private static final String DRIVER_TYPE = "driver_type";
    private static final String LOGGED_IN = "logged_in";
    private static final String SERVER = "server";
    private static final String SERVER_CHANGE_AVAILABLE = "server_change_available";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String FCM_REGISTERED = "fcm_registered";

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings_store", Context.MODE_PRIVATE);
    }

    /**
     * A driver is registered once both credentials are stored.
     */
    public boolean isRegistered() {
        return getIdentity() != null && getSecret() != null;
    }

    public String getIdentity() {
        return preferences.getString(IDENTITY, null);
    }

    public void setIdentity(String identity) {
        preferences.edit().putString(IDENTITY, identity).apply();
    }

    public String getSecret() {
        return preferences.getString(SECRET, null);
    }

    public void setSecret(String secret) {
        preferences.edit().putString(SECRET, secret).apply();
    }

    /**
     * The PIN is what prefixes the signed payload, so the server's check of the signature checks the
     * PIN too; it is empty for a worker, whose PIN is wiped before each auth request.
     */
    public String getSignaturePrefix() {
        return getPin();
    }

    public String getOwner() {
        return preferences.getString(OWNER, null);
    }

    public void setOwner(String owner) {
        preferences.edit().putString(OWNER, owner).apply();
    }

    public String getPin() {
        return preferences.getString(PIN, "");
    }

    public void setPin(String pin) {
        preferences.edit().putString(PIN, pin).apply();
    }

    /**
     * @return The worker id the session acts for, or null when none is stored.
     */
    public Long getOnBehalfWorkerId() {
        return preferences.contains(ON_BEHALF_WORKER_ID) ? preferences.getLong(ON_BEHALF_WORKER_ID, 0L) : null;
    }

    public void setOnBehalfWorkerId(Long id) {
        if (id == null) preferences.edit().remove(ON_BEHALF_WORKER_ID).apply();
        else preferences.edit().putLong(ON_BEHALF_WORKER_ID, id).apply();
    }

    /**
     * @return Тип водителя, "car" по умолчанию.
     */
    public String getDriverType() {
        return preferences.getString(DRIVER_TYPE, "car");
    }

    public void setDriverType(String type) {
        preferences.edit().putString(DRIVER_TYPE, type).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(LOGGED_IN, loggedIn).apply();
    }

    public String getServer() {
        return preferences.getString(SERVER, null);
    }

    public void setServer(String server) {
        preferences.edit().putString(SERVER, server).apply();
    }

    public boolean isServerChangeAvailable() {
        return preferences.getBoolean(SERVER_CHANGE_AVAILABLE, false);
    }

    public void setServerChangeAvailable(boolean available) {
        preferences.edit().putBoolean(SERVER_CHANGE_AVAILABLE, available).apply();
    }

    /**
     * Forgets the chosen server, so the next start asks the server list again.
     */
    public void resetServer() {
        preferences.edit().remove(SERVER).apply();
    }

    public String getFcmToken() {
        return preferences.getString(FCM_TOKEN, null);
    }

    public void setFcmToken(String token) {
        preferences.edit().putString(FCM_TOKEN, token).apply();
    }

    public boolean isFcmRegistered() {
        return preferences.getBoolean(FCM_REGISTERED, false);
    }

    public void setFcmRegistered(boolean registered) {
        preferences.edit().putBoolean(FCM_REGISTERED, registered).apply();
    }

    /**
     * Drops the driver's credentials and login; the server and push token stay.
     */
    public void clearAccount() {
        preferences.edit()
                .remove(IDENTITY).remove(SECRET).remove(OWNER).remove(PIN)
                .remove(ON_BEHALF_WORKER_ID).remove(DRIVER_TYPE).remove(LOGGED_IN)
                .apply();
    }

    /**
     * Drops everything stored.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
