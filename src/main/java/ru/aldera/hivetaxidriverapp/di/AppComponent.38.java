/*
 * Builds the object graph for the driver app's order screens. Each nested builder stores one
 * required value, such as an order id, chat id and url, count or dialog model. Its build() checks
 * that the value is set and creates a component for that value. A component wraps the value in a
 * provider and passes it, along with the app-level provider fields reached through
 * AppComponent.this, to a factory for the screen's interactor. getController() then returns that
 * interactor. Setters must run before build(), and every build() starts from a fresh module.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import app.util.text.StringUtils;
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
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.di.TaximeterComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.status.StatusTracker;

// Dagger component wiring the driver service and the RIB screens nested under it.
public final class AppComponent implements AppComponent2 {

  private Context context;
  private Provider<Context> contextProvider;

  /**
   * The provider fields from here down are shared by all nested components, which read them
   * through AppComponent.this. Every screen built below therefore draws these dependencies from
   * the same provider instances.
   */
  private Provider<HiveBus> hiveBusProvider;

  private Provider<LocationMonitor> locationProvider;

  private Provider<ApiProvider> apiProviderProvider;

  private Provider<SettingsDriver> driverRepositoryProvider2;

  private Provider<RemoteConfig> cacheProvider;

  private Provider<DriverState> dataProvider;

  private Provider<SoundPlayer> orderRepositoryProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * Declared as an inner (non-static) class so that it, and every class nested in it, can reach
   * the outer provider fields.
   */
  private final class DriverServiceComponentImpl implements DriverServiceComponent {

    /**
     * Collects the dialog model and turns it into a dialog component. A new builder holds no model
     * until setModel is called.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

      private DefaultDialogButtons.DefaultDialogButton dialogArgs;

      private DefaultDialogBuilder() {}

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
        // Rejects a null model at set time with a NullPointerException, before build() is reached.
        this.dialogArgs = Objects.requireNonNull(model);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Throws IllegalStateException naming DefaultDialogButton when setModel was never called,
        // so the component is never created without its model.
        Preconditions.checkBuilderRequirement(this.dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
        // Each build() gets its own module instance, so two builds yield independent components
        // that share nothing but the outer providers.
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
      }
    }

    /**
     * Holds the builders for chat, order info and the taximeter, plus the taximeter component.
     */
    private final class MainComponent implements MainSubcomponent {

      /**
       * Needs both a chat id and a url before build() succeeds.
       */
      private final class ChatBuilder implements ChatComponent.Builder {

        private Long chatId;
        private String chatTitle;

        private ChatBuilder() {}

        @Override
        public ChatComponent.Builder setChatId(long chatId) {
          // The primitive argument is boxed to Long, so this call never throws. Its effect is that
          // the field becomes non-null, which build() checks.
          this.chatId = Objects.requireNonNull(chatId);
          return this;
        }

        @Override
        public ChatComponent.Builder setUrl(String url) {
          // The url is stored in the field named chatTitle and later passed to the chat component
          // as its String argument.
          this.chatTitle = Objects.requireNonNull(url);
          return this;
        }

        @Override
        public ChatComponent build() {
          // Checks run id first, then url, so a builder missing both reports the Long requirement.
          Preconditions.checkBuilderRequirement(this.chatId, Long.class);
          Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
          return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
        }
      }

      /**
       * Takes one order id, which must be set before build().
       */
      private final class OrderInfoBuilder implements OrderInfoComponent.Builder {

        private Long orderId;

        private OrderInfoBuilder() {}

        @Override
        public OrderInfoComponent.Builder setId(long id) {
          // The boxed long is never null, so this only marks the id as set.
          this.orderId = Objects.requireNonNull(id);
          return this;
        }

        @Override
        public OrderInfoComponent build() {
          Preconditions.checkBuilderRequirement(this.orderId, Long.class);
          // The id is passed on unchanged. For example, setId(7) leads to an
          // OrderInfoComponentImpl created with 7L.
          return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
        }
      }

      /**
       * Scopes one taximeter screen. The constructor takes a module and an id but stores neither,
       * so its nested builders work only from the arguments they are given.
       */
      private final class TaximeterComponentImpl implements TaximeterComponent {

        private TaximeterComponentImpl(TaximeterModule taximeterModule, Long taximeterId) {}

        /**
         * Takes one order id for the taximeter menu and requires it in build().
         */
        private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {

          private Long menuOrderId;

          private TaximeterMenuBuilder() {}

          @Override
          public TaximeterMenuComponent.Builder setOrderId(long orderId) {
            this.menuOrderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public TaximeterMenuComponent build() {
            Preconditions.checkBuilderRequirement(this.menuOrderId, Long.class);
            return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), menuOrderId);
          }
        }

        /**
         * Unlike the other builders, this one never checks its id. A build() without withTripId
         * passes null through, and the component accepts it.
         */
        private final class CallsBuilder implements CallsComponent.Builder {

          private Long callsId;

          private CallsBuilder() {}

          @Override
          public CallsComponent.Builder withTripId(Long orderId) {
            // A null order id is stored as is.
            this.callsId = orderId;
            return this;
          }

          @Override
          public CallsComponent build() {
            return new CallsComponentImpl(new CallsEmptyModule(), callsId);
          }
        }

        /**
         * Takes one order count, boxed to Integer, which build() requires.
         */
        private final class OrdersBuilder implements OrdersComponent.Builder {

          private Integer ordersCount;

          private OrdersBuilder() {}

          @Override
          public OrdersComponent.Builder setOrdersCount(int orders) {
            // Boxing an int never yields null, so this call never throws.
            this.ordersCount = Objects.requireNonNull(orders);
            return this;
          }

          @Override
          public OrdersComponent build() {
            Preconditions.checkBuilderRequirement(this.ordersCount, Integer.class);
            return new OrdersComponentImpl(new OrdersModule(), ordersCount);
          }
        }

        /**
         * One component per order in progress. It owns the order id provider and the memoized
         * order-work interactor, and it hands out builders for the screens opened from that order.
         */
        private final class OrderWorkComponentImpl implements OrderWorkComponent {

          private Provider<Long> orderIdProvider;
          private Provider<OrderWorkInteractor> orderWorkProvider;

          private OrderWorkComponentImpl(OrderWorkModule orderWorkModule, Long orderId) {
            // InstanceFactory.create rejects null, which the builder already rules out by
            // requiring the id.
            this.orderIdProvider = InstanceFactory.create(orderId);
            // DoubleCheck memoizes the factory's result. The first getController() creates the
            // interactor, and later calls on this component return that same object. The factory
            // receives the order id provider and seven outer providers.
            this.orderWorkProvider =
                DoubleCheck.provider(
                    OrderWorkInteractorFactory.create(
                        orderWorkModule,
                        orderIdProvider,
                        AppComponent.this.dataProvider,
                        AppComponent.this.driverRepositoryProvider2,
                        AppComponent.this.cacheProvider,
                        AppComponent.this.locationProvider,
                        AppComponent.this.apiProviderProvider,
                        AppComponent.this.orderRepositoryProvider,
                        AppComponent.this.hiveBusProvider));
          }

          /**
           * Returns a new builder on every call, because builders keep the values they are given.
           * Sharing one would carry an order id from one late-arrival screen into the next.
           */
          @Override
          public OrderLateArrivalComponent.Builder getLateArrivalBuilder() {
            return new OrderLateArrivalBuilder();
          }

          @Override
          public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
            return new DefaultDialogBuilder();
          }

          /**
           * Returns the memoized interactor typed as BaseController.
           */
          @Override
          public BaseController getController() {
            return orderWorkProvider.get();
          }

          @Override
          public ChatComponent.Builder getChatBuilder() {
            return new ChatBuilder();
          }

          @Override
          public CallsComponent.Builder getCallsBuilder() {
            return new CallsBuilder();
          }

          /**
           * Scopes the late-arrival screen for one order id.
           */
          private final class OrderLateArrivalComponentImpl implements OrderLateArrivalComponent {

            private Provider<Long> orderIdProvider;
            private Provider<OrderLateArrivalInteractor> orderLateArrivalProvider;

            private OrderLateArrivalComponentImpl(OrderLateArrivalModule orderLateArrivalModule, Long orderId) {
              this.orderIdProvider = InstanceFactory.create(orderId);
              // The id provider is cast to Factory, which InstanceFactory implements. Unlike order
              // work, this provider is not wrapped in DoubleCheck here, so whether repeated
              // getController() calls share an interactor depends on what the helper returns.
              this.orderLateArrivalProvider =
                  StringUtils.createOrderLateArrivalProvider(
                      orderLateArrivalModule,
                      (Factory) orderIdProvider,
                      AppComponent.this.hiveBusProvider);
            }

            @Override
            public BaseController getController() {
              return orderLateArrivalProvider.get();
            }
          }

          /**
           * Takes the order id for the late-arrival screen and requires it in build().
           */
          private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {

            private Long lateArrivalId;

            private OrderLateArrivalBuilder() {}

            @Override
            public OrderLateArrivalComponent.Builder setOrderId(long orderId) {
              this.lateArrivalId = Objects.requireNonNull(orderId);
              return this;
            }

            @Override
            public OrderLateArrivalComponent build() {
              // Throws IllegalStateException when setOrderId was never called.
              Preconditions.checkBuilderRequirement(lateArrivalId, Long.class);
              return new OrderLateArrivalComponentImpl(new OrderLateArrivalModule(), lateArrivalId);
            }
          }

          /**
           * Scopes the calls screen. Its trip id may be null.
           */
          private final class CallsComponentImpl implements CallsComponent {

            private Provider<Long> callsIdProvider;
            private Provider<CallsInteractor> callsProvider;

            private CallsComponentImpl(CallsEmptyModule callsModule, Long callsId) {
              // The order id is optional here.
              this.callsIdProvider = InstanceFactory.createNullable(callsId);
              // Memoized with DoubleCheck, so one calls interactor exists per component. It
              // receives the nullable id provider and four outer providers.
              this.callsProvider =
                  DoubleCheck.provider(
                      CallsInteractorFactory.create(
                          callsModule,
                          callsIdProvider,
                          AppComponent.this.dataProvider,
                          AppComponent.this.locationProvider,
                          AppComponent.this.cacheProvider,
                          AppComponent.this.hiveBusProvider));
            }

            @Override
            public BaseController getController() {
              return callsProvider.get();
            }
          }

          /**
           * Like the taximeter-level calls builder, it performs no requirement check, so null
           * reaches the component when withTripId is skipped or given null.
           */
          private final class CallsBuilder implements CallsComponent.Builder {

            private Long callsId;

            private CallsBuilder() {}

            @Override
            public CallsComponent.Builder withTripId(Long orderId) {
              this.callsId = orderId;
              return this;
            }

            @Override
            public CallsComponent build() {
              return new CallsComponentImpl(new CallsEmptyModule(), callsId);
            }
          }

          /**
           * Scopes one chat, built from its id and url.
           */
          private final class ChatComponentImpl implements ChatComponent {

            private Provider<Long> chatIdProvider;
            private Provider<String> chatTextProvider;
            private Provider<WsChatConnector> wsChatConnectorProvider;

            private Provider<ChatInteractor> chatProvider;

            private ChatComponentImpl(ChatModule chatModule, Long chatId, String chatTitle) {
              // Both values are non-null because the builder requires them before calling this
              // constructor.
              this.chatIdProvider = InstanceFactory.create(chatId);
              this.chatTextProvider = InstanceFactory.create(chatTitle);
              // The connector provider is derived from the chat module alone, so each chat
              // component gets its own.
              this.wsChatConnectorProvider = StringUtils.createWsChatConnectorProvider(chatModule);
              // DoubleCheck keeps a single chat interactor per component. It is built from the id,
              // url, the driver state provider, the connector and the bus.
              this.chatProvider =
                  DoubleCheck.provider(
                      ChatInteractorFactory.create(
                          chatModule,
                          chatIdProvider,
                          chatTextProvider,
                          AppComponent.this.dataProvider,
                          wsChatConnectorProvider,
                          AppComponent.this.hiveBusProvider));
            }

            @Override
            public BaseController getController() {
              return chatProvider.get();
            }
          }

          /**
           * Chat builder used for chats opened from order work. It requires both id and url, with
           * the id checked first.
           */
          private final class ChatBuilder implements ChatComponent.Builder {

            private Long chatId;
            private String chatTitle;

            private ChatBuilder() {}

            @Override
            public ChatComponent.Builder setChatId(long chatId) {
              // Boxing means this never throws. It only marks the id as set.
              this.chatId = Objects.requireNonNull(chatId);
              return this;
            }

            @Override
            public ChatComponent.Builder setUrl(String url) {
              this.chatTitle = Objects.requireNonNull(url);
              return this;
            }

            @Override
            public ChatComponent build() {
              Preconditions.checkBuilderRequirement(this.chatId, Long.class);
              Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
              return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
            }
          }

          /**
           * Dialog component opened from order work, keyed by one dialog model.
           */
          private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

            private Provider<DefaultDialogButtons.DefaultDialogButton> subDialogArgsProvider;
            private Provider<DefaultDialogInteractor> subDialogProvider;

            private DefaultDialogComponentImpl(
                DefaultDialogModule defaultDialogModule,
                DefaultDialogButtons.DefaultDialogButton dialogArgs) {
              this.subDialogArgsProvider = InstanceFactory.create(dialogArgs);
              // As with late arrival, the model provider is cast to Factory and the result is not
              // wrapped in DoubleCheck here.
              this.subDialogProvider =
                  StringUtils.createDefaultDialogProvider(
                      defaultDialogModule,
                      (Factory) subDialogArgsProvider);
            }

            @Override
            public BaseController getController() {
              return subDialogProvider.get();
            }
          }

          /**
           * Builder for dialogs opened from order work. It requires the model before build().
           */
          private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

            private DefaultDialogButtons.DefaultDialogButton dialogArgsValue;

            private DefaultDialogBuilder() {}

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
              this.dialogArgsValue = Objects.requireNonNull(model);
              return this;
            }

            @Override
            public DefaultDialogComponent build() {
              // A builder without a model fails here instead of creating a component with a null
              // model.
              Preconditions.checkBuilderRequirement(this.dialogArgsValue, DefaultDialogButtons.DefaultDialogButton.class);
              return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgsValue);
            }
          }
        }

        /**
         * Builds the order-work component for one order id.
         */
        private final class OrderWorkBuilder implements OrderWorkComponent.Builder {

          private Long orderWorkIdValue;

          private OrderWorkBuilder() {}

          @Override
          public OrderWorkComponent.Builder setOrderId(long orderId) {
            this.orderWorkIdValue = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public OrderWorkComponent build() {
            Preconditions.checkBuilderRequirement(this.orderWorkIdValue, Long.class);
            // Each build() creates a new OrderWorkComponentImpl with its own DoubleCheck, so
            // separate builds never share an interactor. For example, setOrderId(42) followed by
            // build() gives a component whose id provider returns 42L to the interactor factory.
            return new OrderWorkComponentImpl(new OrderWorkModule(), orderWorkIdValue);
          }
        }

        /**
         * Dialog component at taximeter level. It wraps the model in a provider and obtains the
         * interactor through the helper.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

          private Provider<DefaultDialogButtons.DefaultDialogButton> dialogArgsProvider;
          private Provider<DefaultDialogInteractor> dialogProvider;

          private DefaultDialogComponentImpl(
              DefaultDialogModule defaultDialogModule,
              DefaultDialogButtons.DefaultDialogButton dialogArgs) {
            // Fails with NullPointerException on a null model. Callers reaching this through the
            // builder never pass one.
            this.dialogArgsProvider = InstanceFactory.create(dialogArgs);
            this.dialogProvider =
                StringUtils.createDefaultDialogProvider(
                    defaultDialogModule,
                    (Factory) dialogArgsProvider);
          }

          @Override
          public BaseController getController() {
            return dialogProvider.get();
          }
        }

        /**
         * Builder for dialogs opened at taximeter level. It requires the model before build().
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {

          private DefaultDialogButtons.DefaultDialogButton dialogArgs;

          private DefaultDialogBuilder() {}

          @Override
          public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
            this.dialogArgs = Objects.requireNonNull(model);
            return this;
          }

          @Override
          public DefaultDialogComponent build() {
            Preconditions.checkBuilderRequirement(this.dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
            return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
          }
        }
      }

      /**
       * Builds the taximeter component for one order id.
       */
      private final class TaximeterComponentBuilder implements TaximeterComponent.Builder {

        private Long taximeterIdValue;

        private TaximeterComponentBuilder() {}

        @Override
        public TaximeterComponent.Builder setOrderId(long orderId) {
          // The boxed long is never null, so the requirement below fails only when this setter was
          // skipped.
          this.taximeterIdValue = Objects.requireNonNull(orderId);
          return this;
        }

        @Override
        public TaximeterComponent build() {
          Preconditions.checkBuilderRequirement(this.taximeterIdValue, Long.class);
          // The id is handed to the TaximeterComponentImpl constructor, which does not keep it.
          return new TaximeterComponentImpl(new TaximeterModule(), taximeterIdValue);
        }
      }
    }
  }
}
