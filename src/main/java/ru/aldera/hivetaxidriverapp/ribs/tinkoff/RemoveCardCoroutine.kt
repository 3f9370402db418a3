package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tinkoff.acquiring.sdk.AcquiringSdkException
import ru.tinkoff.acquiring.sdk.Card

/**
 * Only the two caught exception types are swallowed and printed; after an AcquiringSdkException the
 * card list is reloaded, after an IllegalStateException it is not.
 */
suspend fun removeCardCoroutine(view: TinkoffView, cardRequest: Card) {
    try {
        view.getAcquiringSdk()!!.removeCard(
            view.getWorkerIdOf(),
            cardRequest.cardId
        )
        // The card list is refreshed on the main thread after removal
        withContext(Dispatchers.Main) {
            view.reloadCards()
        }
    } catch (exception: AcquiringSdkException) {
        exception.printStackTrace()
        withContext(Dispatchers.Main) {
            view.reloadCards()
        }
    } catch (exception: IllegalStateException) {
        exception.printStackTrace()
    }
}
