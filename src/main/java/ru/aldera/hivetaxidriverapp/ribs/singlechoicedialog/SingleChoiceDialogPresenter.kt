/*
 * Holds the single-choice dialog's rows and selection, and decides when the dialog closes. onEnter
 * builds the rows. selectItem moves the chosen flag and publishes the old and new positions
 * through selectionState for the view. Dismiss, cancel and confirm each consult a callback from
 * the arguments and close through the router only when it approves.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import kotlinx.coroutines.flow.MutableStateFlow

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.ChoiceItem
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs

class SingleChoiceDialogPresenter(
    private val args: SingleChoiceDialogArgs
) : BaseController(), SingleChoiceDialogViewModel {

    override val title: String = args.title
    override val items = mutableListOf<ChoiceItem>()
    override val selectionState = MutableStateFlow<Pair<Int?, Int>>(null to args.selectedIndex)

    private var selectedIndex = args.selectedIndex

    private val dialogRouter
        get() = router as SingleChoiceDialogRouter

    override fun onEnter() {
        items += args.items.mapIndexed { index, item ->
            ChoiceItem(item, index == selectedIndex)
        }
    }

    override fun selectItem(index: Int) {
        if (index == selectedIndex) {
            return
        }

        // This local holds the row currently flagged in items, shadows the field and becomes the
        // first half of the emitted pair: with row 2 chosen, tapping 5 emits (2, 5).
        val selectedIndex = items.indexOfFirst { it.isChosen }

        // An index past either end yields null, so the tap is ignored.
        val newItem = try {
            items[index]
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            null
        }

        if (selectedIndex == -1 || newItem == null) {
            return
        }

        val oldItem = items[selectedIndex]

        items[selectedIndex] = oldItem.copy(isChosen = false)
        items[index] = newItem.copy(isChosen = true)

        this.selectedIndex = index
        selectionState.value = selectedIndex to index
    }

    override fun onDismiss() {
        // A null action counts as approval, since null != false is true.
        if (args.dismissAction?.shouldDismiss() != false) {
            dialogRouter.onBackPressed()
        }
    }

    override fun onCancel() {
        if (args.cancelAction?.shouldCancel() != false) {
            dialogRouter.onBackPressed()
        }
    }

    override fun onConfirm() {
        // Confirm is asked with the field value, which is the last selected index.
        if (args.confirmAction.canConfirm(selectedIndex)) {
            dialogRouter.onBackPressed()
        }
    }
}
