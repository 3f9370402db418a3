/*
 * Declares what the dialog view reads and calls: a title, rows, a flow of (previous, new) selected
 * positions, and selection and button handlers.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import kotlinx.coroutines.flow.Flow

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.ChoiceItem

interface SingleChoiceDialogViewModel : BaseViewModel {

    val title: String
    val items: List<ChoiceItem>
    val selectionState: Flow<Pair<Int?, Int>>

    fun selectItem(index: Int)
    fun onDismiss()
    fun onCancel()
    fun onConfirm()
}
