package ru.aldera.hivetaxidriverapp.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.Organization;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition;
import ru.aldera.hivetaxidriverapp.features.route.ConditionResolver;
import ru.aldera.hivetaxidriverapp.ribs.registration.models.Country;
import ru.aldera.hivetaxidriverapp.ribs.registration.models.RegionGroup;

/**
 * Данные о водителе.
 */
public final class DriverState {
    public final ConditionResolver routeTracker;

    public final WS_StandsPosition stands;

    /**
     * Stores saved order states. The key and value are both the order id as a decimal string.
     */
    private final SharedPreferences preferences;

    /**
     * Keyed by car id. getCurrentCar returns null when selectedCarId is -1 or unknown.
     */
    private final ConcurrentHashMap<Long, WS_Car> carsById;

    private final AtomicBoolean onShift;

    /**
     * Lookups iterate a copy of this list, while add and remove change it directly.
     */
    private final ArrayList<JoinedChat> joinedChats;

    public List<Organization> organizations;
    public WS_Address address;
    public long selectedCarId;
    public long activeOrderId;
    public boolean hitchhikeEnabled;
    public String token;

    /**
     * This field is static, so it is shared by every DriverState. reset or setRegions on any
     * instance affects them all.
     */
    private static List<Country> regions;
    public List<RegionGroup> regionGroups;
    public List<WS_Contact> contacts;

    public String email;
    public String name;
    public String phone;
    public int chatIndex;

    public boolean wasRestored;

    public BigDecimal balance;

    public Integer statusCode;
    public Integer typeCode;
    public WS_ActivationInfo activationInfo;

    public Organization organization;
    /**
     * Id of the driver once the session is authorized; -1 before that.
     */
    public long driverId = -1;
    /**
     * Состояние запуска: 1 после входа с главного экрана запуска, 0 иначе.
     */
    public int launchState;
    public String firstName;
    public String lastName;
    public String middleName;
    public String callSign;
    public String shiftCallSign;
    public String driverCompany;
    public WS_Address returnTripTo;
    public String orderView;
    public Boolean ordersDischargingConfig;
    public boolean isRegisteredOwner;
    public boolean isAccepted;
    public long chatOrderId = -1;
    /**
     * Sunrise and sunset as HHMM numbers, e.g. 14:05 is 1405.
     */
    public Integer sunrise;
    public Integer sunset;

    /**
     * Водитель в линии.
     */
    private boolean online;
    public final DriverSession orderFlags;

    public DriverState(Context context) {
        super();

        chatIndex = 0;
        wasRestored = false;
        // -1 means no car or order is selected.
        selectedCarId = -1;
        activeOrderId = -1;
        hitchhikeEnabled = false;
        stands = new WS_StandsPosition();

        carsById = new ConcurrentHashMap<>();
        onShift = new AtomicBoolean(false);
        joinedChats = new ArrayList<>();
        online = false;

        orderFlags = new DriverSession();
        routeTracker = new ConditionResolver();

        preferences = context.getSharedPreferences("DriverStatePrefs", Context.MODE_PRIVATE);
    }

    /**
     * Сброс всех свойств профиля.
     */
    public void reset() {
        // apply() writes to disk asynchronously, but the in-memory prefs are cleared at once.
        // Cars, the selected car, the token and the online flag are left unchanged.
        preferences.edit().clear().apply();
        joinedChats.clear();
        onShift.set(false);
        activeOrderId = -1;
        driverId = -1;
        phone = null;
        email = null;
        name = null;
        activationInfo = null;
        // Clearing also empties any list a caller got earlier from getRegions, since they share
        // this same instance.
        if (regions != null) {
            regions.clear();
            regions = null;
        }
    }

    /**
     * Читается имя присоединенного чата.
     * @param chatId Id чата.
     * @return Имя чата.
     * @throws JoinedChatNotFoundException если чата нет.
     */
    @NotNull
    public String getJoinedChatName(@NotNull Long chatId) {
        // Iterates a snapshot copy. This method never returns null; a missing chat throws.
        ArrayList<JoinedChat> chats = new ArrayList<>(joinedChats);
        if (!chats.isEmpty()) {
            for (JoinedChat chat : chats) {
                if (chatId.equals(chat.getChatId())) {
                    return chat.getChatName();
                }
            }
        }

        throw new JoinedChatNotFoundException(chatId);
    }

    /**
     * @return Список стран.
     */
    public List<Country> getRegions() {
        return regions;
    }

    /**
     * @return Текущий, выбранный водителем, автомобиль.
     */
    public WS_Car getCurrentCar() {
        return carsById.get(selectedCarId);
    }

    /**
     * Список доступных водителю автомобилей.
     *
     * @return Список автомобилей.
     */
    public List<WS_Car> getCars() {
        // Returns a new list, so changes to it do not touch carsById. The order follows map
        // iteration and is unspecified.
        ArrayList<WS_Car> result = new ArrayList<>(carsById.size());
        result.addAll(carsById.values());
        return result;
    }

    /**
     * Был ли присоединен чат.
     */
    @NotNull
    public Boolean hasJoinedChat(@NotNull Long chatId) {
        ArrayList<JoinedChat> chats = new ArrayList<>(joinedChats);
        if (!chats.isEmpty()) {
            for (JoinedChat chat : chats) {
                if (chatId.equals(chat.getChatId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Водитель в линии.
     */
    public boolean isOnline() {
        return online;
    }

    /**
     * Сохранен ли статус заказа.
     *
     * @param id Заказ.
     * @return True, если статус сохранен, false- иначе.
     */
    public boolean hasSavedState(long id) {
        return preferences.contains(String.valueOf(id));
    }

    /**
     * Установка признака смены.
     *
     * @param onShift True, если водитель на смене, false в иных случаях.
     */
    public void setOnShift(boolean onShift) {
        this.onShift.set(onShift);
    }

    /**
     * @return True, если водитель на смене, false в иных случаях.
     */
    public boolean isOnShift() {
        return onShift.get();
    }

    /**
     * Добавить чат в список присоединенных.
     *
     * @param chatId Id чата.
     */
    public void addJoinedChat(@NotNull Long chatId, @NotNull String chatName) {
        // Защита от дубликатов
        removeJoinedChat(chatId);
        // The old entry was removed first, so renaming a chat moves it to the end.
        joinedChats.add(new JoinedChat(chatId, chatName));
    }

    /**
     * Удалить указанный чат из чатов, к которым подключен водитель.
     *
     * @param chatId Id чата, который нужно удалить.
     */
    public void removeJoinedChat(@NotNull Long chatId) {
        // The index is tracked by hand for remove(int). Returning right after the removal keeps
        // the for-each iterator from advancing over a modified list, which would throw
        // ConcurrentModificationException. Only the first match is removed.
        int i = 0;
        for (JoinedChat chat : joinedChats) {
            if (chatId.equals(chat.getChatId())) {
                try {
                    joinedChats.remove(i);
                } catch (IndexOutOfBoundsException ignored) {
                }
                return;
            }

            i++;
        }
    }

    /**
     * Удаление сохраненного статуса заказа.
     *
     * @param orderId Заказ.
     */
    public void removeSavedState(long orderId) {
        preferences.edit().remove(String.valueOf(orderId)).apply();
    }

    /**
     * Очистка списка автомобилей.
     */
    public void clearCars() {
        carsById.clear();
    }

    /**
     * Добавление автомобиля в список автомобилей водителя.
     *
     * @param car WS_Car автомобиль, полученный по WebSocket.
     */
    public void putCar(WS_Car car) {
        // A car with the same id replaces the earlier one.
        carsById.put(car.id, car);
    }

    /**
     * Задается список стран.
     * Остаются только страны, коды которых поддерживаются ({@link CountryCodes#isCountrySupported(String)}).
     *
     * @param newRegions List of Country from server.
     */
    public void setRegions(List<Country> newRegions) {
        ArrayList<Country> countries = new ArrayList<>();
        // A null newRegions throws. Accepted Country objects are changed in place, so the caller's
        // objects see the new code and mask.
        for (Country country : newRegions) {
            // Locale.ENGLISH keeps case mapping locale-independent, so "IQ" always becomes "iq",
            // including under a Turkish locale.
            String lowerCaseCode = country.code.toLowerCase(Locale.ENGLISH);
            if (!CountryCodes.isCountrySupported(lowerCaseCode)) {
                continue;
            }

            // Маска по умолчанию, если она не задана
            if (country.phoneMask == null) {
                // The default mask has 15 digit placeholders.
                country.phoneMask = "XXXXXXXXXXXXXXX";
            }
            // Вместо "X" используется "#"
            country.phoneMask = country.phoneMask.replace("X", "#");

            country.code = lowerCaseCode;

            countries.add(country);
        }

        // This replaces the static list. Lists returned earlier by getRegions keep their old
        // contents.
        regions = countries;
    }

    /**
     * Задает состояние водителя на линии.
     */
    public void setOnline(boolean state) {
        this.online = state;
    }

    /**
     * Сохранение статуса заказа.
     *
     * @param orderId Сохраняемый заказ.
     */
    public void saveState(long orderId) {
        final String id = String.valueOf(orderId);
        // The first save wins, and an existing entry is not rewritten.
        if (preferences.contains(id)) {
            return;
        }

        preferences.edit().putString(id, id).apply();
    }

    /**
     * Plans are asked for only while the driver is on shift.
     */
    public boolean isDriverPlansAvailable() {
        return isOnShift();
    }

    public DriverSession getOrders() {
        return orderFlags;
    }

    public DriverSession getOrdersList() {
        return orderFlags;
    }

    public int getAppState() {
        return launchState;
    }

    public List<Country> getCountries() {
        return getRegions();
    }

    public void setCountries(List<Country> countries) {
        setRegions(countries);
    }

    public WS_StandsPosition getShownStand() {
        return stands;
    }

    public List<WS_Car> getWsCarsList() {
        return getCars();
    }

    public BigDecimal getDriverBalance() {
        return balance;
    }

    public WS_Address getReturnTrip() {
        return returnTripTo;
    }

    public void setReturnTrip(WS_Address address) {
        returnTripTo = address;
    }

    public void setOrdersDischarging(boolean discharging) {
        ordersDischargingConfig = discharging;
    }

    public void setChatOrderId(long orderId) {
        chatOrderId = orderId;
    }

    public boolean isChatJoinedFor(long orderId) {
        return hasJoinedChat(orderId);
    }

    /**
     * The connection path of the chat joined for this order.
     *
     * @throws JoinedChatNotFoundException если чата нет.
     */
    public String getChatUrl(long orderId) {
        return getJoinedChatName(orderId);
    }
}
