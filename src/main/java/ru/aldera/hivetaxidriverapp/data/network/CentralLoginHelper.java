package ru.aldera.hivetaxidriverapp.data.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Asks the central server list (its address is the central_login_url setting) which server serves
 * the organization, and keeps that server's addresses: the local server, the chat socket base and
 * the map tile bases.
 */
public final class CentralLoginHelper {

    public interface Listener {
        void onGotServerList(List<String> serverList);

        void onError();
    }

    private static final String SERVER_LIST_PATH = "api/driver-app/1.0/servers";

    private final String centralLoginUrl;
    private final OkHttpClient okHttpClient;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String organizationPackage;
    private Call call;

    private volatile String serverUrl;
    private volatile String wssChatUrl;
    private volatile String osmTilesUrl;
    private volatile String dgisTilesUrl;

    public CentralLoginHelper(String centralLoginUrl, OkHttpClient okHttpClient) {
        this.centralLoginUrl = centralLoginUrl;
        this.okHttpClient = okHttpClient;
    }

    public void setOrganizationPackage(String organizationPackage) {
        this.organizationPackage = organizationPackage;
    }

    /**
     * Requests the server list; the listener is called on the main thread. An unreachable list, an
     * error status, an unreadable body or an empty list all end in onError().
     */
    public synchronized void requestLocalServerList(final Listener listener) {
        HttpUrl base = HttpUrl.parse(centralLoginUrl);
        if (base == null) {
            mainHandler.post(listener::onError);
            return;
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegments(SERVER_LIST_PATH);
        if (organizationPackage != null) url.addQueryParameter("package", organizationPackage);
        if (call != null) call.cancel();
        call = okHttpClient.newCall(new Request.Builder().url(url.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "Server list");
                if (!call.isCanceled()) mainHandler.post(listener::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ServerList list = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) list = gson.fromJson(body.string(), ServerList.class);
                } catch (IOException | JsonParseException e) {
                    Timber.e(e, "Server list");
                }
                if (call.isCanceled()) return;
                if (list == null || list.servers == null || list.servers.isEmpty()) {
                    mainHandler.post(listener::onError);
                    return;
                }
                serverUrl = list.servers.get(0);
                wssChatUrl = list.wssChatUrl;
                osmTilesUrl = list.osmTilesUrl;
                dgisTilesUrl = list.dgisTilesUrl;
                final List<String> servers = list.servers;
                mainHandler.post(() -> listener.onGotServerList(servers));
            }
        });
    }

    /**
     * Drops a server list request still running, so its answer reaches no listener. The addresses
     * already received stay in use.
     */
    public synchronized void reset() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /** Base URL of the chosen local server, or null before the list came. */
    public String getServerUrl() {
        return serverUrl;
    }

    public String getWssChatUrl() {
        return wssChatUrl;
    }

    public String getOsmTilesUrl() {
        return osmTilesUrl;
    }

    public String get2GisTilesUrl() {
        return dgisTilesUrl;
    }

    private static final class ServerList {
        @SerializedName("servers")
        List<String> servers;
        @SerializedName("wssChatUrl")
        String wssChatUrl;
        @SerializedName("osmTilesUrl")
        String osmTilesUrl;
        @SerializedName("dgisTilesUrl")
        String dgisTilesUrl;
    }
}
