/*
 * Wires a tree of nested dependency-injection components for the driver app: builders collect the
 * arguments a screen needs, check them in build, and return a component whose getRib hands out
 * that screen's interactor. Most component constructors wrap each argument in an InstanceFactory
 * provider and pass it, with provider fields of the enclosing AppComponent such as the event bus,
 * location and settings providers, to an interactor factory. Where that factory is wrapped in
 * DoubleCheck.provider, a component instance creates its interactor on the first getRib call and
 * returns the same object afterwards. The inner classes are non-static, so nested components read
 * the outer instance's provider fields directly, and those fields must be assigned before a nested
 * component is constructed, because the constructors copy the current provider references into the
 * factories.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import app.util.text.StringUtils;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseInteractor;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsComponent;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsModule;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractor;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/*
 * Application component: holds the shared providers and the nested builders and components
 * for the main screen, the driver service, offers, dialogs, free rides, calls and pushes.
 */
public final class AppComponent implements AppComponent2 {
    /**
     * Context held by the component; the nested components below read this and
     * the provider fields of the outer instance directly.
     */
    private Context context;
    private Provider<Context> contextProvider;
    /**
     * Event-bus provider passed to the free ride, address list edit, address choice and calls
     * interactor factories, so all of them receive whatever this one provider supplies.
     */
    private Provider<HiveBus> hiveBusProvider;
    /**
     * Location provider passed to the address list edit, address choice and calls interactor
     * factories.
     */
    private Provider<LocationMonitor> locationProvider;
    /**
     * Passed only to the address choice interactor factory.
     */
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Supplies the SettingsDriver; passed only to the address choice interactor factory.
     */
    private Provider<SettingsDriver> driverRepositoryProvider2;
    /**
     * Supplies the RemoteConfig; passed only to the calls interactor factory.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Supplies the DriverState; passed only to the calls interactor factory.
     */
    private Provider<DriverState> dataProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    /**
     * Supplies the SoundPlayer; passed only to the free ride interactor factory.
     */
    private Provider<SoundPlayer> orderRepositoryProvider;
    private Provider<StatusTracker> analyticsProvider;

    /**
     * Takes no arguments, so build cannot fail on a missing value; each call creates a separate
     * main component around a fresh MainModule.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {
        MainBuilder() {}

        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Groups the builders and components that hang under the driver service: offers, default
     * dialogs and a main-screen subtree that carries chat, news and home.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private Provider<DriverServiceInteractor> driverServiceInteractorProvider;

        /**
         * Collects the one required offer id; build refuses to proceed until it has been set.
         */
        private final class OfferBuilder implements OfferComponent.Builder {
            /**
             * Boxed so that null can mark a setter that was never called.
             */
            private Long offerId;

            OfferBuilder() {}

            @Override
            public OfferComponent.Builder setOfferId(long offerId) {
                // The primitive long is boxed before this check, so the check never throws here;
                // the real guard against a missing id is the requirement check in build.
                Objects.requireNonNull(offerId);
                this.offerId = offerId;
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws IllegalStateException naming Long when setOfferId was never called, so
                // new OfferBuilder().build() fails instead of producing a component with a null
                // id.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), offerId);
            }
        }

        /**
         * Turns the chosen dialog button model into a provider and obtains the dialog interactor
         * through a helper rather than a generated factory.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButtons.DefaultDialogButton> modelProvider;
            private Provider<DefaultDialogInteractor> interactorProvider;

            DefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogButtons.DefaultDialogButton model) {
                // InstanceFactory.create rejects null, but the builder has already refused a null
                // model before this runs.
                modelProvider = InstanceFactory.create(model);
                // The model provider is passed through a raw Factory cast to match the helper's
                // parameter; no DoubleCheck wraps the result here, so whether repeated getRib
                // calls return the same interactor depends on what the helper returns.
                interactorProvider = StringUtils.createDefaultDialogProvider(module, (Factory) modelProvider);
            }

            @Override
            public BaseInteractor getRib() {
                return interactorProvider.get();
            }
        }

        /**
         * Requires exactly one value, the button model; build fails if setModel was never called.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButtons.DefaultDialogButton model;

            DefaultDialogBuilder() {}

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
                // Unlike the boxed-primitive setters, this check can fire: setModel(null) throws
                // NullPointerException at once rather than at build time.
                Objects.requireNonNull(model);
                this.model = model;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Catches the case where setModel was skipped altogether, throwing
                // IllegalStateException naming the button type.
                Preconditions.checkBuilderRequirement(model, DefaultDialogButtons.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), model);
            }
        }

        /**
         * Main-screen component nested in the driver service; its inner classes build the chat,
         * news and home components and share the outer AppComponent providers.
         */
        private final class ServiceMainComponentImpl implements MainSubcomponent {
            private Provider<MainInteractor> mainInteractorProvider;

            /**
             * Needs both a chat id and a chat title; the title is rejected at the setter if null,
             * and either missing value is rejected at build.
             */
            private final class ChatBuilder implements ChatSubcomponent.Builder {
                private Long chatId;
                private String chatTitle;

                ChatBuilder() {}

                @Override
                public ChatSubcomponent.Builder setChatId(long chatId) {
                    // The boxed long can never be null, so this check always passes.
                    Objects.requireNonNull(chatId);
                    this.chatId = chatId;
                    return this;
                }

                @Override
                public ChatSubcomponent.Builder setChatTitle(String chatTitle) {
                    // A null title throws NullPointerException here, before build is reached.
                    Objects.requireNonNull(chatTitle);
                    this.chatTitle = chatTitle;
                    return this;
                }

                @Override
                public ChatSubcomponent build() {
                    // The id is checked before the title, so if both are missing the
                    // IllegalStateException names Long, not String.
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(chatTitle, String.class);
                    return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
                }
            }

            /**
             * No arguments are needed; each build wraps a fresh NewsModule.
             */
            private final class NewsBuilder implements NewsSubcomponent.Builder {
                NewsBuilder() {}

                @Override
                public NewsSubcomponent build() {
                    return new NewsComponentImpl(new NewsModule());
                }
            }

            /**
             * Home-screen component; hosts the free ride, calls and push builders and the
             * components they create.
             */
            private final class HomeComponentImpl implements HomeSubcomponent {
                private Provider<HomeInteractor> homeInteractorProvider;

                /**
                 * Free ride component; besides its own interactor it hands out builders for the
                 * address list editor, the tariff picker and the option picker.
                 */
                private final class FreeRideComponentImpl implements FreeRideComponent {
                    private Provider<FreeRideInteractor> freeRideInteractorProvider;

                    FreeRideComponentImpl(FreeRideModule module) {
                        // DoubleCheck caches one FreeRideInteractor per component instance; the
                        // factory receives the outer bus and SoundPlayer providers, not their
                        // values, so it reads them when the interactor is created.
                        freeRideInteractorProvider = DoubleCheck.provider(
                                new FreeRideInteractorFactory(module, hiveBusProvider, orderRepositoryProvider));
                    }

                    /**
                     * Each call returns a new builder bound to this free ride component instance,
                     * so settings on one builder do not leak into another.
                     */
                    @Override
                    public EditAddressListComponent.Builder editAddressListBuilder() {
                        return new EditAddressListBuilder();
                    }

                    @Override
                    public FreeRideTariffsComponent.Builder freeRideTariffsBuilder() {
                        return new FreeRideTariffsBuilder();
                    }

                    @Override
                    public FreeRideOptionsComponent.Builder freeRideOptionsBuilder() {
                        return new FreeRideOptionsBuilder();
                    }

                    @Override
                    public BaseInteractor getRib() {
                        return freeRideInteractorProvider.get();
                    }

                    /**
                     * Address list editor; its three arguments become providers and are combined
                     * with the shared location and bus providers.
                     */
                    private final class EditAddressListComponentImpl implements EditAddressListComponent {
                        private Provider<Boolean> editableProvider;
                        private Provider<ArrayList<WS_Address>> addressesProvider;
                        private Provider<EditAddressListInteractor.OnEditAddressCallback> callbackProvider;
                        private Provider<EditAddressListInteractor> interactorProvider;

                        EditAddressListComponentImpl(EditAddressListModule module, Boolean editable,
                                ArrayList<WS_Address> addresses, EditAddressListInteractor.OnEditAddressCallback callback) {
                            // The argument providers are assigned before the interactor factory is
                            // created because the factory call below reads these fields;
                            // reordering would hand it null providers.
                            editableProvider = InstanceFactory.create(editable);
                            addressesProvider = InstanceFactory.create(addresses);
                            callbackProvider = InstanceFactory.create(callback);
                            // DoubleCheck makes the editor interactor a single instance per
                            // component, created on the first getRib call.
                            interactorProvider = DoubleCheck.provider(EditAddressListInteractorFactory.create(module,
                                    editableProvider, addressesProvider, callbackProvider, locationProvider,
                                    hiveBusProvider));
                        }

                        @Override
                        public ChooseAddressComponent.Builder getChooseAddressBuilder() {
                            // A fresh address choice builder per call, nested in this editor
                            // component instance.
                            return new ChooseAddressBuilder();
                        }

                        @Override
                        public BaseInteractor getRib() {
                            return interactorProvider.get();
                        }

                        /**
                         * Address choice component; takes two optional and two required arguments
                         * and combines them with four shared outer providers.
                         */
                        private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
                            /**
                             * Shadows the enclosing editor's field of the same name; inside this
                             * class the name always means this component's own addresses.
                             */
                            private Provider<ArrayList<WS_Address>> addressesProvider;
                            private Provider<Boolean> allowSearchProvider;
                            private Provider<ChooseAddressInteractor.SuccessCallback> successCallbackProvider;
                            private Provider<ChooseAddressInteractor.CloseListener> closeListenerProvider;
                            /**
                             * Also shadows the enclosing editor's interactorProvider; getRib below
                             * returns the address choice interactor, not the editor's.
                             */
                            private Provider<ChooseAddressInteractor> interactorProvider;

                            ChooseAddressComponentImpl(ChooseAddressModule module, ArrayList<WS_Address> addresses,
                                    Boolean allowSearch, ChooseAddressInteractor.SuccessCallback successCallback,
                                    ChooseAddressInteractor.CloseListener closeListener) {
                                // createNullable is used because addresses are optional; a builder
                                // that never called setAddresses passes null through to the
                                // interactor.
                                addressesProvider = InstanceFactory.createNullable(addresses);
                                // create rejects null, but build has already required allowSearch
                                // and the success callback, so these two calls do not see null
                                // from the builder.
                                allowSearchProvider = InstanceFactory.create(allowSearch);
                                successCallbackProvider = InstanceFactory.create(successCallback);
                                // The close listener is optional like the addresses, hence
                                // createNullable.
                                closeListenerProvider = InstanceFactory.createNullable(closeListener);
                                // The factory receives nine providers in a fixed order; the last
                                // four come from the outer AppComponent, so the interactor shares
                                // the app's bus, location, settings and API providers.
                                interactorProvider = DoubleCheck.provider(ChooseAddressInteractorFactory.create(module,
                                        addressesProvider, allowSearchProvider, successCallbackProvider,
                                        closeListenerProvider, hiveBusProvider, locationProvider,
                                        driverRepositoryProvider2, apiProviderProvider));
                            }

                            @Override
                            public BaseInteractor getRib() {
                                return interactorProvider.get();
                            }
                        }

                        /**
                         * Two values are required and two optional: calling only
                         * setAllowSearch(true) and setSuccessCallback(cb) builds with null
                         * addresses and a null close listener, while skipping setSuccessCallback
                         * makes build throw IllegalStateException.
                         */
                        private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {
                            private ArrayList<WS_Address> addresses;
                            private Boolean allowSearch;
                            private ChooseAddressInteractor.SuccessCallback successCallback;
                            private ChooseAddressInteractor.CloseListener closeListener;

                            ChooseAddressBuilder() {}

                            /**
                             * Stores only the close listener and accepts null, matching the
                             * nullable provider used for it.
                             */
                            @Override
                            public ChooseAddressComponent.Builder setCallbacks(ChooseAddressInteractor.CloseListener closeListener) {
                                this.closeListener = closeListener;
                                return this;
                            }

                            @Override
                            public ChooseAddressComponent.Builder setAllowSearch(boolean allowSearch) {
                                // The boolean is boxed first, so this check never throws; an unset
                                // value is still caught in build.
                                Objects.requireNonNull(allowSearch);
                                this.allowSearch = allowSearch;
                                return this;
                            }

                            @Override
                            public ChooseAddressComponent build() {
                                // allowSearch is checked first, so when both required values are
                                // missing the error names Boolean.
                                Preconditions.checkBuilderRequirement(allowSearch, Boolean.class);
                                Preconditions.checkBuilderRequirement(successCallback,
                                        ChooseAddressInteractor.SuccessCallback.class);
                                return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses,
                                        allowSearch, successCallback, closeListener);
                            }

                            @Override
                            public ChooseAddressComponent.Builder setSuccessCallback(ChooseAddressInteractor.SuccessCallback successCallback) {
                                // A null success callback throws NullPointerException here instead
                                // of at build.
                                Objects.requireNonNull(successCallback);
                                this.successCallback = successCallback;
                                return this;
                            }

                            @Override
                            public ChooseAddressComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
                                // No null check: addresses are optional and a null list is passed
                                // on unchanged.
                                this.addresses = addresses;
                                return this;
                            }
                        }
                    }

                    /**
                     * All three values are required; a null callback or address list fails at the
                     * setter, and any unset value fails at build.
                     */
                    private final class EditAddressListBuilder implements EditAddressListComponent.Builder {
                        private Boolean editable;
                        private ArrayList<WS_Address> addresses;
                        private EditAddressListInteractor.OnEditAddressCallback callback;

                        EditAddressListBuilder() {}

                        @Override
                        public EditAddressListComponent.Builder setEditable(boolean editable) {
                            // Boxed boolean, so this check cannot fail; build covers the unset
                            // case.
                            Objects.requireNonNull(editable);
                            this.editable = editable;
                            return this;
                        }

                        @Override
                        public EditAddressListComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
                            // setAddresses(null) throws NullPointerException immediately.
                            Objects.requireNonNull(addresses);
                            this.addresses = addresses;
                            return this;
                        }

                        @Override
                        public EditAddressListComponent build() {
                            // Checks run in the order editable, addresses, callback; the first
                            // missing one determines the type named in the IllegalStateException.
                            Preconditions.checkBuilderRequirement(editable, Boolean.class);
                            Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
                            Preconditions.checkBuilderRequirement(callback,
                                    EditAddressListInteractor.OnEditAddressCallback.class);
                            return new EditAddressListComponentImpl(new EditAddressListModule(), editable, addresses,
                                    callback);
                        }

                        @Override
                        public EditAddressListComponent.Builder setCallback(EditAddressListInteractor.OnEditAddressCallback callback) {
                            Objects.requireNonNull(callback);
                            this.callback = callback;
                            return this;
                        }
                    }

                    /**
                     * Tariff picker component; both the tariff list and the listener are fixed for
                     * the lifetime of the component.
                     */
                    private final class FreeRideTariffsComponentImpl implements FreeRideTariffsComponent {
                        private Provider<List<WS_ClientTariff>> tariffsProvider;
                        private Provider<FreeRideTariffsInteractor.FreeRideTariffsListener> listenerProvider;
                        private Provider<FreeRideTariffsInteractor> interactorProvider;

                        FreeRideTariffsComponentImpl(FreeRideTariffsModule module, List<WS_ClientTariff> tariffs,
                                FreeRideTariffsInteractor.FreeRideTariffsListener listener) {
                            // create would throw NullPointerException on null, but the builder's
                            // requirement checks stop nulls earlier with IllegalStateException.
                            tariffsProvider = InstanceFactory.create(tariffs);
                            listenerProvider = InstanceFactory.create(listener);
                            // One tariff interactor per component, created lazily on the first
                            // getRib call.
                            interactorProvider = DoubleCheck.provider(
                                    new FreeRideTariffsInteractorFactory(module, tariffsProvider, listenerProvider));
                        }

                        @Override
                        public BaseInteractor getRib() {
                            return interactorProvider.get();
                        }
                    }

                    /**
                     * Setters accept null without complaint; nulls are only detected when build
                     * runs.
                     */
                    private final class FreeRideTariffsBuilder implements FreeRideTariffsComponent.Builder {
                        private List<WS_ClientTariff> tariffs;
                        private FreeRideTariffsInteractor.FreeRideTariffsListener listener;

                        FreeRideTariffsBuilder() {}

                        @Override
                        public FreeRideTariffsComponent.Builder setTariffs(List<WS_ClientTariff> tariffs) {
                            this.tariffs = tariffs;
                            return this;
                        }

                        @Override
                        public FreeRideTariffsComponent.Builder setListener(FreeRideTariffsInteractor.FreeRideTariffsListener listener) {
                            this.listener = listener;
                            return this;
                        }

                        @Override
                        public FreeRideTariffsComponent build() {
                            // For example setTariffs(null) followed by build throws
                            // IllegalStateException naming List, since a null value counts as not
                            // set.
                            Preconditions.checkBuilderRequirement(tariffs, List.class);
                            Preconditions.checkBuilderRequirement(listener,
                                    FreeRideTariffsInteractor.FreeRideTariffsListener.class);
                            return new FreeRideTariffsComponentImpl(new FreeRideTariffsModule(), tariffs, listener);
                        }
                    }

                    /**
                     * Option picker component; the options list and listener are fixed for the
                     * component's lifetime.
                     */
                    private final class FreeRideOptionsComponentImpl implements FreeRideOptionsComponent {
                        private Provider<List<WS_ClientTariffOption>> optionsProvider;
                        private Provider<FreeRideOptionsInteractor.Listener> listenerProvider;
                        private Provider<FreeRideOptionsInteractor> interactorProvider;

                        /**
                         * The constructor takes the listener before the options while the factory
                         * takes the options first; the two orders must be kept matched when
                         * changing either signature.
                         */
                        FreeRideOptionsComponentImpl(FreeRideOptionsModule module,
                                FreeRideOptionsInteractor.Listener listener, List<WS_ClientTariffOption> options) {
                            optionsProvider = InstanceFactory.create(options);
                            listenerProvider = InstanceFactory.create(listener);
                            interactorProvider = DoubleCheck.provider(
                                    new FreeRideOptionsInteractorFactory(module, optionsProvider, listenerProvider));
                        }

                        @Override
                        public BaseInteractor getRib() {
                            return interactorProvider.get();
                        }
                    }

                    private final class FreeRideOptionsBuilder implements FreeRideOptionsComponent.Builder {
                        private FreeRideOptionsInteractor.Listener listener;
                        private List<WS_ClientTariffOption> options;

                        FreeRideOptionsBuilder() {}

                        /**
                         * Accepts null; build performs the check.
                         */
                        @Override
                        public FreeRideOptionsComponent.Builder listener(FreeRideOptionsInteractor.Listener listener) {
                            this.listener = listener;
                            return this;
                        }

                        @Override
                        public FreeRideOptionsComponent.Builder options(List<WS_ClientTariffOption> options) {
                            this.options = options;
                            return this;
                        }

                        @Override
                        public FreeRideOptionsComponent build() {
                            // The listener is checked before the options, so the listener's type
                            // is named when both are missing.
                            Preconditions.checkBuilderRequirement(listener, FreeRideOptionsInteractor.Listener.class);
                            Preconditions.checkBuilderRequirement(options, List.class);
                            return new FreeRideOptionsComponentImpl(new FreeRideOptionsModule(), listener, options);
                        }
                    }
                }

                /**
                 * No arguments; each build creates a new free ride component around a fresh
                 * FreeRideModule.
                 */
                private final class FreeRideBuilder implements FreeRideComponent.Builder {
                    FreeRideBuilder() {}

                    @Override
                    public FreeRideComponent build() {
                        return new FreeRideComponentImpl(new FreeRideModule());
                    }
                }

                /**
                 * Calls component; joins an optional order id with the driver state, location,
                 * remote config and bus providers.
                 */
                private final class CallsComponentImpl implements CallsComponent {
                    private Provider<Long> orderIdProvider;
                    private Provider<CallsInteractor> interactorProvider;

                    CallsComponentImpl(CallsModule module, Long orderId) {
                        // createNullable lets the order id be absent, so a calls interactor can be
                        // built without a trip.
                        orderIdProvider = InstanceFactory.createNullable(orderId);
                        // DoubleCheck keeps one calls interactor per component; the four shared
                        // providers come from the outer AppComponent.
                        interactorProvider = DoubleCheck.provider(CallsInteractorFactory.create(module,
                                orderIdProvider, dataProvider, locationProvider, cacheProvider, hiveBusProvider));
                    }

                    @Override
                    public BaseInteractor getRib() {
                        return interactorProvider.get();
                    }
                }

                /**
                 * The only builder here with no requirement check: build succeeds whether or not
                 * withTripId was called.
                 */
                private final class CallsBuilder implements CallsComponent.Builder {
                    private Long orderId;

                    CallsBuilder() {}

                    @Override
                    public CallsComponent.Builder withTripId(Long orderId) {
                        // Accepts null, which becomes the null value supplied by the nullable
                        // provider.
                        this.orderId = orderId;
                        return this;
                    }

                    @Override
                    public CallsComponent build() {
                        return new CallsComponentImpl(new CallsModule(), orderId);
                    }
                }

                /**
                 * Push component; the integer mode is the only per-instance argument.
                 */
                private final class PushComponentImpl implements PushComponent {
                    private Provider<Integer> modeProvider;
                    private Provider<PushInteractor> interactorProvider;

                    PushComponentImpl(PushModule module, Integer mode) {
                        // create rejects null, but the builder's requirement check guarantees a
                        // mode has been set.
                        modeProvider = InstanceFactory.create(mode);
                        interactorProvider = DoubleCheck.provider(new PushInteractorFactory(module, modeProvider));
                    }

                    @Override
                    public BaseInteractor getRib() {
                        return interactorProvider.get();
                    }
                }

                /**
                 * Requires the mode; build fails until setMode has been called.
                 */
                private final class PushBuilder implements PushComponent.Builder {
                    private Integer mode;

                    PushBuilder() {}

                    @Override
                    public PushComponent.Builder setMode(int mode) {
                        // The int is boxed before this check, so it never throws; an unset mode is
                        // caught in build.
                        Objects.requireNonNull(mode);
                        this.mode = mode;
                        return this;
                    }

                    @Override
                    public PushComponent build() {
                        // Without a prior setMode call this throws IllegalStateException naming
                        // Integer.
                        Preconditions.checkBuilderRequirement(mode, Integer.class);
                        return new PushComponentImpl(new PushModule(), mode);
                    }
                }
            }
        }
    }
}
