/*
 * Builds the driver app's object graph. The constructor turns the app modules into shared
 * providers, and the nested classes build each screen's interactor or presenter from those
 * providers plus per-screen arguments such as an order, chat or route id. A typical path goes from
 * a builder, which collects and checks its arguments, to build(), which creates a component with a
 * fresh module, to getRib(), which asks that component's provider for the screen controller.
 * Nested classes read the outer providers directly, so every screen shares the same app-level
 * objects. Components nest as screens do: order work hands out late-arrival, chat, calls and
 * dialog builders, and order info hands out route and cars builders.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideSoundPlayerFactory;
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
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.di.OrderRouteComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrderModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkPresenterFactory;
import ru.aldera.hivetaxidriverapp.services.AppServices;
import synthetic.outline.shared.providers.ProviderOutlines;

// Generated application component: the main screen subcomponent with its child
// components and builders, plus the app-level providers they rely on.
public final class AppComponent implements ApplicationComponent {
  /**
   * The Context passed to the constructor; the same object is what contextProvider returns.
   */
  private Context context;
  private Provider<Context> contextProvider;
  private Provider<HiveBus> hiveBusProvider;
  private Provider<LocationMonitor> locationProvider;
  private Provider<ApiProvider> apiProviderProvider;
  private Provider<SettingsDriver> settingsDriverProvider;
  /**
   * Provides the shared RemoteConfig, which DataModule makes without any other graph input; most
   * screen interactors below take it.
   */
  private Provider<RemoteConfig> cacheProvider;
  /**
   * Provides the shared DriverState, built by DataModule from the context. The order-work, calls,
   * chat, order-info, cars, route, plans and home factories all take it.
   */
  private Provider<DriverState> dataProvider;
  private Provider<DatabaseHelper> databaseHelperProvider;
  private Provider<WeakHandler> weakHandlerProvider;
  /**
   * Provides the shared SoundPlayer; in this class only the order-work interactor factory receives
   * it.
   */
  private Provider<SoundPlayer> orderRepositoryProvider;
  private Provider<AppServices> appServicesProvider;

  /**
   * Creates every app-level provider up front, but no module method runs here. DoubleCheck defers
   * each one to the first get() and caches the result, so the LocationMonitor, for example, is
   * made when the first screen needing it is built, and that same instance goes to every later
   * screen.
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
      AppModule appModule, DataModule dataModule, Context context) {
    this.context = context;
    // InstanceFactory.create rejects a null context. Order matters below: each factory keeps the
    // Provider reference it is given, so contextProvider and hiveBusProvider must be assigned
    // before the lines that pass them, or those factories would hold null.
    contextProvider = InstanceFactory.create(context);
    // The HiveBus depends on nothing else in the graph, and the location, network and database
    // providers, as well as most screen interactors, share this one instance.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    // On the first get(), this factory pulls the context and the HiveBus through the providers
    // captured here, which builds the bus first if nothing has asked for it yet.
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    settingsDriverProvider = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    // The DatabaseHelper comes from SocketModule and is the input the news presenter reads.
    databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
  }

  /**
   * Holds a builder and a component class for each child screen. Because it is an inner class of
   * AppComponent, every child it builds shares the app-level providers while keeping its own
   * per-screen providers.
   */
  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Collects the chat id and string that a chat screen needs. The setters return this so calls
     * can chain, and build() fails unless both were set.
     */
    private final class ChatBuilder implements ChatComponent.ChatComponentBuilder {
      private Long chatId;
      private String chatTitle;

      ChatBuilder(ChildModule childModule) {
        super();
      }

      @Override
      public ChatComponent.ChatComponentBuilder setChatId(long longParam) {
        // Boxing a primitive long never yields null, so this requireNonNull always passes. The
        // boxed field matters because it stays null until the setter runs, and build() checks for
        // that.
        this.chatId = Objects.requireNonNull(Long.valueOf(longParam));
        return this;
      }

      @Override
      public ChatComponent.ChatComponentBuilder setUrl(String url) {
        // The string is kept in chatTitle and later handed on as the component's String argument;
        // a null argument throws NullPointerException here rather than at build().
        this.chatTitle = Objects.requireNonNull(url);
        return this;
      }

      @Override
      public ChatComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the class when a field is
        // still null. For example, calling build() after only setChatId(42) fails on the String
        // check.
        Preconditions.checkBuilderRequirement(chatId, Long.class);
        Preconditions.checkBuilderRequirement(chatTitle, String.class);
        // Each build gets its own ChatModule instance.
        return new ChatComponentImpl(new ChatModule(), chatId, chatTitle, null);
      }
    }

    /**
     * Turns the caller's DefaultDialogButton into a provider and builds the dialog presenter from
     * it and the module.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> buttonProvider;
      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      DefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule,
          DefaultDialogButton defaultDialogButton, ChildModule childModule) {
        super();
        // InstanceFactory.create rejects null; the builder's check already guarantees a button.
        this.buttonProvider = InstanceFactory.create(defaultDialogButton);
        // InstanceFactory implements Dagger's Factory, so this cast always succeeds.
        dialogPresenterProvider = ProviderOutlines.createDefaultDialogProvider(defaultDialogModule, (Factory) buttonProvider);
      }

      @Override
      public BaseController getRib() {
        return dialogPresenterProvider.get();
      }
    }

    /**
     * A default dialog needs only its DefaultDialogButton, set through setCallbacks.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton dialogArgs;

      DefaultDialogBuilder(ChildModule childModule) {
        super();
      }

      @Override
      public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton defaultDialogButton) {
        // A null argument fails here with NullPointerException, before build() is ever called.
        this.dialogArgs = Objects.requireNonNull(defaultDialogButton);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs, null);
      }
    }

    /**
     * The news presenter reads the app-wide DatabaseHelper. DoubleCheck makes getRib return the
     * same presenter for the whole life of this component.
     */
    private final class NewsComponentImpl implements NewsComponent {
      private Provider<NewsPresenter> newsPresenterProvider;

      NewsComponentImpl(NewsModule newsModule, ChildModule childModule) {
        super();
        newsPresenterProvider = DoubleCheck.provider(new NewsPresenterFactory(newsModule, databaseHelperProvider));
      }

      @Override
      public BaseController getRib() {
        return newsPresenterProvider.get();
      }
    }

    /**
     * Requires an order count before build(); the count reaches the orders component as a boxed
     * Integer.
     */
    private final class OrdersBuilder implements OrdersComponent.Builder {
      private Integer orderCount;

      OrdersBuilder(ChildModule childModule) {
        super();
      }

      @Override
      public OrdersComponent.Builder setOrderCount(int intParam) {
        // Boxing an int never yields null, so this check always passes; the field stays null only
        // while the setter has not been called.
        this.orderCount = Objects.requireNonNull(Integer.valueOf(intParam));
        return this;
      }

      @Override
      public OrdersComponent build() {
        Preconditions.checkBuilderRequirement(orderCount, Integer.class);
        return new OrdersComponentImpl(new OrderModule(), orderCount, null);
      }
    }

    /**
     * The order-work screen, which draws on the most inputs, is also the parent of the
     * late-arrival, chat, calls and dialog children. Each child builder is an inner class of this
     * component.
     */
    private final class OrderWorkComponentImpl implements OrderWorkComponent {
      private Provider<Long> orderWorkId;
      private Provider<OrderWorkInteractor> orderWorkProvider;

      OrderWorkComponentImpl(OrderWorkModule orderWorkModule, Long id, ChildModule childModule) {
        super();
        // Wraps the order id so the interactor factory can read it like any other dependency.
        this.orderWorkId = InstanceFactory.create(id);
        // The interactor is made on the first getRib() and reused afterwards. For example,
        // building with ids 5 and 7 gives two components with separate interactors, while two
        // getRib calls on the id-5 component return the same object.
        orderWorkProvider = DoubleCheck.provider(OrderWorkPresenterFactory.create(orderWorkModule, orderWorkId, dataProvider,
            settingsDriverProvider, cacheProvider, locationProvider, apiProviderProvider, orderRepositoryProvider, hiveBusProvider));
      }

      /**
       * Each call returns a fresh builder, so separate late-arrival screens can carry different
       * ids.
       */
      @Override
      public OrderLateArrivalComponent.Builder lateArrivalListBuilder() {
        return new OrderLateArrivalBuilder(null);
      }

      @Override
      public DefaultDialogComponent.Builder orderDefaultDialogBuilder() {
        return new OrderDefaultDialogBuilder(null);
      }

      @Override
      public BaseController getRib() {
        return orderWorkProvider.get();
      }

      @Override
      public ChatComponent.ChatComponentBuilder chatBuilder() {
        return new OrderChatBuilder(null);
      }

      @Override
      public CallsComponent.Builder callsBuilder() {
        return new CallsBuilder(null);
      }

      /**
       * The late-arrival interactor takes only its id and the shared HiveBus.
       */
      private final class OrderLateArrivalComponentImpl implements OrderLateArrivalComponent {
        private Provider<Long> lateArrivalId;
        private Provider<OrderLateArrivalInteractor> lateArrivalInteractorProvider;

        OrderLateArrivalComponentImpl(OrderLateArrivalModule orderLateArrivalModule,
            Long id, ChildModule childModule) {
          super();
          this.lateArrivalId = InstanceFactory.create(id);
          // The cast to Factory always succeeds because lateArrivalId comes from InstanceFactory.
          lateArrivalInteractorProvider = ProviderOutlines.createOrderLateArrivalProvider(orderLateArrivalModule, (Factory) lateArrivalId, hiveBusProvider);
        }

        @Override
        public BaseController getRib() {
          return lateArrivalInteractorProvider.get();
        }
      }

      /**
       * Requires an arrival id; without setArrivalId, build() throws IllegalStateException.
       */
      private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
        private Long arrivalId;

        OrderLateArrivalBuilder(ChildModule childModule) {
          super();
        }

        @Override
        public OrderLateArrivalComponent.Builder setArrivalId(long longParam) {
          // The boxing keeps the field null until this setter runs, which build() relies on.
          this.arrivalId = Objects.requireNonNull(Long.valueOf(longParam));
          return this;
        }

        @Override
        public OrderLateArrivalComponent build() {
          Preconditions.checkBuilderRequirement(arrivalId, Long.class);
          return new OrderLateArrivalComponentImpl(new OrderLateArrivalModule(), arrivalId, null);
        }
      }

      /**
       * Unlike the other id-taking components, this one accepts a missing id.
       */
      private final class CallsComponentImpl implements CallsComponent {
        private Provider<Long> callsOrderId;
        private Provider<CallsInteractor> callsInteractorProvider;

        CallsComponentImpl(CallsModule callsModule, Long id, ChildModule childModule) {
          super();
          // createNullable accepts null, so a calls screen built without withTripId gets null
          // whenever the interactor asks callsOrderId for the id.
          this.callsOrderId = InstanceFactory.createNullable(id);
          // DoubleCheck gives this component one CallsInteractor, created on the first getRib().
          callsInteractorProvider = DoubleCheck.provider(CallsInteractorFactory.create(callsModule, callsOrderId, dataProvider,
              locationProvider, cacheProvider, hiveBusProvider));
        }

        @Override
        public BaseController getRib() {
          return callsInteractorProvider.get();
        }
      }

      // The trip id is optional here, so it is neither null-checked nor required on build.
      private final class CallsBuilder implements CallsComponent.Builder {
        private Long callsId;

        CallsBuilder(ChildModule childModule) {
          super();
        }

        @Override
        public CallsComponent.Builder withTripId(Long id) {
          // Passing null, or never calling this method, leaves callsId null, which
          // CallsComponentImpl accepts.
          this.callsId = id;
          return this;
        }

        @Override
        public CallsComponent build() {
          // No checkBuilderRequirement here, so build() always succeeds.
          return new CallsComponentImpl(new CallsModule(), callsId, null);
        }
      }

      /**
       * The chat screen reached from order work. It combines the chat id, the string argument, a
       * WsChatConnector and the shared DriverState and HiveBus.
       */
      private final class OrderChatComponentImpl implements ChatComponent {
        private Provider<Long> chatId;
        private Provider<String> chatTitle;
        private Provider<WsChatConnector> chatConnector;
        private Provider<ChatInteractor> chatPresenter;

        OrderChatComponentImpl(ChatModule chatModule, Long id, String str, ChildModule childModule) {
          super();
          this.chatId = InstanceFactory.create(id);
          this.chatTitle = InstanceFactory.create(str);
          // The connector provider is made per component from this component's own ChatModule, so
          // it is not one of the app-level providers.
          this.chatConnector = ProviderOutlines.createChatConnector(chatModule);
          // The presenter receives the connector provider rather than a connector. DoubleCheck
          // makes getRib return one presenter per chat component.
          chatPresenter = DoubleCheck.provider(ChatPresenterFactory.create(chatModule, chatId, chatTitle, dataProvider,
              chatConnector, hiveBusProvider));
        }

        @Override
        public BaseController getRib() {
          return chatPresenter.get();
        }
      }

      /**
       * Follows the same contract as ChatBuilder but builds the order-scoped
       * OrderChatComponentImpl: both setters are required, and null is rejected at setUrl.
       */
      private final class OrderChatBuilder implements ChatComponent.ChatComponentBuilder {
        private Long chatId;
        private String chatTitle;

        OrderChatBuilder(ChildModule childModule) {
          super();
        }

        @Override
        public ChatComponent.ChatComponentBuilder setChatId(long longParam) {
          this.chatId = Objects.requireNonNull(Long.valueOf(longParam));
          return this;
        }

        @Override
        public ChatComponent.ChatComponentBuilder setUrl(String url) {
          this.chatTitle = Objects.requireNonNull(url);
          return this;
        }

        @Override
        public ChatComponent build() {
          // Both checks run in order, so a builder with neither value set fails on the Long check
          // first.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(chatTitle, String.class);
          return new OrderChatComponentImpl(new ChatModule(), chatId, chatTitle, null);
        }
      }

      /**
       * Has the same shape as DefaultDialogComponentImpl, but is reached through the order-work
       * component's orderDefaultDialogBuilder().
       */
      private final class OrderDefaultDialogComponentImpl implements DefaultDialogComponent {
        private Provider<DefaultDialogButton> buttonProvider;
        private Provider<DefaultDialogPresenter> dialogPresenterProvider;

        OrderDefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule,
            DefaultDialogButton defaultDialogButton, ChildModule childModule) {
          super();
          this.buttonProvider = InstanceFactory.create(defaultDialogButton);
          dialogPresenterProvider = ProviderOutlines.createDefaultDialogProvider(defaultDialogModule, (Factory) buttonProvider);
        }

        @Override
        public BaseController getRib() {
          return dialogPresenterProvider.get();
        }
      }

      /**
       * Requires the callbacks; without setCallbacks, build() throws IllegalStateException.
       */
      private final class OrderDefaultDialogBuilder implements DefaultDialogComponent.Builder {
        private DefaultDialogButton dialogButton;

        OrderDefaultDialogBuilder(ChildModule childModule) {
          super();
        }

        @Override
        public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton defaultDialogButton) {
          this.dialogButton = Objects.requireNonNull(defaultDialogButton);
          return this;
        }

        @Override
        public DefaultDialogComponent build() {
          Preconditions.checkBuilderRequirement(dialogButton, DefaultDialogButton.class);
          return new OrderDefaultDialogComponentImpl(new DefaultDialogModule(), dialogButton, null);
        }
      }
    }

    /**
     * Requires the order id that the order-work interactor and its children run under.
     */
    private final class OrderWorkBuilder implements OrderWorkComponent.Builder {
      private Long orderWorkId;

      OrderWorkBuilder(ChildModule childModule) {
        super();
      }

      @Override
      public OrderWorkComponent.Builder setOrderWorkId(long longParam) {
        this.orderWorkId = Objects.requireNonNull(Long.valueOf(longParam));
        return this;
      }

      @Override
      public OrderWorkComponent build() {
        // Throws IllegalStateException if setOrderWorkId was never called; otherwise each build
        // creates a new component and, later, a new interactor.
        Preconditions.checkBuilderRequirement(orderWorkId, Long.class);
        return new OrderWorkComponentImpl(new OrderWorkModule(), orderWorkId, null);
      }
    }

    /**
     * The order-info screen, whose component also hands out builders for its route and cars
     * children.
     */
    private final class OrderInfoComponentImpl implements OrderInfoComponent {
      private Provider<Long> orderInfoId;
      private Provider<OrderInfoInteractor> orderInfoPresenter;

      OrderInfoComponentImpl(OrderInfoModule orderInfoModule, Long id, ChildModule childModule) {
        super();
        this.orderInfoId = InstanceFactory.create(id);
        // The interactor gets the order id plus the shared DriverState, LocationMonitor,
        // RemoteConfig and HiveBus, and is created once on the first getRib().
        orderInfoPresenter = DoubleCheck.provider(OrderInfoFactory.create(orderInfoModule, orderInfoId, dataProvider,
            locationProvider, cacheProvider, hiveBusProvider));
      }

      @Override
      public OrderRouteComponent.Builder orderRouteBuilder() {
        // Each call returns a fresh builder; the route id is set separately on it, not taken from
        // this component's order id.
        return new OrderRouteBuilder(null);
      }

      @Override
      public BaseController getRib() {
        return orderInfoPresenter.get();
      }

      @Override
      public CarsComponent.Builder carsBuilder() {
        return new CarsBuilder(null);
      }

      /**
       * The cars screen takes no argument; its interactor depends only on the shared DriverState.
       */
      private final class CarsComponentImpl implements CarsComponent {
        private Provider<CarsInteractor> carsInteractorProvider;

        CarsComponentImpl(CarsModule carsModule, ChildModule childModule) {
          super();
          carsInteractorProvider = ProviderOutlines.createCarsProvider(carsModule, dataProvider);
        }

        @Override
        public BaseController getRib() {
          return carsInteractorProvider.get();
        }
      }

      /**
       * There are no arguments to check, so build() always returns a new component.
       */
      private final class CarsBuilder implements CarsComponent.Builder {
        CarsBuilder(ChildModule childModule) {
          super();
        }

        @Override
        public CarsComponent build() {
          return new CarsComponentImpl(new CarsModule(), null);
        }
      }

      /**
       * The route interactor gets its id plus six shared providers, covering bus, driver state,
       * remote config, location, settings and the API provider.
       */
      private final class OrderRouteComponentImpl implements OrderRouteComponent {
        private Provider<Long> orderRouteId;
        private Provider<OrderRouteInteractor> orderRouteInteractorProvider;

        OrderRouteComponentImpl(OrderRouteModule orderRouteModule, Long id, ChildModule childModule) {
          super();
          this.orderRouteId = InstanceFactory.create(id);
          // Wrapped in DoubleCheck, so repeated getRib calls on one route component share a single
          // interactor.
          orderRouteInteractorProvider = DoubleCheck.provider(OrderRouteInteractorFactory.create(orderRouteModule, orderRouteId,
              hiveBusProvider, dataProvider, cacheProvider, locationProvider, settingsDriverProvider, apiProviderProvider));
        }

        @Override
        public BaseController getRib() {
          return orderRouteInteractorProvider.get();
        }
      }

      /**
       * Requires the route id; build() throws IllegalStateException when setOrderRouteId was
       * skipped.
       */
      private final class OrderRouteBuilder implements OrderRouteComponent.Builder {
        private Long orderRouteId;

        OrderRouteBuilder(ChildModule childModule) {
          super();
        }

        @Override
        public OrderRouteComponent.Builder setOrderRouteId(long longParam) {
          this.orderRouteId = Objects.requireNonNull(Long.valueOf(longParam));
          return this;
        }

        @Override
        public OrderRouteComponent build() {
          Preconditions.checkBuilderRequirement(orderRouteId, Long.class);
          return new OrderRouteComponentImpl(new OrderRouteModule(), orderRouteId, null);
        }
      }
    }

    /**
     * Requires the order id before an order-info component can be built.
     */
    private final class OrderInfoBuilder implements OrderInfoComponent.Builder {
      private Long orderId;

      OrderInfoBuilder(ChildModule childModule) {
        super();
      }

      @Override
      public OrderInfoComponent.Builder setOrderId(long longParam) {
        this.orderId = Objects.requireNonNull(Long.valueOf(longParam));
        return this;
      }

      @Override
      public OrderInfoComponent build() {
        // For example, new OrderInfoBuilder(null).setOrderId(12).build() yields a component whose
        // interactor later receives 12 from orderInfoId.
        Preconditions.checkBuilderRequirement(orderId, Long.class);
        return new OrderInfoComponentImpl(new OrderInfoModule(), orderId, null);
      }
    }

    /**
     * The driver-plans screen, which can open its own default dialog through
     * defaultDialogBuilder().
     */
    private final class DriverPlansComponentImpl implements DriverPlansComponent {
      private Provider<DriverPlansInteractor> driverPlansProvider;

      DriverPlansComponentImpl(DriverPlansModule driverPlansModule, ChildModule childModule) {
        super();
        // DoubleCheck gives this component a single interactor, built from the shared DriverState,
        // RemoteConfig and HiveBus.
        driverPlansProvider = DoubleCheck.provider(new DriverPlansInteractorFactory(driverPlansModule, dataProvider,
            cacheProvider, hiveBusProvider));
      }

      @Override
      public DefaultDialogComponent.Builder defaultDialogBuilder() {
        return new DriverPlansDefaultDialogBuilder(null);
      }

      @Override
      public BaseController getRib() {
        return driverPlansProvider.get();
      }

      /**
       * This dialog component is reached only through the driver-plans component.
       */
      private final class DriverPlansDefaultDialogComponentImpl implements DefaultDialogComponent {
        private Provider<DefaultDialogButton> buttonProvider;
        private Provider<DefaultDialogPresenter> dialogPresenterProvider;

        DriverPlansDefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule,
            DefaultDialogButton defaultDialogButton, ChildModule childModule) {
          super();
          this.buttonProvider = InstanceFactory.create(defaultDialogButton);
          dialogPresenterProvider = ProviderOutlines.createDefaultDialogProvider(defaultDialogModule, (Factory) buttonProvider);
        }

        @Override
        public BaseController getRib() {
          return dialogPresenterProvider.get();
        }
      }

      /**
       * Requires the callbacks; a null argument fails at setCallbacks, and a missing one fails at
       * build().
       */
      private final class DriverPlansDefaultDialogBuilder implements DefaultDialogComponent.Builder {
        private DefaultDialogButton dialogButton;

        DriverPlansDefaultDialogBuilder(ChildModule childModule) {
          super();
        }

        @Override
        public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton defaultDialogButton) {
          this.dialogButton = Objects.requireNonNull(defaultDialogButton);
          return this;
        }

        @Override
        public DefaultDialogComponent build() {
          Preconditions.checkBuilderRequirement(dialogButton, DefaultDialogButton.class);
          return new DriverPlansDefaultDialogComponentImpl(new DefaultDialogModule(), dialogButton, null);
        }
      }
    }

    /**
     * Driver plans take no arguments, so build() always returns a new component.
     */
    private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
      DriverPlansBuilder(ChildModule childModule) {
        super();
      }

      @Override
      public DriverPlansComponent build() {
        return new DriverPlansComponentImpl(new DriverPlansModule(), null);
      }
    }

    /**
     * The home interactor draws on the shared DriverState, settings, RemoteConfig, location and
     * HiveBus.
     */
    private final class HomeComponentImpl implements HomeComponent {
      private Provider<HomeInteractor> homePresenterProvider;

      HomeComponentImpl(HomeModule homeModule, ChildModule childModule) {
        super();
        // Only the provider is created here; DoubleCheck defers the interactor until the first
        // get() and then returns that same instance.
        homePresenterProvider = DoubleCheck.provider(new HomeInteractorFactory(homeModule, dataProvider,
            settingsDriverProvider, cacheProvider, locationProvider, hiveBusProvider));
      }
    }
  }
}
