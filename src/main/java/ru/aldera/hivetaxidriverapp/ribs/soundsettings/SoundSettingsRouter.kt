/*
 * Routes the sound settings screen. It inflates the view around the view model, detaches itself on
 * back, and opens the sound dialog as a child router. The dialog reports its results to this
 * screen's controller.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.binding.SoundSettingsBinding
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

class SoundSettingsRouter(
        component: SoundSettingsComponent,
) : BaseViewRouter<SoundSettingsInteractor, SoundSettingsComponent>(
        component
) {

    /**
     * The binding is inflated without attaching it to the parent. The view model must be a
     * SoundSettingsInteractor2 for the cast to succeed.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> = SoundSettingsView(
            SoundSettingsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel as SoundSettingsInteractor2,
            parentViewGroup.context,
    )

    // Detaches this screen and reports the event as handled.
    override fun onBackPressed(): Boolean {
        Navigation.detachRouter(this)
        return true
    }

    fun showSoundDialog(soundArgs: SoundArgs) {
        val soundDialogBuilder = component.getBuilder()
        // The dialog reports its result through this callback, so the controller must implement
        // SoundDialogCallback or the cast fails.
        val callback = controller as SoundDialogInteractor.SoundDialogCallback
        val soundDialogComponent = soundDialogBuilder.setCallback(callback)
            .setArgs(soundArgs)
            .build()

        val soundDialogRouter = SoundDialogRouter(soundDialogComponent)
        // The dialog's controller is given its router before that router is attached to
        // navigation.
        soundDialogRouter.controller.withRouter(soundDialogRouter)
        Navigation.attachRouter(soundDialogRouter)
    }
}
