package ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

/**
 * Confirmation dialog model: title, message, the two button texts and the positive callback.
 */
class DefaultDialogViewModel(
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    positiveCallback: DefaultDialogPresenter.PositiveCallback?
) : DefaultDialogModel(title, message, positiveText, negativeText, positiveCallback)
