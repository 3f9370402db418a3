/*
 * Wires the driver app's object graph. The root component creates a provider for each app-wide
 * service: the context, HiveBus, location monitor, API provider, settings, remote config, driver
 * state, weak handler, sound player and status tracker. All of these are memoized except the
 * context, which is wrapped as a fixed instance. Nested non-static classes implement the
 * subcomponents for single screens and read the root's providers through their enclosing instance,
 * so every screen built from one root shares the same service instances. A builder collects each
 * screen's input (an order id, a chat id and url, or a dialog button model) and checks it on
 * build. The built component wraps that input in a provider, creates its interactor or presenter
 * provider and hands the controller out through getController, while host components such as
 * taximeter and order work return fresh builders for their child screens.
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
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.di.DefaultDialogSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.InteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveModule;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.tracker.StatusTracker;
import synthetic.outline.shared.helpers.ProviderOutlines;

// Dagger component wiring the app-wide providers into the ribs' subcomponents.
public final class DaggerAppComponent implements AppComponent {
  /**
   * The raw application context, kept next to contextProvider, which wraps the same object for the
   * module factories.
   */
  private final Context context;

  /**
   * Takes the four modules and the context and builds the providers in dependency order. Each
   * factory receives providers that must already be assigned, so contextProvider and
   * hiveBusProvider come first, and dataProvider and locationProvider come before
   * analyticsProvider. Moving a line above one of its inputs would pass a still-null field into
   * that factory.
   */
  private DaggerAppComponent(NetworkModule networkModule, LocationModule locationModule, AppModule appModule,
      DataModule dataModule, Context context) {
    this.context = context;
    // InstanceFactory rejects a null context with a NullPointerException, so a missing context
    // fails here at construction rather than on first use.
    contextProvider = InstanceFactory.create(context);
    // DoubleCheck lets the module factory run at most once. Every later get() from any
    // subcomponent returns that same HiveBus, which is how all screens share one bus.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    // Nothing is built here: the location monitor is created from the context and the shared bus
    // on the first get().
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    // Holds the single SettingsDriver, created by DataModule from the context on first request.
    driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    // The single RemoteConfig needs no input besides the module itself.
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    // The single DriverState, made from the context. It must be assigned before analyticsProvider,
    // whose factory takes it.
    dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    // Holds the single SoundPlayer, made from the context. The order work interactor factory
    // receives it.
    orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
    // The StatusTracker factory takes the driver state, location and bus providers, all of which
    // are assigned above.
    analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
  }

  /**
   * These provider fields are written once in the constructor and read by every nested component
   * through its enclosing instance.
   */
  private Provider<Context> contextProvider;

  private Provider<HiveBus> hiveBusProvider;

  private Provider<LocationMonitor> locationProvider;

  private Provider<ApiProvider> apiProviderProvider;

  private Provider<SettingsDriver> driverRepositoryProvider2;

  private Provider<RemoteConfig> cacheProvider;

  private Provider<DriverState> dataProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<SoundPlayer> orderRepositoryProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * Builder for the main subcomponent. It takes no input, so build cannot fail, and each call
   * yields a new component with a fresh MainModule.
   */
  private final class MainBuilder implements MainSubcomponent.Builder {
    private MainBuilder() {}

    @Override
    public MainSubcomponent build() {
      return new MainComponentImpl(new MainModule());
    }
  }

  /**
   * Driver service scope. Its offer, dialog and main classes are inner, non-static classes, so
   * they reach the root's providers directly.
   */
  private final class DriverServiceComponentImpl implements DriverServiceComponent {
    private Provider<DriverServiceInteractor> driverServiceProvider;

    /**
     * Collects the order id that an offer component requires.
     */
    private final class OfferBuilder implements OfferComponent.Builder {
      private Long orderId;

      private OfferBuilder() {}

      @Override
      public OfferComponent.Builder setOrderId(long orderId) {
        // Boxing turns the primitive into a Long, so build can tell an id that was never set
        // (null) from any real id, including 0 or negative values.
        Long value = orderId;
        Objects.requireNonNull(value);
        this.orderId = value;
        return this;
      }

      @Override
      public OfferComponent build() {
        // Throws IllegalStateException when setOrderId was never called, so an offer component
        // cannot be made without an id.
        Preconditions.checkBuilderRequirement(orderId, Long.class);
        return new OfferComponentImpl(new OfferModule(), orderId);
      }
    }

    /**
     * Dialog scope under the driver service. The button model given to the builder is wrapped as a
     * fixed instance, and the presenter provider is built from it.
     */
    private final class DriverServiceDialogComponent implements DefaultDialogSubcomponent {
      private Provider<DefaultDialogButton> modelProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      private DriverServiceDialogComponent(DefaultDialogModule defaultDialogModuleParam,
          DefaultDialogButton model) {
        modelProvider = InstanceFactory.create(model);
        // The cast is valid because InstanceFactory implements Dagger's Factory, which is the type
        // this helper takes.
        dialogPresenterProvider = ProviderOutlines.defaultDialogProvider(
            defaultDialogModuleParam, (Factory<DefaultDialogButton>) modelProvider);
      }

      @Override
      public BaseController getController() {
        // The DefaultDialogPresenter serves as this dialog's BaseController.
        return dialogPresenterProvider.get();
      }
    }

    private final class DriverServiceDialogBuilder implements DefaultDialogSubcomponent.Builder {
      private DefaultDialogButton model;

      private DriverServiceDialogBuilder() {}

      @Override
      public DefaultDialogSubcomponent.Builder setModel(DefaultDialogButton arg) {
        // A null model fails at once here, and build still rejects a builder whose setModel was
        // never called.
        Objects.requireNonNull(arg);
        model = arg;
        return this;
      }

      @Override
      public DefaultDialogSubcomponent build() {
        // Throws IllegalStateException naming DefaultDialogButton when no model was set.
        Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
        return new DriverServiceDialogComponent(new DefaultDialogModule(), model);
      }
    }

    /**
     * Main screen scope inside the driver service. It builds chat, taximeter hive and taximeter
     * children that share the root's providers.
     */
    private final class DriverServiceMainComponent implements MainSubcomponent {
      private Provider<MainInteractor> mainPresenterProvider;

      private final class MainChatBuilder implements ChatComponent.Builder {
        private Long chatId;

        private String url;

        private MainChatBuilder() {}

        @Override
        public ChatComponent.Builder setChatId(long chatId) {
          // Same boxing as the other builders: null means unset for build, while any long, 0
          // included, is accepted.
          Long value = chatId;
          Objects.requireNonNull(value);
          this.chatId = value;
          return this;
        }

        @Override
        public ChatComponent.Builder setUrl(String url) {
          // A null url is rejected immediately, and an unset one is caught later in build.
          Objects.requireNonNull(url);
          this.url = url;
          return this;
        }

        @Override
        public ChatComponent build() {
          // Both the chat id and the url are required. The id is checked first, so a builder
          // missing both reports Long in its IllegalStateException.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(url, String.class);
          return new MainChatComponent(new ChatModule(), chatId, url);
        }
      }

      /**
       * Taximeter hive scope for one order. The order id from its builder feeds the hive
       * interactor, and order work and dialog children are built beneath it.
       */
      private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
        private Provider<Long> orderIdProvider;

        private Provider<TaximeterHiveInteractor> taximeterHivePresenterProvider;

        private TaximeterHiveComponentImpl(TaximeterHiveModule module, Long orderId) {
          // Fixed provider over the id. InstanceFactory.create would reject null, but build has
          // already ensured that a value is present.
          orderIdProvider = InstanceFactory.create(orderId);
          // The interactor is created once per hive component, on first get(). It is built from
          // the order id plus the root's driver state, remote config, settings, location, API and
          // bus providers.
          taximeterHivePresenterProvider = DoubleCheck.provider(InteractorFactory.Companion.create(
              module, orderIdProvider, dataProvider, cacheProvider, driverRepositoryProvider2,
              locationProvider, apiProviderProvider, hiveBusProvider));
        }

        /**
         * Order work scope nested in the hive. It hosts late arrival, dialog, chat and calls
         * children.
         */
        private final class OrderWorkComponentImpl implements OrderWorkComponent {
          /**
           * This field shadows the hive's orderIdProvider, so the order work interactor gets the
           * id passed to its own builder. That id need not equal the hive's id.
           */
          private Provider<Long> orderIdProvider;

          private Provider<OrderWorkInteractorImpl> orderWorkProvider;

          private OrderWorkComponentImpl(OrderWorkModule orderWorkModuleParam, Long orderId) {
            orderIdProvider = InstanceFactory.create(orderId);
            // Of the nested interactors, only this one also receives the root's SoundPlayer
            // provider. DoubleCheck keeps one interactor for the life of this component.
            orderWorkProvider = DoubleCheck.provider(OrderWorkInteractorFactory.create(
                orderWorkModuleParam, orderIdProvider, dataProvider, driverRepositoryProvider2,
                cacheProvider, locationProvider, apiProviderProvider, orderRepositoryProvider,
                hiveBusProvider));
          }

          @Override
          public OrderLateSubcomponent.Builder orderLateArrivalBuilder() {
            // Each call returns a new, empty builder, so an id set on one builder never carries
            // over to another.
            return new OrderLateBuilder();
          }

          @Override
          public DefaultDialogSubcomponent.Builder dialogBuilder() {
            return new OrderWorkDialogBuilder();
          }

          @Override
          public BaseController getController() {
            // Because orderWorkProvider is memoized, repeated calls return the same interactor as
            // the controller.
            return orderWorkProvider.get();
          }

          @Override
          public ChatComponent.Builder chatComponentBuilder() {
            return new OrderWorkChatBuilder();
          }

          @Override
          public CallsComponent.Builder secureTripBuilder() {
            // The qualified name selects the calls builder nested in this order work component.
            return new OrderWorkComponentImpl.OrderWorkCallsBuilder();
          }

          /**
           * Late-arrival scope, keyed by its own order id and wired to the shared bus.
           */
          private final class OrderLateComponent implements OrderLateSubcomponent {
            private Provider<Long> orderIdProvider;

            private Provider<OrderLateArrivalInteractor> orderLateArrivalProvider;

            private OrderLateComponent(OrderLateArrivalModule orderLateArrivalModuleParam,
                Long orderId) {
              orderIdProvider = InstanceFactory.create(orderId);
              // The cast to Factory works because InstanceFactory implements that interface.
              orderLateArrivalProvider = ProviderOutlines.orderLateArrivalProvider(
                  orderLateArrivalModuleParam, (Factory<Long>) orderIdProvider, hiveBusProvider);
            }

            @Override
            public BaseController getController() {
              return orderLateArrivalProvider.get();
            }
          }

          private final class OrderLateBuilder implements OrderLateSubcomponent.Builder {
            private Long orderId;

            private OrderLateBuilder() {}

            @Override
            public OrderLateSubcomponent.Builder setOrderId(long orderId) {
              // The id is boxed so that build can detect when it was never set.
              Long value = orderId;
              Objects.requireNonNull(value);
              this.orderId = value;
              return this;
            }

            @Override
            public OrderLateSubcomponent build() {
              // An unset id stops build with an IllegalStateException.
              Preconditions.checkBuilderRequirement(orderId, Long.class);
              return new OrderLateComponent(new OrderLateArrivalModule(), orderId);
            }
          }

          /**
           * Calls scope. Unlike the other components, it accepts a missing order id.
           */
          private final class OrderWorkCallsComponent implements CallsComponent {
            private Provider<Long> orderIdProvider;

            private Provider<CallsInteractor> callsInteractorProvider;

            private OrderWorkCallsComponent(CallsModule callsModuleParam, Long orderId) {
              // The order id is optional for calls.
              orderIdProvider = InstanceFactory.createNullable(orderId);
              // The calls interactor is made once per component from the possibly-null id, driver
              // state, location, remote config and bus.
              callsInteractorProvider = DoubleCheck.provider(CallsInteractorFactory.create(
                  callsModuleParam, orderIdProvider, dataProvider, locationProvider, cacheProvider,
                  hiveBusProvider));
            }

            @Override
            public BaseController getController() {
              return callsInteractorProvider.get();
            }
          }

          /**
           * Calls builder. It has no required input.
           */
          private final class OrderWorkCallsBuilder implements CallsComponent.Builder {
            private Long orderId;

            private OrderWorkCallsBuilder() {}

            /**
             * Null is stored as given and the setter may be skipped entirely. In both cases build
             * passes null on, which createNullable accepts.
             */
            @Override
            public CallsComponent.Builder setOrderId(Long orderId) {
              this.orderId = orderId;
              return this;
            }

            @Override
            public CallsComponent build() {
              // There is no builder-requirement check here, so build always succeeds.
              return new OrderWorkCallsComponent(new CallsModule(), orderId);
            }
          }

          /**
           * Chat scope under order work, holding a chat id and a url.
           */
          private final class OrderWorkChatComponent implements ChatComponent {
            private Provider<Long> chatIdProvider;

            private Provider<String> chatNameProvider;

            private Provider<WsChatConnector> wsChatConnectorProvider;

            private Provider<ChatInteractor> chatPresenterProvider;

            private OrderWorkChatComponent(ChatModule chatModuleParam, Long chatId, String url) {
              chatIdProvider = InstanceFactory.create(chatId);
              // chatNameProvider carries the url string passed to the builder.
              chatNameProvider = InstanceFactory.create(url);
              // The WsChatConnector provider comes from a helper that takes only the chat module.
              wsChatConnectorProvider = ProviderOutlines.wsChatConnectorProvider(chatModuleParam);
              // The chat interactor is memoized per chat component. It receives the id, the url,
              // the driver state, the connector and the bus.
              chatPresenterProvider = DoubleCheck.provider(ChatInteractorFactory.create(
                  chatModuleParam, chatIdProvider, chatNameProvider, dataProvider,
                  wsChatConnectorProvider, hiveBusProvider));
            }

            @Override
            public BaseController getController() {
              return chatPresenterProvider.get();
            }
          }

          /**
           * Builder for the order work chat, following the same rules as the main screen's chat
           * builder.
           */
          private final class OrderWorkChatBuilder implements ChatComponent.Builder {
            private Long chatId;

            private String url;

            private OrderWorkChatBuilder() {}

            @Override
            public ChatComponent.Builder setChatId(long chatId) {
              Long value = chatId;
              Objects.requireNonNull(value);
              this.chatId = value;
              return this;
            }

            @Override
            public ChatComponent.Builder setUrl(String url) {
              Objects.requireNonNull(url);
              this.url = url;
              return this;
            }

            @Override
            public ChatComponent build() {
              // Checks the id before the url, and each missing value raises an
              // IllegalStateException naming its class.
              Preconditions.checkBuilderRequirement(chatId, Long.class);
              Preconditions.checkBuilderRequirement(url, String.class);
              return new OrderWorkChatComponent(new ChatModule(), chatId, url);
            }
          }

          /**
           * Dialog under order work, wired the same way as the driver service dialog.
           */
          private final class OrderWorkDialogComponent implements DefaultDialogSubcomponent {
            private Provider<DefaultDialogButton> modelProvider;

            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            private OrderWorkDialogComponent(DefaultDialogModule defaultDialogModuleParam,
                DefaultDialogButton model) {
              // The model cannot be null here, because the builder checked it both in setModel and
              // in build.
              modelProvider = InstanceFactory.create(model);
              dialogPresenterProvider = ProviderOutlines.defaultDialogProvider(
                  defaultDialogModuleParam, (Factory<DefaultDialogButton>) modelProvider);
            }

            @Override
            public BaseController getController() {
              return dialogPresenterProvider.get();
            }
          }

          private final class OrderWorkDialogBuilder implements DefaultDialogSubcomponent.Builder {
            private DefaultDialogButton model;

            private OrderWorkDialogBuilder() {}

            @Override
            public DefaultDialogSubcomponent.Builder setModel(DefaultDialogButton arg) {
              Objects.requireNonNull(arg);
              model = arg;
              return this;
            }

            @Override
            public DefaultDialogSubcomponent build() {
              // Throws IllegalStateException when no model was supplied.
              Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
              return new OrderWorkDialogComponent(new DefaultDialogModule(), model);
            }
          }
        }

        /**
         * Builder for an order work component hosted by the hive.
         */
        private final class OrderWorkBuilder implements OrderWorkComponent.Builder {
          private Long orderId;

          private OrderWorkBuilder() {}

          @Override
          public OrderWorkComponent.Builder setOrderId(long orderId) {
            // Boxed so that build can tell an unset id from any real value.
            Long value = orderId;
            Objects.requireNonNull(value);
            this.orderId = value;
            return this;
          }

          @Override
          public OrderWorkComponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            // Each build creates a new OrderWorkModule and component, and therefore a new memoized
            // interactor.
            return new OrderWorkComponentImpl(new OrderWorkModule(), orderId);
          }
        }

        /**
         * Dialog opened from the hive screen. It reads no root providers, only its own model.
         */
        private final class TaximeterHiveDialogComponent implements DefaultDialogSubcomponent {
          private Provider<DefaultDialogButton> modelProvider;

          private Provider<DefaultDialogPresenter> dialogPresenterProvider;

          private TaximeterHiveDialogComponent(DefaultDialogModule defaultDialogModuleParam,
              DefaultDialogButton model) {
            modelProvider = InstanceFactory.create(model);
            dialogPresenterProvider = ProviderOutlines.defaultDialogProvider(
                defaultDialogModuleParam, (Factory<DefaultDialogButton>) modelProvider);
          }

          @Override
          public BaseController getController() {
            return dialogPresenterProvider.get();
          }
        }

        private final class TaximeterHiveDialogBuilder implements DefaultDialogSubcomponent.Builder {
          private DefaultDialogButton model;

          private TaximeterHiveDialogBuilder() {}

          @Override
          public DefaultDialogSubcomponent.Builder setModel(DefaultDialogButton arg) {
            Objects.requireNonNull(arg);
            model = arg;
            return this;
          }

          @Override
          public DefaultDialogSubcomponent build() {
            // Fails with IllegalStateException when setModel was skipped.
            Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
            return new TaximeterHiveDialogComponent(new DefaultDialogModule(), model);
          }
        }
      }

      /**
       * Builder for the hive component under the main screen.
       */
      private final class TaximeterHiveBuilder implements TaximeterHiveComponent.Builder {
        private Long orderId;

        private TaximeterHiveBuilder() {}

        @Override
        public TaximeterHiveComponent.Builder setOrderId(long orderId) {
          Long value = orderId;
          Objects.requireNonNull(value);
          this.orderId = value;
          return this;
        }

        @Override
        public TaximeterHiveComponent build() {
          // Requires the id before creating the hive component and its fresh module.
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          return new TaximeterHiveComponentImpl(new TaximeterHiveModule(), orderId);
        }
      }

      /**
       * Taximeter scope for one order. Besides its own interactor, it returns builders for orders,
       * order finish, address validation, order work, menu, dialog, chat and calls.
       */
      private final class TaximeterComponentImpl implements TaximeterParentComponent {
        private Provider<Long> orderIdProvider;

        private Provider<TaximeterInteractorImpl> taximeterPresenterProvider;

        private TaximeterComponentImpl(TaximeterModule taximeterModuleParam, Long orderId) {
          // The builder's id, wrapped as a fixed provider for the interactor factory.
          orderIdProvider = InstanceFactory.create(orderId);
          // Takes the same inputs, in the same order, as the hive interactor, but through a
          // different factory. The result is memoized per component.
          taximeterPresenterProvider = DoubleCheck.provider(TaximeterInteractorFactory.create(
              taximeterModuleParam, orderIdProvider, dataProvider, cacheProvider,
              driverRepositoryProvider2, locationProvider, apiProviderProvider, hiveBusProvider));
        }

        @Override
        public OrdersComponent.Builder ordersBuilder() {
          // Every builder getter here returns a new instance, so each child screen is configured
          // independently.
          return new TaximeterOrdersBuilder();
        }

        @Override
        public OrderFinishComponent.Builder orderFinishBuilder() {
          return new TaximeterOrderFinishBuilder();
        }

        @Override
        public ValidateAddressComponent.Builder validateAddressBuilder() {
          return new TaximeterValidateAddressBuilder();
        }

        @Override
        public OrderWorkComponent.Builder orderWorkBuilder() {
          return new TaximeterOrderWorkBuilder();
        }

        @Override
        public TaximeterMenuComponent.Builder taximeterMenuBuilder() {
          return new TaximeterMenuBuilder();
        }

        @Override
        public DefaultDialogSubcomponent.Builder dialogBuilder() {
          return new TaximeterDialogBuilder();
        }

        @Override
        public BaseController getController() {
          // Memoized, so every call returns the same taximeter interactor as the controller.
          return taximeterPresenterProvider.get();
        }

        @Override
        public ChatComponent.Builder chatComponentBuilder() {
          return new TaximeterChatBuilder();
        }

        @Override
        public CallsComponent.Builder secureTripBuilder() {
          // The qualified name selects the calls builder nested in the taximeter component.
          return new TaximeterComponentImpl.TaximeterCallsBuilder();
        }
      }
    }
  }
}
