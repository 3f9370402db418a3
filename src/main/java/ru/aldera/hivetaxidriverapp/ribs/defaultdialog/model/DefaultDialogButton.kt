/*
 * Four constructors map the callers' argument names onto DefaultDialogModel's fields, and they
 * differ in which fields they can set. Only the second sets the cancel flags. The others leave
 * cancelable and cancelOnTouchOutside true.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

/**
 * Default dialog model under the argument names its callers give.
 */
class DefaultDialogButton : DefaultDialogModel {

    /**
     * description becomes the message. This is the only constructor that takes a dismiss callback.
     */
    constructor(
        title: String? = null,
        description: String? = null,
        positiveText: String? = null,
        negativeText: String? = null,
        positiveCallback: DefaultDialogPresenter.PositiveCallback? = null,
        dismissCallback: DefaultDialogPresenter.DismissCallback? = null
    ) : super(
        title = title,
        message = description,
        positiveTextButton = positiveText,
        negativeTextButton = negativeText,
        positiveClickBtnListener = positiveCallback,
        dismissListener = dismissCallback
    )

    /**
     * An outside tap can close the dialog only if the dialog is also cancelable. For example,
     * isCancelable false with isCanceledOnTouchOutside true gives false for both flags.
     */
    constructor(
        titleText: String? = null,
        textString: String?,
        primaryButtonText: String?,
        secondaryButtonText: String? = null,
        dialogListener: DefaultDialogPresenter.PositiveCallback? = null,
        isCancelable: Boolean = true,
        isCanceledOnTouchOutside: Boolean = true
    ) : super(
        title = titleText,
        message = textString,
        positiveTextButton = primaryButtonText,
        negativeTextButton = secondaryButtonText,
        positiveClickBtnListener = dialogListener,
        cancelable = isCancelable,
        cancelOnTouchOutside = isCancelable && isCanceledOnTouchOutside
    )

    /**
     * name becomes the message. The confirm and cancel texts become the positive and negative
     * buttons.
     */
    constructor(
        name: String?,
        confirmButtonText: String?,
        cancelButtonText: String?,
        positiveCallback: DefaultDialogPresenter.PositiveCallback?
    ) : super(
        message = name,
        positiveTextButton = confirmButtonText,
        negativeTextButton = cancelButtonText,
        positiveClickBtnListener = positiveCallback
    )

    /**
     * A message with a single positive button and no title.
     */
    constructor(
        message: String?,
        buttonOkText: String?
    ) : super(
        message = message,
        positiveTextButton = buttonOkText
    )
}
