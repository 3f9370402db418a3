/*
 * Hand-wired dependency graph built on Dagger's runtime helpers. The root object owns
 * application-wide providers, and each nested builder yields a component whose getController()
 * hands back the RibController for one screen or service. Builders collect required arguments
 * through setters, check them in build(), and pass them with a fresh module into a component
 * constructor. Component constructors combine the root's providers, reached through
 * AppComponent.this, with their own arguments, several of them wrapping the factory in DoubleCheck
 * so one component instance makes its interactor once. Class nesting mirrors the screen tree: main
 * holds home, home holds driver plans, and driver service holds offer, which holds cars.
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
import ru.aldera.hivetaxidriverapp.common.baserib.RibController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferInteractor;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveModule;
import ru.aldera.hivetaxidriverapp.tracking.RideTracker;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/**
 * Root of the graph; every non-static nested class below keeps an implicit reference to this
 * instance so it can read the provider fields when it is constructed.
 */
public final class AppComponent implements AppComponent2 {
    private final Context context;
    /**
     * Scoped bus shared by the driver plans, driver service and offer interactor factories.
     */
    private Provider<HiveBus> hiveBusProvider;
    /**
     * Supplies SettingsDriver, whatever the field name suggests; passed to the driver service and
     * offer factories.
     */
    private Provider<SettingsDriver> driverRepositoryProvider2;
    /**
     * Supplies DriverState; read by the driver plans, driver service, offer and cars wiring.
     */
    private Provider<DriverState> dataProvider;
    /**
     * Supplies RemoteConfig to the driver plans, driver service and offer factories.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Supplies RideTracker; only the driver service factory takes it.
     */
    private Provider<RideTracker> rideTrackerProvider;
    /**
     * Supplies SoundPlayer, despite the name, to the driver service and offer factories.
     */
    private Provider<SoundPlayer> orderRepositoryProvider;
    /**
     * Supplies ApiProvider to the driver service and offer factories.
     */
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Supplies LocationMonitor; only the offer factory takes it.
     */
    private Provider<LocationMonitor> locationProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<StatusTracker> analyticsProvider;

    /**
     * A null context fails at once with a NullPointerException rather than later inside some
     * component.
     */
    public AppComponent(AppModule appModule, Context context) {
        this.context = Objects.requireNonNull(context);
        // DoubleCheck makes the bus a lazy singleton: the first get() calls the module factory and
        // every later get() returns that same object for the life of this root.
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // Same lazy-singleton wrapping as the bus, so all consumers share one WeakHandler.
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    }

    /**
     * Holds the builders for chat, default dialogs, taximeter, order info and home; a new instance
     * comes from each MainComponentBuilder.build() call.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        private MainComponentImpl(MainModule mainModule) {
        }

        /**
         * Both chatId and chatTitle are required; build() refuses to run until each setter has
         * been called.
         */
        private final class ChatBuilder implements ChatComponent.Builder {
            private Long chatId;
            private String chatTitle;

            private ChatBuilder() {
            }

            /**
             * Boxing a primitive always gives a non-null Long, so the null check here cannot fail;
             * the field is null only until this setter runs.
             */
            @Override
            public ChatComponent.Builder setChatId(long chatId) {
                this.chatId = Objects.requireNonNull(Long.valueOf(chatId));
                return this;
            }

            /**
             * The value given to setUrl is kept in chatTitle and reaches the chat component as its
             * second constructor argument.
             */
            @Override
            public ChatComponent.Builder setUrl(String chatTitle) {
                this.chatTitle = Objects.requireNonNull(chatTitle);
                return this;
            }

            /**
             * chatId is checked before chatTitle, so with neither set Dagger's
             * IllegalStateException names Long.
             */
            @Override
            public ChatComponent build() {
                Preconditions.checkBuilderRequirement(this.chatId, Long.class);
                Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
                return new ChatComponentImpl(new ChatModule(), this.chatId, this.chatTitle);
            }
        }

        /**
         * Dialog component built per model; the model becomes the only input to the presenter
         * provider.
         */
        private final class MainDefaultDialogComponent implements DefaultDialogComponent {
            private Provider<DefaultDialogButton> defaultDialogPresenterProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            /**
             * InstanceFactory turns the given model into a provider that returns that very object;
             * the cast to Factory holds because InstanceFactory implements Factory.
             */
            private MainDefaultDialogComponent(DefaultDialogModule dialogModule, DefaultDialogButton model) {
                this.defaultDialogPresenterProvider = InstanceFactory.create(model);
                this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(dialogModule, (Factory) this.defaultDialogPresenterProvider);
            }

            /**
             * Delegates to the provider built in the constructor; the controller returned is
             * whatever that provider yields.
             */
            @Override
            public RibController getController() {
                return this.dialogPresenterProvider.get();
            }
        }

        /**
         * A model is mandatory; setModel rejects null at once and build() rejects a builder whose
         * setter was never called.
         */
        private final class MainDefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton dialogArgs;

            private MainDefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButton dialogArgs) {
                this.dialogArgs = Objects.requireNonNull(dialogArgs);
                return this;
            }

            /**
             * Each build() makes a new module and a new component, so two dialogs built from two
             * builders share nothing but the root.
             */
            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(this.dialogArgs, DefaultDialogButton.class);
                return new MainDefaultDialogComponent(new DefaultDialogModule(), this.dialogArgs);
            }
        }

        /**
         * The order id set here is the only argument of the taximeter component and is required.
         */
        private final class TaximeterHiveBuilder implements TaximeterHiveComponent.Builder {
            private Long taximeterHiveIdBuilder;

            private TaximeterHiveBuilder() {
            }

            @Override
            public TaximeterHiveComponent.Builder setOrderId(long orderId) {
                this.taximeterHiveIdBuilder = Objects.requireNonNull(Long.valueOf(orderId));
                return this;
            }

            /**
             * Fails with IllegalStateException if setOrderId was never called, since the boxed
             * field is still null.
             */
            @Override
            public TaximeterHiveComponent build() {
                Preconditions.checkBuilderRequirement(this.taximeterHiveIdBuilder, Long.class);
                return new TaximeterHiveComponentImpl(new TaximeterHiveModule(), this.taximeterHiveIdBuilder);
            }
        }

        /**
         * Requires one order id, boxed so that an unset value can be told apart from 0.
         */
        private final class OrderInfoBuilder implements OrderInfoComponent.Builder {
            private Long orderId;

            private OrderInfoBuilder() {
            }

            @Override
            public OrderInfoComponent.Builder setOrderId(long orderId) {
                this.orderId = Objects.requireNonNull(Long.valueOf(orderId));
                return this;
            }

            /**
             * An id of 0 or a negative id passes, because only an unset field is rejected.
             */
            @Override
            public OrderInfoComponent build() {
                Preconditions.checkBuilderRequirement(this.orderId, Long.class);
                return new OrderInfoComponentImpl(new OrderInfoModule(), this.orderId);
            }
        }

        /**
         * Holds the builders for about, free ride, orders and driver plans; these are reachable
         * only through a home component.
         */
        private final class HomeComponentImpl implements HomeComponent {

            private HomeComponentImpl(HomeModule homeModule) {
            }

            /**
             * Takes no arguments, so build() has no precondition to fail.
             */
            private final class AboutBuilder implements AboutComponent.Builder {
                private AboutBuilder() {
                }

                @Override
                public AboutComponent build() {
                    return new AboutSubcomponentImpl(new AboutModule());
                }
            }

            /**
             * Also argument-free; each build() returns a new free ride component with a new
             * module.
             */
            private final class FreeRideBuilder implements FreeRideComponent.Builder {
                private FreeRideBuilder() {
                }

                @Override
                public FreeRideComponent build() {
                    return new FreeRideComponentImpl(new FreeRideModule());
                }
            }

            /**
             * Requires an order type; any int is accepted here, with no range check.
             */
            private final class OrdersBuilder implements OrdersComponent.Builder {
                private Integer orderType;

                private OrdersBuilder() {
                }

                @Override
                public OrdersComponent.Builder setOrderType(int orderType) {
                    this.orderType = Objects.requireNonNull(Integer.valueOf(orderType));
                    return this;
                }

                /**
                 * Example: new OrdersBuilder().setOrderType(2).build() passes the check and hands
                 * Integer 2 to the orders component, while skipping the setter throws
                 * IllegalStateException.
                 */
                @Override
                public OrdersComponent build() {
                    Preconditions.checkBuilderRequirement(this.orderType, Integer.class);
                    return new OrdersComponentImpl(new OrdersModule(), this.orderType);
                }
            }

            /**
             * Driver plans screen; its interactor depends on DriverState, RemoteConfig and the
             * bus.
             */
            private final class DriverPlansComponentImpl implements DriverPlansComponent {
                private Provider<DriverPlansInteractor> driverPlansProvider;

                /**
                 * The root fields are read now and captured in the factory. Example: the first
                 * getController() call creates the interactor, a second call on the same component
                 * returns that same object, and a component from a new
                 * DriverPlansBuilder().build() gets a fresh one.
                 */
                private DriverPlansComponentImpl(DriverPlansModule driverPlansModule) {
                    this.driverPlansProvider =
                            DoubleCheck.provider(
                                    new DriverPlansInteractorFactory(
                                            driverPlansModule,
                                            AppComponent.this.dataProvider,
                                            AppComponent.this.cacheProvider,
                                            AppComponent.this.hiveBusProvider));
                }

                /**
                 * A new builder each call, so a model set on one builder never leaks into another
                 * dialog.
                 */
                @Override
                public DefaultDialogComponent.Builder getDialogBuilder() {
                    return new DriverPlansDefaultDialogBuilder();
                }

                @Override
                public RibController getController() {
                    return this.driverPlansProvider.get();
                }

                /**
                 * Same wiring as the main-level dialog, but created from inside a driver plans
                 * component.
                 */
                private final class DriverPlansDefaultDialogComponent implements DefaultDialogComponent {
                    private Provider<DefaultDialogButton> defaultDialogPresenterProvider;
                    private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                    private DriverPlansDefaultDialogComponent(DefaultDialogModule dialogModule, DefaultDialogButton model) {
                        this.defaultDialogPresenterProvider = InstanceFactory.create(model);
                        this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(dialogModule, (Factory) this.defaultDialogPresenterProvider);
                    }

                    @Override
                    public RibController getController() {
                        return this.dialogPresenterProvider.get();
                    }
                }

                /**
                 * Mirrors the main-level dialog builder: the model is required and checked in
                 * build().
                 */
                private final class DriverPlansDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                    private DefaultDialogButton dialogArgs;

                    private DriverPlansDefaultDialogBuilder() {
                    }

                    @Override
                    public DefaultDialogComponent.Builder setModel(DefaultDialogButton dialogArgs) {
                        this.dialogArgs = Objects.requireNonNull(dialogArgs);
                        return this;
                    }

                    @Override
                    public DefaultDialogComponent build() {
                        Preconditions.checkBuilderRequirement(this.dialogArgs, DefaultDialogButton.class);
                        return new DriverPlansDefaultDialogComponent(new DefaultDialogModule(), this.dialogArgs);
                    }
                }
            }

            /**
             * Argument-free builder; each build() yields a separate driver plans component with
             * its own interactor.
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

        /**
         * Argument-free builder; each build() makes a new home component and module.
         */
        private final class HomeBuilder implements HomeComponent.Builder {
            private HomeBuilder() {
            }

            @Override
            public HomeComponent build() {
                return new HomeComponentImpl(new HomeModule());
            }
        }
    }

    /**
     * Entry builder for the main subtree; every build() returns an independent MainComponentImpl.
     */
    private final class MainComponentBuilder implements MainSubcomponent.Builder {
        private MainComponentBuilder() {
        }

        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Driver service component; its interactor draws on the widest set of root providers in this
     * graph.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private Provider<DriverServiceInteractor> driverServiceProvider;

        /**
         * DoubleCheck caches the interactor per component instance; the providers are passed
         * positionally, so their order must match the factory's constructor.
         */
        private DriverServiceComponentImpl(DriverServiceModule driverServiceModule) {
            this.driverServiceProvider =
                    DoubleCheck.provider(
                            new DriverInteractorFactory(
                                    driverServiceModule,
                                    AppComponent.this.dataProvider,
                                    AppComponent.this.driverRepositoryProvider2,
                                    AppComponent.this.cacheProvider,
                                    AppComponent.this.rideTrackerProvider,
                                    AppComponent.this.hiveBusProvider,
                                    AppComponent.this.orderRepositoryProvider,
                                    AppComponent.this.apiProviderProvider));
        }

        /**
         * Each call returns a new builder, so separate main components can be built from one
         * driver service.
         */
        @Override
        public MainSubcomponent.Builder getMainBuilder() {
            return new MainBuilder();
        }

        @Override
        public OfferComponent.Builder getOfferBuilder() {
            return new OfferBuilder();
        }

        @Override
        public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
            return new DefaultDialogBuilder();
        }

        /**
         * The first call builds the driver service interactor and later calls return the cached
         * instance.
         */
        @Override
        public RibController getController() {
            return this.driverServiceProvider.get();
        }

        /**
         * Offer component; combines its own offer id with seven root providers.
         */
        private final class OfferComponentImpl implements OfferComponent {
            private Provider<OfferInteractor> offerInteractorProvider;
            private Provider<Long> offerId;

            /**
             * Dagger's InstanceFactory.create rejects a null offerId with a NullPointerException,
             * and the id then reaches the factory as a Provider<Long>.
             */
            private OfferComponentImpl(OfferModule offerModule, Long offerId) {
                this.offerId = InstanceFactory.create(offerId);
                // Caching through DoubleCheck means one offer component keeps one interactor
                // across repeated getController() calls; the positional argument order must match
                // the factory's constructor.
                this.offerInteractorProvider =
                        DoubleCheck.provider(
                                new OfferInteractorFactory(
                                        offerModule,
                                        this.offerId,
                                        AppComponent.this.dataProvider,
                                        AppComponent.this.cacheProvider,
                                        AppComponent.this.driverRepositoryProvider2,
                                        AppComponent.this.apiProviderProvider,
                                        AppComponent.this.orderRepositoryProvider,
                                        AppComponent.this.locationProvider,
                                        AppComponent.this.hiveBusProvider));
            }

            /**
             * Returns a new orders builder scoped under this offer each call.
             */
            @Override
            public OrdersComponent.Builder getOffersBuilder() {
                return new OfferOrdersBuilder();
            }

            /**
             * Returns a new dialog builder each call, so a model set on one builder does not carry
             * over to the next.
             */
            @Override
            public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                return new OfferDefaultDialogBuilder();
            }

            @Override
            public RibController getController() {
                return this.offerInteractorProvider.get();
            }

            /**
             * Returns a new cars builder each call; the cars component needs no arguments.
             */
            @Override
            public CarsComponent.Builder getCarsBuilder() {
                return new CarsBuilder();
            }

            /**
             * Cars screen; its interactor provider is built from DriverState alone.
             */
            private final class CarsComponentImpl implements CarsComponent {
                private Provider<CarsInteractor> carsInteractorProvider;

                /**
                 * The root's dataProvider is read when this component is built and handed to the
                 * helper that creates the provider.
                 */
                private CarsComponentImpl(CarsModule carsModule) {
                    this.carsInteractorProvider = StringUtils.createCarsProvider(carsModule, AppComponent.this.dataProvider);
                }

                @Override
                public RibController getController() {
                    return this.carsInteractorProvider.get();
                }
            }

            /**
             * Argument-free builder; each build() makes a new cars component with a new module.
             */
            private final class CarsBuilder implements CarsComponent.Builder {
                private CarsBuilder() {
                }

                @Override
                public CarsComponent build() {
                    return new CarsComponentImpl(new CarsModule());
                }
            }
        }
    }
}
