/*
 * Declares the calls screen contract: a stream of call options to show, plus handlers for client,
 * dispatcher and back clicks.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.calls.result.CallResult

interface CallsActions : BaseViewModel {

    fun getCalls(): Flow<List<CallResult>>

    fun onCallClick()

    fun onBackClick()

    fun onDispatcherClick()
}
