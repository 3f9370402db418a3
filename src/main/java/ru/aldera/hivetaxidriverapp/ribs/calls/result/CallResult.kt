package ru.aldera.hivetaxidriverapp.ribs.calls.result

/**
 * isEnabled comes from the constructor flag, not from which subclass is built.
 */
sealed class CallResult(private val accepted: Boolean, val phoneNumber: String?) {

    val isEnabled: Boolean
        get() = accepted

    class Accepted(accepted: Boolean, message: String?) : CallResult(accepted, message)

    class Rejected(accepted: Boolean, message: String?) : CallResult(accepted, message)
}
