package ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

/**
 * Texts and callbacks of one default dialog. A null text hides its view; a null callback only
 * closes the dialog. A cancelable dialog also closes on a tap outside it or on back, and then
 * calls dismissListener.
 */
open class DefaultDialogModel(
    val title: String? = null,
    val message: String? = null,
    val positiveTextButton: String? = null,
    val negativeTextButton: String? = null,
    val positiveClickBtnListener: DefaultDialogPresenter.PositiveCallback? = null,
    val negativeClickBtnListener: DefaultDialogPresenter.NegativeCallback? = null,
    val dismissListener: DefaultDialogPresenter.DismissCallback? = null,
    val cancelable: Boolean = true
)
