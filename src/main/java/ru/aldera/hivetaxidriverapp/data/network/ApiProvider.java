/*
 * Builds the app's network objects around one OkHttpClient with 10 s connect and 30 s read
 * timeouts. The constructor creates the CentralLoginHelper from the central_login_url resource and
 * passes it to the WSConnector. The socket and each REST API therefore take their base URL from
 * the server the helper last received. The Gson main API is cached per URL, while the hitchhike
 * and card-customer APIs are built anew on every call.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hivetaxi.driver.severskcomfort.R;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.BigDecimalAdapter;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

/**
 * The network layer: the central server list, the main WebSocket and the REST APIs of the chosen
 * server.
 */
public final class ApiProvider {

    private final OkHttpClient okHttpClient;
    private final CentralLoginHelper centralLoginHelper;
    private final WSConnector webSocket;
    /** Retrofit callbacks run on the main thread, as they do on Android by default. */
    private final Executor mainThread = new Handler(Looper.getMainLooper())::post;

    /**
     * Cached main API and the base URL it was built with; both are read and written only inside
     * the synchronized getHiveApi.
     */
    private HRApi hiveApi;
    private String hiveApiBaseUrl;

    public ApiProvider(Context context, HiveBus bus) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        centralLoginHelper = new CentralLoginHelper(context.getString(R.string.central_login_url), okHttpClient);
        webSocket = new WSConnector(centralLoginHelper, bus);
    }

    public CentralLoginHelper getCentralLoginHelper() {
        return centralLoginHelper;
    }

    public WSConnector getWebSocket() {
        return webSocket;
    }

    /**
     * REST API of the chosen server, or null while no server is known.
     */
    public synchronized HRApi getHiveApi() {
        String baseUrl = centralLoginHelper.getServerUrl();
        if (baseUrl == null) return null;
        // Rebuilds when the helper's server changes: an API built for server A, followed by a list
        // naming server B, gives baseUrl != hiveApiBaseUrl and a fresh Retrofit; the same URL
        // returns the cached instance.
        if (hiveApi == null || !baseUrl.equals(hiveApiBaseUrl)) {
            hiveApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(HRApi.class);
            hiveApiBaseUrl = baseUrl;
        }
        return hiveApi;
    }

    /**
     * Hitchhike API of the chosen server; each call carries the driver's identity and secret as
     * HTTP Basic credentials.
     */
    public HitchhikeApi getHitchhikeApi(String identity, String secret) {
        // A null identity or secret becomes an empty string, so a Basic header is still produced;
        // it is computed once per call and reused by every request of this client.
        final String credentials = Credentials.basic(identity == null ? "" : identity, secret == null ? "" : secret);
        OkHttpClient client = okHttpClient.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", credentials).build()))
                .build();
        // Moshi asks adapters in the order they were added, so BigDecimalAdapter handles
        // BigDecimal fields before the reflective Kotlin factory is tried.
        Moshi moshi = new Moshi.Builder().add(new BigDecimalAdapter()).add(new KotlinJsonAdapterFactory()).build();
        // Needs the server list to have arrived: the base URL comes from the helper with no null
        // check, and Retrofit rejects a null base URL.
        return new Retrofit.Builder()
                .baseUrl(centralLoginHelper.getServerUrl())
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(HitchhikeApi.class);
    }

    /**
     * Card-customer API, asked of the chosen server (there is no acquiring server here).
     */
    public TinkoffApi getTinkoffApi() {
        // Also needs a known server URL; callbacks are set to the main thread here explicitly.
        return new Retrofit.Builder()
                .baseUrl(centralLoginHelper.getServerUrl())
                .client(okHttpClient)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TinkoffApi.class);
    }
}
