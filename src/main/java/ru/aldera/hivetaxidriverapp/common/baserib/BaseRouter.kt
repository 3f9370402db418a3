/*
 * Binds a router to a component that supplies its controller, and adds a mutable tag and a type
 * code. The controller and interactor properties and their getters read component.controller on
 * every call. cancelController forwards to the controller's cancelScope.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

abstract class BaseRouter<out I : BaseController, out C: RouterComponent<I>> (val component: C) {

    @get:JvmName("tagValue") @set:JvmName("tagValue")
    var tag = "${this::class.java.simpleName}"

    open fun getTag(): String {
        return this.tag
    }

    open fun cancelController() {
        this.getController().cancelScope()
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun getController(): I { return component.controller }
    @get:JvmName("controllerValue")
    val controller: I get() = component.controller

    /** The controller under the name several routers use. */
    fun getInteractor(): I = controller
    @get:JvmName("interactorValue")
    val interactor: I get() = controller

    /**
     * Defaults to 0; getType returns whatever a subclass overrides this with.
     */
    open val routerType: Byte get() = 0

    open fun getType(): Byte {
        return routerType
    }
}
