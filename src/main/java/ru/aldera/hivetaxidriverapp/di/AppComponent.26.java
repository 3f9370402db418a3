/*
 * Wires dependency providers for a driver app as nested component classes, each exposing a
 * controller and builders for its child screens. The root AppComponent holds app-wide providers;
 * inner subcomponent classes reach them through AppComponent.this and pass them to interactor
 * factories when constructed. Each builder collects the runtime values its component needs, checks
 * in build() that every required value was set, and only then creates the component. Components
 * wrap those values with InstanceFactory, usually memoize their interactor with DoubleCheck, and
 * hand it out from getController(), so one component instance yields one interactor across calls.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import app.support.shared.outline.Outlines;
import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

/**
 * Every nested component class is non-static, so each instance keeps a reference to the
 * AppComponent that created it and reads that instance's provider fields.
 */
public final class AppComponent implements AppComponent2 {
  private final Context context;

  private Provider<HiveBus> hiveBusProvider;

  /**
   * Subcomponent constructors read root provider fields at the moment they run, so a root provider
   * must already be assigned before any subcomponent that uses it is built; changing the field
   * later does not reach components already made.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.DriverRepository> driverRepositoryProvider;

  /**
   * Provider of SoundPlayer, handed to MainInteractorFactory as its third argument.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer> driverStateProvider;

  /**
   * Provider of RemoteConfig, used by both the main and taximeter-hive interactor factories.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.RemoteConfig> dataCacheProvider;

  /**
   * LocationMonitor provider shared by the main and taximeter-hive interactor factories.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.location.LocationMonitor> locationMonitorProvider;

  /**
   * Provider of DriverState; the main, chat and taximeter-hive interactor factories all receive
   * it.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.DriverState> dataRepositoryProvider;

  /**
   * Read only by the main interactor factory in ServiceMainComponentImpl.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.SettingsStore> settingsStoreProvider;

  /**
   * Read only by NewsComponentImpl, which passes it on as a raw Provider to NewsPresenterFactory.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper> databaseHelperProvider;

  /**
   * Read only by the taximeter-hive interactor factory.
   */
  private Provider<ru.aldera.hivetaxidriverapp.data.network.ApiProvider> apiProviderProvider;

  /**
   * Memoized in the constructor like hiveBusProvider, so repeated get() calls return one
   * WeakHandler for this component.
   */
  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<ru.aldera.hivetaxidriverapp.analytics.AnalyticsTracker> analyticsProvider;

  /**
   * DoubleCheck calls the wrapped factory at most once and caches the result, with locking so
   * concurrent first calls still see one instance; this gives a single HiveBus and a single
   * WeakHandler per AppComponent.
   */
  private AppComponent(AppModule appModule, Context context) {
    this.context = context;
    // Main, chat, taximeter-hive and late-arrival components built from this AppComponent all
    // share this memoized provider, so each get() yields the same HiveBus.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
  }

  /**
   * Takes no inputs; each build() call makes a fresh MainModule and a new component, so two calls
   * give two separate component instances.
   */
  private final class MainBuilder
      implements ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent.Builder {
    MainBuilder() {
    }

    @Override
    public ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent build() {
      return new MainComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.main.MainModule());
    }
  }

  /**
   * Needs no inputs; every build() returns a new DriverServiceComponentImpl with its own module
   * object.
   */
  private final class DriverServiceBuilder
      implements ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent.Builder {
    DriverServiceBuilder() {
    }

    @Override
    public ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent build() {
      return new DriverServiceComponentImpl(
          new ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule());
    }
  }

  /**
   * Groups the builders for the offer, dialog and main subtrees under the driver service; being
   * inner classes, they reach both this instance and the root AppComponent.
   */
  private final class DriverServiceComponentImpl
      implements ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent {
    private Provider<ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor> driverServiceProvider;

    DriverServiceComponentImpl(ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule driverServiceModule) {
    }

    /**
     * Builds the main screen component that lives under the driver service, with a new MainModule
     * each time.
     */
    private final class ServiceMainBuilder
        implements ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent.Builder {
      ServiceMainBuilder() {
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent build() {
        return new ServiceMainComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.main.MainModule());
      }
    }

    /**
     * Scoped to one offer: the id given to OfferBuilder is fixed for this component's lifetime.
     */
    private final class OfferComponentImpl
        implements ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent {
      private Provider<Long> offerIdProvider;

      OfferComponentImpl(ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule offerModule, Long offerId) {
        // InstanceFactory returns this exact Long on every get() and refuses null at creation,
        // which OfferBuilder already rules out.
        offerIdProvider = InstanceFactory.create(offerId);
      }

      /**
       * Needs no inputs; each build() creates a new CarsModule and component.
       */
      private final class CarsBuilder
          implements ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent.Builder {
        CarsBuilder() {
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent build() {
          return new CarsComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule());
        }
      }

      private final class OfferOrdersBuilder
          implements ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent.Builder {
        /**
         * Stays null until setMode runs, which is how build() tells a missing mode from a set one.
         */
        private Integer mode;

        OfferOrdersBuilder() {
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent.Builder setMode(int mode) {
          Integer boxedMode = mode;
          Objects.requireNonNull(boxedMode);
          this.mode = boxedMode;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent build() {
          Preconditions.checkBuilderRequirement(mode, Integer.class);
          return new OfferOrdersComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule(),
              mode);
        }
      }

      /**
       * Wired the same way as ServiceDialogComponentImpl but scoped under an offer; keep the two
       * in step when changing either.
       */
      private final class OfferDialogComponentImpl
          implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
        private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams> paramsProvider;
        private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor> dialogInteractorProvider;

        OfferDialogComponentImpl(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule dialogModule,
            ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams params) {
          paramsProvider = InstanceFactory.create(params);
          // The cast to Factory holds because InstanceFactory implements it; the interactor
          // provider is whatever Outlines.defaultDialogProvider returns for this module and these
          // params.
          dialogInteractorProvider = Outlines.defaultDialogProvider(dialogModule, (Factory) paramsProvider);
        }

        @Override
        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
          // Casting to DefaultDialogInteractor before returning it as a BaseController means the
          // provider must yield that concrete type, or a ClassCastException follows.
          return (ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor) dialogInteractorProvider.get();
        }
      }

      private final class OfferDialogBuilder
          implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
        /**
         * Null until setParams runs; build() refuses to proceed while it is null.
         */
        private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams params;

        OfferDialogBuilder() {
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setParams(
            ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams params) {
          // Unlike the primitive setters, this one can really receive null, so the
          // NullPointerException is thrown here at the call site rather than later in build().
          Objects.requireNonNull(params);
          this.params = params;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
          // Throws IllegalStateException when setParams was never called, so no dialog component
          // ever exists without params.
          Preconditions.checkBuilderRequirement(params,
              ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams.class);
          return new OfferDialogComponentImpl(
              new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule(), params);
        }
      }
    }

    /**
     * Collects the offer id that the whole offer subtree will be scoped to.
     */
    private final class OfferBuilder
        implements ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent.Builder {
      private Long offerId;

      OfferBuilder() {
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent.Builder setOfferId(long offerId) {
        Long boxedOfferId = offerId;
        Objects.requireNonNull(boxedOfferId);
        this.offerId = boxedOfferId;
        return this;
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent build() {
        // Fails with IllegalStateException if setOfferId was skipped; otherwise the stored id goes
        // to the new component.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule(), offerId);
      }
    }

    /**
     * Dialog component attached directly to the driver service scope; each instance binds one
     * DialogParams object.
     */
    private final class ServiceDialogComponentImpl
        implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
      private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams> paramsProvider;
      private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor> dialogInteractorProvider;

      ServiceDialogComponentImpl(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule dialogModule,
          ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams params) {
        paramsProvider = InstanceFactory.create(params);
        // Params are wrapped first because the dialog provider takes the wrapped provider, not the
        // raw object; the cast is valid since InstanceFactory is a Factory.
        dialogInteractorProvider = Outlines.defaultDialogProvider(dialogModule, (Factory) paramsProvider);
      }

      @Override
      public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
        return (ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor) dialogInteractorProvider.get();
      }
    }

    private final class ServiceDialogBuilder
        implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
      /**
       * Null until setParams is called; a null here makes build() fail.
       */
      private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams params;

      ServiceDialogBuilder() {
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setParams(
          ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams params) {
        // Null params throw NullPointerException immediately and leave the builder unchanged.
        Objects.requireNonNull(params);
        this.params = params;
        return this;
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
        // Stops with IllegalStateException when params were never set.
        Preconditions.checkBuilderRequirement(params,
            ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogParams.class);
        return new ServiceDialogComponentImpl(
            new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule(), params);
      }
    }

    /**
     * Main screen component under the driver service; every getter returns a new builder, so each
     * call starts with no values carried over from earlier builds.
     */
    private final class ServiceMainComponentImpl
        implements ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent {

      private final class OrderInfoBuilder
          implements ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.Builder {
        /**
         * Null means setOrderId has not been called yet.
         */
        private Long orderId;

        OrderInfoBuilder() {
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.Builder setOrderId(long orderId) {
          Long boxedOrderId = orderId;
          Objects.requireNonNull(boxedOrderId);
          this.orderId = boxedOrderId;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent build() {
          // Throws IllegalStateException if no order id was set, so an order-info component always
          // has one.
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          return new OrderInfoComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule(),
              orderId);
        }
      }

      /**
       * Memoized, so getController returns the same MainInteractor for the whole life of this
       * component.
       */
      private Provider<ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor> mainPresenterProvider;

      ServiceMainComponentImpl(ru.aldera.hivetaxidriverapp.ribs.main.MainModule mainModule) {
        // Passes seven root providers, taken from AppComponent.this at this moment, along with the
        // module; the DoubleCheck wrapper means the factory runs only on the first get().
        mainPresenterProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.main.MainInteractorFactory
            .factory(mainModule, AppComponent.this.hiveBusProvider, AppComponent.this.driverStateProvider,
                AppComponent.this.dataCacheProvider, AppComponent.this.locationMonitorProvider,
                AppComponent.this.dataRepositoryProvider, AppComponent.this.settingsStoreProvider,
                AppComponent.this.driverRepositoryProvider));
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent.Builder getHomeBuilder() {
        return new HomeBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent.Builder getOrdersBuilder() {
        return new OrdersBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent.Builder getTaxiMeterHiveBuilder() {
        return new TaximeterHiveBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent.Builder getDriverPlansBuilder() {
        return new DriverPlansBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent.Builder getOrderWorkBuilder() {
        return new OrderWorkBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent.Builder getPushBuilder() {
        return new PushBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent.Builder getNewsBuilder() {
        return new NewsBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder getMainDefaultDialogBuilder() {
        return new MainDialogBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent.Builder getTaximeterBuilder() {
        return new TaximeterBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.Builder getOrderInfoBuilder() {
        return new OrderInfoBuilder();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
        // The first call builds the interactor through the factory; later calls return the cached
        // one.
        return (ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor) mainPresenterProvider.get();
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.Builder getChatBuilder() {
        return new ServiceMainComponentImpl.ChatBuilder();
      }

      /**
       * Binds one chat id and one title string for the life of the component.
       */
      private final class ChatComponentImpl
          implements ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2 {
        private Provider<Long> chatId;
        private Provider<String> chatTitle;
        private Provider<WsChatConnector> chatConnector;
        private Provider<ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor> chatPresenter;

        ChatComponentImpl(ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent chatComponent, Long chatId,
            String chatTitle) {
          // Id and title must be wrapped before chatPresenter is built, because the factory call
          // reads these fields; swapping the order would hand it null providers.
          this.chatId = InstanceFactory.create(chatId);
          this.chatTitle = InstanceFactory.create(chatTitle);
          // The connector provider comes from Outlines.chatProvider for this chat module instance.
          chatConnector = Outlines.chatProvider(chatComponent);
          chatPresenter = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractorFactory
              .factory(chatComponent, this.chatId, this.chatTitle, AppComponent.this.dataRepositoryProvider,
                  chatConnector, AppComponent.this.hiveBusProvider));
        }

        @Override
        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
          // Returns the memoized ChatInteractor, so repeated calls on one component give the same
          // object.
          return (ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor) chatPresenter.get();
        }
      }

      private final class ChatBuilder
          implements ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.Builder {
        private Long chatId;
        /**
         * Null until setUrl runs; build() needs both this and chatId.
         */
        private String url;

        ChatBuilder() {
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.Builder setChatId(long chatId) {
          // Boxes the id so build() can see it was set; the last call wins.
          Long boxedChatId = chatId;
          Objects.requireNonNull(boxedChatId);
          this.chatId = boxedChatId;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.Builder setUrl(String url) {
          // Null throws NullPointerException here; an empty string is accepted.
          Objects.requireNonNull(url);
          this.url = url;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2 build() {
          // The chat id is checked first, so with neither value set the exception names Long.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(url, String.class);
          // The string set through setUrl is passed in the chatTitle position, so
          // ChatInteractorFactory receives it as the chat title provider.
          return new ChatComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent(), chatId, url);
        }
      }

      private final class PushComponentImpl
          implements ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent {
        /**
         * Holds the boxed push id given to PushBuilder, returned unchanged on every get().
         */
        private Provider<Integer> pushIdProvider;
        private Provider<ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractor> pushInteractorProvider;

        PushComponentImpl(ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule pushModule, Integer pushId) {
          pushIdProvider = InstanceFactory.create(pushId);
          // Unlike the main and chat wiring, this uses the PushInteractorFactory constructor
          // directly; DoubleCheck still ensures one interactor per component.
          pushInteractorProvider = DoubleCheck.provider(
              new ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractorFactory(pushModule, pushIdProvider));
        }

        @Override
        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
          return (ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractor) pushInteractorProvider.get();
        }
      }

      private final class PushBuilder
          implements ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent.Builder {
        /**
         * Null until setPushId is called.
         */
        private Integer pushId;

        PushBuilder() {
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent.Builder setPushId(int pushId) {
          Integer boxedPushId = pushId;
          Objects.requireNonNull(boxedPushId);
          this.pushId = boxedPushId;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent build() {
          // Throws IllegalStateException when setPushId was never called.
          Preconditions.checkBuilderRequirement(pushId, Integer.class);
          return new PushComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule(), pushId);
        }
      }

      private final class NewsComponentImpl
          implements ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent {
        private Provider<ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter> newsPresenter;

        NewsComponentImpl(ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2 newsInteractor) {
          // Reads the root database provider as a raw Provider and hands it to
          // NewsPresenterFactory with the given NewsInteractor2 instance.
          Provider databaseProvider = AppComponent.this.databaseHelperProvider;
          newsPresenter = DoubleCheck.provider(
              new ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory(newsInteractor, databaseProvider));
        }

        @Override
        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
          // The presenter is memoized, so every call on one component returns the same
          // NewsPresenter.
          return (ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter) newsPresenter.get();
        }
      }

      private final class NewsBuilder
          implements ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent.Builder {
        NewsBuilder() {
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent build() {
          // Every build() passes a new NewsInteractor2 object, so no state is shared between news
          // components.
          return new NewsComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2());
        }
      }

      /**
       * Taximeter component scoped to one order id; its child builders are inner classes of this
       * instance, so the components they build reach both it and the root AppComponent.
       */
      private final class TaximeterHiveComponentImpl
          implements ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent {
        private Provider<Long> orderIdProvider;
        /**
         * Memoized per component, giving one TaximeterHiveInteractor for this order id.
         */
        private Provider<ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor> taximeterHiveInteractorProvider;

        TaximeterHiveComponentImpl(ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveModule taximeterHiveModule,
            Long orderId) {
          orderIdProvider = InstanceFactory.create(orderId);
          // Passes the order id provider plus six root providers in this order; the factory's
          // parameter order must match, since several are raw providers of different types.
          taximeterHiveInteractorProvider = DoubleCheck.provider(
              ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractorFactory.factory(
                  taximeterHiveModule, orderIdProvider, AppComponent.this.dataRepositoryProvider,
                  AppComponent.this.dataCacheProvider, AppComponent.this.driverRepositoryProvider,
                  AppComponent.this.locationMonitorProvider, AppComponent.this.apiProviderProvider,
                  AppComponent.this.hiveBusProvider));
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent.Builder getEditAddressListBuilder() {
          return new EditAddressListBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent.Builder getLateArrivalBuilder() {
          return new LateArrivalBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.di.OrderFinishComponent.Builder getOrderFinishBuilder() {
          return new OrderFinishBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent.Builder getValidateAddressBuilder() {
          return new ValidateAddressBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent.Builder getOrderWorkBuilder() {
          return new TaximeterHiveOrderWorkBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent.Builder getTaximeterMenuBuilder() {
          return new TaximeterMenuBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.di.OrderDetailsComponent.Builder getOrderDetailsBuilder() {
          return new OrderDetailsBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder getMainDefaultDialogBuilder() {
          return new TaximeterHiveDialogBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent.Builder getTaximeterBuilder() {
          return new TaximeterHiveTaximeterBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
          // The first call creates the interactor; later calls return the cached one.
          return (ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor) taximeterHiveInteractorProvider.get();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.Builder getChatBuilder() {
          return new TaximeterHiveChatBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent.Builder getCallsBuilder() {
          return new TaximeterHiveComponentImpl.CallsBuilder();
        }

        private final class LateArrivalComponentImpl
            implements ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent {
          /**
           * Hides the enclosing component's orderIdProvider; inside this class the name means the
           * id set on LateArrivalBuilder, which need not equal the taximeter order id.
           */
          private Provider<Long> orderIdProvider;
          private Provider<ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor> lateArrivalInteractorProvider;

          LateArrivalComponentImpl(ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule lateArrivalModule,
              Long orderId) {
            orderIdProvider = InstanceFactory.create(orderId);
            // The interactor provider is whatever Outlines.lateArrivalProvider returns for this
            // module, the wrapped order id and the root HiveBus provider.
            lateArrivalInteractorProvider = Outlines.lateArrivalProvider(lateArrivalModule, (Factory) orderIdProvider,
                AppComponent.this.hiveBusProvider);
          }

          @Override
          public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
            // Casts to OrderLateArrivalInteractor, so the provider must supply that type.
            return (ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor) lateArrivalInteractorProvider.get();
          }
        }

        private final class LateArrivalBuilder
            implements ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent.Builder {
          /**
           * Null until setOrderId runs; build() uses that to detect a missing id.
           */
          private Long orderId;

          LateArrivalBuilder() {
          }

          @Override
          public ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent.Builder setOrderId(long orderId) {
            // Boxing 15L stores Long 15; a second call replaces it.
            Long boxedOrderId = orderId;
            Objects.requireNonNull(boxedOrderId);
            this.orderId = boxedOrderId;
            return this;
          }

          @Override
          public ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent build() {
            // Throws IllegalStateException if no order id was set; otherwise builds a component
            // bound to that id with a new module.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new LateArrivalComponentImpl(
                new ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule(), orderId);
          }
        }
      }
    }
  }
}
