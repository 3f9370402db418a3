package ru.aldera.hivetaxidriverapp.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.hivetaxi.driver.severskcomfort.R;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.AppConstants;
import ru.aldera.hivetaxidriverapp.geo.OrderFilter;

/**
 * Настройки водителя на устройстве, хранимые в SharedPreferences "settings_driver".
 */
public final class SettingsDriver {

    /**
     * Geolocation sources, by LocationMonitor mode: 0 GPS, 1 fused, 2 switching between them.
     */
    private static final String[] GEOLOCATIONS = {"GPS", "Google", "GPS + Google"};

    /**
     * Navigator apps offered to the driver: shown name and package.
     */
    private static final String[][] NAVIGATORS = {
            {"Яндекс.Навигатор", "ru.yandex.yandexnavi"},
            {"Google Maps", "com.google.android.apps.maps"},
            {"2ГИС", "ru.dublgis.dgismobile"},
            {"Waze", "com.waze"}};

    /**
     * The stored theme when it follows sunrise and sunset.
     */
    private static final int THEME_AUTO = -31064003;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SettingsDriver(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings_driver", Context.MODE_PRIVATE);
    }

    public boolean isShiftActive() {
        return preferences.getBoolean("shift_active", false);
    }

    public void setShiftActive(boolean active) {
        preferences.edit().putBoolean("shift_active", active).apply();
    }

    public float getFontScale() {
        return preferences.getFloat("font_scale", 1f);
    }

    public void setFontScale(float scale) {
        preferences.edit().putFloat("font_scale", scale).apply();
    }

    /**
     * @return Минимальное расстояние до заказа в метрах; 0 - без ограничения.
     */
    public float getMinDistance() {
        return preferences.getFloat("min_distance", 0f);
    }

    public int getSelectedMapIndex() {
        int index = preferences.getInt("map_index", 0);
        return index < AppConstants.mapsArray.length ? index : 0;
    }

    public void setSelectedMapIndex(int index) {
        preferences.edit().putInt("map_index", index).apply();
    }

    public String getSelectedMapName() {
        return AppConstants.mapsArray[getSelectedMapIndex()];
    }

    public String[] getGeolocationArray() {
        return GEOLOCATIONS;
    }

    public int getSelectedGeolocationIndex() {
        int index = preferences.getInt("geolocation_index", 0);
        return index < GEOLOCATIONS.length ? index : 0;
    }

    public void setSelectedGeolocationIndex(int index) {
        preferences.edit().putInt("geolocation_index", index).apply();
    }

    public String getSelectedGeolocationName() {
        return GEOLOCATIONS[getSelectedGeolocationIndex()];
    }

    public String getOrdersSortType() {
        return preferences.getString("orders_sort_type", "distance");
    }

    public void setOrdersSortType(String type) {
        preferences.edit().putString("orders_sort_type", type).apply();
    }

    /**
     * 1 selects the hive taximeter, 0 the plain one.
     */
    public int getTaximeterType() {
        return preferences.getInt("taximeter_type", 0);
    }

    public int getTaximeterMode() {
        return getTaximeterType();
    }

    /**
     * 0 opens an active order by its type on start; any other value shows it in the list.
     */
    public int getStartScreen() {
        return preferences.getInt("start_screen", 0);
    }

    public int getOrderViewMode() {
        return preferences.getInt("order_view_mode", 0);
    }

    public void setOrderViewMode(int mode) {
        preferences.edit().putInt("order_view_mode", mode).apply();
    }

    public String[] getLocaleBuild() {
        return AppConstants.defaultLocales;
    }

    public String getSystemLocaleLabel() {
        return "System";
    }

    /**
     * "sys" follows the system language; otherwise a language code.
     */
    public String getLocaleSettingsConfig() {
        return preferences.getString("locale", "sys");
    }

    public void setLocaleSettingsConfig(String locale) {
        preferences.edit().putString("locale", locale).apply();
    }

    /**
     * The language the session is opened with.
     */
    public String getLocale() {
        return getCurrentLanguageAcronym();
    }

    public String getCurrentLanguageAcronym() {
        String locale = getLocaleSettingsConfig();
        return "sys".equals(locale) ? Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage() : locale;
    }

    public boolean isNewOrderSoundEnabled() {
        return preferences.getBoolean("new_order_sound", true);
    }

    public void setNewOrderSoundEnabled(boolean enabled) {
        preferences.edit().putBoolean("new_order_sound", enabled).apply();
    }

    /**
     * The theme the driver chose: a style resource, or the auto value (sunrise and sunset), which a
     * fresh install follows.
     * themeStyle and nightModeSetting are the same stored value.
     */
    public int getThemeStyle() {
        return preferences.getInt("theme", THEME_AUTO);
    }

    public void setThemeStyle(int style) {
        preferences.edit().putInt("theme", style).apply();
    }

    /**
     * The style the activity shows: the chosen one, or under the auto theme the day or night style
     * last switched to.
     */
    public int getThemeMode() {
        int style = getThemeStyle();
        return style == THEME_AUTO ? preferences.getInt("auto_theme", R.style.AppTheme_Light) : style;
    }

    public void setThemeMode(int style) {
        if (getThemeStyle() == THEME_AUTO) preferences.edit().putInt("auto_theme", style).apply();
        else setThemeStyle(style);
    }

    public int getNightModeSetting() {
        return getThemeStyle();
    }

    public String getWindowParentIdApp() {
        return preferences.getString("window_parent_id", null);
    }

    public void setWindowParentIdApp(String id) {
        preferences.edit().putString("window_parent_id", id).apply();
    }

    /**
     * The offered navigators with whether each is installed.
     */
    public List<NavigatorAppInfo> getNavigatorAppsInfo() {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<NavigatorAppInfo> result = new ArrayList<>();
        for (int i = 0; i < NAVIGATORS.length; i++) {
            boolean installed = packageManager.getLaunchIntentForPackage(NAVIGATORS[i][1]) != null;
            result.add(new NavigatorAppInfo(i, NAVIGATORS[i][0], NAVIGATORS[i][1], installed));
        }
        return result;
    }

    public void setSelectedNavigatorPosition(int position) {
        preferences.edit().putInt("navigator", position).apply();
    }

    public NavigatorAppInfo getSelectedNavigatorInfo() {
        List<NavigatorAppInfo> apps = getNavigatorAppsInfo();
        int position = preferences.getInt("navigator", 0);
        return apps.get(position < apps.size() ? position : 0);
    }

    public NavigatorAppInfo getSelectedNavigator() {
        return getSelectedNavigatorInfo();
    }

    /**
     * The stored order filter; an empty, disabled one when none is stored.
     */
    public OrderFilter getFilter() {
        OrderFilter filter = gson.fromJson(preferences.getString("order_filter", null), OrderFilter.class);
        return filter != null ? filter : new OrderFilter(new ArrayList<>(), false);
    }

    public void setFilter(OrderFilter filter) {
        preferences.edit().putString("order_filter", gson.toJson(filter)).apply();
    }

    /**
     * The filter switch: the stored filter's enabled flag.
     */
    public boolean isOrdersFilterEnabled() {
        return getFilter().getFilterEnabled();
    }

    public OrderFilter getOrderFilter() {
        return getFilter();
    }

    public void saveOrderFilter(OrderFilter filter) {
        setFilter(filter);
    }

    /**
     * The order in which the server sorts the current orders: the driver's sort type.
     */
    public String getOrdering() {
        return getOrdersSortType();
    }

    /**
     * Drops every stored setting.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    public void setTaximeterType(int type) {
        preferences.edit().putInt("taximeter_type", type).apply();
    }
}
