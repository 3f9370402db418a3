package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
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
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideRideTrackerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideSoundPlayerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideStatusTrackerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideDriverStateFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideRemoteConfigFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsDriverFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsStoreFactory;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule_ProvideLocationMonitorFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule_ProvideDatabaseHelperFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.di.OrderDetailsComponent;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractor;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.di.TaximeterComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveModule;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.tracking.RideTracker;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/**
 * The application-wide object graph. Each provider field wraps one module factory, and the nested
 * classes build child components that read those same fields. Every graph built from one
 * AppComponent therefore shares its single instances.
 */
public final class AppComponent implements AppComponent2 {
    private final Context context;

    private Provider<Context> contextProvider;
    private Provider<HiveBus> providesEventBusProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Field names do not match their types: driverRepositoryProvider yields SettingsStore,
     * driverRepositoryProvider2 yields SettingsDriver, cacheProvider yields RemoteConfig,
     * dataProvider yields DriverState and analyticsProvider yields StatusTracker.
     */
    private Provider<SettingsStore> driverRepositoryProvider;
    private Provider<SettingsDriver> driverRepositoryProvider2;
    private Provider<RemoteConfig> cacheProvider;
    private Provider<DriverState> dataProvider;
    private Provider<DatabaseHelper> databaseHelperProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<SoundPlayer> soundPlayerProvider;
    private Provider<StatusTracker> analyticsProvider;
    private Provider<RideTracker> rideTrackerProvider;

    AppComponent(NetworkModule networkModule,
                 LocationModule locationModule,
                 SocketModule socketModule,
                 AppModule appModule,
                 DataModule dataModule,
                 Context context) {
        this.context = context;
        // A fixed instance already returns the same object every time, so it needs no DoubleCheck
        // wrapper.
        contextProvider = InstanceFactory.create(context);
        // The providers below must keep this order. Each factory is handed fields that were
        // assigned on earlier lines, so moving a line above the provider it reads would pass a
        // still-null field into that factory.
        providesEventBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, providesEventBusProvider));
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, providesEventBusProvider));
        driverRepositoryProvider = DoubleCheck.provider(new DataModule_ProvideSettingsStoreFactory(dataModule, contextProvider));
        driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, providesEventBusProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        soundPlayerProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
        // This needs dataProvider, locationProvider and providesEventBusProvider, so it must stay
        // after all three.
        analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, providesEventBusProvider));
        // This needs contextProvider, dataProvider, databaseHelperProvider and
        // apiProviderProvider, so it must stay after all four.
        rideTrackerProvider = DoubleCheck.provider(new AppModule_ProvideRideTrackerFactory(appModule, contextProvider, dataProvider, databaseHelperProvider, apiProviderProvider));
    }

    /**
     * Callers must set a context before build(). Otherwise build() throws.
     */
    public static AppComponent2.AppComponentBuilder builder() {
        return new AppBuilder();
    }

    @Override
    public MainSubcomponent.Builder mainBuilder() {
        return new MainBuilder();
    }

    /**
     * Each call returns a new builder, and each build() on it creates a fresh DriverServiceModule.
     */
    public DriverServiceComponent.Builder driverServiceBuilder() {
        return new DriverServiceBuilder();
    }

    public ApiProvider apiProvider() {
        // The first call creates the ApiProvider. Later calls return that same object.
        return this.apiProviderProvider.get();
    }

    public Context context() {
        // This returns the context passed to the builder, the same object that contextProvider
        // hands out.
        return context;
    }

    public HiveBus hiveBus() {
        return providesEventBusProvider.get();
    }

    public RemoteConfig remoteConfig() {
        return cacheProvider.get();
    }

    public DatabaseHelper databaseHelper() {
        return databaseHelperProvider.get();
    }

    public DriverState driverState() {
        return dataProvider.get();
    }

    public LocationMonitor locationMonitor() {
        return locationProvider.get();
    }

    public StatusTracker statusTracker() {
        return analyticsProvider.get();
    }

    public RideTracker rideTracker() {
        return rideTrackerProvider.get();
    }

    public SettingsDriver settingsDriver() {
        return driverRepositoryProvider2.get();
    }

    public SettingsStore settingsStore() {
        return driverRepositoryProvider.get();
    }

    public SoundPlayer soundPlayer() {
        return soundPlayerProvider.get();
    }

    /**
     * This is an inner, non-static class so that the child components it builds can read this
     * AppComponent's provider fields. Every child therefore shares the parent's single instances.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {

        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    private final class DriverServiceBuilder implements DriverServiceComponent.Builder {

        @Override
        public DriverServiceComponent build() {
            return new DriverServiceComponentImpl(new DriverServiceModule());
        }
    }

    /**
     * This is static because no AppComponent exists yet when the builder runs.
     */
    private static final class AppBuilder implements AppComponent2.AppComponentBuilder {
        private Context context;

        @Override
        public AppComponent2.AppComponentBuilder context(Context context) {
            // A null context fails here with NullPointerException at the call site, rather than
            // later inside build().
            Objects.requireNonNull(context);
            this.context = context;
            return this;
        }

        @Override
        public AppComponent2 build() {
            // This throws IllegalStateException when context() was never called.
            Preconditions.checkBuilderRequirement(context, Context.class);
            // Every module is created fresh, so two calls to build() give two independent graphs
            // that each have their own single instances.
            return new AppComponent(new NetworkModule(),
                                    new LocationModule(),
                                    new SocketModule(),
                                    new AppModule(),
                                    new DataModule(),
                                    context);
        }
    }

    /**
     * Child of AppComponent. MainInteractor is cached per MainComponentImpl, so each
     * MainBuilder.build() call yields its own interactor, while the bus, settings and location
     * beans stay the app-wide ones.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        private Provider<MainInteractor> mainPresenterProvider;

        MainComponentImpl(MainModule mainModule) {
            initialize(mainModule);
        }

        private void initialize(final MainModule mainModule) {
            // This uses the SettingsStore provider and the SettingsDriver provider. Both are
            // app-level fields, so they are shared with every other component.
            this.mainPresenterProvider = DoubleCheck.provider(MainInteractorFactory.create(mainModule, providesEventBusProvider, soundPlayerProvider, cacheProvider, locationProvider, dataProvider, driverRepositoryProvider, driverRepositoryProvider2));
        }

        @Override
        public HomeComponent.Builder homeBuilder() {
            return new HomeBuilder();
        }

        @Override
        public OrdersComponent.Builder ordersBuilder() {
            return new OrdersBuilder();
        }

        @Override
        public TaximeterHiveComponent.Builder taximeterHiveBuilder() {
            return new TaximeterHiveBuilder();
        }

        @Override
        public DriverPlansComponent.Builder driverPlansBuilder() {
            return new DriverPlansBuilder();
        }

        @Override
        public OrderWorkComponent.Builder orderWorkBuilder() {
            return new OrderWorkBuilder();
        }

        @Override
        public PushComponent.Builder pushBuilder() {
            return new PushBuilder();
        }

        @Override
        public NewsComponent.Builder newsBuilder() {
            return new NewsBuilder();
        }

        @Override
        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilder();
        }

        @Override
        public TaximeterComponent.Builder taximeterBuilder() {
            return new TaximeterBuilder();
        }

        @Override
        public OrderInfoComponent.Builder orderInfoBuilder() {
            return new OrderInfoBuilder();
        }

        @Override
        public BaseController getController() {
            // Repeated calls return the same MainInteractor for this component instance.
            return mainPresenterProvider.get();
        }

        @Override
        public ChatComponent.Builder chatBuilder() {
            return new ChatBuilder();
        }

        private final class HomeBuilder implements HomeComponent.Builder {

            @Override
            public HomeComponent build() {
                return new HomeComponentImpl(new HomeModule());
            }
        }

        private final class OrdersBuilder implements OrdersComponent.Builder {

            /**
             * This is boxed on purpose. The field stays null until setOrderCount runs, and that
             * null is what build() checks for.
             */
            private Integer orderCount;

            @Override
            public OrdersComponent.Builder setOrderCount(int value) {
                // The int is boxed before it is stored. A later call replaces the earlier value.
                this.orderCount = Objects.requireNonNull(value);
                return this;
            }

            @Override
            public OrdersComponent build() {
                // This fails with IllegalStateException when setOrderCount was skipped. A count of
                // zero is accepted.
                Preconditions.checkBuilderRequirement(orderCount, Integer.class);
                return new OrdersComponentImpl(new OrdersModule(), orderCount);
            }
        }

        private final class OrderWorkBuilder implements OrderWorkComponent.Builder {

            private Long id;

            @Override
            public OrderWorkComponent.Builder setOrderWorkId(long value) {
                this.id = Objects.requireNonNull(value);
                return this;
            }

            @Override
            public OrderWorkComponent build() {
                // This fails when setOrderWorkId was never called. Any long value, including 0 or
                // a negative one, passes.
                Preconditions.checkBuilderRequirement(id, Long.class);
                return new OrderWorkComponentImpl(new OrderWorkModule(), id);
            }
        }

        private final class OrderInfoBuilder implements OrderInfoComponent.Builder {

            private Long id;

            @Override
            public OrderInfoComponent.Builder setOrderId(long value) {
                this.id = Objects.requireNonNull(value);
                return this;
            }

            @Override
            public OrderInfoComponent build() {
                // This fails when setOrderId was never called. Any long value passes.
                Preconditions.checkBuilderRequirement(id, Long.class);
                return new OrderInfoComponentImpl(new OrderInfoModule(), id);
            }
        }

        /**
         * Chat child component, bound to one chat id and one URL for its whole life.
         */
        private final class ChatComponentImpl implements ChatComponent {

            private Provider<Long> chatId;

            private Provider<String> urlProvider;

            private Provider<WsChatConnector> wsChatConnectorProvider;

            private Provider<ChatInteractor> chatPresenter;

            ChatComponentImpl(ChatModule module, Long idValue, String urlValue) {
                initialize(module, idValue, urlValue);
            }

            private void initialize(ChatModule module, Long idValue, String urlValue) {
                // The id and URL become fixed providers, so every get() returns the values given
                // to the builder.
                this.chatId = InstanceFactory.create(idValue);
                this.urlProvider = InstanceFactory.create(urlValue);
                this.wsChatConnectorProvider = StringUtils.createChatProvider(module);

                // The presenter is cached per ChatComponentImpl. It shares the app-level
                // DriverState and bus, and it uses the connector created above.
                chatPresenter = DoubleCheck.provider(ChatPresenterFactory.create(
                        module,
                        this.chatId,
                        this.urlProvider,
                        dataProvider,
                        wsChatConnectorProvider,
                        providesEventBusProvider)
                );
            }

            @Override
            public BaseController getController() {
                return chatPresenter.get();
            }
        }

        private final class ChatBuilder implements ChatComponent.Builder {

            private Long id;

            private String url;

            /**
             * The long is boxed before it is stored, so the field stays null until this setter is
             * called.
             */
            @Override
            public ChatComponent.Builder setChatId(long value) {
                this.id = Objects.requireNonNull(value);
                return this;
            }

            @Override
            public ChatComponent.Builder setUrl(String value) {
                // A null URL is rejected here with NullPointerException. An empty string is
                // accepted.
                this.url = Objects.requireNonNull(value);
                return this;
            }

            @Override
            public ChatComponent build() {
                // Both the id and the URL are required. The id is checked first, so with neither
                // set the error names Long.
                Preconditions.checkBuilderRequirement(id, Long.class);
                Preconditions.checkBuilderRequirement(url, String.class);
                return new ChatComponentImpl(new ChatModule(), id, url);
            }
        }

        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

            private Provider<DefaultDialogButton> defaultDialogPresenterProvider;

            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogModule dialogModule,
                                       DefaultDialogButton dialogArgs) {
                initialize(dialogModule, dialogArgs);
            }

            @SuppressWarnings("unchecked")
            private void initialize(DefaultDialogModule dialogModule,
                                    DefaultDialogButton dialogArgs) {
                this.defaultDialogPresenterProvider = InstanceFactory.create(dialogArgs);
                // The cast holds because InstanceFactory.create returns a Factory. The warning
                // suppression above exists only for this cast.
                this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(dialogModule, (Factory<DefaultDialogButton>) defaultDialogPresenterProvider);
            }

            @Override
            public BaseController getController() {
                return dialogPresenterProvider.get();
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

            private DefaultDialogButton dialogArgs;

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton dialogArgs) {
                // Null callbacks are rejected here, before build() is ever reached.
                this.dialogArgs = Objects.requireNonNull(dialogArgs);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // This fails with IllegalStateException when setCallbacks was never called.
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
            }
        }

        private final class PushComponentImpl implements PushComponent {

            private Provider<Integer> pushIdProvider;

            private Provider<PushInteractor> pushInteractorProvider;

            PushComponentImpl(PushModule module, Integer pushId) {
                // The push id becomes a fixed provider. The interactor is cached per
                // PushComponentImpl, so each build() gives a new interactor for its own id.
                pushIdProvider = InstanceFactory.create(pushId);
                pushInteractorProvider = DoubleCheck.provider(new PushInteractorFactory(module, pushIdProvider));
            }

            @Override
            public BaseController getController() {
                return pushInteractorProvider.get();
            }
        }

        private final class PushBuilder implements PushComponent.Builder {

            private Integer pushId;

            @Override
            public PushComponent.Builder setPushId(int value) {
                // The int is boxed before it is stored. A later call replaces the earlier value.
                this.pushId = Objects.requireNonNull(value);
                return this;
            }

            @Override
            public PushComponent build() {
                // This fails when setPushId was never called.
                Preconditions.checkBuilderRequirement(pushId, Integer.class);
                return new PushComponentImpl(new PushModule(), pushId);
            }
        }

        private final class NewsComponentImpl implements NewsComponent {

            private Provider<NewsInteractor> newsInteractorProvider;

            NewsComponentImpl(NewsModule module) {
                // This uses the app-wide DatabaseHelper, so news data goes through the same helper
                // as the rest of the app.
                newsInteractorProvider = DoubleCheck.provider(new NewsInteractorFactory(module, databaseHelperProvider));
            }

            @Override
            public BaseController getController() {
                return newsInteractorProvider.get();
            }
        }

        private final class NewsBuilder implements NewsComponent.Builder {

            @Override
            public NewsComponent build() {
                return new NewsComponentImpl(new NewsModule());
            }
        }

        /**
         * Child of MainComponentImpl, bound to one order id. Its nested classes can read both this
         * component's orderIdProvider and the app-level providers.
         */
        private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

            private Provider<Long> orderIdProvider;

            private Provider<TaximeterHiveInteractor> taximeterHiveInteractorProvider;

            TaximeterHiveComponentImpl(TaximeterHiveModule module, Long orderId) {
                orderIdProvider = InstanceFactory.create(orderId);
                // The interactor is cached per component. Apart from the order id, every
                // dependency it receives is an app-wide single instance.
                taximeterHiveInteractorProvider = DoubleCheck.provider(TaximeterHiveInteractorFactory.create(module, orderIdProvider, dataProvider, cacheProvider,
                        driverRepositoryProvider2, locationProvider, apiProviderProvider, providesEventBusProvider));
            }

            @Override
            public EditAddressListComponent.Builder editAddressListBuilder() {
                return new EditAddressListBuilderImpl();
            }

            @Override
            public OrderLateArrivalComponent.Builder orderLateArrivalBuilder() {
                return new OrderLateArrivalBuilder();
            }

            @Override
            public OrderFinishComponent.Builder orderFinishBuilder() {
                return new OrderFinishBuilder();
            }

            @Override
            public ValidateAddressComponent.Builder validateAddressBuilder() {
                return new ValidateAddressBuilder();
            }

            @Override
            public OrderWorkComponent.Builder orderWorkBuilder() {
                return new OrderWorkBuilderForTaximeterHive();
            }

            @Override
            public TaximeterMenuComponent.Builder taximeterMenuBuilder() {
                return new TaximeterMenuBuilder();
            }

            @Override
            public OrderDetailsComponent.Builder orderDetailsBuilder() {
                return new OrderDetailsBuilder();
            }

            @Override
            public DefaultDialogComponent.Builder defaultDialogBuilder() {
                return new DefaultDialogBuilderForTaximeterHive();
            }

            @Override
            public TaximeterComponent.Builder taximeterBuilder() {
                return new TaximeterBuilderForTaximeterHive();
            }

            @Override
            public BaseController getController() {
                return taximeterHiveInteractorProvider.get();
            }

            @Override
            public ChatComponent.Builder chatBuilder() {
                return new ChatBuilderImpl();
            }

            @Override
            public CallsComponent.Builder callsBuilder() {
                return new CallsBuilder();
            }

            /**
             * Child of TaximeterHiveComponentImpl, bound to one id that is fixed for its lifetime.
             */
            private final class OrderLateArrivalComponentImpl implements OrderLateArrivalComponent {

                private Provider<Long> id;

                private Provider<OrderLateArrivalInteractor> lateArrivalRouter;

                OrderLateArrivalComponentImpl(OrderLateArrivalModule module, Long idValue) {
                    initialize(module, idValue);
                }

                @SuppressWarnings("unchecked")
                private void initialize(OrderLateArrivalModule module, Long idValue) {
                    id = InstanceFactory.create(idValue);
                    // The cast holds because InstanceFactory.create returns a Factory. The warning
                    // suppression above exists only for this cast.
                    lateArrivalRouter = StringUtils.createOrderLateArrivalProvider(module, (Factory<Long>) id, providesEventBusProvider);
                }

                @Override
                public BaseController getController() {
                    return lateArrivalRouter.get();
                }
            }

            private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {

                private Long id;

                @Override
                public OrderLateArrivalComponent.Builder setId(long value) {
                    // The long is boxed before it is stored, so the field stays null until this
                    // setter is called.
                    this.id = Objects.requireNonNull(value);
                    return this;
                }

                @Override
                public OrderLateArrivalComponent build() {
                    // This fails with IllegalStateException when setId was never called.
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    return new OrderLateArrivalComponentImpl(new OrderLateArrivalModule(), id);
                }
            }
        }
    }
}
