/*
 * Builds the driver app's dependency graph and hands out screen controllers through a tree of
 * nested components and builders. The outer constructor creates every app-level provider once, and
 * non-lazy ones are wrapped so each yields a single shared instance. Inner classes are non-static,
 * so every nested component reads those same providers through DaggerAppComponent.this. A screen
 * is reached by asking its parent for a builder, setting the required values, calling build, then
 * calling getRib. The chain runs from orders down to filter, filter editor and its dialogs, or to
 * order info and order route. Each build creates a fresh component, so per-screen state lives only
 * as long as that component.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.core.StatusTracker;
import ru.aldera.hivetaxidriverapp.geo.OrderFilter;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.database.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideSoundPlayerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideStatusTrackerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideDriverStateFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideRemoteConfigFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsDriverFactory;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule_ProvideLocationMonitorFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule_ProvideDatabaseHelperFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.OrderRouteComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRoutePresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import shared.di.outline.providers.ProviderHelpers;

// Dagger component implementation: holds the app-level providers and the nested builders and
// components that wire the driver service, main, orders, filter, dialog and order info screens.
public final class DaggerAppComponent implements AppComponent {
    /**
     * Raw application context; the constructor also wraps it in contextProvider for the module
     * factories that take a Provider.
     */
    private final Context context;
    /**
     * Each provider below is assigned exactly once in the constructor and then only read by nested
     * components. DoubleCheck wrapping makes each hand out one instance for the lifetime of this
     * component.
     */
    private Provider<Context> contextProvider;
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<SettingsDriver> driverRepositoryProvider2;
    private Provider<RemoteConfig> cacheProvider;
    private Provider<DriverState> dataProvider;
    private Provider<DatabaseHelper> databaseHelperProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<SoundPlayer> soundPlayerProvider;
    private Provider<StatusTracker> analyticsProvider;

    /**
     * Private, so instances come only from code that already holds all five modules and the
     * context. The order of assignments matters because each factory captures the provider fields
     * as they are at that moment.
     */
    private DaggerAppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
            AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        // The context is already a single object, so it is wrapped as a constant provider without
        // DoubleCheck; InstanceFactory rejects a null context here.
        contextProvider = InstanceFactory.create(context);
        // Assigned first because the location, API, database and status tracker factories below
        // all take hiveBusProvider. If it were assigned after them, they would capture null.
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // Location monitor depends on context and the bus, so it must come after both;
        // analyticsProvider later relies on it being set.
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        // Remote config takes only the module, so its position is free, but the orders, filter,
        // editor, info and route presenters all read it.
        cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        // DriverState must be assigned before analyticsProvider, which captures it. It is also the
        // one provider every screen component below uses.
        dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        soundPlayerProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
        // Assigned last since it captures dataProvider, locationProvider and hiveBusProvider.
        // Moving this line up would hand the factory null providers and fail on first get.
        analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
    }

    /**
     * Builder with no inputs. Each build call makes a new main component with its own fresh
     * MainModule.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {

        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Component for the driver service. It owns the offer and default-dialog builders and the main
     * component that leads to the orders tree.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {

        private Provider<DriverServiceInteractor> driverServiceProvider;

        private final class OfferBuilder implements OfferComponent.Builder {
            /**
             * Boxed so that null can mean not yet set. setOfferId(7L) stores 7, and build passes
             * the check.
             */
            private Long offerId;

            @Override
            public OfferComponent.Builder setOfferId(long value) {
                this.offerId = Objects.requireNonNull(value);
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws IllegalStateException naming Long if setOfferId was never called, so an
                // offer component is never built without its id.
                Preconditions.checkBuilderRequirement(this.offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), this.offerId);
            }
        }

        /**
         * Dialog component bound to one button model. The model is fixed at construction and
         * cannot be changed later.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

            private Provider<DefaultDialogButton> buttonProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogButton value) {
                // Turns the builder's model into a constant provider so the presenter helper can
                // take it like any other dependency.
                this.buttonProvider = InstanceFactory.create(value);
                // The cast works because InstanceFactory implements Dagger's Factory, which the
                // helper's signature asks for.
                this.dialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(module, (Factory) this.buttonProvider);
            }

            @Override
            public BaseController getRib() {
                // Whether repeated calls return the same presenter depends on the provider the
                // helper returned.
                return this.dialogPresenterProvider.get();
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

            private DefaultDialogButton button;

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
                // A null model fails here with NullPointerException, before build is ever reached.
                this.button = Objects.requireNonNull(model);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Guards against build without setModel; throws IllegalStateException naming
                // DefaultDialogButton.
                Preconditions.checkBuilderRequirement(this.button, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), this.button);
            }
        }

        /**
         * Main component under the driver service. Its nested orders component reaches app
         * providers through DaggerAppComponent.this.
         */
        private final class DriverServiceMainComponentImpl implements MainSubcomponent {

            private Provider<MainInteractor> mainPresenterProvider;

            /**
             * Collects the chat id and title. Both must be set before build.
             */
            private final class ChatComponentBuilder implements ChatComponent.Builder {
                private Long chatId;
                private String title;

                @Override
                public ChatComponent.Builder setChatId(long value) {
                    // The primitive long is boxed into the Long field; null in that field marks
                    // the id as unset.
                    this.chatId = Objects.requireNonNull(value);
                    return this;
                }

                @Override
                public ChatComponent.Builder setTitle(String value) {
                    // A null title throws NullPointerException right away instead of at build.
                    this.title = Objects.requireNonNull(value);
                    return this;
                }

                @Override
                public ChatComponent build() {
                    // Checked in this order, so if both are missing the exception names Long
                    // first.
                    Preconditions.checkBuilderRequirement(this.chatId, Long.class);
                    Preconditions.checkBuilderRequirement(this.title, String.class);
                    return new ChatComponentImpl(new ChatModule(), this.chatId, this.title);
                }
            }

            /**
             * Orders screen component. It holds one order index and is the parent of the filter,
             * stands, order info and cars builders.
             */
            private final class OrdersComponentImpl implements OrdersComponent {

                private Provider<Integer> orderIndex;
                private Provider<OrdersInteractor> ordersProvider;

                OrdersComponentImpl(OrdersModule ordersModule, Integer value) {
                    // Constant provider for the index passed by its creator; it is fed into the
                    // orders presenter factory below.
                    this.orderIndex = InstanceFactory.create(value);
                    // DoubleCheck makes the orders presenter lazy and single per component. It is
                    // created on the first getRib, and later calls return the same object.
                    this.ordersProvider = DoubleCheck.provider(OrdersPresenterFactory.create(ordersModule, this.orderIndex,
                            DaggerAppComponent.this.dataProvider, DaggerAppComponent.this.hiveBusProvider,
                            DaggerAppComponent.this.driverRepositoryProvider2, DaggerAppComponent.this.cacheProvider,
                            DaggerAppComponent.this.apiProviderProvider, DaggerAppComponent.this.locationProvider));
                }

                /**
                 * Each call returns a new builder, and each build of it a new filter component
                 * with its own presenter.
                 */
                @Override
                public FilterComponent.Builder getFilterBuilder() {
                    return new FilterComponentBuilder();
                }

                @Override
                public StandsComponent.Builder getStandsBuilder() {
                    return new StandsComponentBuilder();
                }

                @Override
                public OrderInfoComponent.Builder getOrderInfoBuilder() {
                    return new OrderInfoComponentBuilder();
                }

                @Override
                public BaseController getRib() {
                    // First call builds the presenter from the index and six app providers; later
                    // calls reuse it.
                    return this.ordersProvider.get();
                }

                @Override
                public CarsComponent.Builder getCarsBuilder() {
                    return new CarsComponentBuilder();
                }

                /**
                 * Cars component under orders. It needs only DriverState from the app graph.
                 */
                private final class CarsComponentImpl implements CarsComponent {

                    private Provider<CarsInteractor> carsPresenter;

                    CarsComponentImpl(CarsModule carsModule) {
                        // Uses the helper rather than DoubleCheck, so single-instance behavior is
                        // up to the helper.
                        this.carsPresenter = ProviderHelpers.createCarsProvider(carsModule, DaggerAppComponent.this.dataProvider);
                    }

                    @Override
                    public BaseController getRib() {
                        return this.carsPresenter.get();
                    }
                }

                /**
                 * Needs no inputs, so build always succeeds and returns a new component.
                 */
                private final class CarsComponentBuilder implements CarsComponent.Builder {

                    @Override
                    public CarsComponent build() {
                        return new CarsComponentImpl(new CarsModule());
                    }
                }

                /**
                 * Stands component. Its presenter reads DriverState and the bus.
                 */
                private final class StandsComponentImpl implements StandsComponent {

                    private Provider<StandsInteractor> standsPresenter;

                    StandsComponentImpl(StandsModule standsModule) {
                        this.standsPresenter = ProviderHelpers.createStandsProvider(standsModule, DaggerAppComponent.this.dataProvider,
                                DaggerAppComponent.this.hiveBusProvider);
                    }

                    @Override
                    public BaseController getRib() {
                        return this.standsPresenter.get();
                    }
                }

                private final class StandsComponentBuilder implements StandsComponent.Builder {

                    @Override
                    public StandsComponent build() {
                        return new StandsComponentImpl(new StandsModule());
                    }
                }

                /**
                 * Filter component bound to a state listener supplied by the caller. It also hands
                 * out the filter editor and a default-dialog builder.
                 */
                private final class FilterComponentImpl implements FilterComponent {

                    private Provider<FilterInteractor.OnFilterStateListener> listenerProvider;
                    private Provider<FilterInteractor> filterPresenter;

                    FilterComponentImpl(FilterModule filterModule, FilterInteractor.OnFilterStateListener value) {
                        // The listener becomes a constant provider; InstanceFactory rejects null,
                        // though the builder has already checked it.
                        this.listenerProvider = InstanceFactory.create(value);
                        // One filter presenter per component, made on first getRib from the
                        // settings, remote config and the listener.
                        this.filterPresenter = DoubleCheck.provider(new FilterPresenterFactory(filterModule,
                                DaggerAppComponent.this.driverRepositoryProvider2, DaggerAppComponent.this.cacheProvider,
                                this.listenerProvider));
                    }

                    @Override
                    public FilterEditorComponent.Builder getFilterEditorBuilder() {
                        return new FilterEditorComponentBuilder();
                    }

                    /**
                     * Returns this filter's own dialog builder, not the one in
                     * DriverServiceComponentImpl. Dialogs opened from the filter are built here.
                     */
                    @Override
                    public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                        return new FilterDefaultDialogComponentBuilder();
                    }

                    @Override
                    public BaseController getRib() {
                        return this.filterPresenter.get();
                    }

                    /**
                     * Editor component holding the create-mode flag, the template and the callback
                     * given at build time.
                     */
                    private final class FilterEditorComponentImpl implements FilterEditorComponent {

                        private Provider<Boolean> isEnabled;
                        private Provider<OrderFilter.FilterTemplate> filterTemplateProvider;
                        private Provider<FilterEditorInteractor.EditorCallback> editorCallbackProvider;
                        private Provider<FilterEditorInteractor> filterEditorPresenter;

                        FilterEditorComponentImpl(FilterEditorModule filterEditorModule, Boolean enabled,
                                OrderFilter.FilterTemplate filterTemplate,
                                FilterEditorInteractor.EditorCallback editorCallback) {
                            // All three builder values are wrapped as constant providers so the
                            // presenter factory can take them alongside cacheProvider.
                            this.isEnabled = InstanceFactory.create(enabled);
                            this.filterTemplateProvider = InstanceFactory.create(filterTemplate);
                            this.editorCallbackProvider = InstanceFactory.create(editorCallback);
                            // Single editor presenter per component. It is created lazily from the
                            // three values and remote config.
                            this.filterEditorPresenter = DoubleCheck.provider(FilterEditorPresenterFactory.create(filterEditorModule,
                                    this.isEnabled, this.filterTemplateProvider, this.editorCallbackProvider,
                                    DaggerAppComponent.this.cacheProvider));
                        }

                        @Override
                        public EditDialogComponent.Builder getEditDialogBuilder() {
                            return new EditDialogComponentBuilder();
                        }

                        @Override
                        public SingleChoiceDialogComponent.Builder getSingleChoiceDialogBuilder() {
                            return new SingleChoiceDialogComponentBuilder();
                        }

                        @Override
                        public BaseController getRib() {
                            // Repeated calls return the same editor presenter, thanks to
                            // DoubleCheck.
                            return this.filterEditorPresenter.get();
                        }

                        /**
                         * Single-choice dialog opened from the editor, bound to one args object.
                         */
                        private final class SingleChoiceDialogComponentImpl implements SingleChoiceDialogComponent {

                            private Provider<SingleChoiceDialogArgs> singleChoiceParams;
                            private Provider<SingleChoiceDialogPresenter> singleChoicePresenter;

                            SingleChoiceDialogComponentImpl(SingleChoiceDialogModule module, SingleChoiceDialogArgs value) {
                                this.singleChoiceParams = InstanceFactory.create(value);
                                // The cast is needed because the helper takes a Factory;
                                // InstanceFactory is one.
                                this.singleChoicePresenter = ProviderHelpers.createSingleChoiceDialogProvider(module,
                                        (Factory) this.singleChoiceParams);
                            }

                            @Override
                            public BaseController getRib() {
                                return this.singleChoicePresenter.get();
                            }
                        }

                        private final class SingleChoiceDialogComponentBuilder implements SingleChoiceDialogComponent.Builder {

                            private SingleChoiceDialogArgs singleChoiceBuilderParams;

                            @Override
                            public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs args) {
                                // Null args fail here with NullPointerException. build then only
                                // has to catch the case where setArgs was never called.
                                this.singleChoiceBuilderParams = Objects.requireNonNull(args);
                                return this;
                            }

                            @Override
                            public SingleChoiceDialogComponent build() {
                                // Throws IllegalStateException naming SingleChoiceDialogArgs when
                                // args were never set.
                                Preconditions.checkBuilderRequirement(this.singleChoiceBuilderParams, SingleChoiceDialogArgs.class);
                                return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogModule(),
                                        this.singleChoiceBuilderParams);
                            }
                        }

                        /**
                         * Edit dialog opened from the editor; same pattern as the single-choice
                         * dialog but with EditDialogArgs.
                         */
                        private final class EditDialogComponentImpl implements EditDialogComponent {

                            private Provider<EditDialogArgs> editDialogParams;
                            private Provider<EditDialogInteractor> editDialogPresenter;

                            EditDialogComponentImpl(EditDialogModule module, EditDialogArgs value) {
                                this.editDialogParams = InstanceFactory.create(value);
                                this.editDialogPresenter = ProviderHelpers.createEditDialogProvider(module,
                                        (Factory) this.editDialogParams);
                            }

                            @Override
                            public BaseController getRib() {
                                return this.editDialogPresenter.get();
                            }
                        }

                        private final class EditDialogComponentBuilder implements EditDialogComponent.Builder {

                            private EditDialogArgs editDialogBuilderParams;

                            @Override
                            public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
                                // Rejects null args at once.
                                this.editDialogBuilderParams = Objects.requireNonNull(args);
                                return this;
                            }

                            @Override
                            public EditDialogComponent build() {
                                // Ensures setArgs was called before building.
                                Preconditions.checkBuilderRequirement(this.editDialogBuilderParams, EditDialogArgs.class);
                                return new EditDialogComponentImpl(new EditDialogModule(), this.editDialogBuilderParams);
                            }
                        }
                    }

                    /**
                     * Collects the three values the editor needs. All are required, and all are
                     * checked only at build time.
                     */
                    private final class FilterEditorComponentBuilder implements FilterEditorComponent.Builder {

                        private Boolean enabled;
                        private OrderFilter.FilterTemplate template;
                        private FilterEditorInteractor.EditorCallback callback;

                        @Override
                        public FilterEditorComponent.Builder setCallback(FilterEditorInteractor.EditorCallback editorCallback) {
                            // No null check here, so a null callback is caught only later by
                            // build.
                            this.callback = editorCallback;
                            return this;
                        }

                        @Override
                        public FilterEditorComponent.Builder setTemplate(OrderFilter.FilterTemplate filterTemplate) {
                            // As with the callback, a null template is not rejected until build.
                            this.template = filterTemplate;
                            return this;
                        }

                        @Override
                        public FilterEditorComponent build() {
                            // enabled is set only by setCreateMode. Building without calling it
                            // throws IllegalStateException naming Boolean, even if template and
                            // callback are set.
                            Preconditions.checkBuilderRequirement(this.enabled, Boolean.class);
                            Preconditions.checkBuilderRequirement(this.template, OrderFilter.FilterTemplate.class);
                            Preconditions.checkBuilderRequirement(this.callback, FilterEditorInteractor.EditorCallback.class);
                            return new FilterEditorComponentImpl(new FilterEditorModule(), this.enabled, this.template,
                                    this.callback);
                        }

                        @Override
                        public FilterEditorComponent.Builder setCreateMode(boolean createMode) {
                            // The create-mode flag is boxed and kept in the enabled field, then
                            // passed to the editor as its Boolean.
                            this.enabled = Objects.requireNonNull(createMode);
                            return this;
                        }
                    }

                    /**
                     * Default dialog scoped under the filter. Its wiring matches the
                     * driver-service dialog but it is reached only through getDefaultDialogBuilder
                     * above.
                     */
                    private final class FilterDefaultDialogComponent implements DefaultDialogComponent {

                        private Provider<DefaultDialogButton> buttonProvider;
                        private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                        FilterDefaultDialogComponent(DefaultDialogModule module, DefaultDialogButton value) {
                            this.buttonProvider = InstanceFactory.create(value);
                            // Hands the constant button provider to the helper, cast to the
                            // Factory type it expects.
                            this.dialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(module,
                                    (Factory) this.buttonProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return this.dialogPresenterProvider.get();
                        }
                    }

                    /**
                     * Builder for the filter's dialog. setModel is required before build.
                     */
                    private final class FilterDefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {

                        private DefaultDialogButton button;

                        @Override
                        public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
                            this.button = Objects.requireNonNull(model);
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            Preconditions.checkBuilderRequirement(this.button, DefaultDialogButton.class);
                            return new FilterDefaultDialogComponent(new DefaultDialogModule(), this.button);
                        }
                    }
                }

                private final class FilterComponentBuilder implements FilterComponent.Builder {

                    private FilterInteractor.OnFilterStateListener filterParams;

                    @Override
                    public FilterComponent.Builder setFilterParams(FilterInteractor.OnFilterStateListener listener) {
                        // Stored without a null check; build rejects a missing listener.
                        this.filterParams = listener;
                        return this;
                    }

                    @Override
                    public FilterComponent build() {
                        // Throws IllegalStateException naming OnFilterStateListener if no listener
                        // was set or null was passed.
                        Preconditions.checkBuilderRequirement(this.filterParams, FilterInteractor.OnFilterStateListener.class);
                        return new FilterComponentImpl(new FilterModule(), this.filterParams);
                    }
                }

                /**
                 * Order info component for one order id. It leads to the order route and its own
                 * cars screen.
                 */
                private final class OrderInfoComponentImpl implements OrderInfoComponent {

                    private Provider<Long> orderInfoId;
                    private Provider<OrderInfoInteractor> orderInfoPresenter;

                    OrderInfoComponentImpl(OrderInfoModule orderInfoModule, Long value) {
                        this.orderInfoId = InstanceFactory.create(value);
                        // One info presenter per component, built lazily from the id plus
                        // DriverState, location, remote config and the bus.
                        this.orderInfoPresenter = DoubleCheck.provider(OrderInfoPresenterFactory.create(orderInfoModule,
                                this.orderInfoId, DaggerAppComponent.this.dataProvider, DaggerAppComponent.this.locationProvider,
                                DaggerAppComponent.this.cacheProvider, DaggerAppComponent.this.hiveBusProvider));
                    }

                    /**
                     * Fresh route builder per call; the caller must set the order id before build.
                     */
                    @Override
                    public OrderRouteComponent.Builder getOrderRouteBuilder() {
                        return new OrderRouteComponentBuilder();
                    }

                    @Override
                    public BaseController getRib() {
                        return this.orderInfoPresenter.get();
                    }

                    @Override
                    public CarsComponent.Builder getCarsBuilder() {
                        return new OrderInfoCarsComponentBuilder();
                    }

                    /**
                     * Route component for one id. Its presenter uses the most app providers of any
                     * screen here.
                     */
                    private final class OrderRouteComponentImpl implements OrderRouteComponent {

                        private Provider<Long> routeId;
                        private Provider<OrderRouteInteractor> orderRoutePresenter;

                        OrderRouteComponentImpl(OrderRouteModule orderRouteModule, Long value) {
                            this.routeId = InstanceFactory.create(value);
                            // Lazy single presenter from the id and six app providers; all six
                            // must already be set by the outer constructor.
                            this.orderRoutePresenter = DoubleCheck.provider(OrderRoutePresenterFactory.create(orderRouteModule,
                                    this.routeId, DaggerAppComponent.this.hiveBusProvider, DaggerAppComponent.this.dataProvider,
                                    DaggerAppComponent.this.cacheProvider, DaggerAppComponent.this.locationProvider,
                                    DaggerAppComponent.this.driverRepositoryProvider2,
                                    DaggerAppComponent.this.apiProviderProvider));
                        }

                        @Override
                        public BaseController getRib() {
                            return this.orderRoutePresenter.get();
                        }
                    }

                    private final class OrderRouteComponentBuilder implements OrderRouteComponent.Builder {

                        private Long orderId;

                        @Override
                        public OrderRouteComponent.Builder setOrderId(long value) {
                            // Boxes the id. For example, setOrderId(42L) stores 42 and build
                            // passes its check.
                            this.orderId = Objects.requireNonNull(value);
                            return this;
                        }

                        @Override
                        public OrderRouteComponent build() {
                            // Throws IllegalStateException naming Long if setOrderId was never
                            // called.
                            Preconditions.checkBuilderRequirement(this.orderId, Long.class);
                            return new OrderRouteComponentImpl(new OrderRouteModule(), this.orderId);
                        }
                    }

                    /**
                     * Cars component reached from order info. It is wired the same way as the one
                     * under orders but is a separate class and instance.
                     */
                    private final class OrderInfoCarsComponent implements CarsComponent {

                        private Provider<CarsInteractor> carsProvider;

                        OrderInfoCarsComponent(CarsModule carsModule) {
                            this.carsProvider = ProviderHelpers.createCarsProvider(carsModule, DaggerAppComponent.this.dataProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return this.carsProvider.get();
                        }
                    }

                    /**
                     * No inputs, so build always returns a new cars component.
                     */
                    private final class OrderInfoCarsComponentBuilder implements CarsComponent.Builder {

                        @Override
                        public CarsComponent build() {
                            return new OrderInfoCarsComponent(new CarsModule());
                        }
                    }
                }

                /**
                 * Builder for order info. The id is required.
                 */
                private final class OrderInfoComponentBuilder implements OrderInfoComponent.Builder {

                    private Long orderInfoBuilderId;

                    @Override
                    public OrderInfoComponent.Builder setOrderInfoId(long value) {
                        // For example, setOrderInfoId(42L) stores 42; after build, the info
                        // presenter's id provider returns 42.
                        this.orderInfoBuilderId = Objects.requireNonNull(value);
                        return this;
                    }

                    @Override
                    public OrderInfoComponent build() {
                        // Without setOrderInfoId, this throws IllegalStateException naming Long
                        // and no component is created.
                        Preconditions.checkBuilderRequirement(this.orderInfoBuilderId, Long.class);
                        return new OrderInfoComponentImpl(new OrderInfoModule(), this.orderInfoBuilderId);
                    }
                }
            }
        }
    }
}
