/*
 * Builds a tree of nested dependency-injection components, each of which hands out a single
 * router. Each builder collects per-screen values such as an order id, an edit flag, an address
 * list, a listener, a callback or dialog params, checks the required ones in build(), and
 * constructs an inner component with a new module. That component wraps each value in a constant
 * provider, combines them with the app-wide providers held in AppComponent's fields, and wraps the
 * router factory in DoubleCheck so that router() returns the same router on every call. The inner
 * classes are non-static, so every nested component reads the outer fields through
 * AppComponent.this and shares those providers with all components created from the same
 * AppComponent.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouterFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModel;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouterFactory;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.di.OrderDetailsComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouterFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushRouter;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushRouterFactory;
import ru.aldera.hivetaxidriverapp.di.TaximeterComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuRouter;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuRouterFactory;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter;
import ru.aldera.hivetaxidriverapp.support.AppSupport;

/**
 * Root component whose provider fields are handed by reference to the router factories of the
 * nested components below; nothing in this class copies or replaces them after a child is built.
 */
public final class AppComponent implements IF_AppComponent {
    private Context context;
    private Provider<AppSupport> appSupportProvider;
    /**
     * Supplies LocationMonitor to the EditAddressList, ChooseAddress and taximeter Calls router
     * factories.
     */
    private Provider<LocationMonitor> locationProvider;
    /**
     * Supplies HiveBus to the same three router factories as locationProvider.
     */
    private Provider<HiveBus> hiveBusProvider;
    /**
     * Holds a SettingsDriver provider under this name; among the factories here, only
     * ChooseAddressRouterFactory receives it.
     */
    private Provider<SettingsDriver> dataRepositoryProvider;
    /**
     * Holds an ApiProvider provider under this name; among the factories here, only
     * ChooseAddressRouterFactory receives it.
     */
    private Provider<ApiProvider> addressSourceProvider;
    /**
     * Holds a DriverState provider; it is passed first among the app-wide providers to
     * CallsRouterFactory.create.
     */
    private Provider<DriverState> callSourceProvider;
    /**
     * Holds a RemoteConfig provider; it is passed to CallsRouterFactory.create after the location
     * provider.
     */
    private Provider<RemoteConfig> callHandlerProvider;

    /**
     * Builder with no inputs, so build() has no requirements to check.
     */
    private final class MainComponentBuilder implements MainComponent.Builder {
        MainComponentBuilder() {}

        @Override
        public MainComponent build() {
            // Each call creates a new MainModule and a new component; nothing is cached between
            // calls.
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Groups the builders and the nested main component used under the driver service; the shown
     * code gives it no fields of its own.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {

        /**
         * offerId is the only input and is required. Calling build() without offerId() throws
         * IllegalStateException from checkBuilderRequirement.
         */
        private final class OfferComponentBuilder implements OfferComponent.Builder {
            private Long offerId;

            OfferComponentBuilder() {}

            @Override
            public OfferComponent.Builder offerId(long offerId) {
                // Boxing a primitive long always gives a non-null Long, so the check below cannot
                // throw. The field stays null until this setter runs, and build() tests that null
                // to detect a missing call.
                Long boxedOfferId = offerId;
                Objects.requireNonNull(boxedOfferId);
                this.offerId = boxedOfferId;
                return this;
            }

            @Override
            public OfferComponent build() {
                // Example: new OfferComponentBuilder().build() fails here because offerId is still
                // null, while offerId(7).build() passes 7L on to the new component.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), offerId);
            }
        }

        /**
         * params is required. A null argument is rejected at once with NullPointerException, and a
         * missing call is rejected in build() with IllegalStateException.
         */
        private final class DefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogModel.Params params;

            DefaultDialogComponentBuilder() {}

            @Override
            public DefaultDialogComponent.Builder params(DefaultDialogModel.Params params) {
                Objects.requireNonNull(params);
                this.params = params;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(params, DefaultDialogModel.Params.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), params);
            }
        }

        /**
         * MainComponent implementation that lives inside the driver-service component and defines
         * the chat, push and taximeter-hive parts.
         */
        private final class ServiceMainComponentImpl implements MainComponent {

            /**
             * Both orderId and chatId are required. chatId rejects null as soon as it is set,
             * while orderId takes a primitive and so can only be missing, never null.
             */
            private final class ChatComponentBuilder implements ChatComponent.Builder {
                private Long orderId;
                private String chatId;

                ChatComponentBuilder() {}

                @Override
                public ChatComponent.Builder orderId(long orderId) {
                    Long boxedOrderId = orderId;
                    Objects.requireNonNull(boxedOrderId);
                    this.orderId = boxedOrderId;
                    return this;
                }

                @Override
                public ChatComponent.Builder chatId(String chatId) {
                    Objects.requireNonNull(chatId);
                    this.chatId = chatId;
                    return this;
                }

                @Override
                public ChatComponent build() {
                    // Checks run in this order, so when neither value was set, the exception names
                    // Long rather than String.
                    Preconditions.checkBuilderRequirement(orderId, Long.class);
                    Preconditions.checkBuilderRequirement(chatId, String.class);
                    return new ChatComponentImpl(new ChatModule(), orderId, chatId);
                }
            }

            /**
             * Component around one push; the push id is fixed for the component's lifetime.
             */
            private final class PushComponentImpl implements PushComponent {
                private Provider<Integer> pushIdProvider;
                private Provider<PushRouter> routerProvider;

                PushComponentImpl(PushModule module, Integer pushId) {
                    // InstanceFactory.create throws NullPointerException for a null pushId, so a
                    // push component cannot exist without an id.
                    pushIdProvider = InstanceFactory.create(pushId);
                    // DoubleCheck runs PushRouterFactory only on the first get(); later router()
                    // calls return that same router instance.
                    routerProvider = DoubleCheck.provider(new PushRouterFactory(module, pushIdProvider));
                }

                @Override
                public BaseRouter router() {
                    return routerProvider.get();
                }
            }

            /**
             * Hosts the builders for the late-arrival, calls and taximeter child components.
             */
            private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

                /**
                 * orderId is required; build() throws IllegalStateException if orderId() was never
                 * called.
                 */
                private final class OrderLateArrivalComponentBuilder implements OrderLateArrivalComponent.Builder {
                    private Long orderId;

                    OrderLateArrivalComponentBuilder() {}

                    @Override
                    public OrderLateArrivalComponent.Builder orderId(long orderId) {
                        Long boxedOrderId = orderId;
                        Objects.requireNonNull(boxedOrderId);
                        this.orderId = boxedOrderId;
                        return this;
                    }

                    @Override
                    public OrderLateArrivalComponent build() {
                        Preconditions.checkBuilderRequirement(orderId, Long.class);
                        return new OrderLateArrivalComponentImpl(new OrderLateArrivalModule(), orderId);
                    }
                }

                /**
                 * Unlike most builders here, the order id is optional: the setter accepts a
                 * nullable Long and build() performs no requirement checks.
                 */
                private final class CallsComponentBuilder implements CallsComponent.Builder {
                    private Long orderId;

                    CallsComponentBuilder() {}

                    @Override
                    public CallsComponent.Builder orderId(Long orderId) {
                        this.orderId = orderId;
                        return this;
                    }

                    @Override
                    public CallsComponent build() {
                        // A null orderId is passed straight through to the component.
                        return new CallsComponentImpl(new CallsModule(), orderId);
                    }
                }

                /**
                 * Taximeter-level component that owns the address-validation, menu and calls
                 * parts.
                 */
                private final class TaximeterComponentImpl implements TaximeterComponent {

                    /**
                     * orderId, editMode and listener are all required. The listener setter stores
                     * its argument without a null check, so a null listener is only caught when
                     * build() runs.
                     */
                    private final class ValidateAddressComponentBuilder implements ValidateAddressComponent.Builder {
                        private Long orderId;
                        private Boolean editMode;
                        private ValidateAddressRouter.Listener listener;

                        ValidateAddressComponentBuilder() {}

                        @Override
                        public ValidateAddressComponent.Builder orderId(long orderId) {
                            Long boxedOrderId = orderId;
                            Objects.requireNonNull(boxedOrderId);
                            this.orderId = boxedOrderId;
                            return this;
                        }

                        @Override
                        public ValidateAddressComponent.Builder editMode(boolean editMode) {
                            Boolean boxedEditMode = editMode;
                            Objects.requireNonNull(boxedEditMode);
                            this.editMode = boxedEditMode;
                            return this;
                        }

                        @Override
                        public ValidateAddressComponent build() {
                            // Requirements are checked in the order orderId, editMode, listener.
                            // For example, a builder given orderId(5) and editMode(true) but no
                            // listener fails on the third check with an IllegalStateException
                            // naming ValidateAddressRouter.Listener.
                            Preconditions.checkBuilderRequirement(orderId, Long.class);
                            Preconditions.checkBuilderRequirement(editMode, Boolean.class);
                            Preconditions.checkBuilderRequirement(listener, ValidateAddressRouter.Listener.class);
                            return new ValidateAddressComponentImpl(new ValidateAddressModule(), orderId, editMode, listener);
                        }

                        @Override
                        public ValidateAddressComponent.Builder listener(ValidateAddressRouter.Listener listener) {
                            this.listener = listener;
                            return this;
                        }
                    }

                    /**
                     * Component scoped to one order's menu. It exposes builders for its child
                     * screens, and those children can reach the AppComponent providers through the
                     * enclosing instances.
                     */
                    private final class TaximeterMenuComponentImpl implements TaximeterMenuComponent {
                        private Provider<Long> orderIdProvider;
                        private Provider<TaximeterMenuRouter> routerProvider;

                        TaximeterMenuComponentImpl(TaximeterMenuModule module, Long orderId) {
                            // create rejects null, but TaximeterMenuComponentBuilder.build() has
                            // already ensured orderId is set.
                            orderIdProvider = InstanceFactory.create(orderId);
                            // The router is built lazily on the first router() call and then
                            // reused for the life of this component.
                            routerProvider = DoubleCheck.provider(new TaximeterMenuRouterFactory(module, orderIdProvider));
                        }

                        /**
                         * Each call returns a new builder, so values set on one builder never leak
                         * into the next child component.
                         */
                        @Override
                        public EditAddressListComponent.Builder editAddressListBuilder() {
                            return new EditAddressListComponentBuilder();
                        }

                        /**
                         * Returns a new builder for order details each time; the order id must be
                         * set on it again.
                         */
                        @Override
                        public OrderDetailsComponent.Builder orderDetailsBuilder() {
                            return new OrderDetailsComponentBuilder();
                        }

                        /**
                         * Returns the menu-level dialog builder, which builds
                         * MenuDefaultDialogComponentImpl instead of the driver-service dialog
                         * component.
                         */
                        @Override
                        public DefaultDialogComponent.Builder defaultDialogBuilder() {
                            return new MenuDefaultDialogComponentBuilder();
                        }

                        @Override
                        public BaseRouter router() {
                            return routerProvider.get();
                        }

                        /**
                         * All three inputs are required non-null, because InstanceFactory.create
                         * rejects null. The router also depends on the shared LocationMonitor and
                         * HiveBus providers.
                         */
                        private final class EditAddressListComponentImpl implements EditAddressListComponent {
                            private Provider<Boolean> editModeProvider;
                            private Provider<ArrayList<WS_Address>> addressesProvider;
                            private Provider<EditAddressListRouter.Listener> listenerProvider;
                            private Provider<EditAddressListRouter> routerProvider;

                            EditAddressListComponentImpl(EditAddressListModule module, Boolean editMode,
                                    ArrayList addresses, EditAddressListRouter.Listener listener) {
                                editModeProvider = InstanceFactory.create(editMode);
                                addressesProvider = InstanceFactory.create(addresses);
                                listenerProvider = InstanceFactory.create(listener);
                                // The provider arguments must follow the parameter order of
                                // EditAddressListRouterFactory.create, which takes location before
                                // bus; ChooseAddressRouterFactory takes them the other way round,
                                // so the two calls are not interchangeable.
                                routerProvider = DoubleCheck.provider(EditAddressListRouterFactory.create(module, editModeProvider,
                                        addressesProvider, listenerProvider, AppComponent.this.locationProvider,
                                        AppComponent.this.hiveBusProvider));
                            }

                            /**
                             * Returns a new builder on each call; the child it builds is an inner
                             * class of this component, so it can read the outer providers.
                             */
                            @Override
                            public ChooseAddressComponent.Builder chooseAddressBuilder() {
                                return new ChooseAddressComponentBuilder();
                            }

                            @Override
                            public BaseRouter router() {
                                return routerProvider.get();
                            }

                            /**
                             * editMode and listener are mandatory, while addresses and callback
                             * may be null because they are wrapped with createNullable.
                             */
                            private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
                                private Provider<ArrayList<WS_Address>> addressesProvider;
                                private Provider<Boolean> editModeProvider;
                                private Provider<ChooseAddressRouter.Listener> listenerProvider;
                                private Provider<ChooseAddressRouter.Callback> callbackProvider;
                                private Provider<ChooseAddressRouter> routerProvider;

                                ChooseAddressComponentImpl(ChooseAddressModule module, ArrayList addresses,
                                        Boolean editMode, ChooseAddressRouter.Listener listener,
                                        ChooseAddressRouter.Callback callback) {
                                    // createNullable lets a ChooseAddress screen start without an
                                    // address list; a null here does not throw.
                                    addressesProvider = InstanceFactory.createNullable(addresses);
                                    editModeProvider = InstanceFactory.create(editMode);
                                    listenerProvider = InstanceFactory.create(listener);
                                    // A null callback is allowed for the same reason, so the
                                    // router factory may receive a provider that yields null.
                                    callbackProvider = InstanceFactory.createNullable(callback);
                                    // Uses the most app-wide dependencies of any component here,
                                    // four in total, with the bus passed before the location
                                    // monitor.
                                    routerProvider = DoubleCheck.provider(ChooseAddressRouterFactory.create(module,
                                            addressesProvider, editModeProvider, listenerProvider, callbackProvider,
                                            AppComponent.this.hiveBusProvider, AppComponent.this.locationProvider,
                                            AppComponent.this.dataRepositoryProvider, AppComponent.this.addressSourceProvider));
                                }

                                @Override
                                public BaseRouter router() {
                                    return routerProvider.get();
                                }
                            }

                            /**
                             * Setters may be called in any order. Only editMode and listener are
                             * checked in build(); addresses and callback may be left unset or set
                             * to null.
                             */
                            private final class ChooseAddressComponentBuilder implements ChooseAddressComponent.Builder {
                                private ArrayList<WS_Address> addresses;
                                private Boolean editMode;
                                private ChooseAddressRouter.Listener listener;
                                private ChooseAddressRouter.Callback callback;

                                ChooseAddressComponentBuilder() {}

                                @Override
                                public ChooseAddressComponent.Builder callback(ChooseAddressRouter.Callback callback) {
                                    this.callback = callback;
                                    return this;
                                }

                                @Override
                                public ChooseAddressComponent.Builder editMode(boolean editMode) {
                                    Boolean boxedEditMode = editMode;
                                    Objects.requireNonNull(boxedEditMode);
                                    this.editMode = boxedEditMode;
                                    return this;
                                }

                                @Override
                                public ChooseAddressComponent build() {
                                    // For example, a builder with listener set but editMode never
                                    // set fails on this line with an IllegalStateException naming
                                    // Boolean.
                                    Preconditions.checkBuilderRequirement(editMode, Boolean.class);
                                    Preconditions.checkBuilderRequirement(listener, ChooseAddressRouter.Listener.class);
                                    return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses, editMode,
                                            listener, callback);
                                }

                                @Override
                                public ChooseAddressComponent.Builder listener(ChooseAddressRouter.Listener listener) {
                                    // A null listener fails here, at set time, rather than later
                                    // in build().
                                    Objects.requireNonNull(listener);
                                    this.listener = listener;
                                    return this;
                                }

                                @Override
                                public ChooseAddressComponent.Builder addresses(ArrayList addresses) {
                                    // No null check here, in line with the nullable address
                                    // provider in ChooseAddressComponentImpl.
                                    this.addresses = addresses;
                                    return this;
                                }
                            }
                        }

                        /**
                         * Unlike the ChooseAddress builder, the address list is required here: a
                         * null list is rejected in the setter, and a missing one is rejected in
                         * build().
                         */
                        private final class EditAddressListComponentBuilder implements EditAddressListComponent.Builder {
                            private Boolean editMode;
                            private ArrayList<WS_Address> addresses;
                            private EditAddressListRouter.Listener listener;

                            EditAddressListComponentBuilder() {}

                            @Override
                            public EditAddressListComponent.Builder editMode(boolean editMode) {
                                Boolean boxedEditMode = editMode;
                                Objects.requireNonNull(boxedEditMode);
                                this.editMode = boxedEditMode;
                                return this;
                            }

                            @Override
                            public EditAddressListComponent.Builder addresses(ArrayList addresses) {
                                // A null list fails here with NullPointerException, before build()
                                // can report the missing value.
                                Objects.requireNonNull(addresses);
                                this.addresses = addresses;
                                return this;
                            }

                            @Override
                            public EditAddressListComponent build() {
                                // Checked in the order editMode, addresses, listener; the first
                                // value still missing decides which class name appears in the
                                // exception.
                                Preconditions.checkBuilderRequirement(editMode, Boolean.class);
                                Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
                                Preconditions.checkBuilderRequirement(listener, EditAddressListRouter.Listener.class);
                                return new EditAddressListComponentImpl(new EditAddressListModule(), editMode, addresses,
                                        listener);
                            }

                            @Override
                            public EditAddressListComponent.Builder listener(EditAddressListRouter.Listener listener) {
                                Objects.requireNonNull(listener);
                                this.listener = listener;
                                return this;
                            }
                        }

                        /**
                         * Holds one order id and lazily builds a single OrderDetailsRouter for it.
                         */
                        private final class OrderDetailsComponentImpl implements OrderDetailsComponent {
                            private Provider<Long> orderIdProvider;
                            private Provider<OrderDetailsRouter> routerProvider;

                            OrderDetailsComponentImpl(OrderDetailsModule module, Long orderId) {
                                orderIdProvider = InstanceFactory.create(orderId);
                                // The first router() call runs OrderDetailsRouterFactory; later
                                // calls return the cached router.
                                routerProvider = DoubleCheck.provider(new OrderDetailsRouterFactory(module, orderIdProvider));
                            }

                            @Override
                            public BaseRouter router() {
                                return routerProvider.get();
                            }
                        }

                        /**
                         * orderId is required; build() fails with IllegalStateException until
                         * orderId() has been called.
                         */
                        private final class OrderDetailsComponentBuilder implements OrderDetailsComponent.Builder {
                            private Long orderId;

                            OrderDetailsComponentBuilder() {}

                            @Override
                            public OrderDetailsComponent.Builder orderId(long orderId) {
                                Long boxedOrderId = orderId;
                                Objects.requireNonNull(boxedOrderId);
                                this.orderId = boxedOrderId;
                                return this;
                            }

                            @Override
                            public OrderDetailsComponent build() {
                                Preconditions.checkBuilderRequirement(orderId, Long.class);
                                return new OrderDetailsComponentImpl(new OrderDetailsModule(), orderId);
                            }
                        }

                        /**
                         * Dialog component created from the menu; params are fixed when it is
                         * constructed.
                         */
                        private final class MenuDefaultDialogComponentImpl implements DefaultDialogComponent {
                            private Provider<DefaultDialogModel.Params> paramsProvider;
                            private Provider<DefaultDialogRouter> routerProvider;

                            MenuDefaultDialogComponentImpl(DefaultDialogModule module,
                                    DefaultDialogModel.Params params) {
                                // Throws NullPointerException for null params, though the builder
                                // has already rejected null.
                                paramsProvider = InstanceFactory.create(params);
                                // shared helper that builds the scoped dialog router provider
                                routerProvider = e.a.a.a.a.E(module, (Factory) paramsProvider);
                            }

                            @Override
                            public BaseRouter router() {
                                // Returns whatever the provider assigned in the constructor
                                // yields.
                                return routerProvider.get();
                            }
                        }

                        /**
                         * Same contract as the driver-service dialog builder: params are required
                         * and non-null. It differs only in that build() creates
                         * MenuDefaultDialogComponentImpl.
                         */
                        private final class MenuDefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {
                            private DefaultDialogModel.Params params;

                            MenuDefaultDialogComponentBuilder() {}

                            @Override
                            public DefaultDialogComponent.Builder params(DefaultDialogModel.Params params) {
                                Objects.requireNonNull(params);
                                this.params = params;
                                return this;
                            }

                            @Override
                            public DefaultDialogComponent build() {
                                Preconditions.checkBuilderRequirement(params, DefaultDialogModel.Params.class);
                                return new MenuDefaultDialogComponentImpl(new DefaultDialogModule(), params);
                            }
                        }
                    }

                    /**
                     * orderId is required; each build() call creates a new
                     * TaximeterMenuComponentImpl, so two builds for the same order get two
                     * separate routers.
                     */
                    private final class TaximeterMenuComponentBuilder implements TaximeterMenuComponent.Builder {
                        private Long orderId;

                        TaximeterMenuComponentBuilder() {}

                        @Override
                        public TaximeterMenuComponent.Builder orderId(long orderId) {
                            Long boxedOrderId = orderId;
                            Objects.requireNonNull(boxedOrderId);
                            this.orderId = boxedOrderId;
                            return this;
                        }

                        @Override
                        public TaximeterMenuComponent build() {
                            Preconditions.checkBuilderRequirement(orderId, Long.class);
                            return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), orderId);
                        }
                    }

                    /**
                     * Calls component at the taximeter level; the order id may be null because it
                     * is wrapped with createNullable.
                     */
                    private final class TaximeterCallsComponentImpl implements CallsComponent {
                        private Provider<Long> orderIdProvider;
                        private Provider<CallsRouter> routerProvider;

                        TaximeterCallsComponentImpl(CallsModule module, Long orderId) {
                            orderIdProvider = InstanceFactory.createNullable(orderId);
                            // The factory receives the DriverState, LocationMonitor, RemoteConfig
                            // and HiveBus providers in that order after the order id; changing the
                            // order would pass the wrong provider to each parameter.
                            routerProvider = DoubleCheck.provider(CallsRouterFactory.create(module, orderIdProvider,
                                    AppComponent.this.callSourceProvider, AppComponent.this.locationProvider,
                                    AppComponent.this.callHandlerProvider, AppComponent.this.hiveBusProvider));
                        }

                        @Override
                        public BaseRouter router() {
                            return routerProvider.get();
                        }
                    }

                    /**
                     * No value is required: build() without orderId() yields a component whose
                     * order id provider returns null.
                     */
                    private final class TaximeterCallsComponentBuilder implements CallsComponent.Builder {
                        private Long orderId;

                        TaximeterCallsComponentBuilder() {}

                        @Override
                        public CallsComponent.Builder orderId(Long orderId) {
                            this.orderId = orderId;
                            return this;
                        }

                        @Override
                        public CallsComponent build() {
                            // Each call creates a new module and component, so each one gets its
                            // own lazily built CallsRouter.
                            return new TaximeterCallsComponentImpl(new CallsModule(), orderId);
                        }
                    }
                }
            }
        }
    }
}
