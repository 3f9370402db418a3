/*
 * Wires the driver app's RIB screens by handing out builders that collect per-screen arguments,
 * check them, and construct component implementations whose getController returns that screen's
 * interactor or presenter. Builders keep arguments in boxed or reference fields, so build can spot
 * a required value that was never set by its null and fail through Dagger's
 * checkBuilderRequirement before any component exists. Each component wraps its arguments in
 * instance providers, joins them with the app-wide providers held in the outer component's fields,
 * and passes them to a factory. Calls go in the order setters, then build, then getController; the
 * return-trip component also acts as the parent that hands out choose-address and dialog builders.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import outline.shared.di.util.ProviderOutlines;

import ru.aldera.hivetaxidriverapp.analytics.StatusTracker;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseInteractor;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent;
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripFactory;
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripInteractor;
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripModule;

// Dagger-generated component: nested builders and subcomponent implementations for the RIB screens.
public final class DaggerAppComponent implements AppComponent {
    /**
     * App-wide providers shared by nested components, which read them through
     * DaggerAppComponent.this instead of holding their own copies.
     */
    private Context context;
    private Provider<Context> contextProvider;
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<SettingsDriver> driverRepositoryProvider2;
    private Provider<RemoteConfig> cacheProvider;
    private Provider<DriverState> dataProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<StatusTracker> analyticsProvider;

    /**
     * Takes no arguments, so build can't fail on a missing value; each call yields a new main
     * subcomponent with a fresh MainModule.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {
        MainBuilder() {}

        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Driver-service scope; the builders and components inside are inner classes, so each is tied
     * to an enclosing driver-service instance and through it to the outer component.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private Provider<DriverServiceInteractor> driverServiceInteractorProvider;

        private final class OfferBuilder implements OfferComponent.Builder {
            /**
             * Boxed so that null marks a setter that was never called; a primitive long would
             * default to 0, and build could not tell that from a real id.
             */
            private Long offerId;

            OfferBuilder() {}

            @Override
            public OfferComponent.Builder setOfferId(long offerId) {
                // Autoboxing a primitive always gives a non-null Long, so any id, including 0 or a
                // negative value, is stored.
                Long boxedOfferId = offerId;
                Objects.requireNonNull(boxedOfferId);
                this.offerId = boxedOfferId;
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws IllegalStateException when setOfferId was not called, so an offer
                // component never exists without an id; each build also gets its own OfferModule.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), offerId);
            }
        }

        /**
         * Holds the chosen button model as a constant provider and passes it, with the module, to
         * the shared outline helper, which returns the presenter provider that getController
         * reads.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButtons.DefaultDialogButton> modelProvider;
            private Provider<DefaultDialogPresenter> defaultDialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogComponent2 defaultDialogModule,
                    DefaultDialogButtons.DefaultDialogButton model) {
                // InstanceFactory.create rejects null, which the builder has already ruled out;
                // its result is a Factory, so the raw cast on the next line holds.
                modelProvider = InstanceFactory.create(model);
                defaultDialogPresenterProvider = ProviderOutlines.createDefaultDialogProvider(defaultDialogModule, (Factory) modelProvider);
            }

            @Override
            public BaseInteractor getController() {
                // Delegates to the provider built in the constructor; it is not wrapped in
                // DoubleCheck here, so whether repeated calls share one presenter depends on that
                // provider.
                return defaultDialogPresenterProvider.get();
            }
        }

        /**
         * Needs exactly one value: setModel rejects null at once, and build rejects a builder on
         * which setModel was never called.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButtons.DefaultDialogButton model;

            DefaultDialogBuilder() {}

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
                Objects.requireNonNull(model);
                this.model = model;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(model, DefaultDialogButtons.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), model);
            }
        }

        /**
         * Main subcomponent variant nested in the driver-service scope; chat and home scopes hang
         * below it as inner classes.
         */
        private final class DriverServiceMainComponentImpl implements MainSubcomponent {
            private Provider<MainInteractor> mainPresenterProvider;

            private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {
                /**
                 * Both start null, and build requires both, so a chat component always receives an
                 * id and a url.
                 */
                private Long id;
                private String _url;

                ChatBuilder() {}

                @Override
                public ChatComponent2.ChatComponentBuilder setChatId(long id) {
                    Long boxedId = id;
                    Objects.requireNonNull(boxedId);
                    this.id = boxedId;
                    return this;
                }

                @Override
                public ChatComponent2.ChatComponentBuilder setUrl(String url) {
                    Objects.requireNonNull(url);
                    this._url = url;
                    return this;
                }

                @Override
                public ChatComponent2 build() {
                    // The checks run in this order, so when neither setter was called the error
                    // names Long, for the id, first.
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    Preconditions.checkBuilderRequirement(_url, String.class);
                    return new ChatComponentImpl(new ChatModule(), id, _url);
                }
            }

            private final class HomeComponentImpl implements HomeComponent {
                private Provider<HomeInteractor> homeInteractorProvider;

                /**
                 * Return-trip scope: its interactor receives the mode byte, DriverState and
                 * HiveBus, and it serves as parent for the choose-address and dialog builders
                 * below.
                 */
                private final class ReturnTripComponentImpl implements ReturnTripComponent {
                    private Provider<Byte> setShowReturnCourseProvider;
                    private Provider<ReturnTripInteractor> returnTripInteractorProvider;

                    ReturnTripComponentImpl(ReturnTripModule returnTripModule, Byte mode) {
                        // The mode is fixed for this component's life; a different mode needs a
                        // new component from ReturnTripBuilder.
                        setShowReturnCourseProvider = InstanceFactory.create(mode);
                        // The outer fields are read once, at construction, so the factory keeps
                        // the providers the outer component held at that moment.
                        Provider driverStateProvider = DaggerAppComponent.this.dataProvider;
                        Provider busProvider = DaggerAppComponent.this.hiveBusProvider;
                        // DoubleCheck memoizes the factory: the first getController creates the
                        // interactor, and each later call on this component returns that same
                        // instance.
                        returnTripInteractorProvider = DoubleCheck.provider(new ReturnTripFactory(returnTripModule,
                                setShowReturnCourseProvider, driverStateProvider, busProvider));
                    }

                    @Override
                    public ChooseAddressComponent.Builder chooseAddressBuilder() {
                        return new ChooseAddressBuilder();
                    }

                    @Override
                    public DefaultDialogComponent.Builder defaultDialogBuilder() {
                        return new ReturnTripDefaultDialogBuilder();
                    }

                    @Override
                    public BaseInteractor getController() {
                        return returnTripInteractorProvider.get();
                    }

                    private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
                        private Provider<ArrayList<WS_Address>> setAddressesProvider;
                        private Provider<Boolean> isEnabledProvider;
                        private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback> successCallbackProvider;
                        private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> listenerProvider;
                        private Provider<ChooseAddressInteractor> chooseAddressInteractorProvider;

                        ChooseAddressComponentImpl(ChooseAddressModule chooseAddressModule, ArrayList<WS_Address> addresses,
                                Boolean allowSearch,
                                ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback,
                                ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
                            // Addresses and close listener may be null, so they use
                            // createNullable; allowSearch and the success callback are required
                            // and go through create, which rejects null.
                            setAddressesProvider = InstanceFactory.createNullable(addresses);
                            isEnabledProvider = InstanceFactory.create(allowSearch);
                            successCallbackProvider = InstanceFactory.create(successCallback);
                            listenerProvider = InstanceFactory.createNullable(closeListener);
                            // Joins the four per-screen providers with the outer bus, location,
                            // settings and API providers; DoubleCheck keeps one interactor per
                            // component. For example, a builder given only allowSearch=true and a
                            // callback yields addresses and listener providers that return null.
                            chooseAddressInteractorProvider = DoubleCheck.provider(ChooseAddressPresenterFactory.create(
                                    chooseAddressModule, setAddressesProvider, isEnabledProvider, successCallbackProvider,
                                    listenerProvider, DaggerAppComponent.this.hiveBusProvider,
                                    DaggerAppComponent.this.locationProvider, DaggerAppComponent.this.driverRepositoryProvider2,
                                    DaggerAppComponent.this.apiProviderProvider));
                        }

                        @Override
                        public BaseInteractor getController() {
                            return chooseAddressInteractorProvider.get();
                        }
                    }

                    private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {
                        private ArrayList<WS_Address> addresses;
                        private Boolean allowSearch;
                        private ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback;
                        private ChooseAddressInteractor.ChooseAddressCloseListener closeListener;

                        ChooseAddressBuilder() {}

                        /**
                         * Optional: no null check here and none in build, so a null or never-set
                         * listener reaches the interactor as null.
                         */
                        @Override
                        public ChooseAddressComponent.Builder setCallbacks(ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
                            this.closeListener = closeListener;
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAllowSearch(boolean allow) {
                            Boolean boxedAllow = allow;
                            Objects.requireNonNull(boxedAllow);
                            allowSearch = boxedAllow;
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent build() {
                            // Only allowSearch and the success callback are enforced; a builder
                            // given addresses and a close listener but no success callback throws
                            // IllegalStateException here.
                            Preconditions.checkBuilderRequirement(allowSearch, Boolean.class);
                            Preconditions.checkBuilderRequirement(successCallback,
                                    ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
                            return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses, allowSearch,
                                    successCallback, closeListener);
                        }

                        @Override
                        public ChooseAddressComponent.Builder setSuccessCallback(ChooseAddressInteractor.ChooseAddressSuccessCallback callbacks) {
                            Objects.requireNonNull(callbacks);
                            successCallback = callbacks;
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
                            this.addresses = addresses;
                            return this;
                        }
                    }

                    /**
                     * Same wiring as the driver-service dialog component, but nested in the
                     * return-trip scope, where the button model is named view.
                     */
                    private final class ReturnTripDefaultDialogComponentImpl implements DefaultDialogComponent {
                        private Provider<DefaultDialogButtons.DefaultDialogButton> viewProvider;
                        private Provider<DefaultDialogPresenter> defaultDialogPresenterProvider;

                        ReturnTripDefaultDialogComponentImpl(DefaultDialogComponent2 defaultDialogModule,
                                DefaultDialogButtons.DefaultDialogButton view) {
                            viewProvider = InstanceFactory.create(view);
                            defaultDialogPresenterProvider = ProviderOutlines.createDefaultDialogProvider(defaultDialogModule, (Factory) viewProvider);
                        }

                        @Override
                        public BaseInteractor getController() {
                            return defaultDialogPresenterProvider.get();
                        }
                    }

                    /**
                     * Mirrors DefaultDialogBuilder: setModel rejects null, and build throws if
                     * setModel was never called.
                     */
                    private final class ReturnTripDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                        private DefaultDialogButtons.DefaultDialogButton view;

                        ReturnTripDefaultDialogBuilder() {}

                        @Override
                        public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton view) {
                            Objects.requireNonNull(view);
                            this.view = view;
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            Preconditions.checkBuilderRequirement(view, DefaultDialogButtons.DefaultDialogButton.class);
                            return new ReturnTripDefaultDialogComponentImpl(new DefaultDialogComponent2(), view);
                        }
                    }
                }

                private final class ReturnTripBuilder implements ReturnTripComponent.Builder {
                    /**
                     * Boxed so that null means setMode was never called; any byte, 0 included,
                     * counts as set.
                     */
                    private Byte setShowReturnCourse;

                    ReturnTripBuilder() {}

                    @Override
                    public ReturnTripComponent.Builder setMode(byte mode) {
                        Byte boxedMode = mode;
                        Objects.requireNonNull(boxedMode);
                        setShowReturnCourse = boxedMode;
                        return this;
                    }

                    @Override
                    public ReturnTripComponent build() {
                        Preconditions.checkBuilderRequirement(setShowReturnCourse, Byte.class);
                        // Each build creates a new ReturnTripModule and a new component, so two
                        // builds with the same mode still give two separate interactors.
                        return new ReturnTripComponentImpl(new ReturnTripModule(), setShowReturnCourse);
                    }
                }
            }
        }
    }
}
