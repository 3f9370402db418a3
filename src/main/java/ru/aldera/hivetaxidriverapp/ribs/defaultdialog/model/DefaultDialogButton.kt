package ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

/**
 * Default dialog model under the names its callers give: a description and a positive button
 * with an optional dismiss callback.
 */
class DefaultDialogButton(
    title: String? = null,
    description: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    positiveCallback: DefaultDialogPresenter.PositiveCallback? = null,
    dismissCallback: DefaultDialogPresenter.DismissCallback? = null
) : DefaultDialogModel(
    title = title,
    message = description,
    positiveTextButton = positiveText,
    negativeTextButton = negativeText,
    positiveClickBtnListener = positiveCallback,
    dismissListener = dismissCallback
)
