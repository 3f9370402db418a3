/*
 * Component that gives routers the FontDialogPresenter; its builder takes the listener that
 * receives confirmed font scales before build.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface FontDialogComponent :
    RouterComponent<FontDialogPresenter> {

    interface FontDialogBuilder {
        fun setListener(listener: FontDialogPresenter.Listener): FontDialogBuilder
        fun build(): FontDialogComponent
    }
}
