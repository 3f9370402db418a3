/*
 * Builds per-screen dependency graphs on top of a set of app-wide providers (bus, API,
 * repositories, config, location) held in the outer fields. Nested classes reach those fields
 * through AppComponent.this. Each builder collects its inputs, checks in build() that the required
 * ones were set, and passes them to a component class. That component wraps each input in a
 * provider and hands them, with the shared providers, to a factory that makes the screen's
 * controller. Nesting follows navigation: the taximeter graph hands out a validate-address
 * builder, which hands out an address-list editor, which hands out an address chooser. The order
 * of calls is setters, then build(), then getPresenter().
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import app.shared.di.helpers.ProviderHelpers;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DataRepository;
import ru.aldera.hivetaxidriverapp.data.DriverRepository;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor.OnEditAddressCallback;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent2;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter.OnAddressValidateSuccessListener;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.services.ServiceManager;

// Application dependency graph; the nested classes are the screen subcomponents and their builders.
// Constructors take an extra marker argument that is always passed as null.
public final class AppComponent implements AppGraph {
    private Context context;
    private Provider<Context> contextProvider;
    /**
     * Bus provider. It is passed to each presenter factory created through a *Factory.create call
     * below, so all those screens receive whatever the one provider yields. A component reads this
     * field when it is constructed, so the field must be set before any nested component is built.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Driver repository provider, read by the taximeter and choose-address factories.
     */
    private Provider<DriverRepository> driverRepositoryProvider2;
    /**
     * Provider of the RemoteConfig type. In the code shown, only the taximeter factory receives
     * it.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Data repository provider, read by the chat presenter factory and the taximeter factory.
     */
    private Provider<DataRepository> dataProvider;
    /**
     * Location provider, read by the taximeter, edit-address-list and choose-address factories.
     */
    private Provider<LocationMonitor> locationProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<ServiceManager> serviceManagerProvider;

    /**
     * Declared as an inner class rather than a static nested one. It and every class inside it
     * therefore hold a reference to the enclosing AppComponent, and that is how they reach the
     * outer providers.
     */
    private final class MainComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent {
        private Provider<ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor> mainPresenterProvider;

        // chat
        private final class ChatBuilderImpl implements ChatComponent2.ChatComponentBuilder {
            /**
             * Boxed so that null means "not set yet". build() uses that null to reject a builder
             * on which setChatId or setUrl was never called.
             */
            private Long chatId;
            private String url;

            /**
             * The marker is ignored. Both fields start as null until the setters run.
             */
            ChatBuilderImpl(ChildModule marker) {
            }

            @Override
            public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
                // The long argument is autoboxed before the check, so requireNonNull cannot throw
                // here. Its effect is to store a non-null Long, which lets build() tell the field
                // has been set.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ChatComponent2.ChatComponentBuilder setUrl(String url) {
                // A null url fails here with NullPointerException. The check in build() only
                // catches the case where setUrl was never called.
                this.url = Objects.requireNonNull(url);
                return this;
            }

            @Override
            public ChatComponent2 build() {
                // checkBuilderRequirement throws IllegalStateException when the field is null. For
                // example, after setChatId(42) alone, chatId passes and the url check on the next
                // line throws.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(url, String.class);
                // Each build() creates a new ChatComponent module instance, so two chat graphs
                // built from one builder do not share a module object.
                return new ChatComponentImpl(new ChatComponent(), chatId, url, null);
            }
        }

        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            /**
             * Holds the dialog model that was passed to the builder, wrapped so a factory can read
             * it.
             */
            private Provider<DefaultDialogButton> modelProvider;
            private Provider<DefaultDialogPresenter> defaultDialogPresenterProvider;

            DefaultDialogComponentImpl(
                    DefaultDialogComponent2 defaultDialogComponent2,
                    DefaultDialogButton model,
                    ChildModule marker) {
                // InstanceFactory.create rejects null. The builder's checks already guarantee the
                // model is non-null at this point.
                modelProvider =
                        InstanceFactory.create(model);
                // An InstanceFactory is itself a Factory, so the raw cast only changes the static
                // type handed to the helper. This provider is not wrapped in DoubleCheck, so
                // whether repeated getPresenter() calls return the same presenter depends on what
                // the helper returns.
                defaultDialogPresenterProvider =
                        ProviderHelpers.createDefaultDialogProvider(defaultDialogComponent2, (Factory) modelProvider);
            }

            @Override
            public BaseController getPresenter() {
                // Each call asks the provider stored in the constructor; nothing is cached in this
                // class.
                return defaultDialogPresenterProvider.get();
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            /**
             * The only required input. It stays null until setModel is called.
             */
            private DefaultDialogButton model;

            DefaultDialogBuilder(ChildModule marker) {
            }

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
                // A null model fails here immediately rather than later in build().
                this.model = Objects.requireNonNull(model);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Throws IllegalStateException if setModel was never called.
                Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
                // A new DefaultDialogComponent2 module is created on every build() call.
                return new DefaultDialogComponentImpl(
                        new DefaultDialogComponent2(),
                        model,
                        null);
            }
        }

        /**
         * Takes no inputs, so build() has nothing to check and succeeds on every call.
         */
        private final class HomeBuilder implements HomeComponent.Builder {
            HomeBuilder(ChildModule marker) {
            }

            @Override
            public HomeComponent build() {
                // Each call yields a new component with its own HomeModule instance.
                return new HomeComponentImpl(new HomeModule(), null);
            }
        }

        /**
         * Groups the taximeter-related builders and components. The classes inside it capture both
         * this instance and the outer AppComponent.
         */
        private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
            private Provider<Long> idProvider;
            private Provider<TaximeterHiveInteractor> taximeterHiveInteractorProvider;

            private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
                /**
                 * Boxed arrival id. A null value means setArrivalId has not been called.
                 */
                private Long id;

                OrderLateArrivalBuilder(ChildModule marker) {
                }

                @Override
                public OrderLateArrivalComponent.Builder setArrivalId(long id) {
                    // Autoboxing makes this non-null, so requireNonNull cannot throw here.
                    this.id = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public OrderLateArrivalComponent build() {
                    // Throws IllegalStateException when setArrivalId was skipped.
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    // A fresh OrderLateArrivalComponent2 module is built on each call, together
                    // with the stored id.
                    return new OrderLateArrivalComponentImpl(new OrderLateArrivalComponent2(), id, null);
                }
            }

            private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {
                /**
                 * Optional trip id. It may stay null, because build() does not check it.
                 */
                private Long withTripId;

                CallsBuilder(ChildModule marker) {
                }

                @Override
                public CallsComponent.CallsComponentBuilder withTripId(Long withTripId) {
                    // Stored as given; a null argument is accepted and passed through to the
                    // component.
                    this.withTripId = withTripId;
                    return this;
                }

                @Override
                public CallsComponent build() {
                    // No builder requirement is checked, so a calls graph can be built with no
                    // trip id at all.
                    return new CallsComponentImpl(new CallsEmptyModule(), withTripId, null);
                }
            }

            // chat
            private final class TaximeterChatComponentImpl implements ChatComponent2 {
                /**
                 * Chat id and url from the builder, wrapped as providers for the presenter
                 * factory.
                 */
                private Provider<Long> chatIdProvider;
                private Provider<String> urlProvider;
                private Provider<WsChatConnector> wsChatConnectorProvider;
                private Provider<ChatInteractor> chatPresenterProvider;

                /**
                 * The marker is unused. The chat inputs are non-null because the builder checked
                 * them before calling this constructor.
                 */
                TaximeterChatComponentImpl(ChatComponent chatComponent, Long chatId, String url, ChildModule marker) {
                    // InstanceFactory.create rejects null, so this line also relies on the
                    // builder's checks.
                    chatIdProvider = InstanceFactory.create(chatId);
                    urlProvider = InstanceFactory.create(url);
                    // The connector provider comes from the helper and is handed on as the fifth
                    // argument to the presenter factory.
                    wsChatConnectorProvider = ProviderHelpers.createChatProvider(chatComponent);
                    // DoubleCheck makes the chat interactor lazy: it is created on the first get()
                    // and then reused for the life of this component. It combines the chat id, url
                    // and connector with the outer data and bus providers.
                    chatPresenterProvider = DoubleCheck.provider(ChatPresenterFactory.create(chatComponent, chatIdProvider, urlProvider, AppComponent.this.dataProvider, wsChatConnectorProvider, AppComponent.this.hiveBusProvider));
                }

                @Override
                public BaseController getPresenter() {
                    // Returns the same ChatInteractor instance on each call, because the provider
                    // is memoized.
                    return chatPresenterProvider.get();
                }
            }

            private final class TaximeterChatBuilder implements ChatComponent2.ChatComponentBuilder {
                /**
                 * Unlike the main-level chat builder, this one builds the taximeter chat component
                 * defined just above.
                 */
                private Long chatId;
                private String url;

                TaximeterChatBuilder(ChildModule marker) {
                }

                @Override
                public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
                    // Autoboxing gives a non-null Long, which marks the chat id as set.
                    this.chatId = Objects.requireNonNull(chatId);
                    return this;
                }

                @Override
                public ChatComponent2.ChatComponentBuilder setUrl(String url) {
                    // A null url fails here immediately.
                    this.url = Objects.requireNonNull(url);
                    return this;
                }

                @Override
                public ChatComponent2 build() {
                    // Both fields must be set. The chat id is checked first, so if both are
                    // missing the exception concerns Long.
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(url, String.class);
                    // A new ChatComponent module is created for each built graph.
                    return new TaximeterChatComponentImpl(
                            new ChatComponent(), chatId, url, null);
                }
            }

            private final class DefaultDialogComponentImpl2 implements DefaultDialogComponent {
                /**
                 * Despite its name, this provider holds the dialog button model, not an
                 * interactor.
                 */
                private Provider<DefaultDialogButton> InteractorProvider;
                private Provider<DefaultDialogPresenter> PresenterProvider;

                DefaultDialogComponentImpl2(
                        DefaultDialogComponent2 defaultDialogComponent,
                        DefaultDialogButton default_dialog,
                        ChildModule marker) {
                    // Rejects a null model. The builder has already checked that it is non-null.
                    InteractorProvider = InstanceFactory.create(default_dialog);
                    // The raw cast is needed only for the helper's parameter type. There is no
                    // DoubleCheck wrapper here either.
                    PresenterProvider =
                            ProviderHelpers.createDefaultDialogProvider(defaultDialogComponent, (Factory) InteractorProvider);
                }

                @Override
                public BaseController getPresenter() {
                    // Delegates on each call to the helper-built provider.
                    return PresenterProvider.get();
                }
            }

            // modals
            private final class TaximeterDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                /**
                 * Holds the dialog model set through setModel, despite the field name.
                 */
                private DefaultDialogButton Interactor;

                TaximeterDefaultDialogBuilder(ChildModule marker) {
                }

                @Override
                public DefaultDialogComponent.Builder setModel(DefaultDialogButton default_dialog) {
                    // A null model fails here with NullPointerException.
                    this.Interactor = Objects.requireNonNull(default_dialog);
                    return this;
                }

                @Override
                public DefaultDialogComponent build() {
                    // Throws IllegalStateException if setModel was not called before build().
                    Preconditions.checkBuilderRequirement(Interactor, DefaultDialogButton.class);
                    // Builds the taximeter-level dialog graph with a fresh DefaultDialogComponent2
                    // module.
                    return new DefaultDialogComponentImpl2(
                            new DefaultDialogComponent2(), Interactor, null);
                }
            }

            private final class TaximeterSubcomponentImpl implements TaximeterSubcomponent {
                /**
                 * Taximeter id passed in by whoever builds this subcomponent.
                 */
                private Provider<Long> idProvider2;
                private Provider<TaximeterInteractorImpl> ribProvider;

                TaximeterSubcomponentImpl(
                        TaximeterModule taximeterModule,
                        Long id,
                        ChildModule marker) {
                    // InstanceFactory.create rejects a null id.
                    this.idProvider2 = InstanceFactory.create(id);
                    // The factory takes its arguments by position: module, id, then the outer
                    // data, config, driver repository, location, API and bus providers.
                    // DoubleCheck makes the resulting interactor a single lazily created instance
                    // per subcomponent.
                    this.ribProvider =
                            DoubleCheck.provider(
                                    TaximeterFactory.create(
                                            taximeterModule,
                                            idProvider2,
                                            AppComponent.this.dataProvider,
                                            AppComponent.this.cacheProvider,
                                            AppComponent.this.driverRepositoryProvider2,
                                            AppComponent.this.locationProvider,
                                            AppComponent.this.apiProviderProvider,
                                            AppComponent.this.hiveBusProvider));
                }

                /**
                 * Like every builder getter in this class, this returns a new builder on each
                 * call, so two callers never share half-filled builder state.
                 */
                @Override
                public OrdersComponent.Builder getOrdersBuilder() {
                    return new OrdersBuilder(null);
                }

                @Override
                public OrderFinishComponent.Builder getOrderFinishBuilder() {
                    return new OrderFinishBuilder(null);
                }

                @Override
                public ValidateAddressComponent.Builder getValidateAddressBuilder() {
                    return new ValidateAddressBuilder(null);
                }

                @Override
                public OrderWorkComponent.Builder getOrderWorkBuilder() {
                    return new OrderWorkBuilder(null);
                }

                @Override
                public TaximeterMenuComponent.Builder getTaximeterMenuBuilder() {
                    return new TaximeterMenuBuilder(null);
                }

                @Override
                public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                    // Hands out the taximeter-level dialog builder, which produces
                    // DefaultDialogComponentImpl2.
                    return new TaximeterDefaultDialogBuilder(null);
                }

                @Override
                public BaseController getPresenter() {
                    // Returns the memoized taximeter interactor. The first call triggers its
                    // creation through the factory.
                    return ribProvider.get();
                }

                @Override
                public ChatComponent2.ChatComponentBuilder getChatBuilder() {
                    // Hands out the taximeter chat builder rather than the main-level
                    // ChatBuilderImpl.
                    return new TaximeterChatBuilder(null);
                }

                @Override
                public CallsComponent.CallsComponentBuilder getCallsBuilder() {
                    // Calls opened from the taximeter use the calls builder declared under
                    // TaximeterHiveComponentImpl.
                    return new CallsBuilder(null);
                }

                private final class ValidateAddressComponentImpl implements ValidateAddressComponent {
                    /**
                     * Order id, edit-mode flag and success listener from ValidateAddressBuilder,
                     * each wrapped as a provider.
                     */
                    private Provider<Long> idProvider;
                    private Provider<Boolean> flagProvider;
                    private Provider<OnAddressValidateSuccessListener> listenerProvider;
                    private Provider<ValidateAddressPresenter> ribProvider;

                    /**
                     * The builder checks all three inputs before this constructor runs, so the
                     * non-null InstanceFactory.create calls below do not throw.
                     */
                    ValidateAddressComponentImpl(
                            ValidateAddressModule validateAddressModule,
                            Long id,
                            Boolean flag,
                            OnAddressValidateSuccessListener listener,
                            ChildModule marker) {
                        idProvider =
                                InstanceFactory.create(id);
                        flagProvider =
                                InstanceFactory.create(flag);
                        listenerProvider =
                                InstanceFactory.create(listener);
                        // The presenter is created lazily on the first getPresenter() call and
                        // reused after that. It receives the three inputs plus the outer bus.
                        ribProvider =
                                DoubleCheck.provider(
                                        ValidateAddressPresenterFactory.create(
                                                validateAddressModule,
                                                idProvider,
                                                flagProvider,
                                                listenerProvider,
                                                AppComponent.this.hiveBusProvider));
                    }

                    @Override
                    public EditAddressListComponent.Builder getEditAddressListBuilder() {
                        // A new edit-address-list builder is created per call. It is an inner
                        // class, so it can reach this validate-address graph and the outer
                        // providers.
                        return new ValidateAddressComponentImpl.EditAddressListBuilder(null);
                    }

                    @Override
                    public BaseController getPresenter() {
                        // Returns the memoized ValidateAddressPresenter.
                        return ribProvider.get();
                    }

                    private final class EditAddressListComponentImpl implements EditAddressListComponent {
                        /**
                         * Editable flag, address list and callback from EditAddressListBuilder.
                         */
                        private Provider<Boolean> editableProvider;
                        private Provider<ArrayList<WS_Address>> addressesProvider;
                        private Provider<OnEditAddressCallback> onEditAddressCallbackProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor>
                                EditAddressListPresenterProvider;

                        /**
                         * The raw ArrayList parameter is assigned to a provider typed
                         * ArrayList<WS_Address>. The element type is therefore not checked here.
                         */
                        EditAddressListComponentImpl(
                                EditAddressListModule editAddressListModule,
                                Boolean editable,
                                ArrayList addresses,
                                OnEditAddressCallback onEditAddressCallback,
                                ChildModule marker) {
                            editableProvider = InstanceFactory.create(editable);
                            // InstanceFactory.create rejects a null list, whereas the
                            // choose-address graph below accepts a null list through
                            // createNullable.
                            addressesProvider = InstanceFactory.create(addresses);
                            onEditAddressCallbackProvider = InstanceFactory.create(onEditAddressCallback);
                            // Lazily builds one EditAddressListInteractor per component from the
                            // three inputs plus the outer location and bus providers.
                            EditAddressListPresenterProvider =
                                    DoubleCheck.provider(
                                            EditAddressListInteractorFactory.create(
                                                    editAddressListModule,
                                                    editableProvider,
                                                    addressesProvider,
                                                    onEditAddressCallbackProvider,
                                                    AppComponent.this.locationProvider,
                                                    AppComponent.this.hiveBusProvider));
                        }

                        @Override
                        public ChooseAddressComponent.Builder getChooseAddressBuilder() {
                            // Each call returns a new choose-address builder nested in this
                            // edit-address-list component.
                            return new EditAddressListComponentImpl.ChooseAddressBuilder(null);
                        }

                        @Override
                        public BaseController getPresenter() {
                            // Returns the memoized EditAddressListInteractor.
                            return EditAddressListPresenterProvider.get();
                        }

                        private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
                            /**
                             * Addresses and close listener are optional; the multi-select flag and
                             * success callback are required.
                             */
                            private Provider<ArrayList<WS_Address>> addressesProvider;
                            private Provider<Boolean> isMultiSelectProvider;
                            private Provider<ChooseAddressSuccessCallback> successCallbackProvider;
                            private Provider<ChooseAddressCloseListener> navigationListenerProvider;
                            private Provider<ChooseAddressInteractor> ChooseAddressPresenterProvider;

                            ChooseAddressComponentImpl(
                                    ChooseAddressModule chooseAddressModule,
                                    ArrayList addresses,
                                    Boolean isMultiSelect,
                                    ChooseAddressSuccessCallback successCallback,
                                    ChooseAddressCloseListener navigationListener,
                                    ChildModule marker) {
                                // createNullable lets the address list be absent. For example, if
                                // setAddresses is never called, the factory receives a provider
                                // that yields null.
                                addressesProvider = InstanceFactory.createNullable(addresses);
                                // Non-null is guaranteed, because build() checked IsMultiSelect.
                                isMultiSelectProvider = InstanceFactory.create(isMultiSelect);
                                successCallbackProvider = InstanceFactory.create(successCallback);
                                // The close listener is optional and wrapped with createNullable,
                                // so a null value passes through.
                                navigationListenerProvider = InstanceFactory.createNullable(navigationListener);
                                // Nine arguments are passed by position: the module, the four
                                // local providers, then the outer bus, location, driver repository
                                // and API providers. DoubleCheck keeps one interactor per
                                // component.
                                ChooseAddressPresenterProvider =
                                        DoubleCheck.provider(
                                                ChooseAddressPresenterFactory.create(
                                                        chooseAddressModule,
                                                        addressesProvider,
                                                        isMultiSelectProvider,
                                                        successCallbackProvider,
                                                        navigationListenerProvider,
                                                        AppComponent.this.hiveBusProvider,
                                                        AppComponent.this.locationProvider,
                                                        AppComponent.this.driverRepositoryProvider2,
                                                        AppComponent.this.apiProviderProvider));
                            }

                            @Override
                            public BaseController getPresenter() {
                                // Returns the memoized ChooseAddressInteractor.
                                return ChooseAddressPresenterProvider.get();
                            }
                        }

                        private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {
                            /**
                             * Addresses and NavigationListener may stay null. IsMultiSelect and
                             * SuccessCallback must be set before build().
                             */
                            private ArrayList<WS_Address> Addresses;
                            private Boolean IsMultiSelect;
                            private ChooseAddressSuccessCallback SuccessCallback;
                            private ChooseAddressCloseListener NavigationListener;

                            ChooseAddressBuilder(ChildModule marker) {
                            }

                            @Override
                            public ChooseAddressComponent.Builder setCallbacks(ChooseAddressCloseListener listener) {
                                // Stored without a null check, matching the nullable wrapping in
                                // the component.
                                this.NavigationListener = listener;
                                return this;
                            }

                            @Override
                            public ChooseAddressComponent.Builder setAllowSearch(boolean isMultiSelect) {
                                // The argument of setAllowSearch is stored into IsMultiSelect, and
                                // autoboxing makes it non-null.
                                this.IsMultiSelect = Objects.requireNonNull(isMultiSelect);
                                return this;
                            }

                            @Override
                            public ChooseAddressComponent build() {
                                // Only IsMultiSelect and SuccessCallback are required. A builder
                                // missing either one throws IllegalStateException here.
                                Preconditions.checkBuilderRequirement(IsMultiSelect, Boolean.class);
                                Preconditions.checkBuilderRequirement(SuccessCallback, ChooseAddressSuccessCallback.class);
                                // Addresses and NavigationListener are passed through as they are,
                                // possibly null.
                                return new ChooseAddressComponentImpl(
                                        new ChooseAddressModule(),
                                        Addresses,
                                        IsMultiSelect,
                                        SuccessCallback,
                                        NavigationListener,
                                        null);
                            }

                            @Override
                            public ChooseAddressComponent.Builder setSuccessCallback(ChooseAddressSuccessCallback successCallback) {
                                // A null callback fails here with NullPointerException, before
                                // build() is reached.
                                this.SuccessCallback = Objects.requireNonNull(successCallback);
                                return this;
                            }

                            @Override
                            public ChooseAddressComponent.Builder setAddresses(ArrayList addresses) {
                                // No null check; a null list reaches the component and is accepted
                                // by createNullable.
                                this.Addresses = addresses;
                                return this;
                            }
                        }
                    }

                    private final class EditAddressListBuilder implements EditAddressListComponent.Builder {
                        /**
                         * All three fields are required by build().
                         */
                        private Boolean Editable;
                        private ArrayList<WS_Address> Addresses;
                        private OnEditAddressCallback OnEditAddressCallback;

                        EditAddressListBuilder(ChildModule marker) {
                        }

                        @Override
                        public EditAddressListComponent.Builder setEditable(boolean editable) {
                            // Autoboxing makes the stored Boolean non-null and marks it as set.
                            this.Editable = Objects.requireNonNull(editable);
                            return this;
                        }

                        @Override
                        public EditAddressListComponent.Builder setAddresses(ArrayList list) {
                            // A null list fails here, which matches the non-null
                            // InstanceFactory.create in the component.
                            this.Addresses = Objects.requireNonNull(list);
                            return this;
                        }

                        @Override
                        public EditAddressListComponent build() {
                            // The checks run in the order editable, addresses, callback. The first
                            // missing one throws IllegalStateException.
                            Preconditions.checkBuilderRequirement(Editable, Boolean.class);
                            Preconditions.checkBuilderRequirement(Addresses, ArrayList.class);
                            Preconditions.checkBuilderRequirement(OnEditAddressCallback, OnEditAddressCallback.class);
                            // Each build() creates a new EditAddressListModule for the component.
                            return new EditAddressListComponentImpl(
                                    new EditAddressListModule(),
                                    Editable,
                                    Addresses,
                                    OnEditAddressCallback,
                                    null);
                        }

                        @Override
                        public EditAddressListComponent.Builder setCallback(OnEditAddressCallback callback) {
                            // A null callback is rejected here with NullPointerException.
                            this.OnEditAddressCallback = Objects.requireNonNull(callback);
                            return this;
                        }
                    }
                }

                private final class ValidateAddressBuilder implements ValidateAddressComponent.Builder {
                    /**
                     * All three fields are required. Interactor holds the validate-success
                     * listener, despite its name.
                     */
                    private Long Id;
                    private Boolean Flag;
                    private OnAddressValidateSuccessListener Interactor;

                    ValidateAddressBuilder(ChildModule marker) {
                    }

                    @Override
                    public ValidateAddressComponent.Builder setOrderId(long id) {
                        // Autoboxing gives a non-null Long, so requireNonNull cannot throw here.
                        this.Id = Objects.requireNonNull(id);
                        return this;
                    }

                    @Override
                    public ValidateAddressComponent.Builder setEditMode(boolean flag) {
                        // The edit-mode flag is stored boxed, so build() can detect that it was
                        // set.
                        this.Flag = Objects.requireNonNull(flag);
                        return this;
                    }

                    @Override
                    public ValidateAddressComponent build() {
                        // Each check throws IllegalStateException for a field still null. For
                        // example, calling setOrderId(7) and setEditMode(true) but not
                        // setValidateListener fails on the listener check.
                        Preconditions.checkBuilderRequirement(Id, Long.class);
                        Preconditions.checkBuilderRequirement(Flag, Boolean.class);
                        Preconditions.checkBuilderRequirement(Interactor, OnAddressValidateSuccessListener.class);
                        // A new ValidateAddressModule is created for each built component.
                        return new ValidateAddressComponentImpl(
                                new ValidateAddressModule(),
                                Id,
                                Flag,
                                Interactor,
                                null);
                    }

                    @Override
                    public ValidateAddressComponent.Builder setValidateListener(OnAddressValidateSuccessListener interactor) {
                        // Stored without a check. A null listener is accepted here and only
                        // rejected later in build(), with IllegalStateException rather than
                        // NullPointerException.
                        this.Interactor = interactor;
                        return this;
                    }
                }
            }
        }
    }
}
