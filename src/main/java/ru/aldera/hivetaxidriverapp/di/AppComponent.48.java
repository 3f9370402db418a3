/*
 * Builds the driver app's object graph by hand as a tree of nested components and builders, rooted
 * at a driver-service subcomponent. That root leads to main, home and orders, and orders branches
 * to filter, stands, cars and order-info screens, each with its own child dialogs or routes. A
 * builder that takes values stores them until build(), checks there that each required one was
 * set, and passes them with a fresh module to a new subcomponent. Each subcomponent's constructor
 * wraps those values with InstanceFactory and combines them with the app-wide provider fields,
 * which it reaches through AppComponent.this. The setters must run before build(), and getRib()
 * hands the resulting interactor or presenter out as a BaseController.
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
import ru.aldera.hivetaxidriverapp.core.AppState;
import ru.aldera.hivetaxidriverapp.geo.FilterTemplate;
import ru.aldera.hivetaxidriverapp.data.DataCache;
import ru.aldera.hivetaxidriverapp.data.DataRepository;
import ru.aldera.hivetaxidriverapp.data.DriverRepository;
import ru.aldera.hivetaxidriverapp.data.location.LocationRepository;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.session.SessionRepository;
import ru.aldera.hivetaxidriverapp.data.storage.StorageRepository;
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
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.di.OrderRouteComponent;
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

// Dagger component holding the app-wide providers and the RIB subcomponents built on top of them.
public final class AppComponent implements ApplicationComponent {
    /**
     * Application context passed to the constructor and kept directly, separate from the
     * contextProvider field.
     */
    private final Context context;
    /**
     * App-wide providers shared by the whole tree: nested subcomponents read these fields through
     * AppComponent.this while their constructors run. The subcomponent keeps the Provider
     * reference it read at that moment, so swapping a field later only affects subcomponents built
     * afterwards.
     */
    private Provider<Context> contextProvider;
    /**
     * Read by the Orders, Stands, OrderInfo and OrderRoute subcomponents.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationRepository> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Read by the Orders, Filter and OrderRoute subcomponents.
     */
    private Provider<DriverRepository> driverRepositoryProvider;
    /**
     * The most widely read cache here: Orders, Filter, FilterEditor, OrderInfo and OrderRoute all
     * take it.
     */
    private Provider<DataCache> cacheProvider;
    /**
     * Read by Orders, Stands, both Cars variants, OrderInfo and OrderRoute.
     */
    private Provider<DataRepository> dataProvider;
    private Provider<StorageRepository> storageRepositoryProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<SessionRepository> sessionRepositoryProvider;
    private Provider<AppState> appStateProvider;

    /**
     * Stores only the context and sets none of the provider fields. Package-private, so code
     * outside this package cannot construct it directly.
     */
    AppComponent(Context context) {
        this.context = context;
    }

    /**
     * Takes no inputs; each build() call creates a new component with a fresh MainModule, so two
     * calls give two independent components.
     */
    private final class MainBuilder implements MainComponent.Builder {
        @Override
        public MainComponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Root of the nested tree. All inner classes are non-static, so every nested component holds
     * its enclosing instances and, through them, the AppComponent providers.
     */
    private final class DriverServiceSubcomponent implements DriverServiceComponent {
        private Provider<DriverServiceInteractor> driverServiceProvider;

        /**
         * Collects the single offer id needed to build an offer subcomponent.
         */
        private final class OfferBuilder implements OfferComponent.Builder {
            /**
             * Boxed Long rather than long, so null can mean "setOfferId never called" and build()
             * can detect it.
             */
            private Long offerId;

            @Override
            public OfferComponent.Builder setOfferId(long offerId) {
                // The primitive argument is autoboxed, so requireNonNull always passes here; for
                // example, setOfferId(42) stores Long 42.
                this.offerId = Objects.requireNonNull(offerId);
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws if setOfferId was never called, because the field is still null;
                // otherwise the stored id goes to the new subcomponent.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferSubcomponent(new OfferModule(), offerId);
            }
        }

        /**
         * Dialog component whose only runtime input is the button model given to its builder.
         */
        private final class DefaultDialogSubcomponent implements DefaultDialogComponent {
            private Provider<DefaultDialogButton> dialogButtonProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogSubcomponent(DefaultDialogModule defaultDialogModule, DefaultDialogButton dialogButton) {
                // Wraps the fixed button instance as a Factory, so every get() on it returns that
                // same object.
                this.dialogButtonProvider = InstanceFactory.create(dialogButton);
                // The cast holds because InstanceFactory is itself a Factory. This provider is not
                // wrapped in DoubleCheck here, so whether repeated getRib() calls share one
                // presenter depends on the provider the helper returns.
                this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(defaultDialogModule,
                        (Factory<DefaultDialogButton>) this.dialogButtonProvider);
            }

            /**
             * Returns the presenter from the provider built in the constructor, typed as the
             * common BaseController.
             */
            @Override
            public BaseController getRib() {
                return this.dialogPresenterProvider.get();
            }
        }

        /**
         * Builder for the dialog above; the dialogArgs field holds the DefaultDialogButton model,
         * not separate args.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton dialogArgs;

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButton dialogButton) {
                // Rejects a null model immediately with NullPointerException, before build() is
                // reached.
                this.dialogArgs = Objects.requireNonNull(dialogButton);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Fails if setModel was skipped; the stored model becomes the dialog's only input.
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                return new DefaultDialogSubcomponent(new DefaultDialogModule(), dialogArgs);
            }
        }

        /**
         * Main-level component; the chat builder and home subcomponent below hang off it.
         */
        private final class MainSubcomponent implements MainComponent {
            private Provider<MainInteractor> mainPresenterProvider;

            /**
             * Needs both an id and a title; build() refuses to run until both setters have been
             * called.
             */
            private final class ChatBuilder implements ChatComponent.Builder {
                /**
                 * Boxed so null marks an unset id, as in the offer builder.
                 */
                private Long chatId;
                private String chatTitle;

                @Override
                public ChatComponent.Builder setChatId(long chatId) {
                    // Autoboxing means this check never fails; setChatId(7) stores Long 7.
                    this.chatId = Objects.requireNonNull(chatId);
                    return this;
                }

                @Override
                public ChatComponent.Builder setChatTitle(String chatTitle) {
                    // A null title fails here at once with NullPointerException rather than later
                    // in build().
                    this.chatTitle = Objects.requireNonNull(chatTitle);
                    return this;
                }

                @Override
                public ChatComponent build() {
                    // The id is checked before the title, so when both are missing the error names
                    // Long first.
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(chatTitle, String.class);
                    // Hands id and title, with a fresh ChatModule, to the new chat subcomponent.
                    return new ChatSubcomponent(new ChatModule(), chatId, chatTitle);
                }
            }

            /**
             * Home level; holds the orders subcomponent, which does most of the wiring.
             */
            private final class HomeSubcomponent implements HomeComponent {
                private Provider<HomeInteractor> homeProvider;

                /**
                 * Central screen node: it creates the orders interactor and hands out builders for
                 * filter, stands, order info and cars children. Each of those children can reach
                 * the same app-wide providers.
                 */
                private final class OrdersSubcomponent implements OrdersComponent {
                    /**
                     * Holds the tab position passed at construction; despite its name, it supplies
                     * the tabPosition value.
                     */
                    private Provider<Integer> countProvider;
                    private Provider<OrdersInteractor> ordersInteractorProvider;

                    OrdersSubcomponent(OrdersModule ordersModule, Integer tabPosition) {
                        // With tabPosition 1, every get() on countProvider returns 1 for the life
                        // of this subcomponent.
                        this.countProvider = InstanceFactory.create(tabPosition);
                        // DoubleCheck makes the interactor lazy and single per Orders
                        // subcomponent: the first get() builds it from the tab position plus the
                        // data, bus, driver, cache, api and location providers, and later calls
                        // return that same object.
                        this.ordersInteractorProvider = DoubleCheck.provider(OrdersInteractorFactory.create(ordersModule,
                                this.countProvider, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider,
                                AppComponent.this.driverRepositoryProvider, AppComponent.this.cacheProvider,
                                AppComponent.this.apiProviderProvider, AppComponent.this.locationProvider));
                    }

                    @Override
                    public FilterComponent.Builder filterBuilder() {
                        return new FilterBuilder();
                    }

                    @Override
                    public StandsComponent.Builder standsBuilder() {
                        return new StandsBuilder();
                    }

                    @Override
                    public OrderInfoComponent.Builder orderInfoBuilder() {
                        return new OrderInfoBuilder();
                    }

                    @Override
                    public BaseController getRib() {
                        return this.ordersInteractorProvider.get();
                    }

                    @Override
                    public CarsComponent.Builder carsBuilder() {
                        return new CarsBuilder();
                    }

                    /**
                     * Filter screen component; its only runtime input is the state listener from
                     * FilterBuilder.
                     */
                    private final class FilterSubcomponent implements FilterComponent {
                        private Provider<FilterInteractor.OnFilterStateListener> onFilterStateListenerProvider;
                        private Provider<FilterInteractor> filterInteractorProvider;

                        FilterSubcomponent(FilterModule filterModule,
                                FilterInteractor.OnFilterStateListener onFilterStateListener) {
                            // Fixes the listener as a constant factory for the interactor.
                            this.onFilterStateListenerProvider = InstanceFactory.create(onFilterStateListener);
                            // The generated factory is constructed with new rather than a static
                            // create call. DoubleCheck still makes one filter interactor per
                            // Filter subcomponent, built from the driver repository, cache and
                            // listener.
                            this.filterInteractorProvider = DoubleCheck.provider(new FilterInteractor_Factory(filterModule,
                                    AppComponent.this.driverRepositoryProvider, AppComponent.this.cacheProvider,
                                    this.onFilterStateListenerProvider));
                        }

                        @Override
                        public FilterEditorComponent.Builder filterEditorBuilder() {
                            return new FilterEditorBuilder();
                        }

                        @Override
                        public DefaultDialogComponent.Builder defaultDialogBuilder() {
                            return new FilterDefaultDialogBuilder();
                        }

                        @Override
                        public BaseController getRib() {
                            return this.filterInteractorProvider.get();
                        }

                        /**
                         * Filter editor component built from a create-mode flag, a template and a
                         * callback, all supplied through FilterEditorBuilder.
                         */
                        private final class FilterEditorSubcomponent implements FilterEditorComponent {
                            /**
                             * Holds the create-mode flag; the field name differs from the value it
                             * carries.
                             */
                            private Provider<Boolean> enabledProvider;
                            private Provider<FilterTemplate> templateProvider;
                            private Provider<FilterEditorInteractor.EditorCallback> callbackProvider;
                            private Provider<FilterEditorInteractor> filterEditorInteractorProvider;

                            FilterEditorSubcomponent(FilterEditorModule filterEditorModule, Boolean createMode,
                                    FilterTemplate filterTemplate,
                                    FilterEditorInteractor.EditorCallback editorCallback) {
                                // Each runtime value is frozen in a constant factory, so the
                                // editor sees exactly what the builder received.
                                this.enabledProvider = InstanceFactory.create(createMode);
                                this.templateProvider = InstanceFactory.create(filterTemplate);
                                this.callbackProvider = InstanceFactory.create(editorCallback);
                                // One editor interactor per subcomponent via DoubleCheck. It takes
                                // the flag, template and callback plus the shared cache, in that
                                // order.
                                this.filterEditorInteractorProvider = DoubleCheck.provider(
                                        FilterEditorPresenterFactory.create(filterEditorModule, this.enabledProvider,
                                                this.templateProvider, this.callbackProvider,
                                                AppComponent.this.cacheProvider));
                            }

                            @Override
                            public EditDialogComponent.Builder editDialogBuilder() {
                                return new EditDialogBuilder();
                            }

                            @Override
                            public SingleChoiceDialogComponent.Builder singleChoiceDialogBuilder() {
                                return new SingleChoiceDialogBuilder();
                            }

                            @Override
                            public BaseController getRib() {
                                return this.filterEditorInteractorProvider.get();
                            }

                            /**
                             * Single-choice dialog opened from the filter editor; its only input
                             * is the args object.
                             */
                            private final class SingleChoiceDialogSubcomponent
                                    implements SingleChoiceDialogComponent {
                                private Provider<SingleChoiceDialogArgs> argsProvider;
                                private Provider<SingleChoiceDialogPresenter> presenterProvider;

                                SingleChoiceDialogSubcomponent(SingleChoiceDialogModule singleChoiceDialogModule,
                                        SingleChoiceDialogArgs singleChoiceDialogArgs) {
                                    // Constant factory over the args passed from the builder.
                                    this.argsProvider = InstanceFactory.create(singleChoiceDialogArgs);
                                    // The cast is valid because InstanceFactory implements
                                    // Factory. Caching of the presenter is left to the provider
                                    // the helper returns, since no DoubleCheck wraps it here.
                                    this.presenterProvider = StringUtils.createSingleChoiceDialogProvider(
                                            singleChoiceDialogModule,
                                            (Factory<SingleChoiceDialogArgs>) this.argsProvider);
                                }

                                @Override
                                public BaseController getRib() {
                                    return this.presenterProvider.get();
                                }
                            }

                            /**
                             * Holds the args until build().
                             */
                            private final class SingleChoiceDialogBuilder
                                    implements SingleChoiceDialogComponent.Builder {
                                private SingleChoiceDialogArgs args;

                                @Override
                                public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs singleChoiceDialogArgs) {
                                    // A null args object fails here immediately.
                                    this.args = Objects.requireNonNull(singleChoiceDialogArgs);
                                    return this;
                                }

                                @Override
                                public SingleChoiceDialogComponent build() {
                                    // Throws if setArgs was never called; otherwise a fresh module
                                    // and the args form the subcomponent.
                                    Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
                                    return new SingleChoiceDialogSubcomponent(new SingleChoiceDialogModule(), args);
                                }
                            }

                            /**
                             * Text-edit dialog opened from the filter editor, driven by
                             * EditDialogArgs.
                             */
                            private final class EditDialogSubcomponent implements EditDialogComponent {
                                private Provider<EditDialogArgs> editDialogArgsProvider;
                                private Provider<EditDialogInteractor> editDialogInteractorProvider;

                                EditDialogSubcomponent(EditDialogModule editDialogModule, EditDialogArgs editDialogArgs) {
                                    // Fixes the args as a constant factory for the interactor.
                                    this.editDialogArgsProvider = InstanceFactory.create(editDialogArgs);
                                    // Same cast pattern as the other dialogs; no DoubleCheck
                                    // wrapper is applied here.
                                    this.editDialogInteractorProvider = StringUtils.createEditDialogProvider(
                                            editDialogModule, (Factory<EditDialogArgs>) this.editDialogArgsProvider);
                                }

                                @Override
                                public BaseController getRib() {
                                    return this.editDialogInteractorProvider.get();
                                }
                            }

                            /**
                             * Stores the args until build().
                             */
                            private final class EditDialogBuilder implements EditDialogComponent.Builder {
                                private EditDialogArgs args;

                                @Override
                                public EditDialogComponent.Builder setArgs(EditDialogArgs editDialogArgs) {
                                    // Null args are rejected at once with NullPointerException.
                                    this.args = Objects.requireNonNull(editDialogArgs);
                                    return this;
                                }

                                @Override
                                public EditDialogComponent build() {
                                    // Fails when setArgs was skipped.
                                    Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                                    return new EditDialogSubcomponent(new EditDialogModule(), args);
                                }
                            }
                        }

                        /**
                         * The three setters may be called in any order, but all must be called
                         * before build(). setCallback and setTemplate store null without
                         * complaint, so a null there only surfaces as a failure in build().
                         */
                        private final class FilterEditorBuilder implements FilterEditorComponent.Builder {
                            private Boolean createMode;
                            private FilterTemplate filterTemplate;
                            private FilterEditorInteractor.EditorCallback editorCallback;

                            @Override
                            public FilterEditorComponent.Builder setCallback(FilterEditorInteractor.EditorCallback editorCallback) {
                                this.editorCallback = editorCallback;
                                return this;
                            }

                            @Override
                            public FilterEditorComponent.Builder setTemplate(FilterTemplate filterTemplate) {
                                this.filterTemplate = filterTemplate;
                                return this;
                            }

                            @Override
                            public FilterEditorComponent build() {
                                // The checks run in the order flag, template, callback, so the
                                // first missing one is the one reported.
                                Preconditions.checkBuilderRequirement(createMode, Boolean.class);
                                Preconditions.checkBuilderRequirement(filterTemplate, FilterTemplate.class);
                                Preconditions.checkBuilderRequirement(editorCallback,
                                        FilterEditorInteractor.EditorCallback.class);
                                // Passes the three values, with a fresh module, in the order the
                                // subcomponent constructor expects.
                                return new FilterEditorSubcomponent(new FilterEditorModule(), createMode,
                                        filterTemplate, editorCallback);
                            }

                            @Override
                            public FilterEditorComponent.Builder setCreateMode(boolean createMode) {
                                // The boolean is autoboxed, so this check always passes;
                                // setCreateMode(true) stores Boolean.TRUE.
                                this.createMode = Objects.requireNonNull(createMode);
                                return this;
                            }
                        }

                        /**
                         * Filter-scoped twin of the driver-service dialog component, with the same
                         * inputs and the same wiring.
                         */
                        private final class FilterDefaultDialogSubcomponent implements DefaultDialogComponent {
                            private Provider<DefaultDialogButton> dialogButtonProvider;
                            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                            FilterDefaultDialogSubcomponent(DefaultDialogModule defaultDialogModule,
                                    DefaultDialogButton defaultDialogButton) {
                                // Constant factory over the button model.
                                this.dialogButtonProvider = InstanceFactory.create(defaultDialogButton);
                                // Same helper and cast as the driver-service dialog; no
                                // DoubleCheck wrapper here.
                                this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(
                                        defaultDialogModule, (Factory<DefaultDialogButton>) this.dialogButtonProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return this.dialogPresenterProvider.get();
                            }
                        }

                        /**
                         * Builder for the filter-scoped dialog; the button model must be set
                         * before build().
                         */
                        private final class FilterDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                            private DefaultDialogButton model;

                            @Override
                            public DefaultDialogComponent.Builder setModel(DefaultDialogButton dialogButton) {
                                // A null model fails immediately.
                                this.model = Objects.requireNonNull(dialogButton);
                                return this;
                            }

                            @Override
                            public DefaultDialogComponent build() {
                                // Throws if setModel was never called.
                                Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
                                return new FilterDefaultDialogSubcomponent(new DefaultDialogModule(), model);
                            }
                        }
                    }

                    /**
                     * Collects the listener the filter interactor reports its state to.
                     */
                    private final class FilterBuilder implements FilterComponent.Builder {
                        private FilterInteractor.OnFilterStateListener onFilterStateListener;

                        @Override
                        public FilterComponent.Builder setOnFilterStateListener(
                                FilterInteractor.OnFilterStateListener onFilterStateListener) {
                            // No null check at this point; a null listener is rejected when
                            // build() runs.
                            this.onFilterStateListener = onFilterStateListener;
                            return this;
                        }

                        @Override
                        public FilterComponent build() {
                            // Fails when the listener is unset or was set to null.
                            Preconditions.checkBuilderRequirement(onFilterStateListener,
                                    FilterInteractor.OnFilterStateListener.class);
                            return new FilterSubcomponent(new FilterModule(), onFilterStateListener);
                        }
                    }

                    /**
                     * Stands screen component with no runtime input; it depends only on the shared
                     * data and bus providers.
                     */
                    private final class StandsSubcomponent implements StandsComponent {
                        private Provider<StandsInteractor> standsInteractorProvider;

                        StandsSubcomponent(StandsModule standsModule) {
                            // Helper-built provider with no DoubleCheck wrapper here; it receives
                            // the data provider and the bus provider.
                            this.standsInteractorProvider = StringUtils.createStandsProvider(standsModule,
                                    AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return this.standsInteractorProvider.get();
                        }
                    }

                    /**
                     * No setters; build() can be called right away.
                     */
                    private final class StandsBuilder implements StandsComponent.Builder {
                        @Override
                        public StandsComponent build() {
                            // Each build creates a new subcomponent with its own module.
                            return new StandsSubcomponent(new StandsModule());
                        }
                    }

                    /**
                     * Cars screen under orders; it takes only the shared data provider.
                     */
                    private final class CarsSubcomponent implements CarsComponent {
                        private Provider<CarsInteractor> carsInteractorProvider;

                        CarsSubcomponent(CarsModule carsModule) {
                            // Helper-built provider without a DoubleCheck wrapper in this file.
                            this.carsInteractorProvider = StringUtils.createCarsProvider(carsModule,
                                    AppComponent.this.dataProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return this.carsInteractorProvider.get();
                        }
                    }

                    /**
                     * No inputs; every build() returns a new cars subcomponent.
                     */
                    private final class CarsBuilder implements CarsComponent.Builder {
                        @Override
                        public CarsComponent build() {
                            return new CarsSubcomponent(new CarsModule());
                        }
                    }

                    /**
                     * Order details component keyed by one order id; it can open a route view and
                     * a cars view of its own.
                     */
                    private final class OrderInfoSubcomponent implements OrderInfoComponent {
                        /**
                         * Holds the order id passed to the constructor as a constant.
                         */
                        private Provider<Long> orderIdProvider;
                        private Provider<OrderInfoInteractor> orderInfoInteractorProvider;

                        OrderInfoSubcomponent(OrderInfoModule orderInfoModule, Long orderId) {
                            this.orderIdProvider = InstanceFactory.create(orderId);
                            // One interactor per order-info subcomponent via DoubleCheck, built
                            // from the id plus the data, location, cache and bus providers.
                            this.orderInfoInteractorProvider = DoubleCheck.provider(OrderInfoFactory.create(
                                    orderInfoModule, this.orderIdProvider, AppComponent.this.dataProvider,
                                    AppComponent.this.locationProvider, AppComponent.this.cacheProvider,
                                    AppComponent.this.hiveBusProvider));
                        }

                        @Override
                        public OrderRouteComponent.Builder orderRouteBuilder() {
                            return new OrderRouteBuilder();
                        }

                        @Override
                        public BaseController getRib() {
                            return this.orderInfoInteractorProvider.get();
                        }

                        @Override
                        public CarsComponent.Builder carsBuilder() {
                            return new OrderInfoCarsBuilder();
                        }

                        /**
                         * Route view for one order, keyed by its own id.
                         */
                        private final class OrderRouteSubcomponent implements OrderRouteComponent {
                            /**
                             * Route id kept as a constant provider.
                             */
                            private Provider<Long> orderRouteIdProvider;
                            private Provider<OrderRouteInteractor> orderRouteInteractorProvider;

                            OrderRouteSubcomponent(OrderRouteModule orderRouteModule, Long orderRouteId) {
                                this.orderRouteIdProvider = InstanceFactory.create(orderRouteId);
                                // One route interactor per subcomponent via DoubleCheck. It is
                                // built from the route id plus six shared providers: bus, data,
                                // cache, location, driver and api.
                                this.orderRouteInteractorProvider = DoubleCheck.provider(
                                        OrderRouteInteractorFactory.create(orderRouteModule, this.orderRouteIdProvider,
                                                AppComponent.this.hiveBusProvider, AppComponent.this.dataProvider,
                                                AppComponent.this.cacheProvider, AppComponent.this.locationProvider,
                                                AppComponent.this.driverRepositoryProvider,
                                                AppComponent.this.apiProviderProvider));
                            }

                            @Override
                            public BaseController getRib() {
                                return this.orderRouteInteractorProvider.get();
                            }
                        }

                        /**
                         * Stores the route id until build().
                         */
                        private final class OrderRouteBuilder implements OrderRouteComponent.Builder {
                            /**
                             * Boxed so null marks an unset id.
                             */
                            private Long orderRouteId;

                            @Override
                            public OrderRouteComponent.Builder setOrderRouteId(long orderRouteId) {
                                // Autoboxing makes this check always pass; setOrderRouteId(5)
                                // stores Long 5.
                                this.orderRouteId = Objects.requireNonNull(orderRouteId);
                                return this;
                            }

                            @Override
                            public OrderRouteComponent build() {
                                // Throws if setOrderRouteId was never called.
                                Preconditions.checkBuilderRequirement(orderRouteId, Long.class);
                                return new OrderRouteSubcomponent(new OrderRouteModule(), orderRouteId);
                            }
                        }

                        /**
                         * Cars view reached from order info, wired exactly like the orders-level
                         * cars component.
                         */
                        private final class OrderInfoCarsSubcomponent implements CarsComponent {
                            private Provider<CarsInteractor> carsInteractorProvider;

                            OrderInfoCarsSubcomponent(CarsModule carsModule) {
                                // Takes only the shared data provider; no DoubleCheck wrapper is
                                // applied here.
                                this.carsInteractorProvider = StringUtils.createCarsProvider(carsModule,
                                        AppComponent.this.dataProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return this.carsInteractorProvider.get();
                            }
                        }

                        /**
                         * No inputs; build() may be called at once.
                         */
                        private final class OrderInfoCarsBuilder implements CarsComponent.Builder {
                            @Override
                            public CarsComponent build() {
                                // Returns the order-info-scoped cars subcomponent with a fresh
                                // module.
                                return new OrderInfoCarsSubcomponent(new CarsModule());
                            }
                        }
                    }

                    /**
                     * Stores the order id needed by the order-info subcomponent.
                     */
                    private final class OrderInfoBuilder implements OrderInfoComponent.Builder {
                        /**
                         * Boxed so that null signals a missing id at build().
                         */
                        private Long orderId;

                        @Override
                        public OrderInfoComponent.Builder setOrderId(long orderId) {
                            // The long argument is autoboxed, so this never throws; setOrderId(42)
                            // stores Long 42.
                            this.orderId = Objects.requireNonNull(orderId);
                            return this;
                        }

                        @Override
                        public OrderInfoComponent build() {
                            // Throws if setOrderId was skipped; otherwise the id, with a fresh
                            // OrderInfoModule, builds the subcomponent.
                            Preconditions.checkBuilderRequirement(orderId, Long.class);
                            return new OrderInfoSubcomponent(new OrderInfoModule(), orderId);
                        }
                    }
                }
            }
        }
    }
}
