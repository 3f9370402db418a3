/*
 * Carries the dialog's title, choices, starting index and callbacks. Only confirm is required, and
 * a null dismiss or cancel action lets the dialog close.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model

class SingleChoiceDialogArgs(
    val title: String,
    val items: Array<String>,
    val selectedIndex: Int = 0,
    val dismissAction: DismissAction? = null,
    val confirmAction: ConfirmAction,
    val cancelAction: CancelAction? = null
) {
    fun interface DismissAction {
        fun shouldDismiss(): Boolean
    }

    fun interface CancelAction {
        fun shouldCancel(): Boolean
    }

    fun interface ConfirmAction{
        fun canConfirm(index: Int): Boolean
    }
}
