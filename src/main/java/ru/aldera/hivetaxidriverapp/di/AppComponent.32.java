/*
 * Assembles the driver app's object graph by hand in the style of Dagger-generated code. The
 * constructor turns five modules and a Context into app-wide providers, most wrapped in
 * DoubleCheck so each yields one shared instance. Nested component classes are reached through
 * builder objects. Each takes its own arguments, wraps them with InstanceFactory, and combines
 * them with the outer providers through AppComponent.this to make the interactor or presenter that
 * its getRib returns. Every builder that takes arguments checks in build() that each one was set,
 * so a component is never created with a required value missing.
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
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.di.OrderRouteComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenter;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushRibFactory;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import ru.aldera.hivetaxidriverapp.di.TaximeterComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import shared.inject.provider.helpers.ProviderHelpers;

/** Dagger component that holds the app-wide providers and builds the RIB subcomponents. */
public final class AppComponent implements ApplicationComponent {
    private Context context;
    /**
     * Always returns the exact Context given to the constructor. InstanceFactory rejects null, so
     * a null context fails here with a NullPointerException rather than later inside a module.
     */
    private Provider<Context> contextProvider;
    /**
     * Memoized by DoubleCheck, so the location monitor, API provider, database helper, status
     * tracker and every subcomponent interactor that takes it all get the same bus instance while
     * this component lives.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Supplies SettingsDriver, whatever the field name suggests. It is shared with the orders,
     * filter and order route interactors.
     */
    private Provider<SettingsDriver> driverRepositoryProvider;
    /**
     * Supplies RemoteConfig. The orders, filter, filter editor, order info and order route
     * interactors all read the same memoized instance.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Supplies DriverState. The status tracker, orders, cars, stands, order info and order route
     * wiring all depend on it.
     */
    private Provider<DriverState> dataProvider;
    private Provider<DatabaseHelper> databaseProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<SoundPlayer> soundPlayerProvider;
    private Provider<StatusTracker> statusTrackerProvider;

    /**
     * Each module factory is handed the provider fields it needs at the moment it is constructed.
     * The assignment order below therefore matters: a factory built before a field is assigned
     * would hold null for that dependency.
     */
    public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
            AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        // Wrapped as a provider so module factories can take the Context the same way they take
        // every other dependency.
        contextProvider = InstanceFactory.create(context);
        // Assigned before any other module provider, because the location, API, database and
        // status tracker factories below each take it as an argument.
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // DoubleCheck calls the module method only on the first get() and caches the result with
        // double-checked locking. Later calls, from any thread, return that same monitor.
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        driverRepositoryProvider = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        // Takes only the module and no other provider, so it could sit anywhere in the sequence.
        // It still must come before the subcomponents read it, which happens only after
        // construction.
        cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        // Needs both contextProvider and hiveBusProvider, so it must stay after them in this
        // sequence.
        databaseProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        soundPlayerProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
        // Assigned last because it consumes dataProvider, locationProvider and hiveBusProvider.
        // Moving it above any of them would pass a null provider into the factory.
        statusTrackerProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
    }

    /**
     * Needs no arguments. Each build() call makes a new main component backed by its own fresh
     * MainModule.
     */
    private final class MainComponentBuilder implements MainComponent.Builder {
        MainComponentBuilder() {}

        @Override
        public MainComponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Hosts the builders and inner components that belong under the driver service. Its inner
     * classes reach the app-wide providers through AppComponent.this.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private Provider<DriverServiceInteractor> driverServiceInteractorProvider;

        private final class OfferComponentBuilder implements OfferComponent.Builder {
            /**
             * Kept boxed so that null can mean "not set yet". build() tells an unset id apart from
             * any real id this way, including 0.
             */
            private Long offerId;

            OfferComponentBuilder() {}

            @Override
            public OfferComponent.Builder setOfferId(long id) {
                // Boxing a primitive always gives a non-null Long, so this check passes for every
                // id. For example, setOfferId(0) stores Long 0, and build() accepts it.
                Long value = id;
                Objects.requireNonNull(value);
                offerId = value;
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws an IllegalStateException naming Long if setOfferId was never called.
                // Otherwise it passes the stored id to the component.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), offerId);
            }
        }

        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButton> defaultDialogButtonProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            /**
             * The button is wrapped so it can be injected like any other dependency. The presenter
             * provider then gets it through that wrapper.
             */
            DefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogButton button) {
                defaultDialogButtonProvider = InstanceFactory.create(button);
                // The cast holds at runtime because InstanceFactory implements Factory. The helper
                // needs the Factory type rather than a plain Provider.
                dialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(module,
                        (Factory<DefaultDialogButton>) defaultDialogButtonProvider);
            }

            @Override
            public BaseController getRib() {
                // Returns whatever the helper's provider yields. Whether repeated calls share one
                // presenter depends on that helper, since no DoubleCheck is applied here.
                return dialogPresenterProvider.get();
            }
        }

        private final class DefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {
            /**
             * Stays null until setCallbacks runs, which lets build() detect a missing button.
             */
            private DefaultDialogButton callbacks;

            DefaultDialogComponentBuilder() {}

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton button) {
                // Rejects null at set time, so the NullPointerException points at the caller
                // rather than surfacing later in build().
                Objects.requireNonNull(button);
                callbacks = button;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Guards against build() being called without setCallbacks. A fresh
                // DefaultDialogModule is created for every component built.
                Preconditions.checkBuilderRequirement(callbacks, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), callbacks);
            }
        }

        /**
         * Encloses the push and taximeter chain as inner classes. Their wiring can then reach
         * AppComponent.this without passing providers down explicitly.
         */
        private final class MainSubcomponentImpl implements MainComponent {
            private Provider<MainInteractor> mainInteractorProvider;

            private final class PushComponentImpl implements PushComponent {
                /**
                 * Holds the push id given at construction, so the push factory can receive it as a
                 * provider.
                 */
                private Provider<Integer> pushIdProvider;
                private Provider<PushPresenter> pushPresenterProvider;

                PushComponentImpl(PushModule module, Integer pushId) {
                    pushIdProvider = InstanceFactory.create(pushId);
                    // Memoized, so every getRib call on one push component returns the same
                    // presenter. A new push component gets a new presenter.
                    pushPresenterProvider = DoubleCheck.provider(new PushRibFactory(module, pushIdProvider));
                }

                @Override
                public BaseController getRib() {
                    return pushPresenterProvider.get();
                }
            }

            /**
             * Exists so the taximeter, orders and everything beneath them nest inside it and share
             * access to the outer providers.
             */
            private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
                private Provider<Long> taximeterHiveIdProvider;
                private Provider<TaximeterHiveInteractor> taximeterHiveInteractorProvider;

                private final class TaximeterComponentImpl implements TaximeterComponent {
                    private Provider<Long> taximeterIdProvider;
                    private Provider<TaximeterInteractor> taximeterInteractorProvider;

                    /**
                     * The component for the orders screen, and the parent of the filter, stands,
                     * order info and cars components. Each child is created through a fresh
                     * builder returned by the matching method.
                     */
                    private final class OrdersComponentImpl implements OrdersComponent {
                        private Provider<Integer> ordersIdProvider;
                        private Provider<OrdersInteractor> ordersInteractorProvider;

                        OrdersComponentImpl(OrdersModule module, Integer ordersId) {
                            // The id given at construction becomes a provider. The orders
                            // interactor factory receives it alongside six app-wide providers.
                            ordersIdProvider = InstanceFactory.create(ordersId);
                            // Wrapped in DoubleCheck, so a single OrdersComponentImpl creates its
                            // interactor once. A new component instance creates a new interactor.
                            // The data, bus, settings, config, API and location dependencies
                            // remain the shared app-wide instances.
                            ordersInteractorProvider = DoubleCheck.provider(OrdersInteractorFactory.create(module,
                                    ordersIdProvider, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider,
                                    AppComponent.this.driverRepositoryProvider, AppComponent.this.cacheProvider,
                                    AppComponent.this.apiProviderProvider, AppComponent.this.locationProvider));
                        }

                        @Override
                        public FilterComponent.Builder filterBuilder() {
                            // A new builder on every call, so state set on one builder never leaks
                            // into another filter component.
                            return new FilterComponentBuilder();
                        }

                        @Override
                        public StandsComponent.Builder standsBuilder() {
                            return new StandsComponentBuilder();
                        }

                        @Override
                        public OrderInfoComponent.Builder orderInfoBuilder() {
                            return new OrderInfoComponentBuilder();
                        }

                        @Override
                        public BaseController getRib() {
                            // Because of the DoubleCheck wrapper, repeated calls return the same
                            // orders interactor for this component.
                            return ordersInteractorProvider.get();
                        }

                        @Override
                        public CarsComponent.Builder carsBuilder() {
                            return new CarsComponentBuilder();
                        }

                        /**
                         * The cars component reached from the orders screen. Its interactor
                         * depends only on the shared DriverState provider.
                         */
                        private final class CarsComponentImpl implements CarsComponent {
                            private Provider<CarsInteractor> carsInteractorProvider;

                            CarsComponentImpl(CarsModule module) {
                                carsInteractorProvider = ProviderHelpers.createCarsProvider(module,
                                        AppComponent.this.dataProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return carsInteractorProvider.get();
                            }
                        }

                        /**
                         * Takes no arguments, so build() has nothing to check and always succeeds.
                         */
                        private final class CarsComponentBuilder implements CarsComponent.Builder {
                            CarsComponentBuilder() {}

                            @Override
                            public CarsComponent build() {
                                return new CarsComponentImpl(new CarsModule());
                            }
                        }

                        /**
                         * The stands interactor gets the shared DriverState and HiveBus providers,
                         * so it sees the same state and bus as the orders interactor.
                         */
                        private final class StandsComponentImpl implements StandsComponent {
                            private Provider<StandsInteractor> standsInteractorProvider;

                            StandsComponentImpl(StandsModule module) {
                                standsInteractorProvider = ProviderHelpers.createStandsProvider(module,
                                        AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return standsInteractorProvider.get();
                            }
                        }

                        private final class StandsComponentBuilder implements StandsComponent.Builder {
                            StandsComponentBuilder() {}

                            @Override
                            public StandsComponent build() {
                                return new StandsComponentImpl(new StandsModule());
                            }
                        }

                        /**
                         * Owns the filter interactor and builds the filter editor and confirmation
                         * dialog components beneath it.
                         */
                        private final class FilterComponentImpl implements FilterComponent {
                            private Provider<FilterInteractor.OnFilterStateListener> filterListenerProvider;
                            private Provider<FilterInteractor> filterInteractorProvider;

                            FilterComponentImpl(FilterModule module,
                                    FilterInteractor.OnFilterStateListener listener) {
                                // The listener may be null only if the builder check is bypassed.
                                // With the builder path, build() has already ensured it is set
                                // before it reaches here.
                                filterListenerProvider = InstanceFactory.create(listener);
                                // Memoized per filter component. The interactor combines the
                                // shared settings and remote config with the listener supplied by
                                // the caller.
                                filterInteractorProvider = DoubleCheck.provider(new FilterInteractorFactory(module,
                                        AppComponent.this.driverRepositoryProvider, AppComponent.this.cacheProvider,
                                        filterListenerProvider));
                            }

                            @Override
                            public FilterEditorComponent.Builder filterEditorBuilder() {
                                return new FilterEditorComponentBuilder();
                            }

                            @Override
                            public DefaultDialogComponent.Builder defaultDialogBuilder() {
                                // Returns the filter-level dialog builder. Dialogs built here are
                                // FilterDefaultDialogComponentImpl instances, separate from the
                                // driver service dialog classes.
                                return new FilterDefaultDialogComponentBuilder();
                            }

                            @Override
                            public BaseController getRib() {
                                return filterInteractorProvider.get();
                            }

                            /**
                             * Holds three caller-supplied values: the enabled flag, the template
                             * being edited and the editor callback. These are combined with the
                             * shared RemoteConfig.
                             */
                            private final class FilterEditorComponentImpl implements FilterEditorComponent {
                                private Provider<Boolean> enabledProvider;
                                private Provider<FilterTemplate> filterTemplateProvider;
                                private Provider<FilterEditorInteractor.EditorCallback> editorCallbackProvider;
                                private Provider<FilterEditorInteractor> filterEditorInteractorProvider;

                                FilterEditorComponentImpl(FilterEditorModule module, Boolean enabled,
                                        FilterTemplate filterTemplate,
                                        FilterEditorInteractor.EditorCallback editorCallback) {
                                    // All three values arrive already checked as non-null by the
                                    // builder. This matters because InstanceFactory rejects null.
                                    enabledProvider = InstanceFactory.create(enabled);
                                    filterTemplateProvider = InstanceFactory.create(filterTemplate);
                                    editorCallbackProvider = InstanceFactory.create(editorCallback);
                                    // Memoized, so one editor component always hands out the same
                                    // editor interactor from getRib.
                                    filterEditorInteractorProvider = DoubleCheck.provider(
                                            FilterEditorInteractorFactory.create(module, enabledProvider,
                                                    filterTemplateProvider, editorCallbackProvider,
                                                    AppComponent.this.cacheProvider));
                                }

                                @Override
                                public EditDialogComponent.Builder editDialogBuilder() {
                                    // Each call returns a fresh builder, so dialogs opened from
                                    // the same editor never share argument state.
                                    return new EditDialogComponentBuilder();
                                }

                                @Override
                                public SingleChoiceDialogComponent.Builder singleChoiceDialogBuilder() {
                                    return new SingleChoiceDialogComponentBuilder();
                                }

                                @Override
                                public BaseController getRib() {
                                    return filterEditorInteractorProvider.get();
                                }

                                /**
                                 * A single-choice dialog whose presenter is built solely from the
                                 * arguments passed to its builder.
                                 */
                                private final class SingleChoiceDialogComponentImpl
                                        implements SingleChoiceDialogComponent {
                                    private Provider<SingleChoiceDialogArgs> argsProvider;
                                    private Provider<SingleChoiceDialogPresenter> presenterProvider;

                                    SingleChoiceDialogComponentImpl(SingleChoiceDialogModule module,
                                            SingleChoiceDialogArgs args) {
                                        argsProvider = InstanceFactory.create(args);
                                        // The cast holds because InstanceFactory is a Factory. No
                                        // DoubleCheck is applied, so any caching is left to the
                                        // helper.
                                        presenterProvider = ProviderHelpers.createSingleChoiceDialogProvider(module,
                                                (Factory<SingleChoiceDialogArgs>) argsProvider);
                                    }

                                    @Override
                                    public BaseController getRib() {
                                        return presenterProvider.get();
                                    }
                                }

                                private final class SingleChoiceDialogComponentBuilder
                                        implements SingleChoiceDialogComponent.Builder {
                                    /**
                                     * Null until setArgs runs, which is the condition build()
                                     * checks.
                                     */
                                    private SingleChoiceDialogArgs args;

                                    SingleChoiceDialogComponentBuilder() {}

                                    @Override
                                    public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs dialogArgs) {
                                        // Fails fast on null, so a missing argument is reported at
                                        // the call that supplied it.
                                        Objects.requireNonNull(dialogArgs);
                                        args = dialogArgs;
                                        return this;
                                    }

                                    @Override
                                    public SingleChoiceDialogComponent build() {
                                        // Throws an IllegalStateException naming
                                        // SingleChoiceDialogArgs if setArgs was skipped.
                                        Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
                                        return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogModule(),
                                                args);
                                    }
                                }

                                /**
                                 * An edit dialog whose interactor depends only on the arguments
                                 * passed to its builder.
                                 */
                                private final class EditDialogComponentImpl implements EditDialogComponent {
                                    private Provider<EditDialogArgs> argsProvider;
                                    private Provider<EditDialogInteractor> interactorProvider;

                                    EditDialogComponentImpl(EditDialogModule module, EditDialogArgs args) {
                                        argsProvider = InstanceFactory.create(args);
                                        // As with the other dialogs, the InstanceFactory is cast
                                        // to Factory for the helper. Repeated getRib calls are not
                                        // wrapped in DoubleCheck here.
                                        interactorProvider = ProviderHelpers.createEditDialogProvider(module,
                                                (Factory<EditDialogArgs>) argsProvider);
                                    }

                                    @Override
                                    public BaseController getRib() {
                                        return interactorProvider.get();
                                    }
                                }

                                private final class EditDialogComponentBuilder implements EditDialogComponent.Builder {
                                    private EditDialogArgs args;

                                    EditDialogComponentBuilder() {}

                                    @Override
                                    public EditDialogComponent.Builder setArgs(EditDialogArgs dialogArgs) {
                                        // Rejects null immediately instead of deferring the
                                        // failure to build().
                                        Objects.requireNonNull(dialogArgs);
                                        args = dialogArgs;
                                        return this;
                                    }

                                    @Override
                                    public EditDialogComponent build() {
                                        // Ensures setArgs was called before the component is
                                        // created.
                                        Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                                        return new EditDialogComponentImpl(new EditDialogModule(), args);
                                    }
                                }
                            }

                            /**
                             * Collects three required values. Only setEnabled checks its input on
                             * entry, so a null callback or template is caught only when build()
                             * runs.
                             */
                            private final class FilterEditorComponentBuilder implements FilterEditorComponent.Builder {
                                private Boolean enabled;
                                private FilterTemplate filterTemplate;
                                private FilterEditorInteractor.EditorCallback editorCallback;

                                FilterEditorComponentBuilder() {}

                                @Override
                                public FilterEditorComponent.Builder setEditorView(
                                        FilterEditorInteractor.EditorCallback callback) {
                                    // No null check here. Passing null leaves the field unset, and
                                    // build() then throws for EditorCallback.
                                    editorCallback = callback;
                                    return this;
                                }

                                @Override
                                public FilterEditorComponent.Builder setEditorModel(FilterTemplate template) {
                                    filterTemplate = template;
                                    return this;
                                }

                                @Override
                                public FilterEditorComponent build() {
                                    // The checks run in this order and the first missing value
                                    // throws. A builder with nothing set therefore reports
                                    // Boolean, and one with only the flag set reports
                                    // FilterTemplate.
                                    Preconditions.checkBuilderRequirement(enabled, Boolean.class);
                                    Preconditions.checkBuilderRequirement(filterTemplate, FilterTemplate.class);
                                    Preconditions.checkBuilderRequirement(editorCallback,
                                            FilterEditorInteractor.EditorCallback.class);
                                    return new FilterEditorComponentImpl(new FilterEditorModule(), enabled,
                                            filterTemplate, editorCallback);
                                }

                                @Override
                                public FilterEditorComponent.Builder setEnabled(boolean isEnabled) {
                                    // Boxing a primitive boolean never yields null, so this check
                                    // always passes. Calling setEnabled(false) still counts as
                                    // setting the value.
                                    Boolean value = isEnabled;
                                    Objects.requireNonNull(value);
                                    enabled = value;
                                    return this;
                                }
                            }

                            /**
                             * The dialog component reached from the filter screen. It is wired the
                             * same way as the driver service dialog: a presenter from the helper,
                             * built over the supplied button.
                             */
                            private final class FilterDefaultDialogComponentImpl implements DefaultDialogComponent {
                                private Provider<DefaultDialogButton> defaultDialogButtonProvider;
                                private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                                FilterDefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogButton button) {
                                    defaultDialogButtonProvider = InstanceFactory.create(button);
                                    dialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(module,
                                            (Factory<DefaultDialogButton>) defaultDialogButtonProvider);
                                }

                                @Override
                                public BaseController getRib() {
                                    return dialogPresenterProvider.get();
                                }
                            }

                            private final class FilterDefaultDialogComponentBuilder
                                    implements DefaultDialogComponent.Builder {
                                /**
                                 * Null until setCallbacks runs. build() relies on that to detect a
                                 * missing button.
                                 */
                                private DefaultDialogButton callbacks;

                                FilterDefaultDialogComponentBuilder() {}

                                @Override
                                public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton button) {
                                    Objects.requireNonNull(button);
                                    callbacks = button;
                                    return this;
                                }

                                @Override
                                public DefaultDialogComponent build() {
                                    // Throws an IllegalStateException naming DefaultDialogButton
                                    // if no callbacks were set.
                                    Preconditions.checkBuilderRequirement(callbacks, DefaultDialogButton.class);
                                    return new FilterDefaultDialogComponentImpl(new DefaultDialogModule(), callbacks);
                                }
                            }
                        }

                        /**
                         * Builds the filter component from a single listener, which is stored
                         * under the name model.
                         */
                        private final class FilterComponentBuilder implements FilterComponent.Builder {
                            private FilterInteractor.OnFilterStateListener model;

                            FilterComponentBuilder() {}

                            @Override
                            public FilterComponent.Builder setModel(FilterInteractor.OnFilterStateListener listener) {
                                // Accepts null without complaint. The missing listener is only
                                // reported by build().
                                model = listener;
                                return this;
                            }

                            @Override
                            public FilterComponent build() {
                                // Makes the listener mandatory: an IllegalStateException naming
                                // OnFilterStateListener is thrown if it is still null.
                                Preconditions.checkBuilderRequirement(model,
                                        FilterInteractor.OnFilterStateListener.class);
                                return new FilterComponentImpl(new FilterModule(), model);
                            }
                        }

                        /**
                         * The component for one order's details, keyed by the order id from its
                         * builder. It is the parent of the route and cars components for that
                         * order.
                         */
                        private final class OrderInfoComponentImpl implements OrderInfoComponent {
                            private Provider<Long> orderIdProvider;
                            private Provider<OrderInfoInteractor> orderInfoInteractorProvider;

                            OrderInfoComponentImpl(OrderInfoModule module, Long orderId) {
                                orderIdProvider = InstanceFactory.create(orderId);
                                // Memoized per component. The interactor receives the order id
                                // plus the shared data, location, config and bus providers.
                                orderInfoInteractorProvider = DoubleCheck.provider(OrderInfoInteractorFactory.create(
                                        module, orderIdProvider, AppComponent.this.dataProvider,
                                        AppComponent.this.locationProvider, AppComponent.this.cacheProvider,
                                        AppComponent.this.hiveBusProvider));
                            }

                            @Override
                            public OrderRouteComponent.Builder orderRouteBuilder() {
                                // A fresh route builder per call. The route's order id must be set
                                // on it separately; it is not taken from this component.
                                return new OrderRouteComponentBuilder();
                            }

                            @Override
                            public BaseController getRib() {
                                return orderInfoInteractorProvider.get();
                            }

                            @Override
                            public CarsComponent.Builder carsBuilder() {
                                // Returns the order-info cars builder. Its component wires the
                                // cars interactor exactly as the orders screen does.
                                return new OrderInfoCarsComponentBuilder();
                            }

                            private final class OrderRouteComponentImpl implements OrderRouteComponent {
                                /**
                                 * Shadows the enclosing component's field of the same name. The
                                 * route therefore uses only the id passed to its own builder,
                                 * which may differ from the order info id.
                                 */
                                private Provider<Long> orderIdProvider;
                                private Provider<OrderRouteInteractor> orderRouteInteractorProvider;

                                OrderRouteComponentImpl(OrderRouteModule module, Long orderId) {
                                    orderIdProvider = InstanceFactory.create(orderId);
                                    // Memoized per route component. The route interactor takes the
                                    // widest set of shared providers here: bus, state, config,
                                    // location, settings and API.
                                    orderRouteInteractorProvider = DoubleCheck.provider(
                                            OrderRouteInteractorFactory.create(module, orderIdProvider,
                                                    AppComponent.this.hiveBusProvider, AppComponent.this.dataProvider,
                                                    AppComponent.this.cacheProvider, AppComponent.this.locationProvider,
                                                    AppComponent.this.driverRepositoryProvider,
                                                    AppComponent.this.apiProviderProvider));
                                }

                                @Override
                                public BaseController getRib() {
                                    return orderRouteInteractorProvider.get();
                                }
                            }

                            private final class OrderRouteComponentBuilder implements OrderRouteComponent.Builder {
                                private Long orderId;

                                OrderRouteComponentBuilder() {}

                                @Override
                                public OrderRouteComponent.Builder setOrderId(long id) {
                                    // The boxed id can never be null, so this check always passes.
                                    // The field becomes non-null on the first call.
                                    Long value = id;
                                    Objects.requireNonNull(value);
                                    orderId = value;
                                    return this;
                                }

                                @Override
                                public OrderRouteComponent build() {
                                    // Throws an IllegalStateException naming Long if setOrderId
                                    // was never called on this route builder.
                                    Preconditions.checkBuilderRequirement(orderId, Long.class);
                                    return new OrderRouteComponentImpl(new OrderRouteModule(), orderId);
                                }
                            }

                            /**
                             * The cars component used under order info. Its interactor depends on
                             * the shared DriverState provider.
                             */
                            private final class OrderInfoCarsComponentImpl implements CarsComponent {
                                private Provider<CarsInteractor> carsInteractorProvider;

                                OrderInfoCarsComponentImpl(CarsModule module) {
                                    carsInteractorProvider = ProviderHelpers.createCarsProvider(module,
                                            AppComponent.this.dataProvider);
                                }

                                @Override
                                public BaseController getRib() {
                                    return carsInteractorProvider.get();
                                }
                            }

                            /**
                             * Takes no arguments, so each build() simply creates a new component
                             * with a fresh CarsModule.
                             */
                            private final class OrderInfoCarsComponentBuilder implements CarsComponent.Builder {
                                OrderInfoCarsComponentBuilder() {}

                                @Override
                                public CarsComponent build() {
                                    return new OrderInfoCarsComponentImpl(new CarsModule());
                                }
                            }
                        }

                        private final class OrderInfoComponentBuilder implements OrderInfoComponent.Builder {
                            /**
                             * Null until setOrderId runs, letting build() distinguish "unset" from
                             * a real id such as 0.
                             */
                            private Long orderId;

                            OrderInfoComponentBuilder() {}

                            @Override
                            public OrderInfoComponent.Builder setOrderId(long id) {
                                // Boxing means the stored value is never null after this call. For
                                // example, setOrderId(42) stores Long 42.
                                Long value = id;
                                Objects.requireNonNull(value);
                                orderId = value;
                                return this;
                            }

                            @Override
                            public OrderInfoComponent build() {
                                // Throws an IllegalStateException naming Long if no id was
                                // supplied. Otherwise it creates the info component for that
                                // order.
                                Preconditions.checkBuilderRequirement(orderId, Long.class);
                                return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
                            }
                        }
                    }
                }
            }
        }
    }
}
