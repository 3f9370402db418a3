/*
 * Loads the car's options over the socket and toggles them one at a time. onEnter registers on the
 * bus and requests the list. BusCarOptionsGet maps the received items into optionsList on Main and
 * pings updatesChannel. toggleOption remembers selectedOption and sends a set request.
 * BusCarOptionsSet then flips that entry and emits its id on optionChangesChannel, or emits null
 * on failure, before clearing selectedOption. cancelScope unregisters from the bus before the
 * scope ends.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsSet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsSet
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.options.model.Option

class OptionsInteractor(private val bus: HiveBus) : BaseController(),
        OptionsInteractor2 {

    /**
     * Non-null while a set request is awaiting its reply; toggleOption ignores taps until the
     * reply handler clears it.
     */
    private var selectedOption: Option? = null
    val updatesChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    /**
     * A buffer of one lets the failure branch's non-suspending tryEmit reach an active collector.
     */
    val optionChangesChannel: MutableSharedFlow<Long?> = MutableSharedFlow(extraBufferCapacity = 1)

    val optionsList = arrayListOf<Option>()

    override val options: List<Option> get() = optionsList

    override fun observeEvents(): Flow<Any> = updatesChannel
    override fun observeChecked(): Flow<Long?> = optionChangesChannel

    override fun onEnter() {
        bus.register(this)
        WSCarOptionsGet.request()
    }

    override fun onBackPressed() {
        Navigation.pop(router as OptionsRouter)
    }

    override fun toggleOption(id: Long) {
        if (selectedOption != null) return
        // If no option has this id, selectedOption stays null and no request is sent.
        optionsList.find { it.id == id }.let {
            selectedOption = it
            if (it != null) WSCarOptionsSet.request(id, !it.checked)
        }
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusCarOptionsGet(event: BusCarOptionsGet) {
        getScope().launch {
            val options = event.options
            // A null or empty list leaves the current list and the view untouched.
            if (options.isNullOrEmpty()) return@launch
            val optionList = options.map { Option(it.id, it.name, it.enabled, it.locked) }
            withContext(Dispatchers.Main) {
                // Items are appended, so each further BusCarOptionsGet event adds its options to
                // the ones already held.
                optionsList.addAll(optionList)
                updatesChannel.emit(Any())
            }

        }
    }

    @Subscribe
    fun onBusCarOptionsSet(event: BusCarOptionsSet) {
        if (event.isSuccess && selectedOption != null) {
            getScope().launch {
                // indexOf compares by Option equality; it returns -1 when the stored entry no
                // longer matches.
                val index: Int = selectedOption?.let { optionsList.indexOf(it) } ?: -1
                if (index > -1) {
                    withContext(Dispatchers.Main) {
                        val option = selectedOption!!
                        optionsList[index] = option.copy(checked = !option.checked)
                        optionChangesChannel.emit(option.id)
                    }
                }
                // Cleared whether or not a matching index was found, so the next toggle is
                // accepted.
                selectedOption = null
            }
        } else {
            // A null id tells the view that no row changed but the request has finished.
            optionChangesChannel.tryEmit(null)
            selectedOption = null
        }

    }

}
