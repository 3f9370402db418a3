/*
 * Shows the settings list in a RecyclerView under a toolbar and forwards user actions to the view
 * model. The adapter is built from viewModel.items when the view is constructed; onCreate binds
 * the views, wires the toolbar back button to viewModel.openRoot and attaches the adapter. Row
 * taps go through onSettingClick and switch toggles through onSettingSwitchStateChanged, and each
 * position emitted by scrollPositionFlow rebinds that single row.
 */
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
import ru.aldera.hivetaxidriverapp.ribs.settings.adapter.SettingListItem
import ru.aldera.hivetaxidriverapp.ribs.settings.adapter.SettingListItem.Setting.SettingType
import ru.aldera.hivetaxidriverapp.ribs.settings.adapter.SettingsAdapter
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils

@SuppressLint("ViewConstructor")
class SettingsView(
    viewBinding: SettingsBinding,
    viewModel: SettingsView2,
    context: Context
) : BaseFrameLayout<SettingsBinding, SettingsView2>(viewBinding, viewModel, context) {

    /**
     * The first lambda handles row taps, and the second handles switch toggles with the new
     * checked state; the list is passed from viewModel.items at construction.
     */
    private val adapter: SettingsAdapter = SettingsAdapter(
        { onSettingClick(it) },
        { isChecked, setting -> onSettingSwitchStateChanged(isChecked, setting) },
        viewModel.items
    )

    /**
     * Both lateinit views are assigned by ButterKnife.bind in onCreate; touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.rv_view_settings)
    lateinit var optionsRecycler: RecyclerView

    @BindView(R.id.fragment_settings_toolbar)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        // Must run before the toolbar and recycler are used below, because it is what assigns
        // them.
        ButterKnife.bind(this)

        toolbar.setTitle(resources.getString(R.string.setings_header))
        toolbar.setOnBackClickListener(Runnable {
            viewModel.openRoot()
        })

        optionsRecycler.layoutManager = LinearLayoutManager(optionsRecycler.context)
        optionsRecycler.adapter = adapter
        // Tells RecyclerView that adapter content changes do not alter its own size.
        optionsRecycler.setHasFixedSize(true)

        // A null emission is ignored; a value such as 3 redraws only row 3 through
        // notifyItemChanged instead of the whole list.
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
     * Types not listed here do nothing on click.
     */
    private fun onSettingClick(setting: SettingListItem.Setting) {
        when (setting.settingType) {
            SettingType.THEME -> viewModel.showThemePicker()
            SettingType.LANGUAGE -> viewModel.showLocalePicker()
            SettingType.MAP -> viewModel.showMapPicker()
            SettingType.GEOLOCATION -> viewModel.showGeolocationPicker()
            SettingType.SOUND -> viewModel.openFeedback()
            SettingType.DELETE_PROFILE -> viewModel.openSupport()
            SettingType.CHANGE_SERVER -> viewModel.openHelp()
            SettingType.FONT -> viewModel.openAbout()
            SettingType.NAVIGATOR -> viewModel.openTerms()
            else -> {
            }
        }
    }

    /**
     * Only NEW_ORDER_NOTIFICATION reacts to its switch; every other type ignores toggles.
     */
    private fun onSettingSwitchStateChanged(isChecked: Boolean, setting: SettingListItem.Setting) {
        when (setting.settingType) {
            // isChecked is passed on unchanged, so the view model receives the switch's new state.
            SettingType.NEW_ORDER_NOTIFICATION -> viewModel.onSoundToggled(isChecked)
            else -> {
            }
        }
    }
}
