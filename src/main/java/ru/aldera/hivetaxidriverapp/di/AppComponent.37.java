/*
 * Builds the driver app's screen controllers through nested Dagger-style components. Each builder
 * collects the values its screen needs and rejects nulls as they arrive. Its build() then checks
 * that every required value was set and constructs the matching component implementation. That
 * implementation wraps each value in an InstanceFactory and combines it with the app-wide
 * providers held in AppComponent's fields to make a provider for the screen's interactor or
 * presenter, which getRib() returns as a BaseController. The nesting fixes which child screens
 * each component can build: orders leads to filter, stands, order info and cars; filter leads to
 * the filter editor and a dialog; the editor leads to edit and single-choice dialogs; and order
 * info leads to route and cars.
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
import ru.aldera.hivetaxidriverapp.data.ConfigDriver;
import ru.aldera.hivetaxidriverapp.data.DriverData;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel;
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
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.di.OrderRouteComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import ru.aldera.hivetaxidriverapp.di.TaximeterComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractor;

/**
 * Dagger component that wires the driver app's RIB subcomponents together.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponent implements AppComponent2 {
    // Final and set only by the constructor, so it cannot be replaced after the component exists.
    private final Context context;
    // Nested component constructors read these provider fields through AppComponent.this and hand
    // the provider object itself to their factories. A field therefore has to hold its provider
    // before any component that uses it is built, because factories already created keep the
    // reference they were given and never see a later reassignment.
    private Provider<Context> contextProvider;
    // Passed to the orders, stands, order info and order route factories.
    private Provider<HiveBus> hiveBusProvider;
    // Passed to the orders, order info and order route factories.
    private Provider<LocationMonitor> locationProvider;
    // Passed only to the orders and order route factories.
    private Provider<ApiProvider> apiProviderProvider;
    // Passed to the orders, filter and order route factories.
    private Provider<SettingsDriver> settingsDriverProvider;
    // Typed ConfigDriver despite its name; the orders, filter, filter editor, order info and order
    // route factories all receive it.
    private Provider<ConfigDriver> cacheProvider;
    // The most widely shared dependency here: orders, both cars components, stands, order info and
    // order route all read it.
    private Provider<DriverData> dataProvider;
    private Provider<DatabaseHelper> databaseHelperProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<SoundPlayer> soundPlayerProvider;
    private Provider<StatusTracker> statusTrackerProvider;

    // Assigns only the context; every provider field keeps Java's default null within this
    // constructor.
    public AppComponent(Context context) {
        this.context = context;
    }

    // Needs no arguments, so build() can be called at once. Each call makes a new
    // MainSubcomponentImpl with a fresh MainModule, so two calls give two independent components,
    // each with its own scoped instances.
    private final class MainSubcomponentBuilder implements MainSubcomponent.Builder {
        MainSubcomponentBuilder() {
        }

        @Override
        public MainSubcomponent build() {
            return new MainSubcomponentImpl(new MainModule());
        }
    }

    // Holds the offer, default-dialog and main-subcomponent builders and implementations as inner
    // classes, so they can reach both this component and AppComponent's shared providers.
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private Provider<DriverServiceInteractor> driverServiceProvider;

        /**
         * Collects the one offer id that OfferComponentImpl needs.
         */
        private final class OfferComponentBuilder implements OfferComponent.Builder {
            /**
             * A boxed Long so that null can mean "not yet set", which build() then detects.
             */
            private Long offerId;

            OfferComponentBuilder() {
            }

            @Override
            public OfferComponent.Builder setOfferId(long j) {
                // Boxing the primitive gives the builder a nullable slot; the boxed value itself
                // is never null. Calling the setter again overwrites the earlier id.
                Long valueOf = j;
                Objects.requireNonNull(valueOf);
                this.offerId = valueOf;
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws IllegalStateException naming Long if setOfferId was never called. For
                // example, setOfferId(42).build() passes 42 to the new component, while build()
                // alone fails here.
                Preconditions.checkBuilderRequirement(this.offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), this.offerId);
            }
        }

        /**
         * Makes the default dialog's presenter from a dialog model supplied by its builder.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogModel> dialogModelProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule, DefaultDialogModel defaultDialogModel) {
                // Wraps the model so the presenter factory can receive it as a dependency. The
                // builder has already rejected null, so the value reaching here is set.
                this.dialogModelProvider = InstanceFactory.create(defaultDialogModel);
                // The cast is valid because InstanceFactory.create returns a Factory, which is
                // stored here under its Provider type. The presenter provider is whatever
                // StringUtils.createDefaultDialogProvider returns.
                this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(defaultDialogModule, (Factory) this.dialogModelProvider);
            }

            @Override
            public BaseController getRib() {
                // Each call delegates to the presenter provider, so whether repeated calls share
                // one presenter depends on the provider StringUtils returned.
                return this.dialogPresenterProvider.get();
            }
        }

        /**
         * A model is required: setModel must be called before build().
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogModel dialogArgs;

            DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogModel defaultDialogModel) {
                // Rejects a null model right away with NullPointerException, so an unset field can
                // only mean the setter was never called.
                Objects.requireNonNull(defaultDialogModel);
                this.dialogArgs = defaultDialogModel;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Fails with IllegalStateException naming DefaultDialogModel when setModel was
                // skipped; otherwise builds a new component with a fresh module.
                Preconditions.checkBuilderRequirement(this.dialogArgs, DefaultDialogModel.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), this.dialogArgs);
            }
        }

        /**
         * Holds the chat builder and the taximeter component, whose nested orders component is the
         * root of most screens below.
         */
        private final class ServiceMainSubcomponentImpl implements MainSubcomponent {
            private Provider<MainInteractor> mainPresenterProvider;

            /**
             * Both an id and a title must be set before build().
             */
            private final class ChatBuilder implements ChatComponent.Builder {
                private Long chatId;
                private String chatTitle;

                ChatBuilder() {
                }

                @Override
                public ChatComponent.Builder setChatId(long j) {
                    // The boxed id lets null mark the unset state. Calling the setter again
                    // replaces the stored id.
                    Long valueOf = j;
                    Objects.requireNonNull(valueOf);
                    this.chatId = valueOf;
                    return this;
                }

                @Override
                public ChatComponent.Builder setChatTitle(String str) {
                    // A null title is rejected here with NullPointerException rather than later in
                    // build().
                    Objects.requireNonNull(str);
                    this.chatTitle = str;
                    return this;
                }

                @Override
                public ChatComponent build() {
                    // Checks run in order, so with both values missing the id is reported first.
                    // For example, setChatId(7) alone passes this line and then fails on the title
                    // check with String named.
                    Preconditions.checkBuilderRequirement(this.chatId, Long.class);
                    Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
                    return new ChatComponentImpl(new ChatModule(), this.chatId, this.chatTitle);
                }
            }

            /**
             * Encloses the orders component, which reaches shared dependencies through
             * AppComponent.this rather than through this class's own fields.
             */
            private final class TaximeterComponentImpl implements TaximeterComponent {
                private Provider<Long> taximeterIdProvider;
                private Provider<TaximeterInteractor> taximeterPresenterProvider;

                /**
                 * Builds the orders interactor and hands out builders for the filter, stands,
                 * order info and cars screens nested inside it.
                 */
                private final class OrdersComponentImpl implements OrdersComponent {
                    private Provider<Integer> filterProvider;
                    private Provider<OrdersInteractor> ordersPresenterProvider;

                    /**
                     * Takes an Integer that becomes the filter dependency of the orders
                     * interactor; InstanceFactory.create requires it to be non-null.
                     */
                    OrdersComponentImpl(OrdersModule ordersModule, Integer num) {
                        this.filterProvider = InstanceFactory.create(num);
                        // DoubleCheck memoises the factory: the first get() creates the
                        // OrdersInteractor and later calls return that same instance. The seven
                        // shared providers are read at this moment, which is why they must already
                        // be assigned.
                        this.ordersPresenterProvider = DoubleCheck.provider(OrdersInteractor_Factory.create(ordersModule, this.filterProvider, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider, AppComponent.this.settingsDriverProvider, AppComponent.this.cacheProvider, AppComponent.this.apiProviderProvider, AppComponent.this.locationProvider));
                    }

                    @Override
                    public FilterComponent.Builder getFilterBuilder() {
                        // Each call returns a new builder, so values set by one caller never leak
                        // into another caller's filter component.
                        return new FilterBuilderImpl();
                    }

                    @Override
                    public StandsComponent.Builder getStandsBuilder() {
                        return new StandsBuilderImpl();
                    }

                    @Override
                    public OrderInfoComponent.Builder getOrderInfoBuilder() {
                        return new OrderInfoBuilderImpl();
                    }

                    @Override
                    public BaseController getRib() {
                        // Returns the single memoised OrdersInteractor for this component, created
                        // on the first call.
                        return this.ordersPresenterProvider.get();
                    }

                    @Override
                    public CarsComponent.Builder getCarsBuilder() {
                        // Returns the orders-level cars builder; order info has its own separate
                        // cars builder with the same wiring.
                        return new CarsBuilderImpl();
                    }

                    /**
                     * Creates its interactor from DriverData alone, through the provider
                     * StringUtils.createCarsProvider returns.
                     */
                    private final class CarsComponentImpl implements CarsComponent {
                        private Provider<CarsInteractor> carsPresenterProvider;

                        CarsComponentImpl(CarsModule carsModule) {
                            this.carsPresenterProvider = StringUtils.createCarsProvider(carsModule, AppComponent.this.dataProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return this.carsPresenterProvider.get();
                        }
                    }

                    /**
                     * Needs no arguments; each build() yields a new component with a fresh
                     * CarsModule.
                     */
                    private final class CarsBuilderImpl implements CarsComponent.Builder {
                        CarsBuilderImpl() {
                        }

                        @Override
                        public CarsComponent build() {
                            return new CarsComponentImpl(new CarsModule());
                        }
                    }

                    /**
                     * The stands interactor depends on DriverData and the bus, both taken from the
                     * shared fields when this component is built.
                     */
                    private final class StandsComponentImpl implements StandsComponent {
                        private Provider<StandsInteractor> standsPresenterProvider;

                        StandsComponentImpl(StandsModule standsModule) {
                            this.standsPresenterProvider = StringUtils.createStandsProvider(standsModule, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return this.standsPresenterProvider.get();
                        }
                    }

                    /**
                     * Like the cars builder, it has no required values and can build immediately.
                     */
                    private final class StandsBuilderImpl implements StandsComponent.Builder {
                        StandsBuilderImpl() {
                        }

                        @Override
                        public StandsComponent build() {
                            return new StandsComponentImpl(new StandsModule());
                        }
                    }

                    /**
                     * Builds the filter interactor around a state listener chosen by the caller,
                     * and can open the filter editor or a confirmation dialog beneath it.
                     */
                    private final class FilterComponentImpl implements FilterComponent {
                        private Provider<FilterInteractor.OnFilterStateListener> onFilterStateListenerProvider;
                        private Provider<FilterInteractor> filterInteractorProvider;

                        /**
                         * The listener arrives already checked by FilterBuilderImpl.build(), so
                         * wrapping it in an InstanceFactory does not meet a null.
                         */
                        FilterComponentImpl(FilterModule filterModule, FilterInteractor.OnFilterStateListener onFilterStateListener) {
                            this.onFilterStateListenerProvider = InstanceFactory.create(onFilterStateListener);
                            // The factory is constructed directly instead of through a static
                            // create method, but DoubleCheck memoises it the same way, so one
                            // FilterInteractor exists per component.
                            this.filterInteractorProvider = DoubleCheck.provider(new FilterInteractor_Factory(filterModule, AppComponent.this.settingsDriverProvider, AppComponent.this.cacheProvider, this.onFilterStateListenerProvider));
                        }

                        @Override
                        public FilterEditorComponent.Builder getFilterEditorBuilder() {
                            // A new editor builder on each call keeps the create-mode, template
                            // and callback settings of separate editors apart.
                            return new FilterEditorBuilderImpl();
                        }

                        @Override
                        public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                            // Returns the filter's own dialog builder, wired the same way as
                            // DriverServiceComponentImpl's default dialog but as a separate class.
                            return new FilterDefaultDialogBuilderImpl();
                        }

                        @Override
                        public BaseController getRib() {
                            // Creates the FilterInteractor on the first call and returns that same
                            // one afterwards.
                            return this.filterInteractorProvider.get();
                        }

                        /**
                         * Takes the three values set on FilterEditorBuilderImpl and builds a
                         * memoised editor interactor that also reads the shared ConfigDriver
                         * provider.
                         */
                        private final class FilterEditorComponentImpl implements FilterEditorComponent {
                            private Provider<Boolean> createModeProvider;
                            private Provider<FilterTemplate> templateProvider;
                            private Provider<FilterEditorInteractor.EditorCallback> callbackProvider;
                            private Provider<FilterEditorInteractor> filterEditorProvider;

                            FilterEditorComponentImpl(FilterEditorModule filterEditorModule, Boolean bool, FilterTemplate filterTemplate, FilterEditorInteractor.EditorCallback editorCallback) {
                                this.createModeProvider = InstanceFactory.create(bool);
                                this.templateProvider = InstanceFactory.create(filterTemplate);
                                this.callbackProvider = InstanceFactory.create(editorCallback);
                                // Argument order matters to the generated factory: module, create
                                // mode, template, callback, then the shared provider.
                                this.filterEditorProvider = DoubleCheck.provider(FilterEditorInteractor_Factory.create(filterEditorModule, this.createModeProvider, this.templateProvider, this.callbackProvider, AppComponent.this.cacheProvider));
                            }

                            /**
                             * The edit and single-choice dialogs are the deepest screens in this
                             * tree and depend only on their own arguments.
                             */
                            @Override
                            public EditDialogComponent.Builder getEditDialogBuilder() {
                                return new EditDialogBuilderImpl();
                            }

                            @Override
                            public SingleChoiceDialogComponent.Builder getSingleChoiceDialogBuilder() {
                                return new SingleChoiceBuilderImpl();
                            }

                            @Override
                            public BaseController getRib() {
                                return this.filterEditorProvider.get();
                            }

                            /**
                             * Turns the dialog arguments into a presenter through
                             * StringUtils.createSingleChoiceDialogProvider.
                             */
                            private final class SingleChoiceComponentImpl implements SingleChoiceDialogComponent {
                                private Provider<SingleChoiceDialogArgs> singleChoiceParams;
                                private Provider<SingleChoiceDialogPresenter> singleChoicePresenter;

                                SingleChoiceComponentImpl(SingleChoiceDialogModule singleChoiceDialogModule, SingleChoiceDialogArgs singleChoiceDialogArgs) {
                                    this.singleChoiceParams = InstanceFactory.create(singleChoiceDialogArgs);
                                    // The cast is valid because InstanceFactory.create returns a
                                    // Factory stored under its Provider type.
                                    this.singleChoicePresenter = StringUtils.createSingleChoiceDialogProvider(singleChoiceDialogModule, (Factory) this.singleChoiceParams);
                                }

                                @Override
                                public BaseController getRib() {
                                    return this.singleChoicePresenter.get();
                                }
                            }

                            /**
                             * Arguments are required; setArgs must be called before build().
                             */
                            private final class SingleChoiceBuilderImpl implements SingleChoiceDialogComponent.Builder {
                                private SingleChoiceDialogArgs args;

                                SingleChoiceBuilderImpl() {
                                }

                                @Override
                                public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs singleChoiceDialogArgs) {
                                    // Null arguments fail here with NullPointerException instead
                                    // of surfacing later as a missing-argument error.
                                    Objects.requireNonNull(singleChoiceDialogArgs);
                                    this.args = singleChoiceDialogArgs;
                                    return this;
                                }

                                @Override
                                public SingleChoiceDialogComponent build() {
                                    // Throws IllegalStateException naming SingleChoiceDialogArgs
                                    // if setArgs was never called.
                                    Preconditions.checkBuilderRequirement(this.args, SingleChoiceDialogArgs.class);
                                    return new SingleChoiceComponentImpl(new SingleChoiceDialogModule(), this.args);
                                }
                            }

                            /**
                             * Builds the edit dialog's interactor from its arguments alone, using
                             * the provider StringUtils.createEditDialogProvider returns.
                             */
                            private final class EditDialogComponentImpl implements EditDialogComponent {
                                private Provider<EditDialogArgs> editDialogParams;
                                private Provider<EditDialogInteractor> editDialogPresenter;

                                EditDialogComponentImpl(EditDialogModule editDialogModule, EditDialogArgs editDialogArgs) {
                                    this.editDialogParams = InstanceFactory.create(editDialogArgs);
                                    // The same cast as in the other dialog components, valid for
                                    // the same reason.
                                    this.editDialogPresenter = StringUtils.createEditDialogProvider(editDialogModule, (Factory) this.editDialogParams);
                                }

                                @Override
                                public BaseController getRib() {
                                    return this.editDialogPresenter.get();
                                }
                            }

                            /**
                             * Requires setArgs before build(); a second setArgs call replaces the
                             * first.
                             */
                            private final class EditDialogBuilderImpl implements EditDialogComponent.Builder {
                                private EditDialogArgs args;

                                EditDialogBuilderImpl() {
                                }

                                @Override
                                public EditDialogComponent.Builder setArgs(EditDialogArgs editDialogArgs) {
                                    // Rejects null immediately, so the only way to reach build()
                                    // with no value is to skip the setter.
                                    Objects.requireNonNull(editDialogArgs);
                                    this.args = editDialogArgs;
                                    return this;
                                }

                                @Override
                                public EditDialogComponent build() {
                                    // Throws IllegalStateException naming EditDialogArgs when the
                                    // arguments are missing.
                                    Preconditions.checkBuilderRequirement(this.args, EditDialogArgs.class);
                                    return new EditDialogComponentImpl(new EditDialogModule(), this.args);
                                }
                            }
                        }

                        /**
                         * All three values are required even though only setCreateMode uses a
                         * primitive parameter.
                         */
                        private final class FilterEditorBuilderImpl implements FilterEditorComponent.Builder {
                            private Boolean createMode;
                            private FilterTemplate template;
                            private FilterEditorInteractor.EditorCallback callback;

                            FilterEditorBuilderImpl() {
                            }

                            @Override
                            public FilterEditorComponent.Builder setCallback(FilterEditorInteractor.EditorCallback editorCallback) {
                                // Performs no null check. A null callback leaves the field unset,
                                // and build() then rejects it as missing.
                                this.callback = editorCallback;
                                return this;
                            }

                            @Override
                            public FilterEditorComponent.Builder setTemplate(FilterTemplate filterTemplate) {
                                // Also performs no null check; passing null here makes build()
                                // fail on the template requirement.
                                this.template = filterTemplate;
                                return this;
                            }

                            @Override
                            public FilterEditorComponent build() {
                                // Checks run in order: create mode, then template, then callback.
                                // For example, setTemplate(t).setCallback(cb).build() fails here
                                // naming Boolean, because setCreateMode(false) still has to be
                                // called explicitly.
                                Preconditions.checkBuilderRequirement(this.createMode, Boolean.class);
                                Preconditions.checkBuilderRequirement(this.template, FilterTemplate.class);
                                Preconditions.checkBuilderRequirement(this.callback, FilterEditorInteractor.EditorCallback.class);
                                return new FilterEditorComponentImpl(new FilterEditorModule(), this.createMode, this.template, this.callback);
                            }

                            @Override
                            public FilterEditorComponent.Builder setCreateMode(boolean z) {
                                // Boxing turns a primitive false into a non-null Boolean, so false
                                // counts as set just as true does.
                                Boolean valueOf = Boolean.valueOf(z);
                                Objects.requireNonNull(valueOf);
                                this.createMode = valueOf;
                                return this;
                            }
                        }

                        /**
                         * Built only from the filter component. It reaches the same StringUtils
                         * presenter helper as the service-level dialog through its own module and
                         * model.
                         */
                        private final class FilterDefaultDialogComponentImpl implements DefaultDialogComponent {
                            private Provider<DefaultDialogModel> buttonProvider;
                            private Provider<DefaultDialogPresenter> presenterProvider;

                            FilterDefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule, DefaultDialogModel defaultDialogModel) {
                                this.buttonProvider = InstanceFactory.create(defaultDialogModel);
                                // The cast is valid because InstanceFactory.create returns a
                                // Factory stored under its Provider type.
                                this.presenterProvider = StringUtils.createDefaultDialogProvider(defaultDialogModule, (Factory) this.buttonProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return this.presenterProvider.get();
                            }
                        }

                        /**
                         * A model is required; build() fails without a prior setModel call.
                         */
                        private final class FilterDefaultDialogBuilderImpl implements DefaultDialogComponent.Builder {
                            private DefaultDialogModel dialogArgs;

                            FilterDefaultDialogBuilderImpl() {
                            }

                            @Override
                            public DefaultDialogComponent.Builder setModel(DefaultDialogModel defaultDialogModel) {
                                // Rejects a null model at once, so the stored model is never
                                // replaced with null.
                                Objects.requireNonNull(defaultDialogModel);
                                this.dialogArgs = defaultDialogModel;
                                return this;
                            }

                            @Override
                            public DefaultDialogComponent build() {
                                // Throws IllegalStateException naming DefaultDialogModel if no
                                // model was set; otherwise returns a new component each time.
                                Preconditions.checkBuilderRequirement(this.dialogArgs, DefaultDialogModel.class);
                                return new FilterDefaultDialogComponentImpl(new DefaultDialogModule(), this.dialogArgs);
                            }
                        }
                    }

                    /**
                     * Holds the listener that FilterComponentImpl passes into its interactor.
                     */
                    private final class FilterBuilderImpl implements FilterComponent.Builder {
                        private FilterInteractor.OnFilterStateListener listener;

                        FilterBuilderImpl() {
                        }

                        @Override
                        public FilterComponent.Builder setOnFilterStateListener(FilterInteractor.OnFilterStateListener onFilterStateListener) {
                            // Performs no null check; a null listener is caught instead by the
                            // requirement check in build().
                            this.listener = onFilterStateListener;
                            return this;
                        }

                        @Override
                        public FilterComponent build() {
                            // Throws IllegalStateException naming
                            // FilterInteractor.OnFilterStateListener when the listener is unset or
                            // was set to null.
                            Preconditions.checkBuilderRequirement(this.listener, FilterInteractor.OnFilterStateListener.class);
                            return new FilterComponentImpl(new FilterModule(), this.listener);
                        }
                    }

                    /**
                     * Builds a memoised order info interactor for one order id and exposes route
                     * and cars builders beneath it.
                     */
                    private final class OrderInfoComponentImpl implements OrderInfoComponent {
                        private Provider<Long> orderIdProvider;
                        private Provider<OrderInfoInteractor> orderInfoInteractorProvider;

                        OrderInfoComponentImpl(OrderInfoModule orderInfoModule, Long l) {
                            this.orderIdProvider = InstanceFactory.create(l);
                            // The order id comes first and is followed by four shared providers,
                            // all of which are read now, at construction.
                            this.orderInfoInteractorProvider = DoubleCheck.provider(OrderInfoInteractor_Factory.create(orderInfoModule, this.orderIdProvider, AppComponent.this.dataProvider, AppComponent.this.locationProvider, AppComponent.this.cacheProvider, AppComponent.this.hiveBusProvider));
                        }

                        @Override
                        public OrderRouteComponent.Builder getOrderRouteBuilder() {
                            // A new route builder on each call, so one route id does not carry
                            // over to the next builder.
                            return new OrderRouteBuilderImpl();
                        }

                        @Override
                        public BaseController getRib() {
                            // The first call creates the OrderInfoInteractor and later calls
                            // return the same instance.
                            return this.orderInfoInteractorProvider.get();
                        }

                        @Override
                        public CarsComponent.Builder getCarsBuilder() {
                            // Separate from the orders-level cars builder but wired the same way,
                            // from DriverData alone.
                            return new OrderInfoCarsBuilderImpl();
                        }

                        /**
                         * Wraps the route id and combines it with six shared providers into a
                         * memoised OrderRouteInteractor.
                         */
                        private final class OrderRouteComponentImpl implements OrderRouteComponent {
                            private Provider<Long> routeIdProvider;
                            private Provider<OrderRouteInteractor> orderRouteInteractorProvider;

                            OrderRouteComponentImpl(OrderRouteModule orderRouteModule, Long l) {
                                this.routeIdProvider = InstanceFactory.create(l);
                                // Takes the largest set of shared dependencies of any component
                                // here; the order of the arguments has to match the generated
                                // factory's signature.
                                this.orderRouteInteractorProvider = DoubleCheck.provider(OrderRouteInteractor_Factory.create(orderRouteModule, this.routeIdProvider, AppComponent.this.hiveBusProvider, AppComponent.this.dataProvider, AppComponent.this.cacheProvider, AppComponent.this.locationProvider, AppComponent.this.settingsDriverProvider, AppComponent.this.apiProviderProvider));
                            }

                            @Override
                            public BaseController getRib() {
                                // Returns the single OrderRouteInteractor created on the first
                                // call.
                                return this.orderRouteInteractorProvider.get();
                            }
                        }

                        /**
                         * Requires a route id before build().
                         */
                        private final class OrderRouteBuilderImpl implements OrderRouteComponent.Builder {
                            private Long routeId;

                            OrderRouteBuilderImpl() {
                            }

                            @Override
                            public OrderRouteComponent.Builder setRouteId(long j) {
                                // The boxed value is never null, so this check always passes; null
                                // in the field means only that the setter was never called.
                                Long valueOf = j;
                                Objects.requireNonNull(valueOf);
                                this.routeId = valueOf;
                                return this;
                            }

                            @Override
                            public OrderRouteComponent build() {
                                // For example, setRouteId(15).build() passes 15 to the new
                                // component, while calling build() without the setter fails here
                                // naming Long.
                                Preconditions.checkBuilderRequirement(this.routeId, Long.class);
                                return new OrderRouteComponentImpl(new OrderRouteModule(), this.routeId);
                            }
                        }

                        /**
                         * Gets its interactor from the provider that
                         * StringUtils.createCarsProvider returns, given only the DriverData
                         * provider.
                         */
                        private final class OrderInfoCarsComponentImpl implements CarsComponent {
                            private Provider<CarsInteractor> carsProvider;

                            OrderInfoCarsComponentImpl(CarsModule carsModule) {
                                this.carsProvider = StringUtils.createCarsProvider(carsModule, AppComponent.this.dataProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return this.carsProvider.get();
                            }
                        }

                        /**
                         * Has no required values, so build() always succeeds and returns a new
                         * component.
                         */
                        private final class OrderInfoCarsBuilderImpl implements CarsComponent.Builder {
                            OrderInfoCarsBuilderImpl() {
                            }

                            @Override
                            public CarsComponent build() {
                                return new OrderInfoCarsComponentImpl(new CarsModule());
                            }
                        }
                    }

                    /**
                     * Requires an order id before build().
                     */
                    private final class OrderInfoBuilderImpl implements OrderInfoComponent.Builder {
                        private Long orderId;

                        OrderInfoBuilderImpl() {
                        }

                        @Override
                        public OrderInfoComponent.Builder setOrderId(long j) {
                            // Boxing allows null to mark the unset state; a later call replaces
                            // the stored id.
                            Long valueOf = j;
                            Objects.requireNonNull(valueOf);
                            this.orderId = valueOf;
                            return this;
                        }

                        @Override
                        public OrderInfoComponent build() {
                            // Throws IllegalStateException naming Long without a prior setOrderId;
                            // for example, setOrderId(9).build() creates an OrderInfoComponentImpl
                            // for order 9.
                            Preconditions.checkBuilderRequirement(this.orderId, Long.class);
                            return new OrderInfoComponentImpl(new OrderInfoModule(), this.orderId);
                        }
                    }
                }
            }
        }
    }
}
