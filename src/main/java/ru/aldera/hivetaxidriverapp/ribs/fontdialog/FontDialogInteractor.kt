/*
 * Contract the font dialog view calls: read the saved scale, confirm a slider value, cancel or
 * dismiss.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface FontDialogInteractor: BaseViewModel {

    fun getFontScale(): Float

    fun onDismiss()

    fun confirmFontScale(progress: Int)

    fun cancel()
}
