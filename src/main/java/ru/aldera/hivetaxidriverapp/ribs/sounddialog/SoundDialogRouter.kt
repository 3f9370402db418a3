/*
 * Builds the sound dialog view from a freshly inflated binding and handles the back key. Back
 * always returns true, so it never passes further. With a view shown it toggles the sheet.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.DialogSoundBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal class SoundDialogRouter(component: SoundDialogComponent) :
    BaseViewRouter<SoundDialogInteractor, SoundDialogComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): SoundDialogView {
        val viewBinding = DialogSoundBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return SoundDialogView(
            viewBinding = viewBinding,
            viewModule = viewModel,
            context = parentViewGroup.context
        )
    }

    /**
     * When there is no current view, or toggleSheet yields null, the router is removed from
     * Navigation instead.
     */
    override fun onBackPressed(): Boolean {
        (currentView as SoundDialogView?)?.toggleSheet()
            ?: Navigation.removeRouter(this)
        return true
    }
}
