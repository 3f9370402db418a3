/*
 * Builds a tree of screen components in the style of Dagger's generated code. Each builder
 * collects the values one screen needs, checks the required ones in build, and returns a component
 * whose getController hands back that screen's interactor. Every nested class here is an inner
 * (non-static) class, so each level reads the provider fields of all enclosing levels, above all
 * the application-wide providers on the outermost object. Control flows downward: a parent
 * component returns a fresh builder, the caller sets values and calls build, and the new component
 * wraps per-screen values with InstanceFactory and passes shared providers by reference.
 * Interactor providers wrapped in DoubleCheck give one interactor per component instance.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import app.util.text.StringUtils;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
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
import ru.aldera.hivetaxidriverapp.ribs.editdialog.Arguments;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressModule;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

// Dagger wiring of the application graph and the nested screen components.
public final class AppComponent implements AppGraph {

    private Context context;

    /**
     * Application-wide providers shared by every nested component. A nested component reads these
     * fields when it is constructed and passes the references into its interactor factory. Each
     * one must therefore be assigned before the first build of any component that uses it, and
     * assigning a field later does not reach components already built.
     */
    private Provider<Context> contextProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<SettingsDriver> settingsDriverProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<HiveBus> hiveBusProvider;
    /**
     * Holds a Provider<SoundPlayer>; go by the declared type, not the field name, when wiring it.
     */
    private Provider<SoundPlayer> orderRepositoryProvider;
    /**
     * Provider<DriverState>, passed to the order-finish, hive chat and taximeter interactor
     * factories.
     */
    private Provider<DriverState> dataProvider;
    /**
     * Provider<RemoteConfig>, passed to the order-finish and taximeter interactor factories.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Provider<LocationMonitor>, used by the taximeter, edit-address-list and choose-address
     * factories.
     */
    private Provider<LocationMonitor> locationProvider;
    /**
     * Holds a Provider<StatusTracker>, whatever its name suggests.
     */
    private Provider<StatusTracker> analyticsProvider;

    /**
     * Top-level builder for the main subcomponent. It takes no arguments, so build has no
     * requirement to check and returns a new MainComponentImpl with a fresh MainModule on each
     * call.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {
        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Driver-service scope. It owns the offer and default-dialog builders and encloses the main
     * screen component, whose own nested classes read this object's fields and the outermost
     * object's fields.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {

        private Provider<DriverServiceInteractor> driverServiceInteractorProvider;

        private final class OfferBuilder implements OfferComponent.Builder {

            /**
             * Boxed so that null can mean the setter was never called; build relies on that.
             */
            private Long offerId;

            @Override
            public OfferComponent.Builder setOfferId(long offerId) {
                // The long parameter is autoboxed before the check, so requireNonNull never throws
                // here. It only makes the field non-null, for example setOfferId(42) stores Long
                // 42.
                this.offerId = Objects.requireNonNull(offerId);
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws IllegalStateException when setOfferId was never called, because offerId
                // is then still null.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), offerId);
            }
        }

        /**
         * One default dialog built around the caller's button callbacks. Its interactor provider
         * comes from StringUtils instead of a factory class, and it is not wrapped in DoubleCheck
         * here.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

            private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogPresenterProvider;
            private Provider<DefaultDialogInteractor> dialogInteractorProvider;

            private DefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogButtons.DefaultDialogButton dialogButton) {
                // InstanceFactory.create rejects null with a NullPointerException. The builder has
                // already required a non-null value before this constructor runs.
                this.defaultDialogPresenterProvider = InstanceFactory.create(dialogButton);
                // The cast to raw Factory compiles because InstanceFactory implements Factory.
                // Because the generic type is dropped, the compiler does not check the button type
                // at this call.
                this.dialogInteractorProvider = StringUtils.createDefaultDialogProvider(module, (Factory) defaultDialogPresenterProvider);
            }

            @Override
            public BaseController getController() {
                // Whether repeated calls return the same interactor depends on the provider
                // StringUtils returned, since no DoubleCheck is applied in this class.
                return dialogInteractorProvider.get();
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

            private DefaultDialogButtons.DefaultDialogButton callbacks;

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButtons.DefaultDialogButton callbacks) {
                // A null argument fails here at once with NullPointerException, not later at
                // build.
                this.callbacks = Objects.requireNonNull(callbacks);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Throws IllegalStateException if setCallbacks was never called.
                Preconditions.checkBuilderRequirement(callbacks, DefaultDialogButtons.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), callbacks);
            }
        }

        /**
         * Main screen scope inside the driver-service scope. It hosts its own chat builder and the
         * taximeter-hive component tree below it.
         */
        private final class DriverMainComponentImpl implements MainSubcomponent {

            private Provider<MainInteractor> mainPresenterProvider;

            private final class MainChatBuilder implements ChatComponent.ChatComponentBuilder {

                /**
                 * Both values stay null until their setters run, and build requires both.
                 */
                private Long chatId;
                private String url;

                @Override
                public ChatComponent.ChatComponentBuilder setChatId(long chatId) {
                    this.chatId = Objects.requireNonNull(chatId);
                    return this;
                }

                @Override
                public ChatComponent.ChatComponentBuilder setUrl(String url) {
                    this.url = Objects.requireNonNull(url);
                    return this;
                }

                @Override
                public ChatComponent build() {
                    // The checks run in this order, so if neither setter was called the exception
                    // names Long, not String.
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(url, String.class);
                    // Each build creates a new component and a new ChatModule, so two builds with
                    // the same chatId and url give two separate chat components.
                    return new MainChatComponentImpl(new ChatModule(), chatId, url);
                }
            }

            /**
             * Hive taximeter scope. Its order-finish, chat and taximeter components are nested
             * inside it and reuse the shared providers of the enclosing objects.
             */
            private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

                private Provider<Long> orderIdProvider;
                private Provider<TaximeterHiveInteractor> taximeterHiveInteractorProvider;

                /**
                 * Order-finish screen for one order id. It is also the parent of the edit dialog,
                 * whose builder it hands out.
                 */
                private final class OrderFinishComponentImpl implements OrderFinishComponent {

                    /**
                     * Shadows TaximeterHiveComponentImpl.orderIdProvider. Inside this class the
                     * bare name means this component's own order id, not the enclosing one.
                     */
                    private Provider<Long> orderIdProvider;
                    private Provider<OrderFinishInteractor> orderFinishInteractorProvider;

                    private OrderFinishComponentImpl(OrderFinishModule module, Long orderId) {
                        this.orderIdProvider = InstanceFactory.create(orderId);
                        // DoubleCheck makes the interactor a single instance per component. The
                        // factory runs on the first getController call, and later calls return
                        // that same object. The shared DriverState, RemoteConfig and HiveBus
                        // providers are passed in as they stand when this constructor runs.
                        this.orderFinishInteractorProvider = DoubleCheck.provider(OrderFinishInteractorFactory.create(module, orderIdProvider, dataProvider, cacheProvider, hiveBusProvider));
                    }

                    @Override
                    public EditDialogComponent.Builder editDialogBuilder() {
                        // Returns a new builder on every call. Builders keep their values in their
                        // own fields, so two edit dialogs can be assembled independently.
                        return new EditDialogBuilder();
                    }

                    @Override
                    public BaseController getController() {
                        return orderFinishInteractorProvider.get();
                    }

                    /**
                     * Edit dialog driven by the Arguments the caller supplies. Like the default
                     * dialog, its interactor provider comes from StringUtils without DoubleCheck.
                     */
                    private final class EditDialogComponentImpl implements EditDialogComponent {

                        private Provider<Arguments> editDialogArgsProvider;
                        private Provider<EditDialogInteractor> editDialogInteractorProvider;

                        private EditDialogComponentImpl(EditDialogModule editDialogModule, Arguments args) {
                            this.editDialogArgsProvider = InstanceFactory.create(args);
                            // The args provider goes in as a raw Factory, so its type is not
                            // checked at this call.
                            this.editDialogInteractorProvider = StringUtils.createEditDialogProvider(editDialogModule, (Factory) editDialogArgsProvider);
                        }

                        @Override
                        public BaseController getController() {
                            return editDialogInteractorProvider.get();
                        }
                    }

                    private final class EditDialogBuilder implements EditDialogComponent.Builder {

                        /**
                         * Stays null until setArgs runs, and build requires it.
                         */
                        private Arguments args;

                        @Override
                        public EditDialogComponent.Builder setArgs(Arguments args) {
                            this.args = Objects.requireNonNull(args);
                            return this;
                        }

                        @Override
                        public EditDialogComponent build() {
                            // Throws IllegalStateException if setArgs was never called.
                            Preconditions.checkBuilderRequirement(args, Arguments.class);
                            return new EditDialogComponentImpl(new EditDialogModule(), args);
                        }
                    }
                }

                /**
                 * Builds order-finish components under the hive scope. setOrderId boxes its long
                 * argument, so build can only fail when the setter was never called.
                 */
                private final class OrderFinishBuilder implements OrderFinishComponent.Builder {

                    private Long orderId;

                    @Override
                    public OrderFinishComponent.Builder setOrderId(long orderId) {
                        this.orderId = Objects.requireNonNull(orderId);
                        return this;
                    }

                    @Override
                    public OrderFinishComponent build() {
                        Preconditions.checkBuilderRequirement(orderId, Long.class);
                        return new OrderFinishComponentImpl(new OrderFinishModule(), orderId);
                    }
                }

                /**
                 * Chat screen in the hive scope, built from a chat id and a URL.
                 */
                private final class HiveChatComponentImpl implements ChatComponent {

                    private Provider<Long> chatIdProvider;
                    private Provider<String> urlProvider;
                    private Provider<WsChatConnector> chatConnectorProvider;
                    private Provider<ChatInteractor> chatInteractorProvider;

                    private HiveChatComponentImpl(ChatModule module, Long chatId, String url) {
                        // Both values must be non-null here: InstanceFactory.create would throw,
                        // and the builder has already checked them.
                        this.chatIdProvider = InstanceFactory.create(chatId);
                        this.urlProvider = InstanceFactory.create(url);
                        // The connector provider is taken from the module through StringUtils and
                        // handed to the chat interactor factory below.
                        this.chatConnectorProvider = StringUtils.createChatConnectorProvider(module);
                        // The factory receives the id, the URL, the connector, the shared
                        // DriverState and the HiveBus. DoubleCheck keeps one chat interactor per
                        // component.
                        this.chatInteractorProvider = DoubleCheck.provider(ChatInteractorFactory.create(module, chatIdProvider, urlProvider, dataProvider, chatConnectorProvider, hiveBusProvider));
                    }

                    @Override
                    public BaseController getController() {
                        return chatInteractorProvider.get();
                    }
                }

                /**
                 * Same contract as MainChatBuilder: both setters are required, and a null url is
                 * rejected at once. It builds the hive-scoped chat component.
                 */
                private final class HiveChatBuilder implements ChatComponent.ChatComponentBuilder {

                    private Long chatId;
                    private String url;

                    @Override
                    public ChatComponent.ChatComponentBuilder setChatId(long chatId) {
                        this.chatId = Objects.requireNonNull(chatId);
                        return this;
                    }

                    @Override
                    public ChatComponent.ChatComponentBuilder setUrl(String url) {
                        this.url = Objects.requireNonNull(url);
                        return this;
                    }

                    @Override
                    public ChatComponent build() {
                        Preconditions.checkBuilderRequirement(chatId, Long.class);
                        Preconditions.checkBuilderRequirement(url, String.class);
                        return new HiveChatComponentImpl(new ChatModule(), chatId, url);
                    }
                }

                /**
                 * Taximeter screen for one id. It is the parent of the orders, order-finish,
                 * address-validation, order-work, menu, dialog, chat and calls builders, and it
                 * returns a new builder on each call.
                 */
                private final class TaximeterComponentImpl implements TaximeterParentComponent {

                    /**
                     * Holds a Provider<Long>, not the raw id, despite the name.
                     */
                    private Provider<Long> taximeterId;
                    private Provider<TaximeterInteractor> taximeterRouterProvider;

                    private TaximeterComponentImpl(TaximeterModule taximeterModule, Long taximeterId) {
                        this.taximeterId = InstanceFactory.create(taximeterId);
                        // The this qualifier is needed because the constructor parameter
                        // taximeterId shadows this field, and the factory takes the provider
                        // field, not the raw Long. Seven providers reach the taximeter interactor:
                        // the id and six shared ones.
                        this.taximeterRouterProvider = DoubleCheck.provider(TaximeterInteractorFactory.create(taximeterModule, this.taximeterId, dataProvider, cacheProvider, settingsDriverProvider, locationProvider, apiProviderProvider, hiveBusProvider));
                    }

                    @Override
                    public OrdersComponent.Builder ordersBuilder() {
                        return new TaximeterOrdersBuilder();
                    }

                    @Override
                    public OrderFinishComponent.Builder orderFinishBuilder() {
                        return new TaximeterOrderFinishBuilder();
                    }

                    @Override
                    public ValidateAddressComponent.Builder validateAddressBuilder() {
                        return new ValidateAddressBuilder();
                    }

                    @Override
                    public OrderWorkComponent.Builder orderWorkBuilder() {
                        return new TaximeterOrderWorkBuilder();
                    }

                    @Override
                    public TaximeterMenuComponent.Builder taximeterMenuBuilder() {
                        return new TaximeterMenuBuilder();
                    }

                    @Override
                    public DefaultDialogComponent.Builder defaultDialogBuilder() {
                        return new TaximeterDefaultDialogBuilder();
                    }

                    @Override
                    public BaseController getController() {
                        // The first call runs the factory, and later calls on this component
                        // return the same interactor.
                        return taximeterRouterProvider.get();
                    }

                    @Override
                    public ChatComponent.ChatComponentBuilder chatBuilder() {
                        return new TaximeterChatBuilder();
                    }

                    @Override
                    public CallsComponent.CallsComponentBuilder callsBuilder() {
                        return new CallsBuilder();
                    }

                    /**
                     * Address validation for one order. It is also the parent of the
                     * edit-address-list screen.
                     */
                    private final class ValidateAddressComponentImpl implements ValidateAddressComponent {

                        private Provider<Long> validateIdProvider;
                        private Provider<Boolean> validateFlagProvider;
                        /**
                         * Holds the success listener passed in, not an interactor, whatever the
                         * name says.
                         */
                        private Provider<ValidateAddressInteractor.OnAddressValidateSuccessListener> validateInteractorProvider;
                        private Provider<ValidateAddressInteractor> validatePresenterProvider;

                        /**
                         * All three values go through InstanceFactory.create, so a null order id,
                         * flag or listener throws NullPointerException during construction.
                         */
                        private ValidateAddressComponentImpl(ValidateAddressModule module, Long orderId, Boolean stopsEnabled, ValidateAddressInteractor.OnAddressValidateSuccessListener interactor) {
                            this.validateIdProvider = InstanceFactory.create(orderId);
                            this.validateFlagProvider = InstanceFactory.create(stopsEnabled);
                            this.validateInteractorProvider = InstanceFactory.create(interactor);
                            this.validatePresenterProvider = DoubleCheck.provider(ValidateAddressInteractorFactory.create(module, validateIdProvider, validateFlagProvider, validateInteractorProvider, hiveBusProvider));
                        }

                        @Override
                        public EditAddressListComponent.Builder editAddressListBuilder() {
                            // Returns a fresh builder each call, so each edit-address-list screen
                            // gets its own values.
                            return new EditAddressListBuilder();
                        }

                        @Override
                        public BaseController getController() {
                            return validatePresenterProvider.get();
                        }

                        /**
                         * Editable address list. It is the parent of the choose-address screen.
                         */
                        private final class EditAddressListComponentImpl implements EditAddressListComponent {

                            private Provider<Boolean> editEnabledProvider;
                            private Provider<ArrayList<WS_Address>> editAddressesProvider;
                            private Provider<EditAddressListInteractor.OnEditAddressCallback> editCallbackProvider;
                            private Provider<EditAddressListInteractor> editInteractorProvider;

                            /**
                             * Takes a raw ArrayList, so element types are not checked when the
                             * list is wrapped. It reaches the interactor typed as a
                             * Provider<ArrayList<WS_Address>>.
                             */
                            private EditAddressListComponentImpl(EditAddressListModule module, Boolean editable, ArrayList addresses, EditAddressListInteractor.OnEditAddressCallback callback) {
                                this.editEnabledProvider = InstanceFactory.create(editable);
                                this.editAddressesProvider = InstanceFactory.create(addresses);
                                this.editCallbackProvider = InstanceFactory.create(callback);
                                // Besides the three per-screen values, the factory receives the
                                // shared LocationMonitor and HiveBus. DoubleCheck keeps one
                                // interactor per component.
                                this.editInteractorProvider = DoubleCheck.provider(EditAddressListInteractorFactory.create(module, editEnabledProvider, editAddressesProvider, editCallbackProvider, locationProvider, hiveBusProvider));
                            }

                            @Override
                            public ChooseAddressComponent.Builder chooseAddressBuilder() {
                                return new ChooseAddressBuilder();
                            }

                            @Override
                            public BaseController getController() {
                                return editInteractorProvider.get();
                            }

                            /**
                             * Address picker. It is the only component here that accepts some of
                             * its values as null.
                             */
                            private final class ChooseAddressComponentImpl implements ChooseAddressComponent {

                                private Provider<ArrayList<WS_Address>> chooseAddressesProvider;
                                private Provider<Boolean> chooseEnabledProvider;
                                private Provider<ChooseAddressInteractor.SuccessCallback> chooseSuccessCallbackProvider;
                                private Provider<ChooseAddressInteractor.CloseListener> chooseCloseListenerProvider;
                                private Provider<ChooseAddressInteractor> chooseAddressInteractorProvider;

                                private ChooseAddressComponentImpl(ChooseAddressModule module, ArrayList addresses, Boolean enabled, ChooseAddressInteractor.SuccessCallback callback, ChooseAddressInteractor.CloseListener closeListener) {
                                    // The address list and the close listener are optional
                                    this.chooseAddressesProvider = InstanceFactory.createNullable(addresses);
                                    // The enabled flag and the success callback, by contrast, must
                                    // be non-null; the builder checks both before this constructor
                                    // runs.
                                    this.chooseEnabledProvider = InstanceFactory.create(enabled);
                                    this.chooseSuccessCallbackProvider = InstanceFactory.create(callback);
                                    this.chooseCloseListenerProvider = InstanceFactory.createNullable(closeListener);
                                    // The provider order here must match the parameter order of
                                    // ChooseAddressInteractorFactory.create, since several of them
                                    // are plain Provider references.
                                    this.chooseAddressInteractorProvider = DoubleCheck.provider(ChooseAddressInteractorFactory.create(module, chooseAddressesProvider, chooseEnabledProvider, chooseSuccessCallbackProvider, chooseCloseListenerProvider, hiveBusProvider, locationProvider, settingsDriverProvider, apiProviderProvider));
                                }

                                @Override
                                public BaseController getController() {
                                    return chooseAddressInteractorProvider.get();
                                }
                            }

                            /**
                             * Setters may be called in any order. build requires setAllowSearch
                             * and setSuccessCallback, while setAddresses and setCallbacks are
                             * optional and accept null.
                             */
                            private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {

                                private ArrayList<WS_Address> addresses;
                                private Boolean enabled;
                                private ChooseAddressInteractor.SuccessCallback successCallback;
                                private ChooseAddressInteractor.CloseListener closeListener;

                                @Override
                                public ChooseAddressComponent.Builder setCallbacks(ChooseAddressInteractor.CloseListener closeListener) {
                                    // No null check: a null or never-set close listener is passed
                                    // on and wrapped with createNullable.
                                    this.closeListener = closeListener;
                                    return this;
                                }

                                @Override
                                public ChooseAddressComponent.Builder setAllowSearch(boolean enabled) {
                                    // The boolean is autoboxed first, so this check never throws;
                                    // it only marks the value as set.
                                    this.enabled = Objects.requireNonNull(enabled);
                                    return this;
                                }

                                @Override
                                public ChooseAddressComponent build() {
                                    // For example,
                                    // setAllowSearch(true).setSuccessCallback(cb).build() succeeds
                                    // with addresses and closeListener still null. Omitting
                                    // setSuccessCallback throws IllegalStateException at the
                                    // second check.
                                    Preconditions.checkBuilderRequirement(enabled, Boolean.class);
                                    Preconditions.checkBuilderRequirement(successCallback, ChooseAddressInteractor.SuccessCallback.class);
                                    return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses, enabled, successCallback, closeListener);
                                }

                                @Override
                                public ChooseAddressComponent.Builder setSuccessCallback(ChooseAddressInteractor.SuccessCallback successCallback) {
                                    // A null callback is rejected here with NullPointerException
                                    // instead of surviving until build.
                                    this.successCallback = Objects.requireNonNull(successCallback);
                                    return this;
                                }

                                @Override
                                public ChooseAddressComponent.Builder setAddresses(ArrayList addresses) {
                                    // Stored without a check, which matches the nullable provider
                                    // the component creates for it.
                                    this.addresses = addresses;
                                    return this;
                                }
                            }
                        }

                        /**
                         * Unlike ChooseAddressBuilder, all three values are required here.
                         */
                        private final class EditAddressListBuilder implements EditAddressListComponent.Builder {

                            private Boolean enabled;
                            private ArrayList<WS_Address> addresses;
                            private EditAddressListInteractor.OnEditAddressCallback callback;

                            @Override
                            public EditAddressListComponent.Builder setEditable(boolean enabled) {
                                // Autoboxing means this check never throws; it only marks the flag
                                // as set.
                                this.enabled = Objects.requireNonNull(enabled);
                                return this;
                            }

                            @Override
                            public EditAddressListComponent.Builder setAddresses(ArrayList addresses) {
                                // Unlike ChooseAddressBuilder.setAddresses, this setter rejects
                                // null at once with NullPointerException.
                                this.addresses = Objects.requireNonNull(addresses);
                                return this;
                            }

                            @Override
                            public EditAddressListComponent build() {
                                Preconditions.checkBuilderRequirement(enabled, Boolean.class);
                                Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
                                // For example, setEditable(true).setAddresses(list).build()
                                // without setCallback passes the first two checks and then throws
                                // IllegalStateException naming OnEditAddressCallback.
                                Preconditions.checkBuilderRequirement(callback, EditAddressListInteractor.OnEditAddressCallback.class);
                                return new EditAddressListComponentImpl(new EditAddressListModule(), enabled, addresses, callback);
                            }

                            @Override
                            public EditAddressListComponent.Builder setCallback(EditAddressListInteractor.OnEditAddressCallback callback) {
                                this.callback = Objects.requireNonNull(callback);
                                return this;
                            }
                        }
                    }
                }
            }
        }
    }
}
