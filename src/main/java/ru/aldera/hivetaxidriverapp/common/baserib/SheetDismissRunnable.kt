/*
 * Wraps toggleSheet in a Runnable so it can run as an animation's end action.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

internal class SheetDismissRunnable(
    private val sheet: BaseBottomSheet<*, *>
) : Runnable {

    override fun run() {
        sheet.toggleSheet()
    }
}
