/*
 * Authenticates the driver session over the web socket and, on success, reloads the driver's state
 * from the reply. request sends "Session.auth" at version "2.1", with params read from the stored
 * auth preferences: the owner, the on-behalf worker id, the locale, the app version and an
 * HMAC-SHA256 signed identity block. handle sorts the reply by error code into a forced update, an
 * invalid identity, or PIN validation. PIN validation is followed by initReset, which overwrites
 * DriverState and then asks for the auto-offer radius and three order views. This Request and
 * WSSessionAuthTime's both implement WSSessionAuthType.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverDepartmentDto;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverShiftDto;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ServicesStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Worker;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusErrorFatal;
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin;
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInvalidIdentity;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted;
import ru.aldera.hivetaxidriverapp.utils.TimeUtils;

public final class WSSessionAuth extends WSMessage {

    @SerializedName("result")
    Result result;

    /**
     * initReset expects a non-null result, checked by handle, and reads result.employee,
     * result.departments and each department's cars without null checks.
     */
    private void initReset() {

        // The hitchhike flag changes only when the services block is present; otherwise the old
        // value stays.
        if (result.servicesStatus != null) {
            ((AppComponent) App.instance.getAppComponent()).driverState().hitchhikeEnabled = result.servicesStatus.getHitchhikeEnabled();
        }

        DriverState driverState = ((AppComponent) App.instance.getAppComponent()).driverState();
        WS_Worker dto = result.employee;
        // The middle name is overwritten only when it is provided, while the last and first names
        // are always copied, so a missing last name becomes null.
        if (dto.middleName != null) driverState.middleName = dto.middleName;
        driverState.lastName = dto.lastName;
        driverState.firstName = dto.firstName;
        driverState.contacts = result.contacts;
        // Only the first phone entry is kept; an absent or empty list leaves the previous phone
        // unchanged.
        if (dto.phones != null && !dto.phones.isEmpty()) driverState.phone = dto.phones.get(0).value;

        // With an open shift, onShift is switched on and the shift's call sign and car id are
        // copied before the active plans are requested.
        if (result.shift != null) {
            driverState.setOnShift(true);
            WS_DriverShiftDto shift = result.shift;
            driverState.shiftCallSign = shift.callSign;
            driverState.selectedCarId = shift.carId;
            WSDriverPlansGetActive.request();
            ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusShiftStarted());
        } else {
            driverState.setOnShift(false);
            ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusShiftEnded());
        }

        ((AppComponent) App.instance.getAppComponent()).driverState().clearCars();
        for (WS_DriverDepartmentDto depts : result.departments) {
            String shiftCall = depts.callSign;
            for (WS_Car car : depts.cars) {
                // Each car takes its department's call sign and loses any value it carried; for
                // example, two cars in a department with call sign "12" both end up as "12".
                car.callSign = shiftCall;
                ((AppComponent) App.instance.getAppComponent()).driverState().putCar(car);
            }
        }

        driverState.driverId = result.employee.id;
        // The follow-up requests are sent only after driver, shift and car state above have been
        // filled in.
        WSAutoOfferSetMaxRadius.request();
        WSOrderViewApply.request("driver.current");
        WSOrderViewApply.request("driver.preorders");
        WSOrderViewApply.request("driver.assigned");
        ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusFValidatePin(null));
    }

    /**
     * Gson target for the "result" object; initReset never reads organization.
     */
    static final class Result {

        @SerializedName("contacts")
        List<WS_Contact> contacts;
        @SerializedName("employee")
        WS_Worker employee;
        @SerializedName("shift")
        WS_DriverShiftDto shift;
        @SerializedName("organization")
        String organization;
        @SerializedName("departments")
        List<WS_DriverDepartmentDto> departments;
        @SerializedName("services")
        WS_ServicesStatus servicesStatus;
    }

    public static void request() {
        // A NullPointerException while reaching the socket or building the request is printed and
        // turned into BusErrorFatal instead of propagating to the caller.
        try {
            ((AppComponent) App.instance.getAppComponent()).networkManager().getWebSocket().sendRequest(new Request());
        } catch (NullPointerException e) {
            e.printStackTrace();
            ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusErrorFatal());
        }
    }

    @Override
    public void handle() {

        // Error code -40603 posts BusForceUpdateApp, sets wasRestored to true and stops. In that
        // case no PIN event is posted, no base handling runs and no state is reset. Every other
        // reply sets wasRestored to false.
        if (error != null && error.code == -40603) {
            ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusForceUpdateApp());
            ((AppComponent) App.instance.getAppComponent()).driverState().wasRestored = true;
            return;
        }
        ((AppComponent) App.instance.getAppComponent()).driverState().wasRestored = false;

        // Error code -10010 takes the driver off shift, clears the stored auth preferences, posts
        // BusInvalidIdentity and skips base handling. Any other reply, with or without an error,
        // first posts BusFValidatePin carrying that error (null on success).
        if (error != null && error.code == -10010) {
            ((AppComponent) App.instance.getAppComponent()).driverState().setOnShift(false);
            ((AppComponent) App.instance.getAppComponent()).authPreferences().clear();
            ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusInvalidIdentity());
        } else {
            ((AppComponent) App.instance.getAppComponent()).eventBus().post(new BusFValidatePin(error));
            super.handle();
            // A reply without a result stops after base handling and the PIN event, leaving driver
            // state as it was.
            if (result == null) return;
            initReset();
        }
    }

    private static final class Request extends WSRequest implements WSSessionAuthType {

        @Override
        public Class getHandlerClass() {
            return WSSessionAuth.class;
        }

        private Request() {
            super("Session.auth", "2.1");

            params = new ParamsSessionAuth();
        }

        private static final class ParamsSessionAuth extends Params {

            @SerializedName("owner")
            final String owner;
            @SerializedName("mac")
            final MacHive mac;
            @SerializedName("locale")
            final String locale;
            @SerializedName("onBehalfWorkerId")
            final Long onBehalfWorkerId;
            @SerializedName("version")
            final String version;

            private ParamsSessionAuth() {
                owner = ((AppComponent) App.instance.getAppComponent()).authPreferences().getOwner();

                // Only when the owner is exactly "worker" is the stored PIN overwritten with an
                // empty value, each time these params are built, before the request goes out.
                if ("worker".equals(owner)) ((AppComponent) App.instance.getAppComponent()).authPreferences().setPin("");
                onBehalfWorkerId = ((AppComponent) App.instance.getAppComponent()).authPreferences().getOnBehalfWorkerId();
                locale = ((AppComponent) App.instance.getAppComponent()).localeManager().getLocale();
                version = App.instance.getVersionName();
                // MacHive reads the identity and secret from the preferences itself, so nothing
                // needs to be passed in.
                mac = new MacHive();
            }

            private static final class MacHive {
                @SerializedName("identity")
                final String identity;
                @SerializedName("nonce")
                final String nonce;
                @SerializedName("datetime")
                final String datetime;
                @SerializedName("signature")
                String signature;

                private MacHive() {
                    identity = ((AppComponent) App.instance.getAppComponent()).authPreferences().getIdentity();
                    String secret = ((AppComponent) App.instance.getAppComponent()).authPreferences().getSecret();
                    // The stored secret is Base64 text, and its decoded bytes, not the text,
                    // become the HMAC key.
                    byte[] secretBytes = android.util.Base64.decode(secret, android.util.Base64.NO_WRAP);

                    datetime = TimeUtils.instance.formatTimeWithSeconds();
                    SecureRandom random = new SecureRandom();
                    // The nonce is 48 random bits from SecureRandom printed as lowercase hex
                    // without leading zeros, so it is at most 12 characters; for example, the
                    // value 255 gives "ff".
                    nonce = new BigInteger(48, random).toString(16);
                    // signed payload: prefix + datetime + nonce, HMAC-SHA256 keyed with the stored secret
                    String hash = ((AppComponent) App.instance.getAppComponent()).authPreferences().getSignaturePrefix() + datetime + nonce;

                    Mac mac = null;
                    byte[] bytes = null;
                    try {
                        mac = Mac.getInstance("HmacSHA256");
                        mac.init(new SecretKeySpec(secretBytes, "HmacSHA256"));
                        // The signed string is encoded as UTF-8, and the 32-byte digest is
                        // Base64-encoded without line breaks.
                        bytes = mac.doFinal(hash.getBytes(StandardCharsets.UTF_8));
                        signature = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
                    } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                        // If HmacSHA256 is unavailable or the key is rejected, the trace is
                        // printed and signature remains null while the request is still built and
                        // sent.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
