package ru.aldera.hivetaxidriverapp.domain.bus

import android.os.Looper
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App

/** The bus of the component the manifest's App builds delivers every event to its subscribers on the main thread. */
@RunWith(RobolectricTestRunner::class)
class HiveBusTest {

    private class Listener {
        val received = mutableListOf<Pair<Int, Thread>>()

        @Subscribe
        fun onOrderOffer(event: BusOrderOffer) {
            received.add(event.orderId.toInt() to Thread.currentThread())
        }
    }

    @Test
    fun postsFromAnyThreadReachSubscribersOnTheMainThread() {
        val bus = (RuntimeEnvironment.getApplication() as App).getComponent().bus()
        val listener = Listener()
        bus.register(listener)

        bus.post(BusOrderOffer(1))
        assertEquals(listOf(1), listener.received.map { it.first })

        val worker = Thread { bus.post(BusOrderOffer(2)) }
        worker.start()
        worker.join()
        // Handed to the main looper, so nothing arrives until it runs.
        assertEquals(1, listener.received.size)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(1, 2), listener.received.map { it.first })
        assertTrue(listener.received.all { it.second == Looper.getMainLooper().thread })
    }
}
