package ru.aldera.hivetaxidriverapp.ribs.settings

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.SettingsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.settings.recycler.SettingItem
import ru.aldera.hivetaxidriverapp.ribs.settings.recycler.SettingItem.Setting.SettingType
import ru.aldera.hivetaxidriverapp.ribs.settings.adapter.SettingsAdapter
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils

@SuppressLint("ViewConstructor")
class SettingsView(
    viewBinding: SettingsBinding,
    viewModel: SettingsViewModel,
    context: Context
) : BaseFrameLayout<SettingsBinding, SettingsViewModel>(viewBinding, viewModel, context) {

    /**
     * Built from viewModel.items when the view is constructed; row clicks and switch toggles are
     * sent to the two handlers below.
     */
    private val adapter: SettingsAdapter = SettingsAdapter(
        { onSettingClick(it) },
        { isChecked, setting -> onSettingSwitchStateChanged(isChecked, setting) },
        viewModel.items
    )

    @BindView(R.id.rv_view_settings)
    lateinit var optionsRecycler: RecyclerView

    @BindView(R.id.fragment_settings_toolbar)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        toolbar.setTitle(resources.getString(R.string.setings_header))
        toolbar.setOnBackClickListener(Runnable {
            viewModel.openRoot()
        })

        // setHasFixedSize tells RecyclerView that adapter changes never alter its own size, so it
        // can skip requesting a new layout.
        optionsRecycler.layoutManager = LinearLayoutManager(optionsRecycler.context)
        optionsRecycler.adapter = adapter
        optionsRecycler.setHasFixedSize(true)

        // A null position is ignored; otherwise only that one row is rebound instead of the whole
        // list.
        observe(viewModel.scrollPositionFlow) { position ->
            if (position != null) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CrashReportUtils.hideKeyboard(this)
    }

    /**
     * Types not listed here, SOUND among them, do nothing on click.
     */
    private fun onSettingClick(setting: SettingItem.Setting) {
        when (setting.settingType) {
            SettingType.THEME -> viewModel.showThemePicker()
            SettingType.LANGUAGE -> viewModel.showLocalePicker()
            SettingType.MAP -> viewModel.showMapPicker()
            SettingType.GEOLOCATION -> viewModel.showGeolocationPicker()
            SettingType.FEEDBACK -> viewModel.openFeedback()
            SettingType.SUPPORT -> viewModel.openSupport()
            SettingType.HELP -> viewModel.openHelp()
            SettingType.ABOUT -> viewModel.openAbout()
            SettingType.LEGAL -> viewModel.openTerms()
            else -> {
            }
        }
    }

    /**
     * Only SOUND reacts to its switch; every other type ignores toggles.
     */
    private fun onSettingSwitchStateChanged(isChecked: Boolean, setting: SettingItem.Setting) {
        when (setting.settingType) {
            SettingType.SOUND -> viewModel.onSoundToggled(isChecked)
            else -> {
            }
        }
    }
}
