/*
 * Drives the chat screen for one order over a websocket. It keeps the message list and the indexes
 * of failed messages as state flows, sends the driver's text, and turns incoming socket events
 * into list updates. Every list change goes through updateMessages, which copies the current list,
 * lets a small function object edit the copy and then publishes it. Incoming events come from the
 * connector's channel, which onEnter starts collecting; read receipts are batched through a
 * conflated channel that is sampled once per second. cancelScope disconnects and closes the
 * connector and unregisters from the bus before the base scope is cancelled.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import kotlin.random.Random
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSError
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSFailed
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessageSent
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessagesFound
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessagesRead
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSSendMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.Sender.CLIENT
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.Sender.DRIVER
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.Sender.SYSTEM
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.DeliveryState.DELIVERED
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.DeliveryState.DELIVERING
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.DeliveryState.NOT_DELIVERED
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * Serves one chat, fixed by orderId and url. The connector and bus are taken up in onEnter and
 * released in cancelScope.
 */
class ChatInteractor(
    private val orderId: Long,
    private val url: String,
    private val driverData: DriverState,
    private val chatConnector: WsChatConnector,
    private val bus: HiveBus
) : BaseController(), ChatView2 {

    /**
     * Current chat list. It is assigned only by updateMessages, which always stores a fresh list.
     */
    private val messageState = MutableStateFlow(listOf<MessageUI>())
    override val messages: StateFlow<List<MessageUI>>
        get() = messageState

    /**
     * Indexes of the messages that the last WSFailed event moved from DELIVERING to NOT_DELIVERED,
     * exposed as messageIds.
     */
    private val failedIndexState = MutableStateFlow(listOf<Int>())
    override val messageIds: StateFlow<List<Int>>
        get() = failedIndexState

    /**
     * Positions waiting to be reported as read. The conflated channel keeps only its latest set,
     * which starts empty, and scrollToPosition edits that set in place before sending it again.
     */
    private val pendingReadIds = ConflatedBroadcastChannel<MutableSet<Int>>(LinkedHashSet())
    private val pendingReadIdsFlow: Flow<MutableSet<Int>> = pendingReadIds.asFlow()

    /**
     * Returns true while the socket is open. Otherwise it drops and reopens the connection and
     * returns false, so the caller skips the current send instead of waiting for the reconnect.
     */
    private fun ensureConnected(): Boolean {
        if (!chatConnector.isConnectionOpened) {
            chatConnector.disconnect()
            chatConnector.connect(url)
            return false
        }
        return true
    }

    /**
     * Casts the base router and throws if the router is not a ChatRouter.
     */
    private fun chatRouter(): ChatRouter {
        return router as ChatRouter
    }

    /**
     * Edits a copy of the list and assigns that copy, so the StateFlow receives a new list object
     * rather than an in-place change.
     */
    private fun updateMessages(update: (MutableList<MessageUI>) -> Unit) {
        messageState.value = messageState.value.toMutableList().apply {
            update(this)
        }
    }

    /**
     * Replaces the first message whose id equals id with update(message). If nothing matches, the
     * unchanged list is still republished.
     */
    private fun updateMessageWithId(id: Long, update: (MessageUI) -> MessageUI) {
        updateMessages { messages ->
            val index = messages.indexOfFirst(MessageIdMatcher(id))
            if (index != -1) {
                messages[index] = update(messages[index])
            }
        }
    }

    /**
     * Resends an existing entry: it marks the entry DELIVERING and sends its text under the
     * entry's own id, so the WSMessageSent reply can find it again. If the socket was closed, only
     * a reconnect starts and the entry keeps its state.
     */
    override fun addMessage(messageUI: MessageUI) {
        if (ensureConnected()) {
            val id = messageUI.id
            updateMessageWithId(id, SetDeliveringState)
            chatConnector.send(
                SendMessage(messageUI.text),
                id
            )
        }
    }

    /**
     * Leaves the chat through the router's back handling.
     */
    override fun clearInput() {
        chatRouter().onBackPressed()
    }

    /**
     * Adds position to the pending read set, which keeps insertion order and drops repeats. For
     * example, scrolling to 3, then 5, then 3 within one sample period yields a single
     * ReadMessages([3, 5]).
     */
    override fun scrollToPosition(position: Int) {
        val ids = pendingReadIds.value
        ids.add(position)
        pendingReadIds.sendBlocking(ids)
    }

    /**
     * Binds the driver state to this order, starts feeding socket events to onChatMessage,
     * connects, and subscribes to the bus for order removal.
     */
    override fun onEnter() {
        driverData.setChatOrderId(orderId)
        chatConnector.chatChanel.asFlow()
            .onEach { onChatMessage(it) }
            .launchIn(getScope())
        chatConnector.connect(url)
        bus.register(this)

        // At most once per 1000 ms, sends the latest non-empty read set and then replaces it with
        // a fresh empty set. The empty reset is filtered out, so it is never sent.
        pendingReadIdsFlow
            .filter { it.isNotEmpty() }
            .sample(1000)
            .onEach { ids ->
                chatConnector.send(ReadMessages(ids.toList()))
                pendingReadIds.send(LinkedHashSet())
            }
            .launchIn(getScope())
    }

    /**
     * Releases the socket and the bus subscription before the base class cancels the coroutines
     * started in onEnter.
     */
    override fun cancelScope() {
        chatConnector.disconnect()
        chatConnector.close()
        bus.unregister(this)
        super.cancelScope()
    }

    /**
     * Any BusOrderRemoved event closes this chat, whichever order it names.
     */
    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        chatRouter().onBackPressed()
    }

    /**
     * Posts message as a new driver entry and ignores blank text. With an open socket the entry is
     * appended as DELIVERING and sent; otherwise it is appended as NOT_DELIVERED while a reconnect
     * starts.
     */
    override fun showError(message: String) {
        if (message.isBlank()) {
            return
        }
        // Local id in the range 10,000,000 up to Long.MAX_VALUE (exclusive). WSMessageSent later
        // swaps it for the server's id.
        val id = Random.nextLong(10_000_000, Long.MAX_VALUE)
        val messageUI = MessageUI(
            id = id,
            owner = DRIVER,
            text = message,
            printableTime = null,
            state = DELIVERING
        )

        if (ensureConnected()) {
            // The send happens inside the update, before the new list is published.
            updateMessages(
                AppendSentMessage(
                    messageUI,
                    this,
                    message,
                    id
                )
            )
        } else {
            updateMessages(AppendNotDeliveredMessage(messageUI))
        }
    }

    /**
     * Dispatches socket events. New messages are appended, with a notification; send confirmations
     * swap ids; found messages fill gaps; failures mark pending sends. The remaining event types
     * are ignored.
     */
    private fun onChatMessage(message: WsChatMessage) {
        when (message) {
            is WSMessage -> {
                // A system notification is posted for each incoming message unless
                // driverData.chatIndex is 1.
                if (driverData.chatIndex != 1) {
                    chatRouter()
                    val context: Context = Navigation.context
                    val notificationManager = NotificationManagerCompat.from(context)
                    // Notification channels exist only from API 26. Creating a channel again under
                    // the same id does not add a second channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                "HiveDriverChanel",
                                context.getString(R.string.notifications_channel_name),
                                NotificationManager.IMPORTANCE_HIGH
                            )
                        )
                    }
                    // Tapping the notification opens MainActivity in a new task and clears
                    // activities above an existing instance. FLAG_CANCEL_CURRENT replaces any
                    // earlier pending intent with request code 0.
                    val intent = Intent(context, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                    // The notification id depends only on the order, for example order 42 gives
                    // 943, so a newer message replaces that order's earlier notification.
                    notificationManager.notify(
                        orderId.toInt() + 901,
                        NotificationCompat.Builder(context, "HiveDriverChanel")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(context.getString(R.string.notifications_new_chat_message))
                            .setStyle(
                                NotificationCompat.BigTextStyle()
                                    .bigText(context.getString(R.string.notifications_new_chat_message_from_client))
                            )
                            .setContentText(context.getString(R.string.notifications_new_chat_message_from_client))
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setDefaults(NotificationCompat.DEFAULT_ALL)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .build()
                    )
                }
                updateMessages(
                    AppendParamsMessage(
                        message,
                        this
                    )
                )
            }
            is WSMessageSent -> {
                // Each lookup returns early on null. message.id is matched against the ids in the
                // list, and params.messageId becomes the entry's new id.
                val messageId = message.id ?: return
                val sentMessage = message.params?.messageId?.toLong() ?: return
                val message = messageState.value.firstOrNull { it.id == messageId } ?: return
                // For example, local entry 12345678 confirmed with messageId 77 becomes id 77, is
                // stamped with the current time such as "14:05", and is marked DELIVERED.
                val sentMessageUI = message.copy(
                    id = sentMessage,
                    printableTime = printableTime(LocalDateTime.now()),
                    state = DELIVERED
                )
                updateMessageWithId(messageId) { sentMessageUI }
            }
            is WSMessagesFound -> {
                // Returns when params or its messages list is null.
                val messages = message.params?.messages ?: return
                updateMessages(AddMissingMessages(messages, this))
            }
            is WSFailed -> {
                // MarkDeliveringAsUndelivered fills this list during the update, so it is
                // published only after updateMessages returns.
                val failedIndexes = mutableListOf<Int>()
                updateMessages(
                    MarkDeliveringAsUndelivered(
                        failedIndexes
                    )
                )
                failedIndexState.value = failedIndexes
            }
            is WSMessagesRead -> {
            }
            is WSSendMessage -> {
            }
            is WSReadMessages -> {
            }
            is WSError -> {
            }
        }
    }

    /**
     * Maps a socket message to a list entry. Source "Passenger" becomes CLIENT, "Driver" becomes
     * DRIVER, and anything else becomes SYSTEM; createdAt is printed as hour and minute. No state
     * is passed here.
     */
    internal fun toMessageUi(message: Message): MessageUI {
        return MessageUI(
            id = message.id.toLong(),
            owner = when (message.source) {
                CLIENT_KEY -> CLIENT
                DRIVER_KEY -> DRIVER
                else -> SYSTEM
            },
            text = message.text,
            printableTime = ISODateTimeFormat.hourMinute().print(message.createdAt)
        )
    }

    /**
     * Stateless update that addMessage uses to mark an entry as sending again.
     */
    private object SetDeliveringState : (MessageUI) -> MessageUI {
        override fun invoke(message: MessageUI): MessageUI {
            return message.copy(state = DELIVERING)
        }
    }

    /**
     * Appends the entry and sends its text under id in one step, so the entry is already in the
     * copied list when the send is issued.
     */
    private class AppendSentMessage(
        private val messageUI: MessageUI,
        private val interactor: ChatInteractor,
        private val text: String,
        private val id: Long
    ) : (MutableList<MessageUI>) -> Unit {
        override fun invoke(messages: MutableList<MessageUI>) {
            messages.add(messageUI)
            interactor.chatConnector.send(
                SendMessage(text),
                id
            )
        }
    }

    /**
     * Appends a copy of the entry marked NOT_DELIVERED.
     */
    private class AppendNotDeliveredMessage(
        private val messageUI: MessageUI
    ) : (MutableList<MessageUI>) -> Unit {
        override fun invoke(messages: MutableList<MessageUI>) {
            messages.add(messageUI.copy(state = NOT_DELIVERED))
        }
    }

    /**
     * Appends, in the order found, each found message whose id is not listed yet. An id repeated
     * within found is added once, because the second check sees the first addition.
     */
    private class AddMissingMessages(
        private val found: List<Message>,
        private val interactor: ChatInteractor
    ) : (MutableList<MessageUI>) -> Unit {
        override fun invoke(messages: MutableList<MessageUI>) {
            found.forEach { message ->
                if (messages.none { it.id == message.id.toLong() }) {
                    messages.add(interactor.toMessageUi(message))
                }
            }
        }
    }

    private companion object {

        /**
         * Formats the time as hour and minute, for example 14:05.
         */
        private fun printableTime(now: LocalDateTime) = ISODateTimeFormat.hourMinute().print(now)

        /**
         * Values of Message.source that toMessageUi maps to DRIVER and CLIENT.
         */
        private const val DRIVER_KEY = "Driver"
        private const val CLIENT_KEY = "Passenger"
    }

}
