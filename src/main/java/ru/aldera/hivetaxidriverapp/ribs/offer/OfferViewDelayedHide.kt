package ru.aldera.hivetaxidriverapp.ribs.offer

import android.view.View

/** Hides the view of [offerView] after a 300 ms delay. */
internal suspend fun hideAfterDelay(offerView: OfferView) {
    // delay() suspends and can be cancelled; if the coroutine is cancelled during the wait, the
    // view stays visible.
    kotlinx.coroutines.delay(300)
    offerView.binding.flOfferProgress.visibility = View.GONE
}
