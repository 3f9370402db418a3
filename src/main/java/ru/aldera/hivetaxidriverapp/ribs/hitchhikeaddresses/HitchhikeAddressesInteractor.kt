/*
 * Runs the address search behind the screen by sending typed patterns and page requests to
 * HitchhikeApi and keeping the results in one mutable list that the view reads directly. A pattern
 * change starts a debounced first-page search, and scrolling calls loadNextPage to append more
 * results. Each search or page request runs in one coroutine held in searchJob. A new request
 * cancels the old one, so only the latest search can write its results. Every finished change
 * emits a bare signal on updates, and the view redraws its list when it sees one.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.h.AddressItem

class HitchhikeAddressesInteractor constructor(
    private val hitchhikeApi: HitchhikeApi,
    private val onAddressCallback: AddressCallback,
    override val type: Byte,
    private val locationPoint: LocationFix
) : BaseController(), HitchhikeAddressesViewModel {
    /**
     * This same instance is handed to the view's adapter, so it is only changed on the main
     * thread, and a change is followed by an emit on updates.
     */
    private val addresses = mutableListOf<AddressItem>()
    private var searchPattern: String? = null
    private var searchJob: Job? = null
    /**
     * Set when a page request returns nothing, and cleared by each new pattern of two or more
     * characters.
     */
    private var endReached = false

    /**
     * With one buffer slot and DROP_OLDEST, tryEmit never fails, and the emitted objects carry no
     * data.
     */
    private val updates = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun getUpdates(): Flow<Any> = updates

    override fun getAddresses(): MutableList<AddressItem> = addresses

    override fun onBackClicked() {
        getRouter<HitchhikeAddressesRouter>().onBackPressed()
    }

    override fun getSearchPattern(): String = searchPattern.orEmpty()

    override fun onAddressSelected(id: Long, addressName: String) {
        onAddressCallback.onAddressSelected(id, addressName, type)
        getRouter<HitchhikeAddressesRouter>().onBackPressed()
    }

    override fun loadNextPage() {
        // Skips the call if a search is still running, so scroll callbacks cannot stack up page
        // loads.
        if (searchJob?.isActive == true || endReached) {
            return
        }

        searchJob?.cancel()
        // Passes the last index as the page value, so with 20 items loaded it sends 19.
        searchJob = startSearchJob(searchPattern, addresses.size - 1)
    }

    override fun onPatternChanged(pattern: String) {
        searchPattern = pattern

        // Patterns under two characters empty the list right away and make no request.
        if (pattern.length < 2) {
            searchJob?.cancel()
            addresses.clear()
            updates.tryEmit(Any())
            return
        }

        endReached = false

        searchJob?.cancel()
        searchJob = startSearchJob(searchPattern, null)
    }

    private fun startSearchJob(pattern: String?, page: Int?): Job = getScope().launch(Dispatchers.IO) {
        val searchPattern = pattern ?: return@launch
        // A null page marks a new search, which waits 1000 ms for a two-character pattern and 500
        // ms for a longer one. If typing goes on during this wait, the job is cancelled before any
        // request is made.
        page ?: delay(if (searchPattern.length == 2) 1000 else 500)

        try {
            val result = hitchhikeApi.getAddresses(
                searchPattern,
                page,
                latitude = locationPoint.latitude,
                longitude = locationPoint.longitude
            )
            val addresses = result.map {
                AddressItem(it.id, it.name, it.parentName)
            }

            // Results are written on the main thread, where the adapter reads the list.
            withContext(Dispatchers.Main) {
                // The first page replaces the list, an empty later page marks the end, and any
                // other page is appended.
                if (page == null) {
                    this@HitchhikeAddressesInteractor.addresses.clear()
                    this@HitchhikeAddressesInteractor.addresses.addAll(addresses)
                } else if (result.isEmpty()) {
                    endReached = true
                } else {
                    this@HitchhikeAddressesInteractor.addresses.addAll(addresses)
                }

                updates.emit(Any())
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        } catch (exception: HttpException) {
            exception.printStackTrace()
        }
    }

    interface AddressCallback {
        fun onAddressSelected(id: Long, addressName: String, type: Byte)
    }
}
