/*
 * Builds the object graphs for the main screen and the screens nested under it, using Dagger's
 * generated-component pattern. The outer class holds app-wide providers (bus, location, API,
 * settings, config, database, sound). Non-static inner component classes read those providers
 * through the enclosing instance, so every child graph shares the same root bindings. Each child
 * has a builder that collects its per-screen arguments, checks the required ones and constructs
 * the component. The component then exposes a single `BaseController` from `getController`, and
 * some components also hand out builders for their own children.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import generated.outline.di.support.ProviderOutlines;
import java.util.Objects;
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
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent2;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.InteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveModule;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

// Dagger component wiring for the main screen and its child ribs.
public final class AppComponent implements AppComponent2 {
  private Context context;

  private Provider<Context> contextProvider;

  /**
   * The root providers below are read directly by the nested component constructors; the child
   * graphs do not copy them, so they share one source for each binding with the parent.
   */
  private Provider<HiveBus> hiveBusProvider;

  private Provider<LocationMonitor> locationProvider;

  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Holds `SettingsDriver` despite its name; the factories below take it as their settings
   * argument.
   */
  private Provider<SettingsDriver> driverRepositoryProvider2;

  private Provider<RemoteConfig> cacheProvider;

  private Provider<DriverState> dataProvider;

  /**
   * Of the components shown, only `NewsComponentImpl` passes this provider to a factory.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  /**
   * Supplies `SoundPlayer`; of the shown graphs, only `OrderWorkComponentImpl` passes it on, to
   * `OrderWorkPresenterFactory`.
   */
  private Provider<SoundPlayer> orderRepositoryProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * Inner (non-static) class, so it and every class nested inside it can use the `AppComponent`
   * providers without passing them in.
   */
  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Collects a chat id and url, then builds a chat graph; `build` refuses to run until both
     * setters have been called.
     */
    private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {
      private Long chatId;

      private String chatTitle;

      private ChatBuilder() {}

      @Override
      public ChatComponent2.ChatComponentBuilder setChatId(long id) {
        // The primitive is boxed into a `Long`, so a value is stored here on every call; a
        // still-null field in `build` therefore means the setter was never called.
        this.chatId = Objects.requireNonNull(id);
        return this;
      }

      @Override
      public ChatComponent2.ChatComponentBuilder setUrl(String url) {
        // The url goes into `chatTitle` and reaches `ChatComponentImpl` as its `url` argument.
        this.chatTitle = Objects.requireNonNull(url);
        return this;
      }

      @Override
      public ChatComponent2 build() {
        // Dagger's `checkBuilderRequirement` throws `IllegalStateException` naming the class if
        // the field is still null, which turns a forgotten setter into an early, descriptive
        // failure.
        Preconditions.checkBuilderRequirement(chatId, Long.class);
        Preconditions.checkBuilderRequirement(chatTitle, String.class);
        // Each build creates a fresh `ChatComponent` module instance, so two chats built from
        // separate builders do not share module state.
        return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
      }
    }

    /**
     * Graph for a dialog that receives its button model as a bound instance; the presenter comes
     * from `ProviderOutlines`.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> dialogArgsProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      private DefaultDialogComponentImpl(
          DefaultDialogComponent2 defaultDialogComponent2, DefaultDialogButton args) {
        // `InstanceFactory.create` rejects null with an exception; the builder's requirement check
        // runs first, so a null model fails there instead.
        this.dialogArgsProvider = InstanceFactory.create(args);
        // The field is declared as `Provider`, so the cast restores the `Factory` type that
        // `InstanceFactory.create` returned before it is passed on.
        this.dialogPresenterProvider =
            ProviderOutlines.createDefaultDialogProvider(
                defaultDialogComponent2, (Factory) dialogArgsProvider);
      }

      @Override
      public BaseController getController() {
        // Whether repeated calls return the same presenter depends on the provider built by
        // `ProviderOutlines`; it is not wrapped in `DoubleCheck` here.
        return dialogPresenterProvider.get();
      }
    }

    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton dialogArgs;

      private DefaultDialogBuilder() {}

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
        this.dialogArgs = Objects.requireNonNull(model);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Fails with `IllegalStateException` if `setModel` was never called.
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
      }
    }

    private final class NewsComponentImpl implements NewsComponent {
      private Provider<NewsPresenter> newsPresenterProvider;

      private NewsComponentImpl(NewsInteractor2 newsInteractor2) {
        // `DoubleCheck` memoizes the factory result, so every `getController` call on this
        // component returns the same presenter instance.
        this.newsPresenterProvider =
            DoubleCheck.provider(
                new NewsPresenterFactory(
                    newsInteractor2,
                    AppComponent.this.databaseHelperProvider));
      }

      @Override
      public BaseController getController() {
        return newsPresenterProvider.get();
      }
    }

    private final class NewsBuilder implements NewsComponent.Builder {
      private NewsBuilder() {}

      @Override
      public NewsComponent build() {
        // This graph needs no caller input, but each build makes a new `NewsInteractor2`, so
        // separately built news components do not share an interactor.
        return new NewsComponentImpl(new NewsInteractor2());
      }
    }

    /**
     * Graph for one order's taximeter screen; it also hosts `OrderWorkComponentImpl`, which reuses
     * the same root providers.
     */
    private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
      private Provider<Long> orderIdProvider;

      private Provider<TaximeterHiveInteractor> interactorProvider;

      private TaximeterHiveComponentImpl(TaximeterHiveModule module, Long orderId) {
        this.orderIdProvider = InstanceFactory.create(orderId);
        // Arguments are positional and must follow the factory's parameter order. For example,
        // `OrderWorkPresenterFactory` takes `driverRepositoryProvider2` before `cacheProvider`,
        // while this call takes them the other way round. Copy the order from each factory's own
        // signature, not from a neighbouring call.
        this.interactorProvider =
            DoubleCheck.provider(
                InteractorFactory.Companion.create(
                    module,
                    orderIdProvider,
                    dataProvider,
                    cacheProvider,
                    driverRepositoryProvider2,
                    locationProvider,
                    apiProviderProvider,
                    hiveBusProvider));
      }

      /**
       * Nested inside `TaximeterHiveComponentImpl`, so it sees both that class and `AppComponent`.
       * Its own fields with the same names shadow the outer ones.
       */
      private final class OrderWorkComponentImpl implements OrderWorkComponent {
        /**
         * This field shadows `TaximeterHiveComponentImpl.orderIdProvider`; inside this class, the
         * unqualified name always means this field.
         */
        private Provider<Long> orderIdProvider;

        private Provider<OrderWorkInteractor> presenterProvider;

        private OrderWorkComponentImpl(OrderWorkModule orderWorkModule, Long id) {
          this.orderIdProvider = InstanceFactory.create(id);
          // Memoized with `DoubleCheck`, so one `OrderWorkInteractor` serves every `getController`
          // call on this component.
          this.presenterProvider =
              DoubleCheck.provider(
                  OrderWorkPresenterFactory.create(
                      orderWorkModule,
                      orderIdProvider,
                      dataProvider,
                      driverRepositoryProvider2,
                      cacheProvider,
                      locationProvider,
                      apiProviderProvider,
                      orderRepositoryProvider,
                      hiveBusProvider));
        }

        @Override
        public OrderLateArrivalComponent.Builder orderLateArrivalBuilder() {
          // Each accessor returns a new builder, so arguments set on one builder never leak into
          // another child.
          return new OrderLateArrivalBuilder();
        }

        @Override
        public DefaultDialogComponent.Builder defaultDialogBuilder() {
          // Resolves to the `DefaultDialogBuilder` nested in this class, which shadows the one
          // declared in `MainComponentImpl`.
          return new DefaultDialogBuilder();
        }

        @Override
        public BaseController getController() {
          return presenterProvider.get();
        }

        @Override
        public ChatComponent2.ChatComponentBuilder chatBuilder() {
          // Returns this class's `ChatComponentBuilder`, not `MainComponentImpl.ChatBuilder`; the
          // two behave the same way.
          return new ChatComponentBuilder();
        }

        @Override
        public CallsComponent.CallsComponentBuilder callsBuilder() {
          return new CallsBuilder();
        }

        /**
         * Graph for the late-arrival screen of an order; its interactor gets the order id and the
         * shared bus.
         */
        private final class OrderLateArrivalComponentImpl implements OrderLateArrivalComponent {
          private Provider<Long> idProvider;

          private Provider<OrderLateArrivalInteractor> interactorProvider;

          private OrderLateArrivalComponentImpl(
              OrderLateArrivalComponent2 orderLateArrivalComponent2, Long id) {
            this.idProvider = InstanceFactory.create(id);
            // Not wrapped in `DoubleCheck`, so whether `getController` reuses one interactor
            // depends on the provider returned by `ProviderOutlines`.
            this.interactorProvider =
                ProviderOutlines.createOrderLateArrivalProvider(
                    orderLateArrivalComponent2, (Factory) idProvider, hiveBusProvider);
          }

          @Override
          public BaseController getController() {
            return interactorProvider.get();
          }
        }

        private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
          private Long orderId;

          private OrderLateArrivalBuilder() {}

          @Override
          public OrderLateArrivalComponent.Builder setOrderId(long id) {
            // Boxed from the primitive, so once this setter has run, the requirement check in
            // `build` passes.
            this.orderId = Objects.requireNonNull(id);
            return this;
          }

          @Override
          public OrderLateArrivalComponent build() {
            // Without `setOrderId`, this throws `IllegalStateException` before any graph is
            // created.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderLateArrivalComponentImpl(new OrderLateArrivalComponent2(), orderId);
          }
        }

        /**
         * Calls graph whose trip id is optional.
         */
        private final class CallsComponentImpl implements CallsComponent {
          private Provider<Long> idProvider;

          private Provider<CallsInteractor> providePresenterProvider;

          private CallsComponentImpl(CallsEmptyModule callsEmptyModule, Long id) {
            // `createNullable` accepts null, so a builder built without `withTripId` yields a
            // provider that supplies null instead of throwing.
            this.idProvider = InstanceFactory.createNullable(id);
            this.providePresenterProvider =
                DoubleCheck.provider(
                    CallsInteractorFactory.create(
                        callsEmptyModule,
                        idProvider,
                        dataProvider,
                        locationProvider,
                        cacheProvider,
                        hiveBusProvider));
          }

          @Override
          public BaseController getController() {
            return providePresenterProvider.get();
          }
        }

        private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {
          private Long tripId;

          private CallsBuilder() {}

          @Override
          public CallsComponent.CallsComponentBuilder withTripId(Long id) {
            // No null check here and no requirement check in `build`; leaving the trip id unset is
            // allowed and flows through as null.
            this.tripId = id;
            return this;
          }

          @Override
          public CallsComponent build() {
            // A new `CallsEmptyModule` is created for each built component.
            return new CallsComponentImpl(new CallsEmptyModule(), tripId);
          }
        }

        private final class ChatComponentImpl implements ChatComponent2 {
          private Provider<Long> chatIdProvider;

          private Provider<String> chatTitleProvider;

          private Provider<WsChatConnector> chatConnectorProvider;

          private Provider<ChatInteractor> interactorProvider;

          private ChatComponentImpl(ChatComponent chatComponent, Long id, String url) {
            // Both values were null-checked by the builder, so `InstanceFactory.create` receives
            // non-null inputs.
            this.chatIdProvider = InstanceFactory.create(id);
            this.chatTitleProvider = InstanceFactory.create(url);
            // The connector provider and the interactor factory get the same `chatComponent`
            // module instance, so they draw on one module.
            this.chatConnectorProvider = ProviderOutlines.createChatProvider(chatComponent);
            // `DoubleCheck` keeps one `ChatInteractor` per component, however often
            // `getController` is called.
            this.interactorProvider =
                DoubleCheck.provider(
                    ChatPresenterFactory.create(
                        chatComponent,
                        chatIdProvider,
                        chatTitleProvider,
                        dataProvider,
                        chatConnectorProvider,
                        hiveBusProvider));
          }

          @Override
          public BaseController getController() {
            return interactorProvider.get();
          }
        }

        private final class ChatComponentBuilder implements ChatComponent2.ChatComponentBuilder {
          private Long chatId;

          private String chatTitle;

          private ChatComponentBuilder() {}

          @Override
          public ChatComponent2.ChatComponentBuilder setChatId(long id) {
            this.chatId = Objects.requireNonNull(id);
            return this;
          }

          @Override
          public ChatComponent2.ChatComponentBuilder setUrl(String url) {
            this.chatTitle = Objects.requireNonNull(url);
            return this;
          }

          @Override
          public ChatComponent2 build() {
            // Both chat id and url are required; whichever is missing is reported by its class in
            // the exception.
            Preconditions.checkBuilderRequirement(chatId, Long.class);
            Preconditions.checkBuilderRequirement(chatTitle, String.class);
            return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
          }
        }

        /**
         * Duplicate of the dialog graph in `MainComponentImpl`; code inside
         * `OrderWorkComponentImpl` resolves the simple name to this copy, so a change to one copy
         * does not affect the other.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
          private Provider<DefaultDialogButton> dialogArgsProvider;

          private Provider<DefaultDialogPresenter> dialogPresenterProvider;

          private DefaultDialogComponentImpl(
              DefaultDialogComponent2 defaultDialogComponent2, DefaultDialogButton args) {
            this.dialogArgsProvider = InstanceFactory.create(args);
            this.dialogPresenterProvider =
                ProviderOutlines.createDefaultDialogProvider(
                    defaultDialogComponent2, (Factory) dialogArgsProvider);
          }

          @Override
          public BaseController getController() {
            return dialogPresenterProvider.get();
          }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
          private DefaultDialogButton dialogArgs;

          private DefaultDialogBuilder() {}

          @Override
          public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
            this.dialogArgs = Objects.requireNonNull(model);
            return this;
          }

          @Override
          public DefaultDialogComponent build() {
            // Throws if `setModel` was skipped, the same as the outer dialog builder.
            Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
            return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
          }
        }
      }

      /**
       * Builder for the order-work graph; an order id is required.
       */
      private final class OrderWorkBuilder implements OrderWorkComponent.Builder {
        private Long orderId;

        private OrderWorkBuilder() {}

        @Override
        public OrderWorkComponent.Builder setOrderId(long id) {
          this.orderId = Objects.requireNonNull(id);
          return this;
        }

        @Override
        public OrderWorkComponent build() {
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          // Each build passes a fresh `OrderWorkModule`, and the order id is bound as an instance.
          return new OrderWorkComponentImpl(new OrderWorkModule(), orderId);
        }
      }
    }

    /**
     * Builder for the taximeter-hive graph; `build` requires the order id to have been set.
     */
    private final class TaximeterHiveBuilder implements TaximeterHiveComponent.Builder {
      private Long taximeterHiveIdBuilder;

      private TaximeterHiveBuilder() {}

      @Override
      public TaximeterHiveComponent.Builder setOrderId(long id) {
        this.taximeterHiveIdBuilder = Objects.requireNonNull(id);
        return this;
      }

      @Override
      public TaximeterHiveComponent build() {
        Preconditions.checkBuilderRequirement(taximeterHiveIdBuilder, Long.class);
        // Hands a fresh `TaximeterHiveModule` and the stored id to the component, which binds the
        // id as an instance for its interactor factory.
        return new TaximeterHiveComponentImpl(new TaximeterHiveModule(), taximeterHiveIdBuilder);
      }
    }

    /**
     * Parent taximeter graph. It exposes a memoized `TaximeterInteractorImpl` as its controller
     * and hands out a new builder for each child screen on every call.
     */
    private final class TaximeterComponent implements TaximeterParentComponent {
      private Provider<Long> taxiOrderIdProvider;

      private Provider<TaximeterInteractorImpl> taximeterInteractorProvider;

      private TaximeterComponent(TaximeterModule taximeterModule, Long id) {
        this.taxiOrderIdProvider = InstanceFactory.create(id);
        // Argument order matches `InteractorFactory` in `TaximeterHiveComponentImpl` (state,
        // config, settings, location, API, bus). It must follow `TaximeterFactory`'s own parameter
        // order, because the arguments are positional.
        this.taximeterInteractorProvider =
            DoubleCheck.provider(
                TaximeterFactory.create(
                    taximeterModule,
                    taxiOrderIdProvider,
                    dataProvider,
                    cacheProvider,
                    driverRepositoryProvider2,
                    locationProvider,
                    apiProviderProvider,
                    hiveBusProvider));
      }

      @Override
      public OrdersComponent.Builder ordersBuilder() {
        return new OrdersBuilder();
      }

      @Override
      public OrderFinishComponent.Builder orderFinishBuilder() {
        return new OrderFinishComponentBuilder();
      }

      @Override
      public ValidateAddressComponent.Builder validateAddressBuilder() {
        return new ValidateAddressBuilder();
      }

      @Override
      public OrderWorkComponent.Builder orderWorkBuilder() {
        return new OrderWorkComponentBuilder();
      }

      @Override
      public TaximeterMenuComponent.Builder taximeterMenuBuilder() {
        return new TaximeterMenuBuilder();
      }

      @Override
      public DefaultDialogComponent.Builder defaultDialogBuilder() {
        return new TaximeterDefaultDialogBuilder();
      }

      @Override
      public BaseController getController() {
        // `DoubleCheck` creates the interactor lazily on the first call and returns that same
        // instance afterwards.
        return taximeterInteractorProvider.get();
      }

      @Override
      public ChatComponent2.ChatComponentBuilder chatBuilder() {
        return new TaximeterChatBuilder();
      }

      @Override
      public CallsComponent.CallsComponentBuilder callsBuilder() {
        return new CallsBuilder();
      }
    }
  }
}
