/*
 * Two nested DefaultDialogModel subclasses that only forward their arguments. Neither sets a
 * negative callback, a dismiss listener or the cancel flags, so their dialogs keep the model's
 * defaults and are cancelable.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel

/**
 * Default dialog models in the argument orders the routers use.
 */
object DefaultDialogButtons {

    class DefaultDialogButton(
        title: String? = null,
        message: String? = null,
        positiveText: String? = null,
        negativeText: String? = null,
        positiveCallback: DefaultDialogPresenter.PositiveCallback? = null
    ) : DefaultDialogModel(title, message, positiveText, negativeText, positiveCallback) {

        /**
         * A message with one positive button. For example, ("Saved", "OK") gives no title and no
         * negative button.
         */
        constructor(message: String?, button1: String?) : this(message = message, positiveText = button1)
    }

    /**
     * Takes its arguments as message, positive text, positive callback, then negative text, and
     * has no title.
     */
    class Builder(
        message: String?,
        positiveText: String?,
        positiveCallback: DefaultDialogPresenter.PositiveCallback?,
        negativeText: String?
    ) : DefaultDialogModel(
        message = message,
        positiveTextButton = positiveText,
        negativeTextButton = negativeText,
        positiveClickBtnListener = positiveCallback
    )
}
