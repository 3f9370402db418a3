/*
 * Wires the driver app's screen controllers by hand, using Dagger's runtime helpers. AppComponent
 * holds the app-wide service providers. Nested component classes combine those providers with
 * per-screen arguments and produce a controller through getController. Control runs from builder
 * setters to build, which checks the required values with Preconditions. It then reaches the
 * component constructor, which wraps each argument in InstanceFactory and most controller
 * factories in DoubleCheck, and finally getController. Every nested class is a non-static inner
 * class, so it reads AppComponent's provider fields through AppComponent.this. Components also
 * nest: the taximeter menu hands out builders for child screens, as do the edit address list and
 * the order finish component.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import app.di.util.helpers.ProviderHelpers;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.analytics.StatusTracker;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.OrderDetailsComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;

/**
 * Root of the graph. Its provider fields are shared by every screen built beneath it rather than
 * created per screen. They must be assigned before any component that reads them is constructed,
 * because each constructor passes them straight into its controller factory.
 */
public final class AppComponent implements AppInjector {
    private Context context;
    private Provider<StatusTracker> analyticsProvider;
    /**
     * Read only by the news presenter factory. Its declared type is the database helper, whatever
     * the field name says.
     */
    private Provider<DatabaseHelper> newsRepositoryProvider;
    /**
     * Read by the edit address list, choose address and calls screens.
     */
    private Provider<LocationMonitor> locationProvider;
    /**
     * The shared bus is read by the edit address list, choose address, calls and order finish
     * screens.
     */
    private Provider<HiveBus> hiveBusProvider;
    /**
     * Read only by the choose address screen.
     */
    private Provider<SettingsDriver> driverRepositoryProvider;
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Driver state, read by the calls and order finish screens. The remote config field below goes
     * to the same two screens.
     */
    private Provider<DriverState> dataProvider;
    private Provider<RemoteConfig> cacheProvider;

    /**
     * Holds no state of its own and only groups screen components and builders. Because it is an
     * inner class of AppComponent, everything nested in it can reach the outer providers.
     */
    private final class MainComponentImpl implements MainComponent {

        /**
         * Collects the two required chat arguments. Each build creates a fresh ChatModule and a
         * new component, so controllers are never shared between builds.
         */
        private final class ChatBuilder implements ChatComponent.Builder {
            private Long chatId;
            private String url;

            ChatBuilder() {}

            @Override
            public ChatComponent.Builder setChatId(long chatId) {
                // The primitive parameter is boxed here, so requireNonNull always passes. What
                // matters is that the field becomes non-null, which lets build tell that the
                // setter was called.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ChatComponent.Builder setUrl(String url) {
                // Unlike the id, a null url is rejected here with a NullPointerException, before
                // build is ever reached.
                this.url = Objects.requireNonNull(url);
                return this;
            }

            @Override
            public ChatComponent build() {
                // Each check throws IllegalStateException while its field is still null, and the
                // id is checked first. For example, calling only setUrl and then build fails on
                // the Long requirement and never reaches the url check.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(url, String.class);
                // Both values are known to be non-null at this point, and they are handed over
                // with a new module.
                return new ChatComponentImpl(new ChatModule(), chatId, url);
            }
        }

        /**
         * Dialog controller built from a single button description, offered at the main component
         * level.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogButtonProvider;
            private Provider<DefaultDialogPresenter> defaultDialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule,
                    DefaultDialogButtons.DefaultDialogButton defaultDialogButton) {
                // InstanceFactory.create refuses null. The builder that calls this constructor has
                // already rejected a null button, so this step does not fail for a missing button.
                defaultDialogButtonProvider = InstanceFactory.create(defaultDialogButton);
                // The cast holds because InstanceFactory implements Factory, and the helper takes
                // a Factory argument. No DoubleCheck is applied here, so any caching of the
                // presenter is up to the helper's provider.
                defaultDialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(defaultDialogModule,
                        (Factory<DefaultDialogButtons.DefaultDialogButton>) defaultDialogButtonProvider);
            }

            @Override
            public BaseController getController() {
                return defaultDialogPresenterProvider.get();
            }
        }

        /**
         * News screen. It takes no per-screen arguments and reads only the app-wide database
         * helper provider.
         */
        private final class NewsComponentImpl implements NewsComponent {
            private Provider<NewsPresenter> newsPresenterProvider;

            NewsComponentImpl(NewsModule newsModule) {
                // DoubleCheck memoizes the factory's result, so repeated getController calls on
                // one component return the same presenter. A component built again through
                // NewsBuilder gets a separate presenter.
                newsPresenterProvider = DoubleCheck.provider(
                        new NewsPresenterFactory(newsModule, AppComponent.this.newsRepositoryProvider));
            }

            @Override
            public BaseController getController() {
                return newsPresenterProvider.get();
            }
        }

        /**
         * Has no setters and no requirements, so build cannot fail for missing values.
         */
        private final class NewsBuilder implements NewsComponent.Builder {
            NewsBuilder() {}

            @Override
            public NewsComponent build() {
                return new NewsComponentImpl(new NewsModule());
            }
        }

        /**
         * Groups the screens shown around an active order. It takes no constructor arguments and
         * keeps no fields, so each child depends only on its builder's values and on
         * AppComponent's providers.
         */
        private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

            /**
             * The id is the only requirement. Build hands it, together with a fresh module, to the
             * late arrival component.
             */
            private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
                private Long id;

                OrderLateArrivalBuilder() {}

                @Override
                public OrderLateArrivalComponent.Builder setId(long id) {
                    // Boxing the primitive makes the field non-null, which is what satisfies
                    // build's requirement check.
                    this.id = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public OrderLateArrivalComponent build() {
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    return new OrderLateArrivalComponentImpl(new OrderLateArrivalModule(), id);
                }
            }

            /**
             * Order details for one order id. The interactor factory receives only the module and
             * the id, with no app-wide provider.
             */
            private final class OrderDetailsComponentImpl implements OrderDetailsComponent {
                private Provider<Long> orderIdProvider;
                private Provider<OrderDetailsInteractorImpl> orderDetailsInteractorProvider;

                OrderDetailsComponentImpl(OrderDetailsModule orderDetailsModule, Long id) {
                    // Exposing the id as a Provider lets the factory read it when the interactor
                    // is created rather than at construction.
                    orderIdProvider = InstanceFactory.create(id);
                    // Memoized per component: every getController call on this component returns
                    // one interactor. Building again with the same id produces a different
                    // interactor.
                    orderDetailsInteractorProvider = DoubleCheck.provider(
                            new OrderDetailsInteractorFactory(orderDetailsModule, orderIdProvider));
                }

                @Override
                public BaseController getController() {
                    return orderDetailsInteractorProvider.get();
                }
            }

            /**
             * Requires setId before build. The resulting component is the MainComponentImpl-level
             * order details, not the one reached from the taximeter menu.
             */
            private final class OrderDetailsBuilder implements OrderDetailsComponent.Builder {
                private Long id;

                OrderDetailsBuilder() {}

                @Override
                public OrderDetailsComponent.Builder setId(long id) {
                    this.id = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public OrderDetailsComponent build() {
                    // Throws IllegalStateException if setId was never called on this builder
                    // instance.
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    return new OrderDetailsComponentImpl(new OrderDetailsModule(), id);
                }
            }

            /**
             * Menu for one order id and parent of three child screens whose builders it hands out.
             * Those builders are inner classes of this instance, so the components they build are
             * bound to it.
             */
            private final class TaximeterMenuComponentImpl implements TaximeterMenuComponent {
                private Provider<Long> orderIdProvider;
                private Provider<TaximeterMenuInteractor> taximeterMenuInteractorProvider;

                TaximeterMenuComponentImpl(TaximeterMenuModule taximeterMenuModule, Long id) {
                    orderIdProvider = InstanceFactory.create(id);
                    // Only this component's id reaches the menu interactor. The child screens get
                    // their own arguments from their builders, not this id.
                    taximeterMenuInteractorProvider = DoubleCheck.provider(
                            new TaximeterMenuInteractorFactory(taximeterMenuModule, orderIdProvider));
                }

                /**
                 * Returns a new builder on every call, so values set on one builder never carry
                 * over to the next request.
                 */
                @Override
                public EditAddressListComponent.Builder getEditAddressListBuilder() {
                    return new EditAddressListBuilder();
                }

                @Override
                public OrderDetailsComponent.Builder getOrderDetailsBuilder() {
                    // Uses the menu's own order details builder. It wires the interactor the same
                    // way as OrderDetailsComponentImpl, but is scoped to this menu.
                    return new OrderDetailsBuilder2();
                }

                @Override
                public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                    // The qualified name selects the menu's nested dialog builder. That builder
                    // produces DefaultDialogComponentImpl2, not the main component's dialog
                    // implementation.
                    return new TaximeterMenuComponentImpl.DefaultDialogBuilder();
                }

                @Override
                public BaseController getController() {
                    return taximeterMenuInteractorProvider.get();
                }

                /**
                 * Editable address list opened from the menu. It combines the visibility flag, the
                 * address list and the edit callback with the app-wide location monitor and bus.
                 */
                private final class EditAddressListComponentImpl implements EditAddressListComponent {
                    private Provider<Boolean> visibleProvider;
                    private Provider<ArrayList<WS_Address>> addressesProvider;
                    private Provider<EditAddressListInteractor.OnEditAddressCallback> callbackProvider;
                    private Provider<EditAddressListInteractor> editAddressListInteractorProvider;

                    EditAddressListComponentImpl(EditAddressListModule editAddressListModule, Boolean visible,
                            ArrayList<WS_Address> addresses,
                            EditAddressListInteractor.OnEditAddressCallback callback) {
                        // All three values reach this constructor only through
                        // EditAddressListBuilder, which rejects null, so the non-nullable create
                        // calls succeed.
                        visibleProvider = InstanceFactory.create(visible);
                        addressesProvider = InstanceFactory.create(addresses);
                        callbackProvider = InstanceFactory.create(callback);
                        // The factory takes its arguments by position, so the location provider
                        // must stay before the bus here. The choose address wiring below passes
                        // the two in the opposite order, so each call must follow its own
                        // factory's parameter list.
                        editAddressListInteractorProvider = DoubleCheck.provider(
                                EditAddressListInteractorFactory.create(editAddressListModule, visibleProvider,
                                        addressesProvider, callbackProvider, AppComponent.this.locationProvider,
                                        AppComponent.this.hiveBusProvider));
                    }

                    @Override
                    public ChooseAddressComponent.Builder getChooseAddressBuilder() {
                        // Returns the list's inner builder, so every choose address component is
                        // tied to this list instance.
                        return new EditAddressListComponentImpl.ChooseAddressBuilder();
                    }

                    @Override
                    public BaseController getController() {
                        return editAddressListInteractorProvider.get();
                    }

                    /**
                     * Address picker opened from the edit list. It has two optional inputs, the
                     * address list and the close listener, and two required ones, the search flag
                     * and the success callback.
                     */
                    private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
                        private Provider<ArrayList<WS_Address>> addressesProvider;
                        private Provider<Boolean> enabledProvider;
                        private Provider<ChooseAddressInteractor.SuccessCallback> successCallbackProvider;
                        private Provider<ChooseAddressInteractor.CloseListener> closeListenerProvider;
                        private Provider<ChooseAddressInteractor> presenterProvider;

                        ChooseAddressComponentImpl(ChooseAddressModule chooseAddressModule,
                                ArrayList<WS_Address> addresses, Boolean enabled,
                                ChooseAddressInteractor.SuccessCallback successCallback,
                                ChooseAddressInteractor.CloseListener closeListener) {
                            // createNullable accepts a missing list. setAddresses is optional and
                            // stores whatever it is given, so the controller may receive null.
                            addressesProvider = InstanceFactory.createNullable(addresses);
                            // Non-nullable create is used here because build has already confirmed
                            // that enabled and successCallback are set.
                            enabledProvider = InstanceFactory.create(enabled);
                            successCallbackProvider = InstanceFactory.create(successCallback);
                            // The close listener may be null when setCallbacks was skipped or was
                            // called with null.
                            closeListenerProvider = InstanceFactory.createNullable(closeListener);
                            // Passes the bus before location, the reverse of the edit list
                            // factory. It also adds the driver settings and the API provider,
                            // which no other screen in this graph reads.
                            presenterProvider = DoubleCheck.provider(
                                    ChooseAddressPresenterFactory.create(chooseAddressModule, addressesProvider,
                                            enabledProvider, successCallbackProvider, closeListenerProvider,
                                            AppComponent.this.hiveBusProvider, AppComponent.this.locationProvider,
                                            AppComponent.this.driverRepositoryProvider,
                                            AppComponent.this.apiProviderProvider));
                        }

                        @Override
                        public BaseController getController() {
                            return presenterProvider.get();
                        }
                    }

                    /**
                     * The required setters are setAllowSearch and setSuccessCallback. The optional
                     * ones, setAddresses and setCallbacks, store their argument unchecked, null
                     * included.
                     */
                    private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {
                        private ArrayList<WS_Address> addresses;
                        private Boolean enabled;
                        private ChooseAddressInteractor.SuccessCallback successCallback;
                        private ChooseAddressInteractor.CloseListener closeListener;

                        ChooseAddressBuilder() {}

                        @Override
                        public ChooseAddressComponent.Builder setCallbacks(
                                ChooseAddressInteractor.CloseListener closeListener) {
                            this.closeListener = closeListener;
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAllowSearch(boolean enabled) {
                            // The boolean is boxed, so this check never fails. It marks the flag
                            // as set for build.
                            this.enabled = Objects.requireNonNull(enabled);
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent build() {
                            // For example, a builder given only setAllowSearch(true) passes this
                            // check and then throws IllegalStateException on the success callback
                            // requirement.
                            Preconditions.checkBuilderRequirement(enabled, Boolean.class);
                            Preconditions.checkBuilderRequirement(successCallback,
                                    ChooseAddressInteractor.SuccessCallback.class);
                            return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses, enabled,
                                    successCallback, closeListener);
                        }

                        @Override
                        public ChooseAddressComponent.Builder setSuccessCallback(
                                ChooseAddressInteractor.SuccessCallback successCallback) {
                            // A null callback fails here immediately, before build's requirement
                            // check is reached.
                            this.successCallback = Objects.requireNonNull(successCallback);
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
                            this.addresses = addresses;
                            return this;
                        }
                    }
                }

                /**
                 * All three values are required. Each setter rejects null, and build checks that
                 * each setter was called.
                 */
                private final class EditAddressListBuilder implements EditAddressListComponent.Builder {
                    private Boolean visible;
                    private ArrayList<WS_Address> addresses;
                    private EditAddressListInteractor.OnEditAddressCallback callback;

                    EditAddressListBuilder() {}

                    @Override
                    public EditAddressListComponent.Builder setVisible(boolean visible) {
                        this.visible = Objects.requireNonNull(visible);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
                        // Unlike the choose address builder, this builder refuses a null address
                        // list at once.
                        this.addresses = Objects.requireNonNull(addresses);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent build() {
                        // The checks run in field order, so the first missing value reported is
                        // visibility, then addresses, then the callback. A builder with only
                        // setAddresses called fails on Boolean.
                        Preconditions.checkBuilderRequirement(visible, Boolean.class);
                        Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
                        Preconditions.checkBuilderRequirement(callback,
                                EditAddressListInteractor.OnEditAddressCallback.class);
                        return new EditAddressListComponentImpl(new EditAddressListModule(), visible, addresses,
                                callback);
                    }

                    @Override
                    public EditAddressListComponent.Builder setCallback(
                            EditAddressListInteractor.OnEditAddressCallback callback) {
                        this.callback = Objects.requireNonNull(callback);
                        return this;
                    }
                }

                /**
                 * Order details opened from the taximeter menu. It has the same wiring as
                 * OrderDetailsComponentImpl, but as an inner class of the menu component.
                 */
                private final class OrderDetailsComponentImpl2 implements OrderDetailsComponent {
                    private Provider<Long> orderIdProvider;
                    private Provider<OrderDetailsInteractorImpl> orderDetailsInteractorProvider;

                    OrderDetailsComponentImpl2(OrderDetailsModule orderDetailsModule, Long id) {
                        orderIdProvider = InstanceFactory.create(id);
                        // Memoized per component, so each menu-built details component keeps a
                        // single interactor.
                        orderDetailsInteractorProvider = DoubleCheck.provider(
                                new OrderDetailsInteractorFactory(orderDetailsModule, orderIdProvider));
                    }

                    @Override
                    public BaseController getController() {
                        return orderDetailsInteractorProvider.get();
                    }
                }

                /**
                 * Requires setId. Build produces OrderDetailsComponentImpl2 rather than the main
                 * component's variant.
                 */
                private final class OrderDetailsBuilder2 implements OrderDetailsComponent.Builder {
                    private Long id;

                    OrderDetailsBuilder2() {}

                    @Override
                    public OrderDetailsComponent.Builder setId(long id) {
                        this.id = Objects.requireNonNull(id);
                        return this;
                    }

                    @Override
                    public OrderDetailsComponent build() {
                        Preconditions.checkBuilderRequirement(id, Long.class);
                        return new OrderDetailsComponentImpl2(new OrderDetailsModule(), id);
                    }
                }

                /**
                 * Dialog opened from the taximeter menu. It is built the same way as
                 * DefaultDialogComponentImpl and is scoped to the menu instance.
                 */
                private final class DefaultDialogComponentImpl2 implements DefaultDialogComponent {
                    private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogButtonProvider;
                    private Provider<DefaultDialogPresenter> defaultDialogPresenterProvider;

                    DefaultDialogComponentImpl2(DefaultDialogModule defaultDialogModule,
                            DefaultDialogButtons.DefaultDialogButton defaultDialogButton) {
                        defaultDialogButtonProvider = InstanceFactory.create(defaultDialogButton);
                        // The cast is valid because InstanceFactory implements Factory. Whether
                        // the presenter is reused depends on the helper's provider, since no
                        // DoubleCheck wraps it.
                        defaultDialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(
                                defaultDialogModule,
                                (Factory<DefaultDialogButtons.DefaultDialogButton>) defaultDialogButtonProvider);
                    }

                    @Override
                    public BaseController getController() {
                        return defaultDialogPresenterProvider.get();
                    }
                }

                /**
                 * The button description is the only requirement. setDialog rejects null, and
                 * build rejects a builder on which setDialog was never called.
                 */
                private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
                    private DefaultDialogButtons.DefaultDialogButton button;

                    DefaultDialogBuilder() {}

                    @Override
                    public DefaultDialogComponent.Builder setDialog(DefaultDialogButtons.DefaultDialogButton button) {
                        this.button = Objects.requireNonNull(button);
                        return this;
                    }

                    @Override
                    public DefaultDialogComponent build() {
                        Preconditions.checkBuilderRequirement(button, DefaultDialogButtons.DefaultDialogButton.class);
                        return new DefaultDialogComponentImpl2(new DefaultDialogModule(), button);
                    }
                }
            }

            /**
             * Requires setId. Build hands the boxed id with a fresh module to
             * TaximeterMenuComponentImpl.
             */
            private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {
                private Long id;

                TaximeterMenuBuilder() {}

                @Override
                public TaximeterMenuComponent.Builder setId(long id) {
                    this.id = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public TaximeterMenuComponent build() {
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), id);
                }
            }

            /**
             * Calls screen for an optional trip. The controller reads driver state, location,
             * remote config and the bus from AppComponent.
             */
            private final class CallsComponentImpl implements CallsComponent {
                private Provider<Long> tripIdProvider;
                private Provider<CallsInteractor> presenterProvider;

                CallsComponentImpl(CallsModule callsModule, Long tripId) {
                    // createNullable lets tripId be absent. A builder on which withTripId was
                    // never called yields a provider whose get returns null.
                    tripIdProvider = InstanceFactory.createNullable(tripId);
                    // DoubleCheck keeps one calls interactor per component, and the four app-wide
                    // providers follow the trip id in the factory's parameter order.
                    presenterProvider = DoubleCheck.provider(CallsInteractorFactory.create(callsModule,
                            tripIdProvider, AppComponent.this.dataProvider, AppComponent.this.locationProvider,
                            AppComponent.this.cacheProvider, AppComponent.this.hiveBusProvider));
                }

                @Override
                public BaseController getController() {
                    return presenterProvider.get();
                }
            }

            /**
             * Has no requirements, so build always succeeds. A null tripId, passed explicitly or
             * left unset, is forwarded unchanged.
             */
            private final class CallsBuilder implements CallsComponent.Builder {
                private Long tripId;

                CallsBuilder() {}

                @Override
                public CallsComponent.Builder withTripId(Long tripId) {
                    this.tripId = tripId;
                    return this;
                }

                @Override
                public CallsComponent build() {
                    return new CallsComponentImpl(new CallsModule(), tripId);
                }
            }

            /**
             * Finish screen for one order and parent of the edit dialog, whose builder it hands
             * out.
             */
            private final class OrderFinishComponentImpl implements OrderFinishComponent {
                private Provider<Long> orderIdProvider;
                private Provider<OrderFinishInteractor> orderFinishInteractorProvider;

                OrderFinishComponentImpl(OrderFinishModule orderFinishModule, Long id) {
                    orderIdProvider = InstanceFactory.create(id);
                    // One interactor per component through DoubleCheck. It reads driver state,
                    // remote config and the bus, but not location.
                    orderFinishInteractorProvider = DoubleCheck.provider(OrderFinishFactory.create(orderFinishModule,
                            orderIdProvider, AppComponent.this.dataProvider, AppComponent.this.cacheProvider,
                            AppComponent.this.hiveBusProvider));
                }

                @Override
                public EditDialogComponent.Builder getEditDialogBuilder() {
                    // A fresh builder on each call, bound to this finish component instance.
                    return new OrderFinishComponentImpl.EditDialogBuilder();
                }

                @Override
                public BaseController getController() {
                    return orderFinishInteractorProvider.get();
                }

                /**
                 * Edit dialog driven entirely by its argument object. It reads no app-wide
                 * provider.
                 */
                private final class EditDialogComponentImpl implements EditDialogComponent {
                    private Provider<EditDialogArgs> argsProvider;
                    private Provider<EditDialogInteractor> interactorProvider;

                    EditDialogComponentImpl(EditDialogModule module, EditDialogArgs args) {
                        argsProvider = InstanceFactory.create(args);
                        // The cast holds because InstanceFactory implements Factory. As with the
                        // dialog components, caching is left to the helper.
                        interactorProvider = ProviderHelpers.createEditDialogProvider(module,
                                (Factory<EditDialogArgs>) argsProvider);
                    }

                    @Override
                    public BaseController getController() {
                        return interactorProvider.get();
                    }
                }

                /**
                 * The argument object is required. setArgs rejects null, and build rejects a
                 * builder on which setArgs was never called.
                 */
                private final class EditDialogBuilder implements EditDialogComponent.Builder {
                    private EditDialogArgs args;

                    EditDialogBuilder() {}

                    @Override
                    public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
                        this.args = Objects.requireNonNull(args);
                        return this;
                    }

                    @Override
                    public EditDialogComponent build() {
                        Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                        return new EditDialogComponentImpl(new EditDialogModule(), args);
                    }
                }
            }

            /**
             * Requires setId. Boxing makes the id non-null once set, which satisfies build's
             * check.
             */
            private final class OrderFinishBuilder implements OrderFinishComponent.Builder {
                private Long id;

                OrderFinishBuilder() {}

                @Override
                public OrderFinishComponent.Builder setId(long id) {
                    this.id = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public OrderFinishComponent build() {
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    // Throws IllegalStateException when setId was skipped. Otherwise it builds the
                    // finish component with a new module.
                    return new OrderFinishComponentImpl(new OrderFinishModule(), id);
                }
            }
        }
    }
}
