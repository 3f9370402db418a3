package ru.aldera.hivetaxidriverapp.features.completion

/**
 * Answers of OrderCompletionChecker; exactly one is called per check.
 */
interface OrderCompletionCallback {
    fun onCompletionAllowed(id: Long, confirmed: Boolean)
    fun onDisableDischarging()
    fun onCompletionDenied()
    fun onGpsNotAvailable()
}
