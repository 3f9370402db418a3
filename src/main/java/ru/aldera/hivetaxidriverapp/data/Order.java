/*
 * Holds one taxi order's data (addresses, tariffs, price fields, status flags) and links it to the
 * taximeter. buildParams resolves the geometry condition for a coordinate through the DriverState
 * route tracker and turns a tariff into TariffParams. calculate creates and primes a CostItem in
 * IdleStateRegistry, and onPositionChanged later finds cost items by getOrderTitle and
 * getContainerId to push new params when the resolved condition changes. The remaining methods
 * derive status checks and display strings, and coordinates are kept as [longitude, latitude]
 * pairs throughout.
 */
package ru.aldera.hivetaxidriverapp.data;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

import app.util.text.StringUtils;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.LoyaltyProgramDataDTO;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ModifierValue;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryConditions;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Route;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffOption;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.geo.ClientPosition;
import ru.aldera.hivetaxidriverapp.domain.taximeter.CostItem;
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry;
import ru.aldera.hivetaxidriverapp.domain.taximeter.Money;
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost;
import ru.aldera.hivetaxidriverapp.domain.taximeter.TariffParams;
import ru.aldera.hivetaxidriverapp.domain.taximeter.TariffParamsBuilder;
import ru.aldera.hivetaxidriverapp.utils.TimeUtils;

public final class Order {
    public WS_Tariff baseTariff;
    /**
     * Set only through the package-private setModifier and read by getModifierText; null means no
     * modifier text is shown.
     */
    private ModifierValue modifier;

    public DateTime acceptTime;
    public DateTime arrivalTime;
    public DateTime finishTime;

    public DateTime confirmTime;
    public String tariffType;
    public BigDecimal priceAmount;
    public String priceType;
    public int priceTypeIndex;
    public WS_TariffDTO tariff;
    /**
     * Id of the last taximeter tariff request sent for this order.
     */
    public int taximeterTariff;
    public int status;
    public String firstAddress;
    public String subtitle;
    public boolean prepaid;
    public DateTime pickupTime;
    public Boolean needsReturn;
    /**
     * Together with graceMinutes, subtracted from pickupTime in getWaitDeadlineMillis; the
     * defaults give a deadline 35 minutes before pickup.
     */
    public long timeoutMinutes;
    public long graceMinutes;
    public String note;
    public int lastStatus;
    public boolean useExtendedName;
    public boolean cashless;
    public long startedAt;
    public int orderType;
    public BigDecimal sum;
    public BigDecimal percent;
    public Boolean hidden;
    /**
     * Cache of the last coordinates returned by getLastCoordinates, in [longitude, latitude]
     * order; it is kept when a later lookup of the first point throws.
     */
    private float[] lastPosition = null;
    public final AtomicReference<OrderCost> tariffCalc = new AtomicReference<>();
    public final AtomicReference<ClientPosition> pendingCalc;
    public boolean cancelled;
    public List<WS_TariffOption> options;
    public String discountType;
    public Float price;
    
    /**
     * Read by getDistanceKmText; null there means no distance text.
     */
    public final AtomicReference<Float> distanceMeters = new AtomicReference<>();
    /**
     * Final list whose contents setPoints replaces; getLastLatLng and isNearFirstPoint index into
     * it and expect at least one element.
     */
    public final List<OrderAddress> points;
    public WS_TariffCheck check;
    public WS_Route route;
    public WS_Contact contact;
    public String comment;
    public long startTimestamp;
    public long endTimestamp;
    public WS_TariffDTO secondTariff;
    /**
     * Condition last resolved for the main tariff; calculate sets it, and onPositionChanged
     * updates it only when a matching cost item exists, so a missed update is retried on the next
     * position.
     */
    private long conditionId;
    private long secondConditionId;
    public LoyaltyProgramDataDTO loyaltyProgram;
    public WS_TariffCheck secondCheck;
    public boolean completed;
    public boolean detached;
    public String paymentType;
    /**
     * Package-private; combined with number to form the registry keys returned by getOrderTitle
     * and getContainerId.
     */
    long series;
    public long number;
    /**
     * Its routeTracker maps a latitude and longitude plus a condition list to a condition id.
     */
    private final DriverState tariffEngine;
    private final LocationMonitor locationSource;

    public final AtomicReference<OrderCost> backupTariffCalc = new AtomicReference<>();

    /**
     * Fetches LocationMonitor and DriverState from the App component, so that component must be
     * set up before any Order is constructed. pickupTime stays null, which getWaitDeadlineMillis
     * cannot handle.
     */
    public Order() {
        pickupTime = null;
        needsReturn = false;
        timeoutMinutes = 30;
        graceMinutes = 5;
        comment = null;
        subtitle = null;
        detached = false;
        lastStatus = -1;
        lastUpdate = -1;
        useExtendedName = false;
        cashless = false;
        priceAmount = null;
        priceType = null;
        priceTypeIndex = -1;
        startedAt = TimeUtils.instance.getTimeMillis();
        pendingCalc = new AtomicReference<ClientPosition>();
        cancelled = false;
        points = new LinkedList<OrderAddress>();
        prepaid = false;
        locationSource = ((AppComponent) App.Companion.getComponent()).getLocationMonitor();
        tariffEngine = ((AppComponent) App.Companion.getComponent()).getDriverState();
    }

    /**
     * The fee mode depends on this order's own tariff and check, not on template, so the same
     * order gives the same branch for the main and the second tariff.
     */
    private TariffParams buildParams(final WS_TariffDTO template, final float lat, final float lon) {
        final TariffParamsBuilder params = new TariffParamsBuilder();
        final long conditionId = this.tariffEngine.routeTracker.resolve(lat, lon, template.conditions);
        // Applies when the order tariff has typeId 1 and its check is complete with a total; item
        // 20 in the check has the same effect.
        final boolean plainFee = tariff != null && tariff.typeId == 1 && check != null && check.total != null && check.isComplete();
        final boolean hasCheckItem = check != null && check.findItem(20) != null;
        if (plainFee || hasCheckItem) {
            params.startFee = 0.0f;
            params.startMode = 0;
            // Empty Money values mean distance and time add nothing, so only idle time and the
            // minimum are charged in this branch.
            params.distanceCost = new Money();
            params.timeCost = new Money();
            params.idleCost = template.getCostIdle(conditionId);
            params.countMode = 1;
            params.speedLimit = 10;
            params.minimalka = template.getMinimalka(conditionId);
            params.extra = 0;
            params.minimalkaType = 0;
        } else {
            params.startFee = 0.0f;
            params.startMode = 0;
            params.distanceCost = new Money(template.getCostDist(conditionId));
            params.timeCost = new Money(template.getCostTime(conditionId));
            params.idleCost = template.getCostIdle(conditionId);
            WS_GeometryConditions condition = tariff != null ? tariff.findCondition(conditionId) : null;
            boolean inCondition;
            // A condition found in the order's tariff takes precedence over the calc type stored
            // in template.
            if (condition != null) {
                inCondition = condition.calcTypeId != 3;
            } else {
                inCondition = template.getCalcType(conditionId) != 3;
            }
            // Calc type 3 switches counting to mode 0; any other calc type uses mode 1.
            params.countMode = inCondition ? 1 : 0;
            params.speedLimit = template.getSpeedLimit();
            params.minimalka = template.getMinimalka(conditionId);
            params.extra = 0;
            // A nonzero minimum type maps to 2 and zero maps to 1, unlike the fixed-fee branch,
            // which uses 0.
            params.minimalkaType = template.getMinimalkaType(conditionId) != 0 ? 2 : 1;
        }
        params.conditionId = conditionId;
        // Multiplies by 1000, so a template freeIdle of 90 becomes 90000.
        params.freeIdleMillis = template.freeIdle * 1000L;
        return params;
    }

    /**
     * Returns true, which lets the caller proceed, whenever the check cannot be made: no device
     * fix, no coordinates, or no address point on the first stop.
     */
    public boolean isNearFirstPoint() {
        final Location myLocationCoords = locationSource.getLastLocation();
        if (myLocationCoords == null) {
            return true;
        }
        // координаты первой точки заказа
        final float[] firstOrderLocation = getLastCoordinates();
        if (firstOrderLocation == null)
            return true;
        final Location poi = new Location("");
        // Index 1 is latitude and index 0 is longitude.
        poi.setLatitude(firstOrderLocation[1]);
        poi.setLongitude(firstOrderLocation[0]);
        if (points.get(0).getAddressPoint() == null)
            return true;
        final float distanceFirst = myLocationCoords.distanceTo(poi);
        // поробуем оценить расстояние от машины до первой точки заказа
        final float minDistance = ((AppComponent) App.Companion.getComponent()).getSettingsDriver().getMinDistance();
        // A minimum distance of 0 turns the check off. With 300 configured, a car 250 m away
        // counts as near and one 400 m away does not.
        return minDistance == 0 || distanceFirst < minDistance;
    }

    /**
     * Returns null when tariff is null or no coordinates are known, and also when the registry
     * yields no item. Otherwise the new item is recalculated at the current time.
     */
    public CostItem calculate(final WS_TariffDTO tariff, final String orderId) {
        final float[] crnt = getLastCoordinates();
        if (tariff == null || crnt == null) return null;
        final TariffParams params = buildParams(tariff, (float) crnt[1], (float) crnt[0]);
        // Stores the condition used for these params so that onPositionChanged can detect a later
        // change of zone.
        conditionId = tariffEngine.routeTracker.resolve((float) crnt[1], (float) crnt[0], tariff.conditions);
        CostItem timer = IdleStateRegistry.getInstance().createCostItem(orderId, params);
        if (timer != null) timer.recalculate(params, TimeUtils.instance.getTimeMillis());
        return timer;
    }

    /**
     * For series 12 and number 345 this gives "12 345Cont", the registry key of the second-tariff
     * cost item.
     */
    public String getContainerId() {
        return series + " " + number + "Cont";
    }

    public ModifierValue getModifier() {
        return modifier;
    }

    void setModifier(final ModifierValue m) {
        modifier = m;
    }

    public @Nullable
    String getConditionName() {
        // Looks up the condition last stored by calculate or onPositionChanged within the main
        // tariff.
        final WS_GeometryConditions conditions = tariff != null ? tariff.findCondition(conditionId) : null;
        return conditions != null ? conditions.props.name : null;
    }

    /**
     * For series 12 and number 345 this gives "12 345", the registry key of the main cost item.
     */
    public String getOrderTitle() {
        return series + " " + number;
    }

    public LatLng getLastLatLng() {
        // Uses the final stop; an empty list makes get throw IndexOutOfBoundsException.
        final OrderAddress addr = points.get(points.size() - 1);
        if (addr == null) return null;
        final WS_AddressPoint extPoint = addr.getAddressPoint();
        if (extPoint == null) return null;
        final WS_AddressPoint.GjPoint point = extPoint.point;
        if (point == null) return null;
        final float[] coords = point.coordinates;
        if (coords == null) return null;
        // Stored coordinates are [longitude, latitude], so they are swapped for LatLng.
        return new LatLng(coords[1], coords[0]);
    }

    /**
     * Starts at -1 from the constructor.
     */
    public long lastUpdate;

    public int getCostKind() {
        // orderType 1 gives 2 when prepaid and 1 otherwise; every other order type gives 3.
        return (orderType == 1 ? (prepaid ? 2 : 1) : 3);
    }

    /**
     * Runs two checks in turn. When the main tariff's condition changes, the main item and the
     * container item both get new params. The second block then compares secondTariff's condition
     * on its own and returns early when it is unchanged.
     */
    void onPositionChanged(final double lat, final double lon) {
        if (tariff != null) {
            final long newConditionId = tariffEngine.routeTracker.resolve((float) lat, (float) lon, tariff.conditions);
            if (newConditionId != conditionId) {
                final CostItem costItem = IdleStateRegistry.getInstance().findCostItem(getOrderTitle());
                if (costItem != null) {
                    costItem.updateParams(buildParams(tariff, (float) lat, (float) lon));
                    conditionId = newConditionId;
                }
                final CostItem cont = IdleStateRegistry.getInstance().findCostItem(getContainerId());
                if (cont != null) {
                    cont.updateParams(buildParams(secondTariff, (float) lat, (float) lon));
                }
            }
        }
        if (secondTariff != null) {
            final long newSecondId = tariffEngine.routeTracker.resolve((float) lat, (float) lon, secondTariff.conditions);
            if (newSecondId == secondConditionId) return;
            final CostItem costContItem = IdleStateRegistry.getInstance().findCostItem(getContainerId());
            if (costContItem != null) {
                costContItem.updateParams(buildParams(secondTariff, (float) lat, (float) lon));
                secondConditionId = newSecondId;
            }
        }
    }

    public @Nullable
    String getPriceText() {
        // Formats with the default locale's grouping and decimal separator.
        if (price == null) return null;
        return NumberFormat.getInstance(Locale.getDefault()).format(price);
    }

    public @Nullable String getPriceLabel() {
        if (priceAmount == null) return null;
        String prefix = "";
        // A null priceType becomes "" and goes to the default case, which gives the bare formatted
        // price without a prefix.
        switch(priceType == null ? "" : priceType) {
            case "approximate":
                prefix = "~ ";
                break;
            case "fixed":
                prefix = "= ";
                break;
            case "minimum" :
                // The prefix is a greater-than-or-equal sign followed by a space.
                prefix = "\u2265 ";
                break;
            default:
                return formatPrice(priceAmount);
        }
        return StringUtils.newStringBuilderWith(prefix).append(formatPrice(priceAmount)).toString();
    }

    private String formatPrice(BigDecimal price) {
        final StringBuilder text = new StringBuilder("");

        final NumberFormat numberFormat =
                NumberFormat.getInstance(Locale.getDefault());
        // The helper appends the rounded value to text and returns it as a string; the check below
        // looks at that string.
        final String stringPrice = StringUtils.formatDecimalAndAppend(price, DECIMAL_PLACES,
                RoundingMode.HALF_UP, numberFormat, text);
        if(stringPrice.length() > 1) {
            char[] lastChars = stringPrice.toCharArray();
            // A separator in second-to-last place means there is only one fractional digit, so a
            // zero is appended: "12,5" becomes "12,50".
            if(lastChars[lastChars.length - 2] == ',' || lastChars[lastChars.length - 2] == '.')
                text.append("0");
        }

        return text.toString();
    }


    public final static String MODIFIER_ADD = "add";
    public final static String MODIFIER_MULTIPLY = "multiply";

    private static final int DECIMAL_PLACES = 2;

    @Nullable
    public String getModifierText() {
        if(modifier == null) return null;
        String modifierText;
        switch(modifier.type) {
            case MODIFIER_MULTIPLY: {
                // The multiplier is shown as a percentage above 1. For value 1.15: 0.15 times 100
                // is 15.00, which becomes "15%". For 1.125 the result is "12.50%". A value below 1
                // gives null.
                final BigDecimal modifierValue = modifier.value.subtract(
                        BigDecimal.ONE);
                if(modifierValue.floatValue() < 0) {
                    return null;
                }
                modifierText = modifierValue.multiply(new BigDecimal(100)).setScale(
                        DECIMAL_PLACES, RoundingMode.HALF_UP)
                        .setScale(DECIMAL_PLACES, RoundingMode.HALF_UP)
                        .toString().replace(",00", "").replace(".00", "");
                modifierText = modifierText + "%";
                break;
            }
            // Negative additions give null; otherwise the amount is formatted like a price.
            case MODIFIER_ADD:
                if(modifier.value.floatValue() < 0) {
                    return null;
                }
                modifierText = formatPrice(modifier.value);
                break;
            default:
                return null;
        }
        return modifierText;
    }

    @Nullable public String getDiscountText() {
        // Returns null when there is no price or the order is hidden.
        if(priceAmount == null || (hidden != null && hidden)) return null;

        final StringBuilder text = new StringBuilder();

        if(percent != null) {
            text.append(percent.toString());
            text.append("%");
        }

        if(sum != null) {
            // A separator is added only when percent, sum and discountType are all present: " + "
            // for "sum" and " / " for any other type. For example, 10 and 50 with "sum" give "10%
            // + " followed by the formatted 50.
            if(discountType != null && percent != null) {
                if("sum".equals(discountType)) {
                    text.append(" + ");
                }else {
                    text.append(" / ");
                }
            }
            text.append(formatPrice(sum));
        }

        final String discount = text.toString();

        // An empty result, or exactly "0", counts as no discount.
        return (discount.isEmpty() || "0".equals(discount)) ? null : discount;
    }

    @Nullable public String getDistanceText() {
        if(route == null || route.distance == null) return null;
        // Rounds to one decimal and drops a ".0" ending: 12.34 gives "12.3", and 5.04 gives "5.0"
        // and then "5".
        return new BigDecimal(route.distance.floatValue())
                .setScale(1, RoundingMode.HALF_UP)
                .toString()
                .replace(",0", "")
                .replace(".0", "");
    }

    @Nullable
    public String getDistanceKmText() {
        final Float meters = distanceMeters.get();
        if (meters == null) return null;
        // Uses float division into kilometres: 1500 m gives "1.5", and 2000 m gives "2.0" and then
        // "2".
        return new BigDecimal(meters/1000).
                setScale(1, RoundingMode.HALF_UP).
                toString()
                .replace(",0", "")
                .replace(".0", "");
    }

    /**
     * Reads the coordinates of the first stop, not the last. A missing stop or address point
     * throws, and the exception is printed and ignored, so the previously cached value is
     * returned.
     */
    public float[] getLastCoordinates() {
        try {
            lastPosition = points.get(0).getAddressPoint().point.coordinates;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lastPosition != null) return lastPosition;
        final Location lastLocation = locationSource.getLastLocation();
        // Fallback to the device fix, stored in the same [longitude, latitude] order as address
        // coordinates.
        if (lastLocation != null) {
            lastPosition = new float []{(float) lastLocation.getLongitude(), (float) lastLocation.getLatitude()};
            return lastPosition;
        }
        return null;
    }

    public String getTitle() {
        // Chooses between the two registry-key forms, for example "12 345Cont" or "12 345".
        return useExtendedName ? getContainerId() : getOrderTitle();
    }

    public long getWaitDeadlineMillis() {
        // Requires pickupTime to be non-null. A pickup at 12:00 with the defaults gives 11:25.
        return pickupTime.getMillis() - (timeoutMinutes + graceMinutes) * 60L * 1000L;
    }

    public boolean isNotRejected() {
        return status != 6;
    }

    public boolean isNonCash() {
        return !"cash".equals(paymentType);
    }

    public boolean isFinished() {
        return status == 3 || cancelled;
    }

    public boolean isExpired() {
        // The && short-circuits, so pickupTime is read only for orderType 7. The order expires
        // once the current time reaches the wait deadline.
        return (
                orderType == 7 &&
                (TimeUtils.instance.getTimeMillis() - getWaitDeadlineMillis()) >= 0
        );
    }

    void setPoints(final List<OrderAddress> addresses) {
        // The list is cleared and refilled before the size check, so an empty input leaves points
        // empty before the exception.
        points.clear();
        points.addAll(addresses);
        if (points.size() < 1) throw new IllegalStateException();
        // Caches the first stop's text in firstAddress.
        firstAddress = points.get(0).getAddressText();
        if (points.size() > 1) {
            points.get(points.size() - 1).getCost();
        } else {
            new BigDecimal(0);
        }
        points.size();
    }

    /**
     * Whether the driver may give back the order: any order not rejected.
     */
    public boolean isDeclineAllowed() {
        return isNotRejected();
    }
}
