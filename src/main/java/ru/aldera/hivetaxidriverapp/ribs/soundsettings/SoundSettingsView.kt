/*
 * Shows the sound settings screen. It binds views with ButterKnife, copies the view model's seven
 * sound streams into their labels, and sends user input back to the view model. Volume is loaded
 * once and saved only when a drag ends. The switch follows the sound-enabled stream without
 * echoing changes back. Tapping a sound row builds SoundArgs from that row's fixed key and its
 * current selection, then passes them to onSoundSelected.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.flow.take
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.sound.item.SoundItem
import ru.aldera.hivetaxidriverapp.binding.SoundSettingsBinding
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs

@SuppressLint("ViewConstructor")
class SoundSettingsView(
        viewBinding: SoundSettingsBinding,
        viewModel: SoundSettingsInteractor2,
        context: Context,
) : BaseFrameLayout<SoundSettingsBinding, SoundSettingsInteractor2>(
        viewBinding,
        viewModel,
        context,
) {

    @BindView(R.id.tb_view_sound_settings)
    lateinit var toolbar: Toolbar

    @BindView(R.id.sb_view_sound_settings_offer)
    lateinit var offerSoundSwitch: SwitchButton

    @BindView(R.id.sb_view_sound_settings_volume)
    lateinit var volumeSlider: AppCompatSeekBar

    @BindView(R.id.tv_view_sound_settings_volume_value)
    lateinit var volumeValueTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_new_order_value)
    lateinit var newOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_set_auto_value)
    lateinit var setAutoTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_this_order_value)
    lateinit var thisOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_pre_order_value)
    lateinit var preOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_news_value)
    lateinit var newsTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_push_value)
    lateinit var pushTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_close_tariff_value)
    lateinit var closeTariffTextView: AppCompatTextView

    override fun onCreate() {
        super.onCreate()
        // Must run before any @BindView field below is used: those fields are lateinit and throw
        // until they are set.
        ButterKnife.bind(this)

        toolbar.apply {
            setNavigationClickListener { onToolbarNavigate() }
            setTitle(R.string.view_sound_settings_toolbar)
        }

        // Each change of the switch's checked state is forwarded to the view model through
        // onOfferSoundChanged.
        offerSoundSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onOfferSoundChanged(buttonView, isChecked)
        }

        // Each sound observer shows the selected item's title. When the stream holds no item,
        // it?.title gives null and the label shows the default-settings text instead.
        observe(viewModel.getNotificationSounds()) {
            newOrderTextView.bindSoundName(it?.title)
        }

        observe(viewModel.getAlarmSounds()) {
            setAutoTextView.bindSoundName(it?.title)
        }

        observe(viewModel.getDriverSounds()) {
            thisOrderTextView.bindSoundName(it?.title)
        }

        observe(viewModel.getCallSounds()) {
            preOrderTextView.bindSoundName(it?.title)
        }

        observe(viewModel.getRingtoneSounds()) {
            newsTextView.bindSoundName(it?.title)
        }

        observe(viewModel.getVibrationSounds()) {
            pushTextView.bindSoundName(it?.title)
        }

        observe(viewModel.getTaxiSounds()) {
            closeTariffTextView.bindSoundName(it?.title)
        }

        // take(1) applies only the first volume value, so later emissions never move the slider
        // away from the user's position. For example, a first value of 70 sets progress to 70 and
        // the label to 70%.
        observe(viewModel.getVolumeStream().take(1)) {
            volumeSlider.progress = it
            volumeValueTextView.text = "$it%"
        }

        observe(viewModel.getSoundEnabledStream()) {
            // This sets the switch without firing its change listener, so updates from the stream
            // are not sent back through setVibrationEnabled.
            offerSoundSwitch.setCheckedImmediatelyNoEvent(it)
        }

        volumeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for every progress step, including programmatic ones, so the label stays
                // current while nothing is saved yet.
                volumeValueTextView.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Volume is saved once per drag, when the touch ends, rather than on every step.
                // The value saved is the slider's final progress.
                viewModel.setVolume(volumeSlider.progress)
            }
        })
    }

    private fun onToolbarNavigate() {
        viewModel.close()
    }

    private fun onOfferSoundChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isChecked is passed on unchanged, and buttonView is ignored.
        viewModel.setVibrationEnabled(isChecked)
    }

    /**
     * All seven sound observers share this helper, so every label handles a missing selection the
     * same way.
     */
    private fun AppCompatTextView.bindSoundName(soundName: String?) {
        if (soundName == null) {
            setText(R.string.default_settings)
        } else {
            text = soundName
        }
    }

    /**
     * One handler serves all seven sound rows. The clicked id chooses both the settings key and
     * the stream whose current value counts as the selection.
     */
    @OnClick(
            R.id.ll_view_sound_settings_new_order,
            R.id.ll_view_sound_settings_set_auto,
            R.id.ll_view_sound_settings_change_order,
            R.id.rl_view_sound_settings_pre_order,
            R.id.ll_view_sound_settings_news,
            R.id.ll_view_sound_settings_push,
            R.id.ll_view_sound_settings_close_tariff,
    )
    fun onClickMenuItemSound(view: View) {
        val soundItem: SoundItem?
        val key: String
        // A fixed key string and the matching stream are paired for each row. Any other id returns
        // without calling the view model.
        when (view.id) {
            R.id.ll_view_sound_settings_new_order -> {
                key = "got_new_order"
                // .value reads the stream's item at the moment of the tap, and it can be null when
                // nothing is selected.
                soundItem = viewModel.getNotificationSounds().value
            }
            R.id.ll_view_sound_settings_set_auto -> {
                key = "order_offer1"
                soundItem = viewModel.getAlarmSounds().value
            }
            R.id.ll_view_sound_settings_change_order -> {
                key = "order_changed"
                soundItem = viewModel.getDriverSounds().value
            }
            R.id.rl_view_sound_settings_pre_order -> {
                key = "pre_order"
                soundItem = viewModel.getCallSounds().value
            }
            R.id.ll_view_sound_settings_news -> {
                key = "news_sound"
                soundItem = viewModel.getRingtoneSounds().value
            }
            R.id.ll_view_sound_settings_push -> {
                key = "push_sound"
                soundItem = viewModel.getVibrationSounds().value
            }
            R.id.ll_view_sound_settings_close_tariff -> {
                key = "close_tariff_sound"
                soundItem = viewModel.getTaxiSounds().value
            }
            else -> return
        }

        // A null soundItem makes the chain null. For example, tapping the new-order row with
        // nothing selected sends SoundArgs("got_new_order", null).
        val selectedSoundUri = soundItem?.uri?.toString()
        viewModel.onSoundSelected(
                SoundArgs(
                        key,
                        selectedSoundUri,
                )
        )
    }
}
