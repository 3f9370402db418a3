/*
 * Holds a background coroutine scope and the router that a controller is bound to. The scope is
 * built lazily on Dispatchers.Default with a SupervisorJob, so one failing child does not cancel
 * its siblings. The router must be set through withRouter or attachRouter before router, getRouter
 * or router() is read, or the lateinit read throws.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

abstract class BaseController {
    private val scopeLazy = lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    fun getScope(): CoroutineScope {
        return scopeLazy.value
    }

    @get:JvmName("routerValue") @set:JvmName("routerValue")
    lateinit var router: BaseRouter<*, *>

    /**
     * The cast is unchecked, so asking for the wrong router type fails with ClassCastException
     * where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R : BaseRouter<*, *>> getRouter(): R =
        router as R

    open fun onEnter() {}

    open fun cancelScope() {
        // The isInitialized check keeps a controller that never used its scope from creating one
        // just to cancel it. After this runs, getScope returns the same cancelled scope, so later
        // launches in it do not run.
        if (scopeLazy.isInitialized()) {
            getScope().coroutineContext.cancelChildren()
            getScope().cancel()
        }
    }

    fun withRouter(router: BaseRouter<*, *>): BaseController {
        this.router = router
        return this
    }

    fun attachRouter(router: BaseRouter<*, *>): BaseController = withRouter(router)

    fun router(): BaseRouter<*, *> = router

    /** getScope() under the property name the controllers use. */
    @get:JvmName("scopeValue")
    val scope: CoroutineScope get() = getScope()
}
