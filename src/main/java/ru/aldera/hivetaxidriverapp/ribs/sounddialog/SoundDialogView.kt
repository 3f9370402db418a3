/*
 * Bottom sheet that shows the sound list and turns user actions into presenter calls. onCreate
 * makes the sheet hideable and sizes the container to the screen height minus the peek height. It
 * then attaches a SoundAdapter with this view as listener and observes the presenter's sound flow.
 * A null value shows a progress bar and loading title, and a list fills the adapter with the
 * stored uri preselected. Picking a sound saves it and toggles the sheet; once collapsed, the view
 * asks the presenter to close.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.DialogSoundBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem

@SuppressLint("ViewConstructor")
internal class SoundDialogView(
    viewBinding: DialogSoundBinding,
    viewModule: SoundDialogPresenter,
    context: Context
) : BaseBottomSheet<DialogSoundBinding, SoundDialogPresenter>(viewBinding, viewModule, context),
    SoundAdapter.SoundAdapterListener {

    /**
     * The top margin equals the peek height, which is 47sdp in portrait and 40sdp in any other
     * orientation.
     */
    override fun getTopMargin(): Int = getPeekHeight()

    private fun getPeekHeight(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

    override fun onCollapsed() {
        viewModel.close()
    }

    override fun onSoundSelected(sound: SoundItem) {
        viewModel.selectSound(sound)
        // The selection is saved before the sheet starts toggling, so it is stored even though
        // collapsing then closes the dialog.
        toggleSheet()
    }

    override fun onSoundPlayClicked(sound: SoundItem) {
        viewModel.playSound(sound)
    }

    override fun onCreate() {
        super.onCreate()
        // A picked sound closes the sheet by hiding it (toggleSheet).
        peekBehavior.isHideable = true

        with(viewBinding.flDialogSoundContainer) {
            val params = layoutParams
            // For example, a 2000 px tall screen with a 150 px peek height gives a 1850 px
            // container.
            params.height = context.resources.displayMetrics.heightPixels - getPeekHeight()
            layoutParams = params
        }

        val soundAdapter = SoundAdapter(this)

        with(viewBinding.rvDialogSound) {
            layoutManager = LinearLayoutManager(context)
            adapter = soundAdapter
        }

        observe(viewModel.observeSounds()) { sounds ->

            if (sounds == null) {
                // Loading is both reported to the presenter, which passes it to the callback, and
                // shown here with the progress bar.
                viewModel.showLoading()
                with(viewBinding) {
                    pbDialogSound.visibility = VISIBLE
                    tvDialogSoundTitle.setText(R.string.dialog_sound_loading_sounds)
                }
            } else {
                // The stored string is parsed so it can be compared with each SoundItem uri. A
                // missing value stays null, and then the default row is checked unless a sound has
                // a null uri.
                val uri = viewModel.getSelectedSoundUri()?.let { Uri.parse(it) }

                soundAdapter.updateSounds(sounds, uri)

                viewBinding.pbDialogSound.visibility = GONE
                viewBinding.tvDialogSoundTitle.setText(R.string.dialog_sound_choose_sound)
            }
        }
    }
}
