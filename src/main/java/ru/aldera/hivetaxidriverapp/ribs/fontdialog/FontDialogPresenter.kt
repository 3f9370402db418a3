/*
 * Turns a slider value into a stored font scale and closes the dialog; every user action here ends
 * by popping the router through onBackPressed.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.data.SettingsDriver

class FontDialogPresenter(private val settingsDriver: SettingsDriver, private val callback: Listener) : BaseController(),
    FontDialogInteractor {

    interface Listener {
        fun onFontScaleChanged(fontScale: Float)
    }

    override fun confirmFontScale(value: Int) {
        // The slider value is a percent offset from 1.0, so 25 gives 1.25 and 0 gives 1.0; the
        // scale is saved before the listener is told, then the dialog is popped.
        val scaleValue = 1.0f + value / 100.0f
        settingsDriver.fontScale = scaleValue
        callback.onFontScaleChanged(scaleValue)
        fontDialogRouter.onBackPressed()
    }

    override fun getFontScale(): Float {
        return settingsDriver.fontScale
    }

    override fun onDismiss() {
        fontDialogRouter.onBackPressed()
    }

    override fun cancel() {
        fontDialogRouter.onBackPressed()
    }

    private val fontDialogRouter: FontDialogRouter
        get() = router as FontDialogRouter
}
