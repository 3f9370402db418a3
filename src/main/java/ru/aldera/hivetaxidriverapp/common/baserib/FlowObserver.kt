package ru.aldera.hivetaxidriverapp.common.baserib

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Collects a flow in a view's scope, like BaseViewGroup.observe.
 */
object FlowObserver {
    fun <T> observe(view: BaseViewGroup<*, *>, flow: Flow<T>, action: (T) -> Unit): Job = view.observe(flow, action)
}
