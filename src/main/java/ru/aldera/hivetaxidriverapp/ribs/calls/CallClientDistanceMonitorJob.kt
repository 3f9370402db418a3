/*
 * Suspend callable that asks the interactor to refresh its calls flow.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

class CallClientDistanceMonitorJob(private val interactor: CallsInteractor) {
    suspend operator fun invoke(tripId: Long) {
        interactor.actualizeCallsFlow()
    }
}
