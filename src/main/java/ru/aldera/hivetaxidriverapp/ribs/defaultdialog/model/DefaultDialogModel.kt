package ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

/**
 * Texts and callbacks of one default dialog. A null text hides its view; a null callback only
 * closes the dialog. A cancelable dialog closes on back, and on a tap outside it unless
 * cancelOnTouchOutside is off; either way dismissListener is called.
 */
open class DefaultDialogModel(
    val title: String? = null,
    val message: String? = null,
    val positiveTextButton: String? = null,
    val negativeTextButton: String? = null,
    val positiveClickBtnListener: DefaultDialogPresenter.PositiveCallback? = null,
    val negativeClickBtnListener: DefaultDialogPresenter.NegativeCallback? = null,
    val dismissListener: DefaultDialogPresenter.DismissCallback? = null,
    val cancelable: Boolean = true,
    val cancelOnTouchOutside: Boolean = cancelable
) {
    constructor(
        message: String?,
        buttonNegative: String?,
        buttonPositive: String?,
        callbackPositive: DefaultDialogPresenter.PositiveCallback?
    ) : this(
        message = message,
        positiveTextButton = buttonPositive,
        negativeTextButton = buttonNegative,
        positiveClickBtnListener = callbackPositive
    )
}
