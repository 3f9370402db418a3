/*
 * Dialog positive-button callback that runs the decline lambda given at construction on each
 * click.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class DeclineListener(private val onDecline: () -> Unit) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        onDecline.invoke()
    }
}
