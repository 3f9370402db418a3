/*
 * Builds a FontDialogPresenter from the provided settings and listener on each get call; the
 * module is only checked for null and takes no other part in the result.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.SettingsDriver

class FontDialogPresenter_Factory(
    private val module : FontDialogModule,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val listenerProvider: Provider<FontDialogPresenter.Listener>) : Factory<FontDialogPresenter> {

    override fun get(): FontDialogPresenter {
        val prefs = settingsDriverProvider.get()
        val listener = listenerProvider.get()

        Objects.requireNonNull(module)
        return FontDialogPresenter(prefs, listener)
    }
}
