/*
 * Keeps a JSON-RPC chat connection over an OkHttp WebSocket, turning incoming frames into
 * WsChatMessage subtypes chosen by their "method" label and pushing them onto a conflated
 * broadcast channel. Outgoing params are wrapped in envelopes that carry an incrementing id and
 * are sent as text. connect builds the client once and opens a socket. onClosing and onFailure
 * call reconnect, which tears down the socket and client, emits WSFailed, waits five seconds and
 * connects again to the last URL unless onOpen has run by then. The callbacks and the reconnect
 * coroutine share webSocket, okHttpClient, lastUrl, isConnectionOpened and reconnectJob.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessageSent
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesFound
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesRead
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage
import timber.log.Timber

class WsChatConnector : WebSocketListener() {
    companion object {
        const val METHOD_SEND_MESSAGE = "chat.sendMessage"
        const val METHOD_MESSAGE_SENT = "chat.messageSent"
        const val METHOD_MESSAGE_RECEIVED = "chat.messageReceived"
        const val METHOD_GET_ALL_MESSAGES = "chat.getAllMessages"
        const val METHOD_MESSAGES_FOUND = "chat.messagesFound"
        const val METHOD_READ_MESSAGES = "chat.readMessages"
        const val METHOD_MESSAGES_READ = "chat.messagesRead"
        private const val LOG_TAG = "WSC_Chat"
        /**
         * Lives in the companion, so every instance draws from the same counter. Post-increment
         * means the first envelope gets id 1 and the next gets 2.
         */
        var idCounter = 1L
        private const val RECONNECT_PERIOD = 5000L
        private const val STATUS_CODE_OK = 1000
    }

    /**
     * SupervisorJob keeps one failed channel send or reconnect from cancelling the other
     * coroutines in this scope.
     */
    private val wsChatScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Conflated, so a slow subscriber sees only the latest item and can miss earlier ones,
     * including a WSFailed.
     */
    val chatChanel = ConflatedBroadcastChannel<WsChatMessage>()

    /**
     * The "method" string picks the subtype, and a label not listed here decodes to WSFailed.
     */
    private val moshi = Moshi.Builder()
        .add(DateTimeAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(WsChatMessage::class.java, "method")
                .withSubtype(WSMessage::class.java, METHOD_MESSAGE_RECEIVED)
                .withSubtype(WSMessageSent::class.java, METHOD_MESSAGE_SENT)
                .withSubtype(WSMessagesFound::class.java, METHOD_MESSAGES_FOUND)
                .withSubtype(WSMessagesRead::class.java, METHOD_MESSAGES_READ)
                .withSubtype(WSReadMessages::class.java, METHOD_READ_MESSAGES)
                .withSubtype(WSSendMessage::class.java, METHOD_SEND_MESSAGE)
                .withDefaultValue(WSFailed())
        )
        .build()

    /**
     * Built lazily by connect and cleared by disconnect, whose executor shutdown leaves the old
     * client unusable, so the next connect builds a fresh one.
     */
    private var okHttpClient: OkHttpClient? = null
    private var reconnectJob: Job? = null

    private var lastUrl: String? = null

    /**
     * Set in onOpen and cleared in onClosing, onClosed and onFailure; the reconnect coroutine
     * reads it after its delay.
     */
    var isConnectionOpened: Boolean = false
        private set

    private var webSocket: WebSocket? = null

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // A pending reconnect is dropped once a socket actually opens.
        reconnectJob?.cancel()
        reconnectJob = null
        isConnectionOpened = true
        Timber.tag(LOG_TAG).d("Connected to Chat WS")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Timber.tag(LOG_TAG).d("OnChatMessage::: %s", text)
        val dataAdapter = moshi.adapter(WsChatMessage::class.java)
        val data = dataAdapter.fromJson(text)
        if (data != null)
            // Channel send suspends, so it is launched in the scope because this callback is not a
            // coroutine.
            wsChatScope.launch { chatChanel.send(data) }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        // Binary frames are read as UTF-8 and decoded exactly like text frames.
        onMessage(webSocket, bytes.utf8())
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        isConnectionOpened = false
        Timber.tag(LOG_TAG).d("Closing. Reason: $reason")
        // A close started by the server also schedules a reconnect.
        reconnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        isConnectionOpened = false
        // No reconnect here, because onClosing has already scheduled one.
        Timber.tag(LOG_TAG).d("Closed. Reason: $reason")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        isConnectionOpened = false
        Timber.tag(LOG_TAG).e(t,"$response")
        reconnect()
    }

    private fun reconnect() {
        // This guard ensures that a closing followed by a failure schedules only one reconnect.
        if (reconnectJob?.isActive == true) return
        // Clearing webSocket first is needed because connect opens a socket only when webSocket is
        // null.
        disconnect()
        reconnectJob = wsChatScope.launch {
            chatChanel.send(WSFailed())
            delay(RECONNECT_PERIOD)
            // Rechecked after the delay in case a socket opened meanwhile.
            if (!isConnectionOpened) {
                val url = lastUrl
                if (url == null) {
                    Timber.tag(LOG_TAG).w("No URL for reconnecting. Call connect() again.")
                } else {
                    Timber.tag(LOG_TAG).w("Reconnecting. URL: $url")
                    connect(url)
                }
            }
        }
    }

    fun close() {
        reconnectJob?.cancel()
        // Cancels the scope, so later launches, whether channel sends or reconnects, no longer
        // run.
        wsChatScope.coroutineContext.cancel()
        wsChatScope.cancel()
    }

    fun connect(url: String) {
        if (okHttpClient == null) {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(5, TimeUnit.SECONDS)
            builder.readTimeout(10, TimeUnit.SECONDS)
            builder.writeTimeout(15, TimeUnit.SECONDS)
            try {
                // If the TLS setup throws, the error is only logged and the client keeps OkHttp's
                // default socket factory.
                builder.sslSocketFactory(getSslSocketFactory(), getTrustManager())
            } catch (e: NoSuchAlgorithmException) {
                Timber.e(e)
            } catch (e: KeyManagementException) {
                Timber.e(e)
            }
            okHttpClient = builder.build()
        }
        // While a socket exists, a further call is ignored, even with a different URL, and lastUrl
        // stays unchanged.
        if (webSocket == null) {
            val request = Request.Builder()
                .url(url)
                .build()
            // okHttpClient is non-null here because the block above assigns it when absent.
            webSocket = okHttpClient!!.newWebSocket(request, this)
            lastUrl = url
        }
    }

    private fun getSslSocketFactory(): SSLSocketFactory {
        // The context is given no key managers, so it presents no client certificate, and it uses
        // the trust manager below.
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(getTrustManager()), SecureRandom())
        return sslContext.socketFactory
    }

    // Delegates certificate checks to the platform's default trust store
    private fun getTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory offers no X509TrustManager.
        val platformTrustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        return object : X509TrustManager by platformTrustManager {}
    }

    fun disconnect() {
        // A normal close with code 1000 is followed at once by cancel, so the socket does not wait
        // for the close handshake.
        webSocket?.close(STATUS_CODE_OK, null)
        webSocket?.cancel()
        webSocket = null
        // Cancelling queued calls and shutting down the dispatcher's executor stops the client's
        // threads.
        okHttpClient?.dispatcher?.cancelAll()
        okHttpClient?.dispatcher?.executorService?.shutdownNow()
        okHttpClient = null
    }

    fun send(message: Message) {
        send(
            message = WSMessage(
                id = idCounter++,
                params = MessageParams(message = message)
            )
        )
    }

    fun send(message: MessageSent) {
        send(
            message = WSMessageSent(
                id = idCounter++,
                params = message
            )
        )
    }

    fun send(message: MessagesFound) {
        send(
            message = WSMessagesFound(
                id = idCounter++,
                params = message
            )
        )
    }

    fun send(message: MessagesRead) {
        send(
            message = WSMessagesRead(
                id = idCounter++,
                params = message
            )
        )
    }

    fun send(message: ReadMessages) {
        send(
            message = WSReadMessages(
                id = idCounter++,
                params = message
            )
        )
    }

    /**
     * A caller-supplied id is used as is, and idCounter advances only when id is null.
     */
    fun send(message: SendMessage, id: Long? = null) {
        send(
            message = WSSendMessage(
                id = id ?: idCounter++,
                params = message
            )
        )
    }

    private fun send(message: WsChatMessage) {
        // The polymorphic adapter writes the "method" label for the subtype. While webSocket is
        // null, the message is dropped rather than queued.
        val dataAdapter = moshi.adapter(WsChatMessage::class.java)
        val data = dataAdapter.toJson(message) ?: return
        webSocket?.let {
            Timber.tag(LOG_TAG).d("Sending: %s", data)
            it.send(data)
        }
    }
}
