/*
 * Wires the driver app's object graph with Dagger runtime classes. The constructor turns module
 * factory classes into app-wide providers cached by DoubleCheck. By class nesting, a chain of
 * components runs from the driver-service component through offers and orders down to filter,
 * editor and dialog components, each exposing one controller through getController(). Every nested
 * component is an inner class, so it reads the outer provider fields directly and shares the same
 * cached HiveBus, DriverState, RemoteConfig, SettingsDriver, ApiProvider and LocationMonitor
 * instances. Builders collect runtime arguments such as an order id, a listener or dialog
 * arguments and check the required ones in build(); the component then wraps them in instance
 * providers handed to the interactor's factory.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import app.util.text.StringUtils;
import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.core.StatusTracker;
import ru.aldera.hivetaxidriverapp.geo.FilterTemplate;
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
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteBuilder;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;

// Application-wide dependency graph: holds the shared providers and builds the screen subcomponents.
public final class AppComponent implements ApplicationComponent {

    /**
     * Raw context kept as passed in; the factories below receive it through contextProvider
     * instead.
     */
    private Context context;
    /**
     * Constant provider whose get() returns the constructor's context object on every call.
     */
    private Provider<Context> contextProvider;
    /**
     * Each provider field below is wrapped in DoubleCheck by the constructor. The first get() runs
     * the module's provide method, and later calls return that cached instance for as long as this
     * AppComponent lives.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Provides SettingsDriver, built from the context; the orders, order-route and filter
     * factories take it.
     */
    private Provider<SettingsDriver> driverRepositoryProvider2;
    /**
     * Provides RemoteConfig, which reaches the orders, order-info, order-route, filter and
     * filter-editor factories.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Provides DriverState, built from the context. The status tracker, orders, order info, order
     * route, stands and all three cars components depend on it.
     */
    private Provider<DriverState> dataProvider;
    /**
     * Provides the DatabaseHelper from SocketModule, built from the context and the bus.
     */
    private Provider<DatabaseHelper> nProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    /**
     * Provides SoundPlayer, built from the context.
     */
    private Provider<SoundPlayer> orderRepositoryProvider;
    /**
     * Provides StatusTracker, built from the DriverState, LocationMonitor and HiveBus providers.
     */
    private Provider<StatusTracker> analyticsProvider;

    /**
     * The modules are the configured instances whose provide methods the factories call; context
     * is the only plain runtime value and must be non-null, because InstanceFactory.create rejects
     * null.
     */
    public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
            AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        // Must come first. Most factories below capture contextProvider when they are constructed,
        // and reading the field before this assignment would hand them null.
        contextProvider = InstanceFactory.create(context);
        // Assigned before the location, network, socket and status-tracker factories, which
        // capture hiveBusProvider by reference at construction time.
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        // RemoteConfig needs no context or bus, so its factory takes only the module.
        cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        nProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
        // Kept last because it captures dataProvider, locationProvider and hiveBusProvider, and
        // all three must already be assigned. DoubleCheck delays construction until the first
        // get().
        analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
    }

    /**
     * Builds the main subcomponent with a fresh MainModule. It takes no runtime arguments, so
     * build() has nothing to check and never fails for missing input.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {

        MainBuilder() {
        }

        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Outermost screen-level component in this file. As an inner class, it and everything nested
     * in it use AppComponent's shared provider fields instead of holding copies.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {

        private Provider<DriverServiceInteractor> driverServiceProvider;

        /**
         * Offer scope: holds the builders for cars, orders and default-dialog components created
         * under an offer.
         */
        private final class OfferComponentImpl implements OfferComponent {

            private Provider<Long> offerId;
            private Provider<OfferInteractor> offerInteractorProvider;

            /**
             * Cars component whose interactor provider comes from StringUtils and depends only on
             * DriverState. No DoubleCheck is applied here, so whether repeated getController()
             * calls reuse one interactor depends on the provider StringUtils returns.
             */
            private final class OfferCarsComponent implements CarsComponent {
                private Provider<CarsInteractor> carsInteractorProvider;

                OfferCarsComponent(CarsModule carsModule) {
                    carsInteractorProvider = StringUtils.createCarsProvider(carsModule, dataProvider);
                }

                @Override
                public BaseController getController() {
                    return carsInteractorProvider.get();
                }
            }

            /**
             * Needs no runtime input, so build() cannot fail and makes a new component with a
             * fresh CarsModule on each call.
             */
            private final class OfferCarsComponentBuilder implements CarsComponent.Builder {

                OfferCarsComponentBuilder() {
                }

                @Override
                public CarsComponent build() {
                    return new OfferCarsComponent(new CarsModule());
                }
            }

            /**
             * The order index is held as a boxed Integer so that null means setOrderIndex has not
             * been called yet.
             */
            private final class OrdersBuilder implements OrdersComponent.Builder {
                private Integer orderIndex;

                OrdersBuilder() {
                }

                @Override
                public OrdersComponent.Builder setOrderIndex(int orderIndex) {
                    // The int is boxed before the check, so requireNonNull never throws here; only
                    // a builder whose setter was never called keeps the field null.
                    this.orderIndex = Objects.requireNonNull(orderIndex);
                    return this;
                }

                @Override
                public OrdersComponent build() {
                    // Throws IllegalStateException when setOrderIndex was skipped. For example,
                    // build() alone fails, while setOrderIndex(0).build() passes index 0 into the
                    // component.
                    Preconditions.checkBuilderRequirement(orderIndex, Integer.class);
                    return new OrdersComponentImpl(new OrdersModule(), orderIndex);
                }
            }

            /**
             * Wraps the chosen button model in a constant provider and hands it, cast to the raw
             * Factory type, to StringUtils to obtain the presenter provider. InstanceFactory
             * implements Factory, so the cast succeeds.
             */
            private final class OfferDefaultDialogComponent implements DefaultDialogComponent {

                private Provider<DefaultDialogButtons.DefaultDialogButton> modelProvider;
                private Provider<DefaultDialogPresenter> presenterProvider;

                OfferDefaultDialogComponent(DefaultDialogModule module, DefaultDialogButtons.DefaultDialogButton model) {
                    // InstanceFactory.create rejects null, but the builder has already required a
                    // non-null model before this runs.
                    this.modelProvider = InstanceFactory.create(model);
                    this.presenterProvider = StringUtils.createDefaultDialogProvider(module, (Factory) modelProvider);
                }

                @Override
                public BaseController getController() {
                    return presenterProvider.get();
                }
            }

            /**
             * Requires one button model. setModel rejects null at once with NullPointerException,
             * and build() separately fails with IllegalStateException if setModel was never
             * called.
             */
            private final class OfferDefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {

                private DefaultDialogButtons.DefaultDialogButton model;

                OfferDefaultDialogComponentBuilder() {
                }

                @Override
                public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
                    this.model = Objects.requireNonNull(model);
                    return this;
                }

                @Override
                public DefaultDialogComponent build() {
                    Preconditions.checkBuilderRequirement(model, DefaultDialogButtons.DefaultDialogButton.class);
                    return new OfferDefaultDialogComponent(new DefaultDialogModule(), model);
                }
            }

            /**
             * Component for one order list, keyed by index. It is the parent of the filter,
             * stands, order-info and cars builders, and each of these accessors returns a new
             * builder on every call.
             */
            private final class OrdersComponentImpl implements OrdersComponent {

                private Provider<Integer> orderIndexProvider;

                private Provider<OrdersInteractor> ordersInteractorProvider;

                OrdersComponentImpl(OrdersModule ordersModule, Integer orderIndex){
                    // The index, for example 2, becomes a constant provider that sits beside the
                    // app-wide shared providers as an argument to the orders factory.
                    this.orderIndexProvider = InstanceFactory.create(orderIndex);
                    // DoubleCheck caches the OrdersInteractor, so repeated getController() calls
                    // on one component return the same interactor, while a second
                    // OrdersComponentImpl builds its own.
                    this.ordersInteractorProvider = DoubleCheck.provider(OrdersInteractorFactory.create(ordersModule, orderIndexProvider, dataProvider, hiveBusProvider, driverRepositoryProvider2, cacheProvider, apiProviderProvider, locationProvider));
                }

                @Override
                public FilterComponent.Builder filterBuilder(){
                    return new FilterComponentBuilder();
                }

                @Override
                public StandsComponent.Builder standsBuilder() {
                    return new StandsComponentBuilder();
                }

                @Override
                public OrderInfoComponent.OrderInfoSubcomponentBuilder orderInfoBuilder() {
                    return new OrderInfoComponentBuilder();
                }

                /**
                 * The first call constructs the interactor through the factory; later calls return
                 * the cached one.
                 */
                @Override
                public BaseController getController() {
                    return ordersInteractorProvider.get();
                }

                @Override
                public CarsComponent.Builder carsBuilder() {
                    return new CarsComponentBuilder();
                }

                /**
                 * Scope for one order, identified by id. The id and shared providers feed a cached
                 * OrderInfoInteractor, and the route and cars builders are created from here.
                 */
                private final class OrderInfoComponentImpl implements OrderInfoComponent {

                    private Provider<Long> orderIdProvider;
                    private Provider<OrderInfoInteractor> orderInfoInteractorProvider;

                    OrderInfoComponentImpl(OrderInfoModule orderInfoModule, Long orderId) {
                        this.orderIdProvider = InstanceFactory.create(orderId);
                        this.orderInfoInteractorProvider = DoubleCheck.provider(OrderInfoFactory.create(orderInfoModule, orderIdProvider, dataProvider, locationProvider, cacheProvider, hiveBusProvider));
                    }

                    @Override
                    public OrderRouteBuilder.Builder orderRouteBuilder(){ return new OrderRouteComponentBuilder();}
                    @Override
                    public BaseController getController() {
                        return orderInfoInteractorProvider.get();
                    }
                    @Override
                    public CarsComponent.Builder carsBuilder() {
                        return new OrderInfoCarsBuilder();
                    }

                    /**
                     * This class declares its own orderIdProvider, which shadows the enclosing
                     * component's field. The route therefore uses the id given to its own builder,
                     * and that id need not match the order-info component's id.
                     */
                    private final class OrderRouteComponent implements OrderRouteBuilder {

                        private Provider<Long> orderIdProvider;
                        private Provider<OrderRouteInteractor> orderRouteInteractorProvider;
                        OrderRouteComponent(OrderRouteModule orderRouteModule, Long orderId){
                            this.orderIdProvider = InstanceFactory.create(orderId);
                            // Like the orders interactor, the route interactor receives the six
                            // shared providers for bus, driver state, remote config, location,
                            // settings and API. DoubleCheck makes it one interactor per route
                            // component.
                            this.orderRouteInteractorProvider = DoubleCheck.provider(OrderRouteInteractorFactory.create(orderRouteModule, orderIdProvider, hiveBusProvider, dataProvider, cacheProvider, locationProvider, driverRepositoryProvider2, apiProviderProvider));
                        }
                        @Override
                        public BaseController getController() {
                            return orderRouteInteractorProvider.get();
                        }
                    }

                    private final class OrderRouteComponentBuilder implements OrderRouteBuilder.Builder {
                        private Long orderId;

                        OrderRouteComponentBuilder() {
                        }

                        @Override
                        public OrderRouteBuilder.Builder setOrderId(long orderId) {
                            // Boxing the long means this check never throws; a missing setOrderId
                            // is caught only by build().
                            this.orderId = Objects.requireNonNull(orderId);
                            return this;
                        }

                        @Override
                        public OrderRouteBuilder build() {
                            // For example, setOrderId(1001).build() yields a component whose
                            // orderIdProvider returns 1001 on every get().
                            Preconditions.checkBuilderRequirement(orderId, Long.class);
                            return new OrderRouteComponent(new OrderRouteModule(), orderId);
                        }
                    }

                    /**
                     * Cars component for the order-info scope, wired like the offer-scope one: a
                     * StringUtils provider over DriverState with no DoubleCheck applied here.
                     */
                    private final class OrderInfoCarsComponent implements CarsComponent {
                        private Provider<CarsInteractor> carsInteractorProvider;
                        OrderInfoCarsComponent(CarsModule carsModule){
                            carsInteractorProvider = StringUtils.createCarsProvider(carsModule, dataProvider);
                        }

                        @Override
                        public BaseController getController() {
                            return carsInteractorProvider.get();
                        }
                    }

                    /**
                     * No arguments are required; each build() creates a new cars component with a
                     * fresh module.
                     */
                    private final class OrderInfoCarsBuilder implements CarsComponent.Builder {

                        OrderInfoCarsBuilder() {
                        }

                        @Override
                        public CarsComponent build() {
                            return new OrderInfoCarsComponent(new CarsModule());
                        }
                    }
                }

                /**
                 * Collects the order id; the boxed Long stays null until setOrderId is called, and
                 * build() rejects that state.
                 */
                private final class OrderInfoComponentBuilder implements OrderInfoComponent.OrderInfoSubcomponentBuilder {

                    private Long orderId;

                    OrderInfoComponentBuilder() {
                    }

                    @Override
                    public OrderInfoComponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
                        this.orderId = Objects.requireNonNull(orderId);
                        return this;
                    }

                    @Override
                    public OrderInfoComponent build() {
                        // Fails with IllegalStateException naming Long when setOrderId was
                        // skipped; otherwise it builds a component for exactly that id.
                        Preconditions.checkBuilderRequirement(orderId, Long.class);
                        return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
                    }
                }

                /**
                 * Stands component whose interactor provider comes from StringUtils, built over
                 * DriverState and HiveBus; no DoubleCheck is applied here.
                 */
                private final class StandsComponentImpl implements StandsComponent {

                    private Provider<StandsInteractor> standsInteractorProvider;

                    StandsComponentImpl(StandsModule standsModule){
                        standsInteractorProvider = StringUtils.createStandsProvider(standsModule, dataProvider, hiveBusProvider);
                    }

                    @Override
                    public BaseController getController() {
                        return standsInteractorProvider.get();
                    }
                }

                /**
                 * Has no required input, so build() always succeeds.
                 */
                private final class StandsComponentBuilder implements StandsComponent.Builder {

                    StandsComponentBuilder() {
                    }

                    @Override
                    public StandsComponent build() {
                        return new StandsComponentImpl(new StandsModule());
                    }
                }

                /**
                 * Filter scope. The caller's OnFilterStateListener becomes a constant provider,
                 * the cached FilterInteractor also reads SettingsDriver and RemoteConfig, and the
                 * filter-editor and default-dialog builders are created from here.
                 */
                private final class FilterComponentImpl implements FilterComponent {

                    private Provider<OnFilterStateListener> onFilterStateListenerProvider;
                    private Provider<FilterInteractor> filterInteractorProvider;

                    FilterComponentImpl(FilterModule filterModule, OnFilterStateListener listener){
                        // InstanceFactory.create rejects null; the builder's build() check
                        // guarantees a listener is present before this runs.
                        onFilterStateListenerProvider = InstanceFactory.create(listener);
                        this.filterInteractorProvider = DoubleCheck.provider(new FilterInteractor_Factory(filterModule, driverRepositoryProvider2, cacheProvider, onFilterStateListenerProvider));
                    }

                    @Override
                    public FilterEditorComponent.FilterEditorComponentBuilder filterEditorBuilder() {
                        return new FilterEditorComponentBuilder();
                    }

                    @Override
                    public DefaultDialogComponent.Builder defaultDialogBuilder() {
                        return new FilterDefaultDialogComponentBuilder();
                    }

                    @Override
                    public BaseController getController() {
                        return filterInteractorProvider.get();
                    }

                    /**
                     * Editor for one filter template. The mode flag, the template and the callback
                     * each become constant providers, and all of them reach a cached
                     * FilterEditorInteractor together with RemoteConfig.
                     */
                    private final class FilterEditorComponentImpl implements FilterEditorComponent {

                        private Provider<Boolean> enabledProvider;
                        private Provider<FilterTemplate> filterTemplateProvider;
                        private Provider<EditorCallback> editorCallbackProvider;
                        private Provider<FilterEditorInteractor> filterEditorInteractorProvider;

                        FilterEditorComponentImpl(FilterEditorModule filterEditorModule, Boolean enabled, FilterTemplate filterTemplate, EditorCallback editorCallback){
                            // Receives the builder's createMode value, so the flag the builder
                            // calls create mode arrives here as enabled; setCreateMode(true) makes
                            // enabledProvider return true.
                            this.enabledProvider = InstanceFactory.create(enabled);
                            this.filterTemplateProvider = InstanceFactory.create(filterTemplate);
                            this.editorCallbackProvider = InstanceFactory.create(editorCallback);

                            // Cached per editor component: edit and single-choice dialogs opened
                            // from one editor all see the same interactor's controller via
                            // getController().
                            this.filterEditorInteractorProvider = DoubleCheck.provider(FilterEditorPresenterFactory.create(filterEditorModule, enabledProvider, filterTemplateProvider, editorCallbackProvider, cacheProvider));
                        }

                        @Override
                        public EditDialogComponent.Builder editDialogBuilder() {
                            return new EditDialogComponentBuilder();
                        }

                        @Override
                        public SingleChoiceDialogComponent.Builder singleChoiceDialogBuilder() {
                            return new SingleChoiceDialogComponentBuilder();
                        }

                        @Override
                        public BaseController getController() {
                            return filterEditorInteractorProvider.get();
                        }

                        /**
                         * Single-choice dialog whose presenter provider is built by StringUtils
                         * from the dialog args, passed as a raw Factory.
                         */
                        private final class SingleChoiceDialogComponentImpl implements SingleChoiceDialogComponent {
                            private Provider<SingleChoiceDialogArgs> argsProvider;
                            private Provider<SingleChoiceDialogPresenter> presenterProvider;
                            SingleChoiceDialogComponentImpl(SingleChoiceDialogModule module, SingleChoiceDialogArgs args){
                                this.argsProvider = InstanceFactory.create(args);
                                // InstanceFactory implements Factory, so the raw cast succeeds;
                                // the generic type of the args is not checked at this point.
                                this.presenterProvider = StringUtils.createSingleChoiceDialogProvider(module, (Factory) argsProvider);
                            }

                            @Override
                            public BaseController getController() {
                                return presenterProvider.get();
                            }
                        }

                        /**
                         * Requires SingleChoiceDialogArgs. setArgs rejects null immediately, and
                         * build() rejects a builder whose setArgs was never called.
                         */
                        private final class SingleChoiceDialogComponentBuilder implements SingleChoiceDialogComponent.Builder {
                            private SingleChoiceDialogArgs args;

                            SingleChoiceDialogComponentBuilder() {
                            }

                            @Override
                            public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs args) {
                                this.args = Objects.requireNonNull(args);
                                return this;
                            }

                            @Override
                            public SingleChoiceDialogComponent build() {
                                // Throws IllegalStateException naming SingleChoiceDialogArgs when
                                // args are missing.
                                Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
                                return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogModule(), args);
                            }
                        }

                        /**
                         * Edit dialog whose interactor provider comes from StringUtils over the
                         * constant args provider; no DoubleCheck is applied here.
                         */
                        private final class EditDialogComponentImpl implements EditDialogComponent {

                            private Provider<EditDialogArgs> argsProvider;
                            private Provider<EditDialogInteractor> interactorProvider;

                            EditDialogComponentImpl(EditDialogModule module, EditDialogArgs args){
                                this.argsProvider = InstanceFactory.create(args);
                                // The args provider is passed as a raw Factory, which
                                // InstanceFactory satisfies.
                                this.interactorProvider = StringUtils.createEditDialogProvider(module, (Factory) argsProvider);
                            }

                            @Override
                            public BaseController getController() {
                                return interactorProvider.get();
                            }
                        }

                        /**
                         * Requires EditDialogArgs. A null argument fails in setArgs with
                         * NullPointerException, and a missing call fails in build() with
                         * IllegalStateException.
                         */
                        private final class EditDialogComponentBuilder implements EditDialogComponent.Builder {

                            private EditDialogArgs args;

                            EditDialogComponentBuilder() {
                            }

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
                     * All three fields must be set before build(). setCallback and setTemplate
                     * store whatever they receive, so a null there shows up only as the
                     * IllegalStateException thrown by build().
                     */
                    private final class FilterEditorComponentBuilder implements FilterEditorComponent.FilterEditorComponentBuilder {
                        private Boolean createMode;
                        private FilterTemplate template;
                        private EditorCallback callback;

                        FilterEditorComponentBuilder() {
                        }

                        @Override
                        public FilterEditorComponent.FilterEditorComponentBuilder setCallback(EditorCallback callback) {
                            this.callback = callback;
                            return this;
                        }

                        @Override
                        public FilterEditorComponent.FilterEditorComponentBuilder setTemplate(FilterTemplate template) {
                            this.template = template;
                            return this;
                        }

                        @Override
                        public FilterEditorComponent build() {
                            // The checks run in the order createMode, template, callback, so the
                            // first unset field names the exception. For example, setting only the
                            // template and callback fails on Boolean.
                            Preconditions.checkBuilderRequirement(createMode, Boolean.class);
                            Preconditions.checkBuilderRequirement(template, FilterTemplate.class);
                            Preconditions.checkBuilderRequirement(callback, EditorCallback.class);
                            return new FilterEditorComponentImpl(new FilterEditorModule(), createMode, template, callback);
                        }

                        @Override
                        public FilterEditorComponent.FilterEditorComponentBuilder setCreateMode(boolean isCreationMode) {
                            // The boolean is boxed before the check, so this never throws; the
                            // flag stays null only if setCreateMode is never called.
                            this.createMode = Objects.requireNonNull(isCreationMode);
                            return this;
                        }
                    }

                    /**
                     * Wired the same way as the offer-scope default dialog, but reached through a
                     * filter component's defaultDialogBuilder().
                     */
                    private final class FilterDefaultDialogComponent implements DefaultDialogComponent {

                        private Provider<DefaultDialogButtons.DefaultDialogButton> modelProvider;
                        private Provider<DefaultDialogPresenter> presenterProvider;
                        FilterDefaultDialogComponent(DefaultDialogModule module, DefaultDialogButtons.DefaultDialogButton model){
                            this.modelProvider = InstanceFactory.create(model);
                            this.presenterProvider = StringUtils.createDefaultDialogProvider(module, (Factory) modelProvider);
                        }

                        @Override
                        public BaseController getController() {
                            return presenterProvider.get();
                        }
                    }

                    /**
                     * Requires a button model, with the same two checks as the offer-scope
                     * builder: a NullPointerException in setModel and an IllegalStateException in
                     * build().
                     */
                    private final class FilterDefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {

                        private DefaultDialogButtons.DefaultDialogButton model;

                        FilterDefaultDialogComponentBuilder() {
                        }

                        @Override
                        public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
                            this.model = Objects.requireNonNull(model);
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            // Throws when setModel was skipped; otherwise it builds a new dialog
                            // component with a fresh module.
                            Preconditions.checkBuilderRequirement(model, DefaultDialogButtons.DefaultDialogButton.class);
                            return new FilterDefaultDialogComponent(new DefaultDialogModule(), model);
                        }
                    }
                }

                /**
                 * The listener setter accepts null without complaint; build() is where a missing
                 * or null listener is rejected.
                 */
                private final class FilterComponentBuilder implements FilterComponent.Builder {
                    private OnFilterStateListener listener;

                    FilterComponentBuilder() {
                    }

                    @Override
                    public FilterComponent.Builder setOnFilterStateListener(OnFilterStateListener onFilterStateListener) {
                        listener = onFilterStateListener;
                        return this;
                    }

                    @Override
                    public FilterComponent build() {
                        // Throws IllegalStateException naming OnFilterStateListener if no non-null
                        // listener was set.
                        Preconditions.checkBuilderRequirement(listener, OnFilterStateListener.class);
                        return new FilterComponentImpl(new FilterModule(), listener);
                    }
                }

                /**
                 * Cars component for the order-list scope, built the same way as the other cars
                 * components, from a StringUtils provider over DriverState.
                 */
                private final class CarsComponentImpl implements CarsComponent {
                    private Provider<CarsInteractor> carsInteractorProvider;

                    CarsComponentImpl(CarsModule carsModule){
                        carsInteractorProvider = StringUtils.createCarsProvider(carsModule, dataProvider);
                    }

                    @Override
                    public BaseController getController() {
                        return carsInteractorProvider.get();
                    }
                }

                /**
                 * Has no required input; every build() returns a new component with a fresh
                 * CarsModule.
                 */
                private final class CarsComponentBuilder implements CarsComponent.Builder {

                    CarsComponentBuilder() {
                    }

                    @Override
                    public CarsComponent build() {
                        return new CarsComponentImpl(new CarsModule());
                    }
                }
            }
        }
    }
}
