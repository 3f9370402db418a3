/*
 * Declares the lifecycle, transition and saved-state hooks of a view group, built around a
 * coroutine scope that the implementer supplies. observe collects a Flow in that scope and calls
 * action for each value until the returned Job or the scope is cancelled. cancelScopes ends all
 * such collections and the scope itself, so observe calls made after it do nothing.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.os.Bundle
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

interface BaseViewGroup <VB: ViewBinding, out VM: BaseViewModel> {
    val scope: CoroutineScope

    fun getRoot(): ViewGroup

    fun onCreate()
    fun onStart()
    fun onStop()
    fun onDestroy()

    fun getEnterTransition(): Transition?
    fun getExitTransition(): Transition?
    fun getSavedState(): Bundle?
    fun restoreState(savedViewState: Bundle?)

    fun <T> observe(flow: Flow<T>, action: (T) -> Unit): Job {
        return flow.onEach { action(it) }.launchIn(scope)
    }

    fun cancelScopes() {
        scope.coroutineContext.cancelChildren()
        scope.cancel()
    }
}
