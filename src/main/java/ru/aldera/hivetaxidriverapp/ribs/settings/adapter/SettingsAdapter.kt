/*
 * Turns a list of model Setting entries into RecyclerView rows. getItemViewType sorts each entry
 * into divider, header or setting, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder converts the entry into a SettingListItem with localized text and then fills
 * the holder. Row taps and switch flips go to the two callbacks given to the constructor. Binding
 * relies on two things agreeing: the view type chosen for a position and the SettingListItem built
 * for it, because the holder is cast according to the latter.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.hivetaxi.driver.severskcomfort.R


import java.util.LinkedList

import ru.aldera.hivetaxidriverapp.ribs.settings.model.Setting
import ru.aldera.hivetaxidriverapp.utils.setGone

/**
 * itemsList is kept by reference, so the count and contents always follow the caller's list, and
 * the adapter must be notified after the caller changes it.
 */
class SettingsAdapter(
    private val onItemClickAction: (SettingListItem.Setting) -> Unit,
    private val onSwitchStateChanged: (Boolean, SettingListItem.Setting) -> Unit,
    private val itemsList: LinkedList<Setting>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return itemsList.size
    }

    // View types: 0 - divider, 1 - header, 2 - setting
    override fun getItemViewType(position: Int): Int {
        // The three header objects and the divider object are matched by equality, and every other
        // entry, including Sound, ChangeServer and DeleteProfile, becomes 2; these codes must stay
        // in step with onCreateViewHolder.
        return when (itemsList[position]) {
            Setting.CommonHeader, Setting.ProfileHeader, Setting.MapsAndNavigationHeader ->
                1
            Setting.DividerSetting ->
                0
            else ->
                2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The context supplies the localized strings for titles and descriptions.
        val context = holder.itemView.context

        // The when is exhaustive over the sealed Setting class, so adding a model subtype will not
        // compile until it gets a branch here; classes with data use is checks and objects are
        // matched by equality.
        val settingItem = when (val setting = itemsList[position]) {
            is Setting.NewOrderNotification -> {
                // Only this row is checkable, and its switch starts at the model's enabled flag.
                val title = context.getString(R.string.view_settings_offers)
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.NEW_ORDER_NOTIFICATION,
                    iconRes = R.drawable.ic_setting_offer,
                    isChecked = setting.enabled,
                    isCheckable = true
                )
            }
            is Setting.Theme -> {
                val title = context.getString(R.string.view_settings_theme)
                // Example: theme 0 gives day, 1 gives night, and any other value, such as 2 or -1,
                // gives auto.
                val description = when (setting.theme) {
                    0 -> context.getString(R.string.settings_day)
                    1 -> context.getString(R.string.settings_night)
                    else -> context.getString(R.string.settings_auto)
                }
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.THEME,
                    iconRes = R.drawable.ic_setting_theme,
                    description = description
                )
            }
            is Setting.Language -> {
                val title = context.getString(R.string.view_settings_language)
                // An empty name is replaced by the system-locale string, so this row always shows
                // a description.
                val description = setting.selectedLanguageName.ifEmpty { context.getString(R.string.dc_system_local) }
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.LANGUAGE,
                    iconRes = R.drawable.ic_setting_language,
                    description = description
                )
            }
            is Setting.FontSize -> {
                val title = context.getString(R.string.view_settings_font)
                // Example: fontSize 110 is shown as "110%", and the value is used as it is.
                val description = "${setting.fontSize}%"
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.FONT,
                    iconRes = R.drawable.ic_setting_font_size,
                    description = description
                )
            }
            is Setting.Navigator -> {
                val title = context.getString(R.string.view_settings_navigation)
                // The name is passed through unchanged, and if it is empty the description view is
                // hidden further down.
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.NAVIGATOR,
                    iconRes = R.drawable.ic_setting_navigation,
                    description = setting.selectedNavigatorName
                )
            }
            is Setting.Map2 -> {
                val title = context.getString(R.string.view_settings_map)
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.MAP,
                    iconRes = R.drawable.ic_setting_map,
                    description = setting.selectedMapName
                )
            }
            is Setting.Geolocation -> {
                val title = context.getString(R.string.view_settings_geolocation)
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.GEOLOCATION,
                    iconRes = R.drawable.ic_setting_gps,
                    description = setting.selectedGeolocationName
                )
            }
            // Headers carry only a title, and the divider maps to the shared DividerRow object.
            Setting.CommonHeader -> {
                val title = context.getString(R.string.view_settings_common)
                SettingListItem.Header(title = title)
            }
            Setting.MapsAndNavigationHeader -> {
                val title = context.getString(R.string.view_settings_maps_and_navigation)
                SettingListItem.Header(title = title)
            }
            Setting.ProfileHeader -> {
                val title = context.getString(R.string.view_settings_profile)
                SettingListItem.Header(title = title)
            }
            Setting.DividerSetting -> SettingListItem.DividerRow
            // Sound, ChangeServer and DeleteProfile carry no state, so they get no description and
            // no switch, and a tap on them goes to onItemClickAction.
            Setting.Sound -> {
                val title = context.getString(R.string.view_settings_sound)
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.SOUND,
                    iconRes = R.drawable.ic_setting_sound,
                )
            }
            Setting.ChangeServer -> {
                val title = context.getString(R.string.view_settings_change_server)
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.CHANGE_SERVER,
                    iconRes = R.drawable.ic_setting_change_server,
                )
            }
            Setting.DeleteProfile -> {
                val title = context.getString(R.string.view_settings_delete_profile)
                SettingListItem.Setting(
                    title = title,
                    settingType = SettingListItem.Setting.SettingType.DELETE_PROFILE,
                    iconRes = R.drawable.ic_setting_delete_profile,
                )
            }
        }

        // The casts below hold only because getItemViewType gave this position the code whose
        // holder matches viewType here; a mismatch throws ClassCastException.
        when (settingItem.viewType) {
            ItemType.HEADER -> {
                holder as HeaderViewHolder
                settingItem as SettingListItem.Header
                holder.titleView.text = settingItem.title
            }
            ItemType.SETTING -> {
                holder as SettingViewHolder
                settingItem as SettingListItem.Setting
                holder.title.text = settingItem.title
                // setGone gets true for null or empty text, so rows without a description show
                // only the title line.
                holder.description.apply {
                    text = settingItem.description
                    setGone(settingItem.description.isNullOrEmpty())
                }

                holder.icon.apply {
                    // A null icon clears the image, so a recycled holder does not keep the
                    // previous row's drawable.
                    if (settingItem.iconRes == null) {
                        this.setImageDrawable(null)
                    } else {
                        this.setImageResource(settingItem.iconRes)
                    }
                }

                // The listener is replaced on every bind and captures this row's item, so a
                // recycled holder reports the current setting.
                holder.itemView.setOnClickListener {
                    onItemClicked(settingItem, holder, it)
                }

                holder.switchButton.apply {
                    setGone(!settingItem.isCheckable)
                    if (settingItem.isCheckable) {
                        // The state is applied without a change event and before the new listener
                        // is attached, so binding a row does not report a flip to
                        // onSwitchStateChanged.
                        setCheckedImmediatelyNoEvent(settingItem.isChecked)
                        setOnCheckedChangeListener { button, checked ->
                            onSwitchChanged(settingItem, button, checked)
                        }
                    }
                }
            }
            // Dividers have nothing to bind.
            ItemType.DIVIDER -> Unit
        }
    }

    private fun onItemClicked(
        setting: SettingListItem.Setting,
        holder: SettingViewHolder,
        view: View
    ) {
        // For a checkable row a tap flips the switch, and the switch's change listener then
        // reports the new state; onItemClickAction is not called for that row.
        if (setting.isCheckable) {
            holder.switchButton.toggle()
        } else {
            onItemClickAction(setting)
        }
    }

    private fun onSwitchChanged(
        item: SettingListItem.Setting,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // The callback receives the new state first and the row item second, for example (false,
        // item) when the switch is turned off.
        onSwitchStateChanged(isChecked, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The codes match getItemViewType: 1 is a header, 2 a setting and 0 a divider, and any
        // other code falls back to a setting row.
        return when (viewType) {
            1 -> {
                // attachToRoot is false because RecyclerView attaches the view itself, and the
                // parent is passed so the layout params resolve against it.
                val view = inflater.inflate(
                    R.layout.item_setting_header,
                    parent,
                    false
                )
                HeaderViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(
                    R.layout.item_setting,
                    parent,
                    false
                )
                SettingViewHolder(view)
            }
            0 -> {
                val view = inflater.inflate(
                    R.layout.item_divider,
                    parent,
                    false
                )
                DividerViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(
                    R.layout.item_setting,
                    parent,
                    false
                )
                SettingViewHolder(view)
            }
        }
    }
}
