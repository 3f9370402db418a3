package ru.aldera.hivetaxidriverapp.domain.bus

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The app's Otto bus. Subscribers are always called on the main thread: a post made on another
 * thread is handed to the main Looper and delivered from there.
 */
class HiveBus : Bus(ThreadEnforcer.ANY) {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event)
        } else {
            mainHandler.post { super@HiveBus.post(event) }
        }
    }
}
