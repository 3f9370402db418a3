package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel

/**
 * Closes the dialog on each button, then runs that button's callback. Back closes it only when the model
 * is cancelable, a tap outside it only when cancelOnTouchOutside is also set.
 */
class DefaultDialogPresenter(
    private val model: DefaultDialogModel
) : BaseController(), BaseViewModel {

    /**
     * Implementers override either name; the dialog calls onClick.
     */
    interface PositiveCallback {
        fun onClick() = onPositiveBtnClick()
        fun onPositiveBtnClick() {}
    }

    interface NegativeCallback {
        fun onClick()
    }

    interface DismissCallback {
        fun onDismiss()
    }

    val title: String? get() = model.title
    val message: String? get() = model.message
    val positiveText: String? get() = model.positiveTextButton
    val negativeText: String? get() = model.negativeTextButton

    fun onPositiveClick() {
        close()
        model.positiveClickBtnListener?.onClick()
    }

    fun onNegativeClick() {
        close()
        model.negativeClickBtnListener?.onClick()
    }

    /** Back. */
    fun onCancel() {
        if (!model.cancelable) return
        close()
        model.dismissListener?.onDismiss()
    }

    fun onOutsideClick() {
        if (model.cancelOnTouchOutside) onCancel()
    }

    private fun close() {
        Navigation.remove(router)
    }
}
