/*
 * Returns a new main-thread scope on each call; work starts at once when already on the main
 * thread, and child failures stay isolated.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object ImmediateUiScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    }
}
