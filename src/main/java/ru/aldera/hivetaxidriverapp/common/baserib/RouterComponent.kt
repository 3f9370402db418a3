/*
 * Supplies the controller that BaseRouter reads on every controller or interactor access.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

interface RouterComponent<out I: BaseController> {
    val controller: I
}
