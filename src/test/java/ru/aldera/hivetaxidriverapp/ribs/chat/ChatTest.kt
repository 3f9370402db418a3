package ru.aldera.hivetaxidriverapp.ribs.chat

import android.app.NotificationManager
import android.widget.EditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * J35: the passenger of the driver's order writes; the server's Chat.join brings a notification whose
 * tap opens the chat over the chat socket: the passenger's message shows and is marked read, the
 * driver's answer reaches the server and shows delivered, the passenger's next message arrives.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule
    val session = DriverSession()

    private fun messages() = JsonParser.parseString(session.server.admin("chat", """{"id":9001}"""))
        .asJsonObject.getAsJsonArray("messages").map { it.asJsonObject }

    private fun passengerWrites(text: String) = session.server.admin("chat", JsonObject().apply {
        addProperty("id", 9001)
        addProperty("text", text)
    }.toString())

    @Test
    fun aMessageGoesBothWaysAndIsRead() {
        val screen = session.startOnShift("Ten orders")
        val main = screen.activity
        session.server.admin("assign", """{"identity":"${DriverSession.IDENTITY}","id":9001}""")
        assertTrue(screen.waitFor(main.getString(R.string.work_map_wait), 8_000))

        passengerWrites("I am at entrance 2")
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        assertTrue(Device.runUntil(5_000) { notifications.getNotification(901 + 9001) != null })
        notifications.getNotification(901 + 9001).contentIntent.send()
        val shown = Device.nextActivity(5_000)!!
        val chat = Screen(shown)

        assertTrue(chat.waitFor("I am at entrance 2"))
        assertTrue(Device.runUntil(5_000) { messages()[0].get("status").asString == "Read" })

        shown.findViewById<EditText>(R.id.et_view_chat_message).setText("Coming in two minutes")
        assertTrue(chat.tap(R.id.fab_view_chat_send))
        assertTrue(Device.runUntil(5_000) { messages().size == 2 })
        assertEquals("Driver", messages()[1].get("source").asString)
        assertEquals("Coming in two minutes", messages()[1].get("text").asString)
        // delivered: the delivering label gives way to the time
        assertTrue(Device.runUntil(5_000) { chat.shows("Coming in two minutes") && !chat.shows(main.getString(R.string.item_driver_message_msg_delivering)) })

        passengerWrites("Thank you")
        assertTrue(chat.waitFor("Thank you"))
    }
}
