package ru.aldera.hivetaxidriverapp.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.AppConstants;

/**
 * Настройки конфигурации, хранимые по ключам.
 */
public final class RemoteConfig {
    public final String[] defaultLocales;

    public final boolean allowDriverFlagA;
    public final boolean allowDriverFlagB;
    public final boolean allowDriverFlagC;
    public final boolean allowDriverFlagD;
    public final boolean allowDriverFlagE;
    public final boolean allowDriverFlagF;

    /**
     * Values come only through setValue. ConcurrentHashMap rejects null keys and values, so a null
     * name throws NullPointerException and null values are filtered out before they get here.
     */
    private final Map<String, Object> values;

    public RemoteConfig() {
        // This is the same array object, not a copy, so changing its elements also changes
        // AppConstants.defaultLocales.
        defaultLocales = AppConstants.defaultLocales;

        allowDriverFlagA = true;
        allowDriverFlagB = true;
        allowDriverFlagC = true;
        allowDriverFlagD = true;
        allowDriverFlagE = true;
        allowDriverFlagF = true;

        values = new ConcurrentHashMap<>();
    }

    /**
     * Чтение определённой Boolean-опции.
     *
     * @param key          Название опции.
     * @param defaultValue Значение опции по-умолчанию.
     * @return Значение опции.
     */
    private boolean readBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        // There is no parsing. A stored value of another type, such as the string "true", falls
        // back to the default.
        if (value instanceof Boolean) {
            return ((Boolean)value).booleanValue();
        } else {
            return defaultValue;
        }
    }

    /**
     * Чтение определённой Float-опции.
     *
     * @param key          Название опции.
     * @param defaultValue Значение опции по-умолчанию.
     * @return Значение опции.
     */
    private float readFloat(String key, float defaultValue) {
        Object value = values.get(key);
        // Any Number type is accepted, so Integer, Long and Double values all work. Large longs or
        // doubles lose precision in floatValue.
        if (value instanceof Number) {
            return ((Number)value).floatValue();
        } else {
            return defaultValue;
        }
    }

    /**
     * Чтение определённой String-опции.
     *
     * @param key          Название опции.
     * @param defaultValue Значение опции по-умолчанию.
     * @return Значение опции.
     */
    private String readString(String key, String defaultValue) {
        Object value = values.get(key);
        if (value instanceof String) {
            return value.toString();
        } else {
            return defaultValue;
        }
    }

    /**
     * Задание определённой опции с произвольным значением.
     *
     * @param name  Название опции.
     * @param value Значение опции.
     */
    public void setValue(String name, Object value) {
        // A null value is ignored and the previous value for the key stays in place. Only clear()
        // removes entries.
        if (value != null) {
            values.put(name, value);
        }
    }

    /**
     * Очистка всех значений опций.
     */
    public void clear() {
        values.clear();
    }


    public enum OrderCostChangeMode {
        NO,
        YES,
        ONLY_MORE,
        ONLY_LESS;
    }

    /**
     * @return Время в секундах, в течение которого водитель не может отказаться от заказа.
     */
    public int getWaitingBeforeRejectSeconds() {
        // The option is in minutes and is converted to seconds with truncation. For example, 1.5
        // gives 90 and 0.51 gives 30. A missing option gives 0.
        return (int)(60.f * readFloat("config.name.driver_waiting_before_reject_from_order", 0.f));
    }

    /**
     * @return Режим изменения стоимости заказа по таксометру.
     */
    public OrderCostChangeMode getAllowChangeOrderCostMode() {
        // A missing or non-string value reads as "disabled" and gives NO. Any string other than
        // the three listed gives YES.
        String value = readString("config.name.allow_change_order_cost_by_taximeter", "disabled");
        if (value.equals("disabled")) {
            return OrderCostChangeMode.NO;
        } else if (value.equals("enabled_to_more")) {
            return OrderCostChangeMode.ONLY_MORE;
        } else if (value.equals("enabled_to_less")) {
            return OrderCostChangeMode.ONLY_LESS;
        } else {
            return OrderCostChangeMode.YES;
        }
    }

    /**
     * @return Режим связи клиента с водителем.
     */
    public int getDriverClientCallMode() {
        int callMode;
        String callSettings = readString("config.name.allow_driver_client_call", "disabled");
        // The key can never be null here, because readString has a non-null default and null
        // values are never stored. Any unlisted value, including a missing option, gives 1.
        switch (callSettings) {
            case "enabled_from_driver":
                callMode = 3;
                break;
            case "enabled_from_server":
                callMode = 2;
                break;
            default:
                callMode = 1;
        }
        return callMode;
    }

    /**
     * @return Режим или адрес связи водителя с диспетчером.
     */
    public String getDispatcherCallTarget() {
        // There are three outcomes. A missing option or "disabled" gives null. "enabled_request"
        // gives an empty string. Any other string is returned unchanged.
        String result = readString("config.name.allow_driver_call_to_dispatcher", "disabled");
        if (result.equals("enabled_request")) {
            result = "";
        } else if (result.equals("disabled")) {
            result = null;
        }
        return result;
    }

    /**
     * @return Режим уведомления о новом заказе.
     */
    public int getOrderNotificationMode() {
        int orderNotificationMode;
        // The default "driver_config" and any unlisted value both give 2.
        String orderNotificationParameter = readString("config.name.driver.order_notification", "driver_config");
        switch (orderNotificationParameter) {
            case "disabled":
                orderNotificationMode = 0;
                break;
            case "enabled":
                orderNotificationMode = 1;
                break;
            default:
                orderNotificationMode = 2;
        }
        return orderNotificationMode;
    }

    // Дополнительные флаги

    /**
     * @return Средняя скорость движения.
     */
    public int getAverageSpeed() {
        // The cast truncates, so 45.9 gives 45.
        return (int)readFloat("config.name.average_speed", 30.f);
    }

    /**
     * @return Может ли водитель изменять адрес подачи.
     */
    public boolean isModifyPickupAllowed() {
        return readBoolean("config.name.driver_allow_modify_pickup", false);
    }

    /**
     * @return Может ли водитель предложить изменение пункта назначения.
     */
    public boolean isDestinationCorrectionOffered() {
        return readBoolean("config.name.driver_destination_correction_offer", false);
    }

    /**
     * @return Определяет допустимый радиус от адреса назначения, попадание в зону которого
     * позволит водителю завершить заказ.
     */
    public int getOrderFinishRadius() {
        // When the option is missing, 99999 effectively removes the radius limit.
        return (int)readFloat("config.name.driver_order_finish_radius", 99999.f);
    }

    /**
     * @return Безопасный интервал кнопки простоя таксометра.
     */
    public int getTaximeterIdleTimeButtonSafeInterval() {
        return (int)readFloat("config.name.driver_taximeter_idletime_button_safe_interval", 0.f);
    }

    /**
     * @return Максимальное расстояние, на котором можно перейти в состояние ожидания.
     */
    float getMaxDistanceForWaiting() {
        return readFloat("config.name.max_distance_for_set_state_waiting", 0);
    }

    /**
     * @return Возвращает, включен ли радиус для вызовов.
     */
    public boolean isRadiusForCallEnabled() {
        return readBoolean("config.name.radius_for_call_enabled", false);
    }

    /**
     * @return Возвращает значение радиуса для вызовов.
     */
    public float getRadiusForCallValue() {
        return readFloat("config.name.radius_for_call_value", 1000.f);
    }

    /**
     * @return Возвращает, можно ли использовать фильтр по стоимости.
     */
    public boolean isFilterByCostAllowed() {
        return readBoolean("config.name.allow_filter_by_cost", false);
    }

    /**
     * @return Возвращает, можно ли использовать фильтр по расстоянию.
     */
    public boolean isFilterByDistanceAllowed() {
        return readBoolean("config.name.allow_filter_by_distance", false);
    }

    /**
     * @return Возвращает, можно ли использовать фильтр по типу оплаты.
     */
    public boolean isFilterByPaymentTypeAllowed() {
        return readBoolean("config.name.allow_filter_by_payment_type", false);
    }

    /**
     * @return Возвращает, можно ли использовать какой-либо фильтр.
     */
    public boolean isAnyFilterAllowed() {
        // Each getter reads the map separately. A setValue or clear call between reads can mix old
        // and new values.
        return isFilterByCostAllowed() || isFilterByDistanceAllowed() || isFilterByPaymentTypeAllowed();
    }

    /**
     * @return True, если водителю доступен чат.
     */
    public boolean isChatEnabled() {
        return readBoolean("config.name.chat_enabled", true);
    }

    /**
     * Same value as isChatEnabled, read from Kotlin as chatEnabled.
     */
    public boolean getChatEnabled() {
        return isChatEnabled();
    }

    public boolean getShowPaymentMethod() {
        return readBoolean("config.name.show_payment_method", true);
    }

    public boolean getShowTariffTitle() {
        return readBoolean("config.name.show_tariff_title", true);
    }

    public boolean getShowPrepaid() {
        return readBoolean("config.name.show_prepaid", true);
    }

    public boolean getShowComfortPayment() {
        return readBoolean("config.name.show_comfort_payment", false);
    }

    public boolean getShowClientName() {
        return readBoolean("config.name.show_client_name", true);
    }

    public boolean getShowClientPayment() {
        return readBoolean("config.name.show_client_payment", true);
    }

    public boolean getShowList() {
        return readBoolean("config.name.show_cost_modifier", false);
    }

    /**
     * @return True, если водителю разрешено редактировать адреса заказа.
     */
    public boolean isAddressEditAllowed() {
        return readBoolean("config.name.allow_driver_edit_route", false);
    }

    /**
     * @return Доступные типы сортировки заказов: строка опции через запятую, по умолчанию
     * "distance,panic,panic-rev".
     */
    public String[] getSortTypesArray() {
        return readString("config.name.orders_sort_types", "distance,panic,panic-rev").split(",");
    }

    /**
     * @return Система единиц: "metric" или "imperial".
     */
    public String unitSystem() {
        return readString("config.name.unit_system", "metric");
    }
}
