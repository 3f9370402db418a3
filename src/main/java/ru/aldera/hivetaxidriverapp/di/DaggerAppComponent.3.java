/*
 * Builds the per-screen dependency graphs for the main screen and the screens opened from it, as
 * Dagger-style nested components. Each builder collects that screen's runtime arguments through
 * chained setters and checks the required ones in build(). It then passes them to a component
 * implementation, which wraps each argument in an InstanceFactory provider. Most of these
 * implementations also wrap the presenter or interactor factory in DoubleCheck, so getController()
 * returns one memoized controller per component instance. The nested classes are inner classes, so
 * the deepest screens (free ride, edit address list, choose address) read the shared app-wide
 * providers straight from the enclosing DaggerAppComponent. Setters must be called before build(),
 * and each parent hands out a new builder per request.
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
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DataCache;
import ru.aldera.hivetaxidriverapp.data.DriverRepository;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsComponent;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsModule;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenter;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenterFactory;
import ru.aldera.hivetaxidriverapp.status.StatusTracker;

// Dagger component that wires the main screen and the screens it opens.
public final class DaggerAppComponent implements AppComponent {
    private Context context;

    /**
     * App-wide providers shared by every nested component. Nested implementations read these
     * fields when they are constructed and pass them into their factories, so whatever value a
     * field holds at that moment is what the child screen keeps.
     */
    private Provider<Context> contextProvider;
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<DriverRepository> driverRepositoryProvider;
    private Provider<DataCache> cacheProvider;
    /**
     * Supplies DriverState; CallsComponentImpl passes it to CallsInteractorFactory.
     */
    private Provider<DriverState> dataProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    /**
     * Supplies the SoundPlayer; FreeRideComponentImpl hands it to FreeRideFactory.
     */
    private Provider<SoundPlayer> orderRepositoryProvider;
    private Provider<StatusTracker> statusTrackerProvider;
    private Provider<DatabaseHelper> databaseHelperProvider;

    /**
     * Scope for screens opened from the main screen. Its builders and component implementations
     * are inner classes, so each one reaches both this subcomponent and the outer app-wide
     * providers without extra wiring.
     */
    private final class MainSubcomponentImpl implements MainSubcomponent {
        private Provider<MainInteractor> mainInteractorProvider;

        /**
         * Holds the single required argument for a dialog, the DefaultDialogButton callbacks,
         * until build() turns it into a component.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

            private DefaultDialogButton dialogArgs;

            private DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton button) {
                // Fails with NullPointerException at the call site, so a null button is reported
                // where it was passed rather than later in build().
                dialogArgs = Objects.requireNonNull(button);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Throws IllegalStateException when setCallbacks was never called; otherwise each
                // dialog gets its own new DefaultDialogModule.
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
            }
        }

        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

            private Provider<DefaultDialogButton> dialogButtonProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            @SuppressWarnings("unchecked")
            private DefaultDialogComponentImpl(DefaultDialogModule module,
                                               DefaultDialogButton dialogButton) {
                // Wraps the already checked button in a provider that returns that same instance
                // on every get().
                this.dialogButtonProvider = InstanceFactory.create(dialogButton);
                // Gets the presenter provider from StringUtils.createDefaultDialogProvider,
                // passing the button provider as a raw Factory. Unlike the other components here
                // it is not wrapped in DoubleCheck in this class, so whether repeated
                // getController() calls share one presenter depends on that helper.
                this.dialogPresenterProvider =
                        StringUtils.createDefaultDialogProvider(
                                module, (Factory) dialogButtonProvider);
            }

            @Override
            public BaseController getController() {
                return dialogPresenterProvider.get();
            }
        }

        private final class NewsBuilder implements NewsComponent.Builder {
            private NewsBuilder() {
            }

            @Override
            public NewsComponent build() {
                // Takes no arguments, because the news presenter depends only on its module and
                // the app-wide database helper.
                return new NewsComponentImpl(new NewsModule());
            }
        }

        private final class NewsComponentImpl implements NewsComponent {
            private Provider<NewsPresenter> newsPresenterProvider;

            @SuppressWarnings("unchecked")
            private NewsComponentImpl(NewsModule module) {
                // Captures the outer databaseHelperProvider as it stands when this component is
                // constructed; the factory keeps that reference.
                Provider<DatabaseHelper> dbHelperProvider = databaseHelperProvider;
                // DoubleCheck memoizes the result: the first getController() creates the presenter
                // and later calls on the same component return it again, while a new
                // NewsComponentImpl creates a new one.
                this.newsPresenterProvider =
                        DoubleCheck.provider(new NewsPresenterFactory(module, dbHelperProvider));
            }

            @Override
            public BaseController getController() {
                return newsPresenterProvider.get();
            }
        }

        /**
         * Component for the home area; its inner classes build the free ride screen with its
         * sub-screens, plus the calls and push screens.
         */
        private final class HomeComponentImpl implements HomeComponent {

            private Provider<HomeInteractor> homePresenterProvider;

            private final class FreeRideBuilder implements FreeRideComponent.FreeRideBuilder {

                private FreeRideBuilder() {
                }

                @Override
                public FreeRideComponent build() {
                    // Each build creates a fresh FreeRideModule and component, so two free ride
                    // screens never share a memoized interactor.
                    return new FreeRideComponentImpl(new FreeRideModule());
                }
            }

            private final class FreeRideComponentImpl implements FreeRideComponent {
                private Provider<FreeRideInteractor> freeRidePresenterProvider;

                @SuppressWarnings("unchecked")
                private FreeRideComponentImpl(FreeRideModule module) {
                    // These locals have the same names as the outer fields, so
                    // DaggerAppComponent.this is needed to read the outer ones instead of the
                    // locals being declared.
                    Provider<HiveBus> hiveBusProvider = DaggerAppComponent.this.hiveBusProvider;
                    Provider<SoundPlayer> orderRepositoryProvider = DaggerAppComponent.this.orderRepositoryProvider;
                    // Memoized free ride interactor built from the hive bus and the SoundPlayer
                    // provider; getController() returns the same instance on each call to this
                    // component.
                    this.freeRidePresenterProvider =
                            DoubleCheck.provider(new FreeRideFactory(module, hiveBusProvider, orderRepositoryProvider));
                }

                @Override
                public BaseController getController() {
                    return freeRidePresenterProvider.get();
                }

                @Override
                public EditAddressListComponent.Builder getEditAddressListBuilder() {
                    // A new builder per call keeps arguments set for one address list from
                    // carrying over to the next.
                    return new EditAddressListBuilder();
                }

                @Override
                public FreeRideTariffsComponent.FreeRideTariffsComponentBuilder getFreeRideTariffsBuilder() {
                    // A fresh tariffs builder per request, for the same reason as the address list
                    // builder.
                    return new FreeRideTariffsBuilder();
                }

                @Override
                public FreeRideOptionsComponent.Builder getFreeRideOptionsBuilder() {
                    // A fresh options builder per request.
                    return new FreeRideOptionsBuilder();
                }

                /**
                 * Collects the three arguments for the address list editor; build() rejects the
                 * component when any of them is missing.
                 */
                private final class EditAddressListBuilder implements EditAddressListComponent.Builder {
                    private ArrayList<WS_Address> addresses;
                    private Boolean expanded;
                    private EditAddressListInteractor.OnEditAddressCallback addressCallbacks;

                    private EditAddressListBuilder() {
                    }

                    @Override
                    public EditAddressListComponent.Builder setExpanded(boolean expanded) {
                        // Boxes the boolean into the Boolean field, so build() can tell a value
                        // that was set from a field that is still null.
                        this.expanded = Objects.requireNonNull(expanded);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent.Builder setAddresses(ArrayList addresses) {
                        // Takes a raw ArrayList and stores it as ArrayList<WS_Address> without
                        // checking its elements, so callers must pass WS_Address items. The list
                        // is kept by reference, so later changes made by the caller are visible to
                        // the interactor.
                        this.addresses = Objects.requireNonNull(addresses);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent.Builder setAddressCallbacks(EditAddressListInteractor.OnEditAddressCallback callback) {
                        this.addressCallbacks = Objects.requireNonNull(callback);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent build() {
                        // Checks run in this order, and the first unset argument raises
                        // IllegalStateException naming its type, for example Boolean when
                        // setExpanded was never called.
                        Preconditions.checkBuilderRequirement(expanded, Boolean.class);
                        Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
                        Preconditions.checkBuilderRequirement(addressCallbacks, EditAddressListInteractor.OnEditAddressCallback.class);
                        return new EditAddressListComponentImpl(new EditAddressListModule(), expanded, addresses, addressCallbacks);
                    }
                }

                private final class EditAddressListComponentImpl implements EditAddressListComponent {
                    private Provider<Boolean> editableProvider;
                    private Provider<ArrayList<WS_Address>> addressesProvider;
                    private Provider<EditAddressListInteractor.OnEditAddressCallback> callbackProvider;
                    private Provider<EditAddressListInteractor> presenterProvider;

                    @SuppressWarnings("unchecked")
                    private EditAddressListComponentImpl(EditAddressListModule module, Boolean editable, ArrayList addresses,
                                                         EditAddressListInteractor.OnEditAddressCallback callback) {
                        // The builder's expanded flag arrives here as editable; both hold the same
                        // Boolean.
                        this.editableProvider = InstanceFactory.create(editable);
                        this.addressesProvider = InstanceFactory.create(addresses);
                        this.callbackProvider = InstanceFactory.create(callback);
                        // Combines the three per-screen providers with the outer location and hive
                        // bus providers. The argument order must match
                        // EditAddressListInteractorFactory.create, since three of them are generic
                        // Providers the compiler cannot tell apart by role.
                        this.presenterProvider =
                                DoubleCheck.provider(
                                        EditAddressListInteractorFactory.create(
                                                module, editableProvider, addressesProvider, callbackProvider, locationProvider, hiveBusProvider));
                    }

                    @Override
                    public BaseController getController() {
                        return presenterProvider.get();
                    }

                    @Override
                    public ChooseAddressComponent.Builder getChooseAddressBuilder() {
                        // Each request gets a new builder, so optional fields left unset stay null
                        // instead of keeping an earlier screen's values.
                        return new ChooseAddressBuilder();
                    }

                    /**
                     * Only multiSelect and the success callbacks are required; the close handler
                     * and the address list may stay null.
                     */
                    private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {
                        private ChooseAddressInteractor.ChooseAddressSuccessCallback addressCallbacks;
                        private ChooseAddressInteractor.ChooseAddressCloseListener addressHandler;
                        private Boolean multiSelect;
                        private ArrayList<WS_Address> addresses;

                        private ChooseAddressBuilder() {
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAddressHandler(ChooseAddressInteractor.ChooseAddressCloseListener handler) {
                            // No null check, because the component accepts a missing handler
                            // through createNullable.
                            this.addressHandler = handler;
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setMultiSelect(boolean multiSelect) {
                            // Boxing makes an unset flag distinguishable as null at build time.
                            this.multiSelect = Objects.requireNonNull(multiSelect);
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAddressCallbacks(ChooseAddressInteractor.ChooseAddressSuccessCallback callbacks) {
                            this.addressCallbacks = Objects.requireNonNull(callbacks);
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAddresses(ArrayList addresses) {
                            // Null is accepted and reaches the interactor through a nullable
                            // provider.
                            this.addresses = addresses;
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent build() {
                            // Only these two are checked, so a build without setAddresses or
                            // setAddressHandler still succeeds.
                            Preconditions.checkBuilderRequirement(multiSelect, Boolean.class);
                            Preconditions.checkBuilderRequirement(addressCallbacks, ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
                            // The constructor order (addresses, multiSelect, callbacks, handler)
                            // differs from the setter order; multiSelect becomes the enabled
                            // provider.
                            return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses, multiSelect, addressCallbacks, addressHandler);
                        }
                    }

                    private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
                        private Provider<ArrayList<WS_Address>> addressesProvider;
                        private Provider<Boolean> enabledProvider;
                        private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback> successCallbackProvider;
                        private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> closeListenerProvider;
                        private Provider<ChooseAddressInteractor> interactorProvider;

                        @SuppressWarnings("unchecked")
                        private ChooseAddressComponentImpl(ChooseAddressModule module, ArrayList addresses, Boolean enabled,
                                                           ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback,
                                                           ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
                            // createNullable lets get() return null when no addresses were given,
                            // where create would throw.
                            this.addressesProvider = InstanceFactory.createNullable(addresses);
                            // Holds the builder's multiSelect value under the name enabled.
                            this.enabledProvider = InstanceFactory.create(enabled);
                            this.successCallbackProvider = InstanceFactory.create(successCallback);
                            this.closeListenerProvider = InstanceFactory.createNullable(closeListener);
                            // Memoized interactor built from the five per-screen providers plus
                            // the outer hive bus, location, driver repository and API providers,
                            // in the order ChooseAddressPresenterFactory.create expects.
                            this.interactorProvider =
                                    DoubleCheck.provider(
                                            ChooseAddressPresenterFactory.create(
                                                    module,
                                                    addressesProvider,
                                                    enabledProvider,
                                                    successCallbackProvider,
                                                    closeListenerProvider,
                                                    hiveBusProvider, locationProvider, driverRepositoryProvider, apiProviderProvider));
                        }

                        @Override
                        public BaseController getController() {
                            return interactorProvider.get();
                        }
                    }

                }

                /**
                 * Setters here do not check for null, so a null tariff list or listener surfaces
                 * as IllegalStateException from build() rather than as NullPointerException at the
                 * setter.
                 */
                private final class FreeRideTariffsBuilder implements FreeRideTariffsComponent.FreeRideTariffsComponentBuilder {
                    private List<WS_ClientTariff> tariffs;
                    private FreeRideTariffsInteractor.FreeRideTariffsListener listener;

                    private FreeRideTariffsBuilder() {
                    }

                    @Override
                    public FreeRideTariffsComponent.FreeRideTariffsComponentBuilder setTariffs(List tariffs) {
                        // Raw List stored as List<WS_ClientTariff>; element types are not checked,
                        // so callers must pass WS_ClientTariff items.
                        this.tariffs = tariffs;
                        return this;
                    }

                    @Override
                    public FreeRideTariffsComponent.FreeRideTariffsComponentBuilder setTariffsListener(FreeRideTariffsInteractor.FreeRideTariffsListener listener) {
                        this.listener = listener;
                        return this;
                    }

                    @Override
                    public FreeRideTariffsComponent build() {
                        Preconditions.checkBuilderRequirement(tariffs, List.class);
                        Preconditions.checkBuilderRequirement(listener, FreeRideTariffsInteractor.FreeRideTariffsListener.class);
                        // A fresh module per build; the two arguments go in the order the
                        // constructor declares them.
                        return new FreeRideTariffsComponentImpl(new FreeRideTariffsModule(),
                                this.tariffs,
                                this.listener);
                    }
                }

                private final class FreeRideTariffsComponentImpl implements FreeRideTariffsComponent {
                    private Provider<List<WS_ClientTariff>> tariffsProvider;
                    private Provider<FreeRideTariffsInteractor.FreeRideTariffsListener> listenerProvider;
                    private Provider<FreeRideTariffsInteractor> presenterProvider;

                    @SuppressWarnings("unchecked")
                    private FreeRideTariffsComponentImpl(FreeRideTariffsModule module, List tariffs,
                                                         FreeRideTariffsInteractor.FreeRideTariffsListener listener) {
                        // InstanceFactory.create rejects null, but build() has already checked
                        // both values, so these calls succeed on the builder path.
                        this.tariffsProvider = InstanceFactory.create(tariffs);
                        this.listenerProvider = InstanceFactory.create(listener);
                        // Memoized tariffs interactor; repeated getController() calls on this
                        // component return the same instance.
                        this.presenterProvider = DoubleCheck.provider(new FreeRideTariffsInteractorFactory(module, tariffsProvider, listenerProvider));
                    }

                    @Override
                    public BaseController getController() {
                        return presenterProvider.get();
                    }

                }

                /**
                 * Same pattern as the tariffs builder: unchecked setters, with both values
                 * required in build().
                 */
                private final class FreeRideOptionsBuilder implements FreeRideOptionsComponent.Builder {

                    private FreeRideOptionsInteractor.Listener listener;
                    private List<WS_ClientTariffOption> options;

                    private FreeRideOptionsBuilder() {
                    }

                    @Override
                    public FreeRideOptionsComponent.Builder setOptionsListener(FreeRideOptionsInteractor.Listener listener) {
                        this.listener = listener;
                        return this;
                    }

                    @Override
                    public FreeRideOptionsComponent.Builder setOptions(List options) {
                        // Raw List stored as List<WS_ClientTariffOption>, so callers must pass
                        // option items.
                        this.options = options;
                        return this;
                    }

                    @Override
                    public FreeRideOptionsComponent build() {
                        // The listener is checked before the options, so when both are missing the
                        // error names the listener type.
                        Preconditions.checkBuilderRequirement(listener, FreeRideOptionsInteractor.Listener.class);
                        Preconditions.checkBuilderRequirement(options, List.class);
                        // Passes listener before options, matching this constructor's parameter
                        // order even though the component stores options first.
                        return new FreeRideOptionsComponentImpl(new FreeRideOptionsModule(), listener, options);
                    }

                }

                private final class FreeRideOptionsComponentImpl implements FreeRideOptionsComponent {

                    private Provider<List<WS_ClientTariffOption>> optionsProvider;
                    private Provider<FreeRideOptionsInteractor.Listener> listenerProvider;
                    private Provider<FreeRideOptionsInteractor> presenterProvider;

                    @SuppressWarnings("unchecked")
                    private FreeRideOptionsComponentImpl(FreeRideOptionsModule module, FreeRideOptionsInteractor.Listener listener, List options) {
                        this.optionsProvider = InstanceFactory.create(options);
                        this.listenerProvider = InstanceFactory.create(listener);
                        // Memoized options presenter built from the option list and listener
                        // providers.
                        this.presenterProvider = DoubleCheck.provider(new FreeRideOptionsPresenterFactory(module, optionsProvider, listenerProvider));
                    }


                    @Override
                    public BaseController getController() {
                        return presenterProvider.get();
                    }

                }

            }

            /**
             * Calls screen builder whose only argument, the call id, is optional.
             */
            private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {
                private Long callId;

                private CallsBuilder() {
                }

                @Override
                public CallsComponent.CallsComponentBuilder setCallId(Long id) {
                    // Stores the id as given, including null.
                    this.callId = id;
                    return this;
                }

                @Override
                public CallsComponent build() {
                    // Has no builder requirement check, so building without setCallId succeeds
                    // with a null id.
                    return new CallsComponentImpl(new CallsEmptyModule(), callId);
                }
            }

            private final class CallsComponentImpl implements CallsComponent {

                private Provider<Long> callIdProvider;
                private Provider<CallsInteractor> presenterProvider;

                @SuppressWarnings("unchecked")
                private CallsComponentImpl(CallsEmptyModule module, Long id) {
                    // createNullable means the interactor gets null from this provider when no id
                    // was set.
                    this.callIdProvider = InstanceFactory.createNullable(id);
                    // Memoized calls interactor that combines the call id with the outer driver
                    // state, location, cache and hive bus providers.
                    this.presenterProvider =
                            DoubleCheck.provider(CallsInteractorFactory.create(module, callIdProvider, dataProvider, locationProvider, cacheProvider, hiveBusProvider));
                }

                @Override
                public BaseController getController() {
                    return presenterProvider.get();
                }
            }

            /**
             * Push screen builder; the notification id is required.
             */
            private final class PushBuilder implements PushComponent.Builder {

                private Integer notificationId;

                private PushBuilder() {
                }

                @Override
                public PushComponent.Builder setNotificationId(int notificationId) {
                    // The int is boxed into the Integer field so that build() can detect whether
                    // it was set.
                    this.notificationId = Objects.requireNonNull(notificationId);
                    return this;
                }

                @Override
                public PushComponent build() {
                    // Throws IllegalStateException naming Integer when setNotificationId was never
                    // called.
                    Preconditions.checkBuilderRequirement(notificationId, Integer.class);
                    return new PushComponentImpl(new PushModule(), notificationId);
                }
            }

            private final class PushComponentImpl implements PushComponent {

                private Provider<Integer> integerProvider;
                private Provider<PushPresenter> pushProvider;

                @SuppressWarnings("unchecked")
                private PushComponentImpl(PushModule module, Integer notificationId) {
                    // Wraps the checked id for the presenter factory.
                    this.integerProvider = InstanceFactory.create(notificationId);
                    // Memoized push presenter that depends only on the notification id.
                    this.pushProvider =
                            DoubleCheck.provider(new PushPresenterFactory(module, integerProvider));
                }

                @Override
                public BaseController getController() {
                    return pushProvider.get();
                }
            }

        }

        /**
         * Chat screen builder; both the chat id and the string passed to setUrl are required
         * before build(). Its two fields are declared after the methods.
         */
        private final class ChatBuilder implements ChatComponent.ChatComponentBuilder {
            private ChatBuilder() {
            }

            @Override
            public ChatComponent.ChatComponentBuilder setChatId(long chatId) {
                // Boxes the long so build() can detect an unset id as null.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ChatComponent.ChatComponentBuilder setUrl(String url) {
                // Stores the value given to setUrl in the chatTitle field; build() passes it as
                // the second component argument.
                this.chatTitle = Objects.requireNonNull(url);
                return this;
            }


            @Override
            public ChatComponent build() {
                // Checks the id first, so when neither setter was called the error names Long.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(chatTitle, String.class);
                // Creates the chat component with a fresh ChatModule, the id and the stored
                // string, in that order.
                return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
            }

            private Long chatId;
            private String chatTitle;

        }

        /**
         * Driver plans builder with no arguments; each build creates a new module and component.
         */
        private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
            private DriverPlansBuilder() {
            }

            @Override
            public DriverPlansComponent build() {
                return new DriverPlansComponentImpl(new DriverPlansModule());
            }
        }

    }
}
