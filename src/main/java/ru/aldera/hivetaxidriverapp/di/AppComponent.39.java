/*
 * Hand-wired Dagger-style dependency graph for the driver app. The constructor turns each module
 * factory into a memoized provider once, and the nested builders and components below read from
 * those same outer providers, so all screens built from one AppComponent share one bus, location
 * monitor, API provider, settings, remote config, driver state, handler, sound player and status
 * tracker. Builders collect per-screen arguments such as an order or chat id and check the
 * required ones in build(). They then create a component holding a fresh module, whose getRib
 * creates the screen's controller on first call. The order info and order work components in turn
 * hand out builders for their child screens.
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

import ru.aldera.hivetaxidriverapp.analytics.StatusTracker;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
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
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent2;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.di.OrderRouteComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkPresenterFactory;

// Dependency graph of the app: nested builders and components that wire the dependencies of the
// driver service, the main screen and its child screens.
public final class AppComponent implements AppComponent2 {
  private Context context;
  private Provider<Context> contextProvider;
  private Provider<HiveBus> hiveBusProvider;
  private Provider<LocationMonitor> locationProvider;
  private Provider<ApiProvider> apiProviderProvider;
  private Provider<SettingsDriver> driverRepositoryProvider2;
  private Provider<RemoteConfig> cacheProvider;
  private Provider<DriverState> dataProvider;
  private Provider<WeakHandler> weakHandlerProvider;
  /**
   * Holds the SoundPlayer singleton; among the factories below, only OrderWorkPresenterFactory
   * receives it.
   */
  private Provider<SoundPlayer> orderRepositoryProvider;
  /**
   * Holds the StatusTracker built from driver state, location and the bus.
   */
  private Provider<StatusTracker> analyticsProvider;

  /**
   * Creates every app-wide provider up front, but nothing is instantiated until a get() call. The
   * order of assignments matters: each factory captures provider fields that must already be set,
   * so moving a line above the providers it reads would pass null into that factory. For example,
   * locationProvider needs contextProvider and hiveBusProvider.
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, AppModule appModule,
      DataModule dataModule, Context context) {
    this.context = context;
    // Constant provider over the given Context; InstanceFactory.create rejects null, so
    // constructing the component with a null Context fails here.
    contextProvider = InstanceFactory.create(context);
    // DoubleCheck memoizes: the first get() runs the module method, and every later get() on this
    // AppComponent returns that same HiveBus, which is how every consumer below shares one bus.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
    // Assigned last because it reads dataProvider, locationProvider and hiveBusProvider, all of
    // which must already exist.
    analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
  }

  /**
   * Takes no arguments; each build() yields a new main subcomponent with its own MainModule.
   */
  private final class MainBuilder implements MainSubcomponent.Builder {
    @Override
    public MainSubcomponent build() {
      return new MainSubcomponentImpl(new MainModule());
    }
  }

  /**
   * Service-level component whose builders create offer and dialog components and whose
   * MainComponent holds the main screen's child builders.
   */
  private final class DriverServiceComponentImpl implements DriverServiceComponent {
    private Provider<DriverServiceInteractor> driverServiceProvider;

    private final class OfferBuilder implements OfferComponent.Builder {
      private Long offerId;

      @Override
      public OfferComponent.Builder setOfferId(long offerId) {
        // The primitive long is boxed here, so requireNonNull always passes; what matters is that
        // offerId becomes non-null, which build() then checks.
        this.offerId = Objects.requireNonNull(offerId);
        return this;
      }

      @Override
      public OfferComponent build() {
        // Throws IllegalStateException when setOfferId was never called, because offerId stays
        // null until then.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton dialogArgs;

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
        // A null model throws NullPointerException at once rather than waiting for build().
        this.dialogArgs = Objects.requireNonNull(model);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
      }
    }

    /**
     * Main-screen subcomponent; its nested builders create the chat, news, orders, driver plans,
     * order info and order work screens.
     */
    private final class MainComponent implements MainSubcomponent {
      private Provider<MainInteractor> mainPresenterProvider;

      private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {
        private Long chatId;
        private String chatTitle;

        @Override
        public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
          this.chatId = Objects.requireNonNull(chatId);
          return this;
        }

        @Override
        public ChatComponent2.ChatComponentBuilder setUrl(String url) {
          // The value passed as url is stored as the chat title, and build() requires it; a null
          // url throws NullPointerException immediately.
          this.chatTitle = Objects.requireNonNull(url);
          return this;
        }

        @Override
        public ChatComponent2 build() {
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          // Both fields are required, so a builder given only setChatId fails here with
          // IllegalStateException.
          Preconditions.checkBuilderRequirement(chatTitle, String.class);
          return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
        }
      }

      private final class NewsBuilder implements NewsComponent.Builder {
        @Override
        public NewsComponent build() {
          // A new NewsInteractor2 is passed where the other builders pass a module, one per
          // build().
          return new NewsComponentImpl(new NewsInteractor2());
        }
      }

      private final class OrdersBuilder implements OrdersComponent.Builder {
        private Integer count;

        @Override
        public OrdersComponent.Builder setCount(int count) {
          // The int is boxed, so the check only marks count as set; for example, setCount(0)
          // stores 0 and build() accepts it.
          this.count = Objects.requireNonNull(count);
          return this;
        }

        @Override
        public OrdersComponent build() {
          Preconditions.checkBuilderRequirement(count, Integer.class);
          return new OrdersComponentImpl(new OrdersModule(), count);
        }
      }

      private final class HomeComponentImpl implements HomeComponent {
        private Provider<HomeInteractor> homeProvider;
      }

      private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
        @Override
        public DriverPlansComponent build() {
          return new DriverPlansComponentImpl(new DriverPlansModule());
        }
      }

      /**
       * Driver plans screen; it also hands out builders for dialogs shown over that screen.
       */
      private final class DriverPlansComponentImpl implements DriverPlansComponent {
        private Provider<DriverPlansInteractor> driverPlansProvider;

        private DriverPlansComponentImpl(DriverPlansModule driverPlansModule) {
          // Each component instance gets its own memoized interactor, built from the shared driver
          // state, remote config and bus providers; two build() calls give two separate
          // interactors.
          this.driverPlansProvider = DoubleCheck.provider(new DriverPlansInteractorFactory(driverPlansModule, dataProvider, cacheProvider, hiveBusProvider));
        }

        @Override
        public BaseController getRib() {
          // The first call creates the DriverPlansInteractor and later calls return that same
          // object, exposed as the screen's BaseController.
          return driverPlansProvider.get();
        }

        /**
         * Dialog over the driver plans screen, parameterized by the button model given to its
         * builder.
         */
        private final class DriverPlansDialogComponent implements DefaultDialogComponent {
          private Provider<DefaultDialogButton> modelProvider;
          private Provider<DefaultDialogPresenter> dialogProvider;

          private DriverPlansDialogComponent(DefaultDialogComponent2 defaultDialogComponent2, DefaultDialogButton model) {
            // Wraps the model in a constant provider; a null model would throw here, though the
            // builder already rejects null.
            this.modelProvider = InstanceFactory.create(model);
            // InstanceFactory is itself a Factory, so the cast only changes the static type for
            // this call. Unlike the DoubleCheck wrappers, the returned provider is used as it is.
            this.dialogProvider = StringUtils.createDefaultDialogProvider(defaultDialogComponent2, (Factory) modelProvider);
          }

          @Override
          public BaseController getRib() {
            return dialogProvider.get();
          }
        }

        private final class DriverPlansDialogBuilder implements DefaultDialogComponent.Builder {
          private DefaultDialogButton model;

          @Override
          public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
            this.model = Objects.requireNonNull(model);
            return this;
          }

          @Override
          public DefaultDialogComponent build() {
            Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
            return new DriverPlansDialogComponent(new DefaultDialogComponent2(), model);
          }
        }

        @Override
        public DefaultDialogComponent.Builder getDialogBuilder() {
          return new DriverPlansDialogBuilder();
        }
      }

      /**
       * Order info screen for one order; its child builders create the cars and order route
       * screens.
       */
      private final class OrderInfoComponentImpl implements OrderInfoComponent {
        private Provider<Long> orderIdProvider;
        private Provider<OrderInfoInteractor> orderInfoProvider;

        private OrderInfoComponentImpl(OrderInfoModule orderInfoModule, Long orderId) {
          // Built before orderInfoProvider because OrderInfoFactory captures it. For example, an
          // OrderInfoBuilder given 42 yields an interactor whose order id provider returns 42.
          this.orderIdProvider = InstanceFactory.create(orderId);
          this.orderInfoProvider = DoubleCheck.provider(OrderInfoFactory.create(orderInfoModule, orderIdProvider, dataProvider, locationProvider, cacheProvider, hiveBusProvider));
        }

        @Override
        public BaseController getRib() {
          return orderInfoProvider.get();
        }

        /**
         * Cars screen under order info; it receives only the shared driver state provider.
         */
        private final class CarsComponentImpl implements CarsComponent {
          private Provider<CarsInteractor> carsProvider;

          private CarsComponentImpl(CarsModule carsModule) {
            // Used as returned, without a DoubleCheck wrapper, so whether repeated getRib calls
            // share one CarsInteractor depends on the provider StringUtils builds.
            this.carsProvider = StringUtils.createCarsProvider(carsModule, dataProvider);
          }

          @Override
          public BaseController getRib() {
            return carsProvider.get();
          }
        }

        private final class CarsBuilder implements CarsComponent.Builder {
          @Override
          public CarsComponent build() {
            return new CarsComponentImpl(new CarsModule());
          }
        }

        /**
         * Route screen under order info; it gets its own order id rather than reading the parent's
         * orderIdProvider.
         */
        private final class OrderRouteComponentImpl implements OrderRouteComponent {
          private Provider<Long> orderIdProvider;
          private Provider<OrderRouteInteractor> orderRouteProvider;

          /**
           * Worked case: OrderRouteBuilder.setOrderId(42).build() boxes 42, passes the builder
           * check and lands here. The first getRib creates the interactor with an id provider
           * returning 42, and later calls return that same interactor.
           */
          private OrderRouteComponentImpl(OrderRouteModule orderRouteModule, Long orderId) {
            this.orderIdProvider = InstanceFactory.create(orderId);
            // This child needs the widest set of shared providers: bus, driver state, remote
            // config, location, settings and the API provider.
            this.orderRouteProvider = DoubleCheck.provider(OrderRouteInteractorFactory.create(orderRouteModule, orderIdProvider, hiveBusProvider, dataProvider, cacheProvider, locationProvider, driverRepositoryProvider2, apiProviderProvider));
          }

          @Override
          public BaseController getRib() {
            return orderRouteProvider.get();
          }
        }

        private final class OrderRouteBuilder implements OrderRouteComponent.Builder {
          private Long orderId;

          @Override
          public OrderRouteComponent.Builder setOrderId(long orderId) {
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public OrderRouteComponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderRouteComponentImpl(new OrderRouteModule(), orderId);
          }
        }

        @Override
        public OrderRouteComponent.Builder getOrderRouteBuilder() {
          return new OrderRouteBuilder();
        }

        @Override
        public CarsComponent.Builder getCarsBuilder() {
          return new CarsBuilder();
        }
      }

      /**
       * Builder reached from the main screen; the order id it collects is the one
       * OrderInfoComponentImpl exposes to its interactor.
       */
      private final class OrderInfoBuilder implements OrderInfoComponent.OrderInfoSubcomponentBuilder {
        private Long orderId;

        @Override
        public OrderInfoComponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
          this.orderId = Objects.requireNonNull(orderId);
          return this;
        }

        @Override
        public OrderInfoComponent build() {
          // Throws IllegalStateException if setOrderId was never called.
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
        }
      }

      /**
       * Order work screen for one order; its child builders open the late arrival, dialog, chat
       * and calls screens.
       */
      private final class OrderWorkComponentImpl implements OrderWorkComponent {
        private Provider<Long> orderIdProvider;
        private Provider<OrderWorkInteractor> orderWorkProvider;

        private OrderWorkComponentImpl(OrderWorkModule orderWorkModule, Long orderId) {
          this.orderIdProvider = InstanceFactory.create(orderId);
          // Takes the order id plus driver state, settings, remote config, location, API provider,
          // sound player and bus, all shared with the rest of the app.
          this.orderWorkProvider = DoubleCheck.provider(OrderWorkPresenterFactory.create(orderWorkModule, orderIdProvider, dataProvider, driverRepositoryProvider2, cacheProvider, locationProvider, apiProviderProvider, orderRepositoryProvider, hiveBusProvider));
        }

        @Override
        public BaseController getRib() {
          return orderWorkProvider.get();
        }

        /**
         * Chat opened from the order work screen, keyed by its own chat id and title rather than
         * the order id.
         */
        private final class OrderChatComponentImpl implements ChatComponent2 {
          private Provider<Long> chatIdProvider;
          private Provider<String> chatTitleProvider;
          private Provider<WsChatConnector> wsChatConnectorProvider;
          private Provider<ChatInteractor> chatProvider;

          private OrderChatComponentImpl(ChatComponent module, Long chatId, String chatTitle) {
            this.chatIdProvider = InstanceFactory.create(chatId);
            this.chatTitleProvider = InstanceFactory.create(chatTitle);
            // The chat connector provider comes from the chat module and is created before
            // chatProvider because ChatPresenterFactory captures it.
            this.wsChatConnectorProvider = StringUtils.createChatProvider(module);
            // Wrapped in DoubleCheck, so one chat component hands out a single ChatInteractor
            // across getRib calls.
            this.chatProvider = DoubleCheck.provider(ChatPresenterFactory.create(module, chatIdProvider, chatTitleProvider, dataProvider, wsChatConnectorProvider, hiveBusProvider));
          }

          @Override
          public BaseController getRib() {
            return chatProvider.get();
          }
        }

        private final class ChatSubBuilder implements ChatComponent2.ChatComponentBuilder {
          private Long chatId;
          private String chatTitle;

          @Override
          public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
            this.chatId = Objects.requireNonNull(chatId);
            return this;
          }

          @Override
          public ChatComponent2.ChatComponentBuilder setUrl(String url) {
            // As in the main-screen chat builder, url fills the title field, and build() requires
            // it.
            this.chatTitle = Objects.requireNonNull(url);
            return this;
          }

          @Override
          public ChatComponent2 build() {
            Preconditions.checkBuilderRequirement(chatId, Long.class);
            Preconditions.checkBuilderRequirement(chatTitle, String.class);
            return new OrderChatComponentImpl(new ChatComponent(), chatId, chatTitle);
          }
        }

        /**
         * The trip id is optional here: withTripId accepts null, and build() checks nothing.
         */
        private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {
          private Long orderId;

          @Override
          public CallsComponent.CallsComponentBuilder withTripId(Long orderId) {
            this.orderId = orderId;
            return this;
          }

          @Override
          public CallsComponent build() {
            // Calling build() without withTripId passes a null orderId straight through.
            return new CallsComponentImpl(new CallsEmptyModule(), orderId);
          }
        }

        private final class CallsComponentImpl implements CallsComponent {
          private Provider<Long> orderIdProvider;
          private Provider<CallsInteractor> callsInteractorProvider;

          private CallsComponentImpl(CallsEmptyModule callsEmptyModule, Long orderId) {
            // createNullable permits the null id, so withTripId(null).build() yields a
            // CallsInteractor whose order id provider returns null; InstanceFactory.create would
            // throw instead.
            this.orderIdProvider = InstanceFactory.createNullable(orderId);
            this.callsInteractorProvider = DoubleCheck.provider(CallsInteractorFactory.create(callsEmptyModule, orderIdProvider, dataProvider, locationProvider, cacheProvider, hiveBusProvider));
          }

          @Override
          public BaseController getRib() {
            return callsInteractorProvider.get();
          }
        }

        private final class OrderLateArrivalComponentImpl implements OrderLateArrivalComponent {
          private Provider<Long> lateArrivalIdProvider;
          private Provider<OrderLateArrivalInteractor> orderLateArrivalProvider;

          private OrderLateArrivalComponentImpl(OrderLateArrivalComponent2 orderLateArrivalComponent2, Long lateArrivalId) {
            // The order id collected by OrderLateArrivalBuilder becomes the late arrival id given
            // to the interactor provider.
            this.lateArrivalIdProvider = InstanceFactory.create(lateArrivalId);
            // Used without DoubleCheck; the cast only narrows the InstanceFactory to Factory for
            // this call.
            this.orderLateArrivalProvider = StringUtils.createOrderLateArrivalProvider(orderLateArrivalComponent2, (Factory) lateArrivalIdProvider, hiveBusProvider);
          }

          @Override
          public BaseController getRib() {
            return orderLateArrivalProvider.get();
          }
        }

        private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
          private Long orderId;

          @Override
          public OrderLateArrivalComponent.Builder setOrderId(long orderId) {
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public OrderLateArrivalComponent build() {
            // A builder never given setOrderId fails here with IllegalStateException.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderLateArrivalComponentImpl(new OrderLateArrivalComponent2(), orderId);
          }
        }

        private final class DefaultDialogSubBuilder implements DefaultDialogComponent.Builder {
          private DefaultDialogButton dialogArgs;

          @Override
          public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
            this.dialogArgs = Objects.requireNonNull(model);
            return this;
          }

          @Override
          public DefaultDialogComponent build() {
            Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
            return new OrderWorkDialogComponent(new DefaultDialogComponent2(), dialogArgs);
          }
        }

        /**
         * Same wiring as DriverPlansDialogComponent, but reached through getDefaultDialogBuilder
         * of the order work screen.
         */
        private final class OrderWorkDialogComponent implements DefaultDialogComponent {
          private Provider<DefaultDialogButton> dialogArgsProvider;
          private Provider<DefaultDialogPresenter> dialogPresenterProvider;

          private OrderWorkDialogComponent(DefaultDialogComponent2 defaultDialogComponent2, DefaultDialogButton dialogArgs) {
            this.dialogArgsProvider = InstanceFactory.create(dialogArgs);
            // The dialog provider reads only the button model, so dialogs built from different
            // builders are independent.
            this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(defaultDialogComponent2, (Factory) dialogArgsProvider);
          }

          @Override
          public BaseController getRib() {
            return dialogPresenterProvider.get();
          }
        }

        /**
         * Each getter returns a fresh builder. The components it builds share the app-wide
         * providers, but not this component's order id provider: each child gets the id set on its
         * own builder.
         */
        @Override
        public OrderLateArrivalComponent.Builder getLateArrivalBuilder() {
          return new OrderLateArrivalBuilder();
        }

        @Override
        public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
          return new DefaultDialogSubBuilder();
        }

        @Override
        public ChatComponent2.ChatComponentBuilder getChatBuilder() {
          return new ChatSubBuilder();
        }

        @Override
        public CallsComponent.CallsComponentBuilder getCallsBuilder() {
          return new CallsBuilder();
        }
      }

      /**
       * Builder reached from the main screen for the order work flow.
       */
      private final class OrderWorkBuilder implements OrderWorkComponent.Builder {
        private Long orderId;

        @Override
        public OrderWorkComponent.Builder setOrderId(long orderId) {
          this.orderId = Objects.requireNonNull(orderId);
          return this;
        }

        @Override
        public OrderWorkComponent build() {
          // build() without setOrderId throws IllegalStateException; with setOrderId(7), it
          // creates a component whose interactor sees order id 7.
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          return new OrderWorkComponentImpl(new OrderWorkModule(), orderId);
        }
      }
    }
  }
}
