package ru.aldera.hivetaxidriverapp.common.baserib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter

/**
 * Router stack of the app, bottom first. Background routers (type 0, e.g. DriverServiceRouter and
 * MainRouter) stay until detached; screens and dialogs above them are popped by popTo and
 * clearStack, and setRoot puts a screen under the others. A view router's view goes into the
 * container of the current activity; later views lie on top, so a dialog covers the screen under
 * it. Routers attached while there is no container get their views when setContainer is called.
 *
 * Many callers name the same operation differently; each synonym below delegates to one of
 * push, showDialog, remove, popTo, findRouter.
 */
object Navigation : Application.ActivityLifecycleCallbacks {

    private val routers = mutableListOf<BaseRouter<*, *>>()
    private val dialogs = mutableSetOf<BaseRouter<*, *>>()
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var container: ViewGroup? = null
    private var nextTag: String? = null

    // region Activity and context
    @get:JvmName("instanceValue")
    val instance: Navigation get() = this
    @get:JvmName("navigatorValue")
    val navigator: Navigation get() = this
    fun getInstance(): Navigation = this

    fun currentActivity(): AppCompatActivity? = activityRef?.get()
    @get:JvmName("currentActivityValue")
    val currentActivity: AppCompatActivity? get() = currentActivity()
    fun getCurrentActivity(): AppCompatActivity? = currentActivity()
    @get:JvmName("activityValue")
    val activity: AppCompatActivity? get() = currentActivity()
    fun getActivity(): AppCompatActivity? = currentActivity()

    fun appContext(): Context = App.instance.applicationContext
    @get:JvmName("appContextValue")
    val appContext: Context get() = appContext()
    fun getAppContext(): Context = appContext()

    /** The current activity, or the application when no activity is shown. */
    fun currentContext(): Context = currentActivity() ?: appContext()
    fun context(): Context = currentContext()
    @get:JvmName("contextValue")
    val context: Context get() = currentContext()
    fun getContext(): Context = currentContext()

    /**
     * Views of the routers in the stack move into this container (e.g. R.id.fl_main_container of a
     * new MainActivity), keeping their saved state.
     */
    fun setContainer(container: ViewGroup?) {
        if (container == null) return
        val old = this.container
        if (old === container) return
        this.container = container
        routers.filterIsInstance<BaseViewRouter<*, *>>().forEach {
            if (old != null) it.removeViewFromParent(old, false)
            it.showView(container, isAnimatedAdd = false)
        }
        topViewRouter()?.resumeView()
    }
    // endregion

    // region Push
    /**
     * Puts the router on top. A router already in the stack is brought back to the top by popping
     * what lies above it. A view router's view is added to the container when there is one.
     */
    fun push(router: BaseRouter<*, *>, animate: Boolean = true) {
        nextTag?.let { router.tag = it }
        nextTag = null
        if (routers.contains(router)) {
            popAbove(routers.indexOf(router))
            return
        }
        if (router is BaseViewRouter<*, *>) topViewRouter()?.pauseView()
        routers.add(router)
        val parent = container ?: return
        if (router is BaseViewRouter<*, *>) {
            router.showView(parent, isAnimatedAdd = animate)
            // a screen that left in its own onCreate was removed before its view was added: the view
            // goes too (it has ended itself)
            if (router in routers) router.resumeView() else router.view()?.let { parent.removeView(it.getRoot()) }
        }
    }

    fun pushRouter(router: BaseRouter<*, *>, animate: Boolean = true) = push(router, animate)
    fun attach(router: BaseRouter<*, *>, animate: Boolean = true) = push(router, animate)
    fun attachRouter(router: BaseRouter<*, *>, animate: Boolean = true) = push(router, animate)
    fun add(router: BaseRouter<*, *>, animate: Boolean = true) = push(router, animate)
    fun addRouter(router: BaseRouter<*, *>, animate: Boolean = true) = push(router, animate)
    fun open(router: BaseRouter<*, *>) = push(router)
    fun openRouter(router: BaseRouter<*, *>) = push(router)
    fun navigate(router: BaseRouter<*, *>) = push(router)
    fun navigateTo(router: BaseRouter<*, *>) = push(router)
    fun show(router: BaseRouter<*, *>, animate: Boolean = true) = push(router, animate)

    /** A router shown as a dialog; clearDialogs removes it with the DefaultDialog routers. */
    fun showDialog(router: BaseRouter<*, *>, animate: Boolean = true) {
        dialogs.add(router)
        push(router, animate)
    }

    /** Drops the routers tagged like this one, then pushes it. */
    fun replace(router: BaseRouter<*, *>) {
        routers.filter { it !== router && it.tag == router.tag }.forEach { remove(it, false) }
        push(router)
    }

    /** The next pushed router gets this tag. */
    fun setTag(tag: String) {
        nextTag = tag
    }

    /**
     * Puts the router at the bottom of the screens, above the background routers, so screens already
     * attached (an offer opened before the activity) stay over it.
     */
    fun setRoot(router: BaseRouter<*, *>) {
        if (routers.contains(router)) return
        val index = routers.indexOfFirst { it.getType() != BACKGROUND }
        routers.add(if (index < 0) routers.size else index, router)
        val parent = container ?: return
        if (router is BaseViewRouter<*, *>) {
            router.showView(parent, addToFront = true, isAnimatedAdd = false)
            if (topViewRouter() === router) router.resumeView()
        }
    }

    /** Shows a fragment over the container of the current activity. */
    fun show(fragment: Fragment) {
        val activity = currentActivity() ?: return
        activity.supportFragmentManager.beginTransaction()
            .add(container?.id ?: android.R.id.content, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
    // endregion

    // region Remove
    /**
     * Takes the router out of the stack, removes its view and cancels its controller. When it was
     * the top screen, the one under it is resumed.
     */
    fun remove(router: BaseRouter<*, *>, animate: Boolean = true) {
        val wasTop = topViewRouter() === router
        if (!routers.remove(router)) return
        dialogs.remove(router)
        if (router is BaseViewRouter<*, *>) {
            router.pauseView()
            val parent = container
            // no exit fade: a fading view is kept in the window's overlay, which attaches and detaches
            // it once more, and a screen's callbacks (bus, fragments) must run once
            if (parent != null) router.removeViewFromParent(parent, false) else router.detachView(false)
        }
        router.cancelController()
        if (wasTop) topViewRouter()?.resumeView()
    }

    /** Removes the top-most router with this tag. */
    fun remove(tag: String) {
        findRouter(tag)?.let { remove(it) }
    }

    /** A screen's way out (its back handler, its own back arrow): removed, with a tag set for it (setTag). */
    fun showView(router: BaseRouter<*, *>) = showRouter(router)
    fun showRouter(router: BaseRouter<*, *>) {
        nextTag = null
        remove(router)
    }

    fun removeRouter(router: BaseRouter<*, *>, animate: Boolean = true) = remove(router, animate)
    fun removeRouter(tag: String) = remove(tag)
    fun pop(router: BaseRouter<*, *>) = remove(router)
    fun popRouter(router: BaseRouter<*, *>) = remove(router)
    fun detach(router: BaseRouter<*, *>) = remove(router)
    fun detachRouter(router: BaseRouter<*, *>) = remove(router)
    fun detachRouter(tag: String) = remove(tag)
    fun close(router: BaseRouter<*, *>) = remove(router)
    fun closeRouter(router: BaseRouter<*, *>) = remove(router)
    fun hide(router: BaseRouter<*, *>) = remove(router)
    fun up(router: BaseRouter<*, *>) = remove(router)
    fun back(router: BaseRouter<*, *>) = remove(router)
    fun goBack(router: BaseRouter<*, *>) = remove(router)
    fun navigateUp(router: BaseRouter<*, *>) = remove(router)
    fun navigateBack(router: BaseRouter<*, *>) = remove(router)
    fun removeRouterByTag(tag: String) = remove(tag)
    fun removeRouterByName(tag: String) = remove(tag)
    fun removeByTag(tag: String) = remove(tag)
    fun detachByTag(tag: String) = remove(tag)
    fun detachByName(tag: String) = remove(tag)
    fun removeDialog(tag: String) = remove(tag)
    fun removeView(tag: String) = remove(tag)

    /** Takes a router's view off the screen and ends it; the router stays in the stack. */
    fun removeView(view: BaseViewGroup<*, *>?) {
        val root = view?.getRoot() ?: return
        view.onDestroy()
        (root.parent as? ViewGroup)?.removeView(root)
    }

    /** Pops every screen and dialog above the top-most router with this tag; none if absent. */
    fun popTo(tag: String) {
        val index = routers.indexOfLast { it.tag == tag }
        if (index >= 0) popAbove(index)
    }

    fun backTo(tag: String) = popTo(tag)
    fun replaceScreen(tag: String) = popTo(tag)

    /** Removes the screens and dialogs; background routers stay. */
    fun clearStack() {
        routers.filter { it.getType() != BACKGROUND }.reversed().forEach { remove(it, false) }
    }

    fun clearDialogs() {
        routers.filter { it in dialogs || it is DefaultDialogRouter }.reversed().forEach { remove(it, false) }
    }

    private fun popAbove(index: Int) {
        routers.drop(index + 1).filter { it.getType() != BACKGROUND }.reversed().forEach { remove(it, false) }
    }
    // endregion

    // region Lookup
    /** The top-most router with this tag (a router's tag is its class simple name unless set). */
    fun findRouter(tag: String): BaseRouter<*, *>? = routers.lastOrNull { it.tag == tag }

    fun hasRouter(tag: String): Boolean = findRouter(tag) != null
    fun hasTag(tag: String) = hasRouter(tag)
    fun hasScreen(tag: String) = hasRouter(tag)
    fun isAttached(tag: String) = hasRouter(tag)
    fun containsRouter(tag: String) = hasRouter(tag)
    fun isRouterShown(tag: String) = hasRouter(tag)

    /** The device's back button: the top screen's router handles it (its onBackPressed); false with no screen. */
    fun onBackPressed(): Boolean = topViewRouter()?.onBackPressed() ?: false

    private fun topViewRouter(): BaseViewRouter<*, *>? =
        routers.lastOrNull { it is BaseViewRouter<*, *> } as? BaseViewRouter<*, *>
    // endregion

    // region Activity tracking
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)
    override fun onActivityStarted(activity: Activity) = track(activity)
    override fun onActivityResumed(activity: Activity) = track(activity)
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /** Views of a destroyed activity are dropped, keeping their state for the next container. */
    override fun onActivityDestroyed(activity: Activity) {
        if (container?.context === activity) {
            routers.filterIsInstance<BaseViewRouter<*, *>>().forEach { it.detachView(true) }
            container = null
        }
        if (activityRef?.get() === activity) activityRef = null
    }

    private fun track(activity: Activity) {
        if (activity is AppCompatActivity) activityRef = WeakReference(activity)
    }
    // endregion

    private const val BACKGROUND: Byte = 0
}
