/*
 * Builds the app's object graph by hand-wiring Dagger factories to shared providers, then hands
 * out nested components for each screen. Each builder collects the values its component needs and
 * checks them in build() before creating the component, so a child component can't exist without
 * its arguments. Components are non-static inner classes, so a child reads the provider fields of
 * the components that enclose it directly rather than receiving them as arguments. Interactor
 * providers are wrapped with DoubleCheck.provider, so one component instance creates its
 * interactor lazily on first use and then reuses it.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.analytics.StatusTracker;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

// Dagger component that wires the app's dependencies into the main screen and its child RIBs.
public final class AppComponent implements ApplicationComponent {
  private Context context;
  /**
   * These app-wide providers are read by every nested component's constructor, so they must be
   * assigned before any child component is created from this instance.
   */
  private Provider<HiveBus> hiveBusProvider;
  private Provider<LocationMonitor> locationMonitorProvider;
  private Provider<ApiProvider> apiProviderProvider;
  private Provider<SettingsStore> driverRepositoryProvider;
  private Provider<SettingsDriver> settingsDriverProvider;
  private Provider<RemoteConfig> remoteConfigProvider;
  private Provider<DriverState> driverStateProvider;
  private Provider<DatabaseHelper> databaseHelperProvider;
  private Provider<WeakHandler> weakHandlerProvider;
  private Provider<SoundPlayer> soundPlayerProvider;
  private Provider<StatusTracker> statusTrackerProvider;

  /**
   * Takes no arguments, so build() can be called directly with nothing set; each call yields a new
   * subcomponent with its own MainModule.
   */
  private final class MainBuilder implements ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent.Builder {
    private MainBuilder() {}

    @Override
    public ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent build() {
      return new MainComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.main.MainModule());
    }
  }

  /**
   * Parent scope for the offer, dialog and main-screen builders below; they are inner classes, so
   * they can only be created through an instance of this component.
   */
  private final class DriverServiceComponent implements ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent {
    private Provider<ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor> driverServiceProvider;

    /**
     * Holds the offer id until build(); a builder whose setter was never called fails in build()
     * instead of producing a component.
     */
    private final class OfferBuilder implements ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent.Builder {
      private Long offerId;

      private OfferBuilder() {}

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent.Builder setOfferId(long offerId) {
        // Autoboxing a primitive long never yields null, so requireNonNull here always passes; the
        // boxed field is what lets build() detect a missing call.
        Long boxedOfferId = offerId;
        Objects.requireNonNull(boxedOfferId);
        this.offerId = boxedOfferId;
        return this;
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent build() {
        // Dagger's check throws if offerId is still null, that is, if setOfferId was never called;
        // for example, setOfferId(42) followed by build() passes 42 to the component.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferImpl(new ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule(), offerId);
      }
    }

    private final class DefaultDialogBuilder implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
      /**
       * Required argument; stays null until setModel is called, and build() rejects that state.
       */
      private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton dialogArgs;

      private DefaultDialogBuilder() {}

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton callbacks) {
        // Rejects a null model at the setter, so the failure shows up where the bad value is
        // passed rather than later in build().
        Objects.requireNonNull(callbacks);
        this.dialogArgs = callbacks;
        return this;
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
        // Second guard for a builder whose setModel was never called at all.
        Preconditions.checkBuilderRequirement(dialogArgs, ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton.class);
        return new DefaultDialogImpl(new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule(), dialogArgs);
      }
    }

    private final class MainScreenComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent {
      private Provider<ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor> mainInteractorProvider;

      /**
       * Needs both a chat id and a string before build() succeeds; the string given to setUrl is
       * kept in chatTitle and becomes the third constructor argument of ChatImpl.
       */
      private final class ChatBuilder implements ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.ChatComponentBuilder {
        private Long chatId;

        private String chatTitle;

        private ChatBuilder() {}

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
          Long boxedChatId = chatId;
          Objects.requireNonNull(boxedChatId);
          this.chatId = boxedChatId;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.ChatComponentBuilder setUrl(String url) {
          // A null string fails here immediately; an empty string is accepted, since only null is
          // checked.
          Objects.requireNonNull(url);
          this.chatTitle = url;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2 build() {
          // Both requirements are checked in turn, so a builder with only setChatId called still
          // fails on the missing chatTitle.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(chatTitle, String.class);
          return new ChatImpl(new ru.aldera.hivetaxidriverapp.ribs.chat.Chat(), chatId, chatTitle);
        }
      }

      /**
       * Same pattern as OfferBuilder: the id is boxed so that an unset value can be told apart
       * from any real id, including 0.
       */
      private final class OrderInfoBuilder implements ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.OrderInfoSubcomponentBuilder {
        private Long orderId;

        private OrderInfoBuilder() {}

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
          Long boxedOrderId = orderId;
          Objects.requireNonNull(boxedOrderId);
          this.orderId = boxedOrderId;
          return this;
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent build() {
          // A fresh OrderInfoModule is created for every build() call, so two order-info
          // components share no module state.
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          return new OrderInfoComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule(), orderId);
        }
      }

      /**
       * Has no required values; build() always succeeds and creates a new module each time.
       */
      private final class DriverPlansBuilder implements ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent.Builder {
        private DriverPlansBuilder() {}

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent build() {
          return new DriverPlansComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule());
        }
      }

      /**
       * Home screen component; its interactor is built from the driver state, settings, remote
       * config, location and bus providers held by the enclosing component.
       */
      private final class HomeComponent implements ru.aldera.hivetaxidriverapp.ribs.home.Home {
        private Provider<ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor> homeProvider;

        private HomeComponent(ru.aldera.hivetaxidriverapp.ribs.home.HomeModule homeModule) {
          // The provider references are captured when this constructor runs, so a provider field
          // that was reassigned later would not reach this factory; DoubleCheck makes every later
          // get() return the same interactor.
          homeProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractorFactory(homeModule,
              driverStateProvider,
              settingsDriverProvider,
              remoteConfigProvider,
              locationMonitorProvider,
              hiveBusProvider));
        }

        /**
         * Every getter below returns a new builder on each call, so values set on one builder
         * never leak into another caller's component.
         */
        @Override
        public ru.aldera.hivetaxidriverapp.di.SettingsComponent.Builder getSettingsBuilder() {
          return new SettingsBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent.Builder getOrdersBuilder() {
          return new OrdersBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.options.OptionsComponent.Builder getOptionsBuilder() {
          return new OptionsBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent.Builder getDriverPlansBuilder() {
          return new HomeDriverPlansBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponent.Builder getDebugBuilder() {
          return new DebugBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent.Builder getPushBuilder() {
          return new PushBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.support.SupportComponent.Builder getSupportBuilder() {
          return new SupportBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent.Builder getStandsBuilder() {
          return new StandsBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent.Builder getReturnTripBuilder() {
          return new ReturnTripBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent.Builder getCertificateBuilder() {
          return new CertificateBuilder();
        }

        /**
         * Returns the memoized interactor: the first call creates it through the factory and every
         * later call on this component returns that same instance.
         */
        @Override
        public ru.aldera.hivetaxidriverapp.common.baserib.BaseInteractor getRib() {
          return homeProvider.get();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent.Builder getCarsBuilder() {
          return new CarsBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.money.MoneyComponent.Builder getMoneyBuilder() {
          return new MoneyBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent.Builder getCallsBuilder() {
          return new CallsBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent.Builder getAboutBuilder() {
          return new AboutBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent.Builder getHitchhikeTicketsBuilder() {
          return new HitchhikeTicketsBuilder();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent.FreeRideBuilder getFreeRideBuilder() {
          return new FreeRideBuilder();
        }

        /**
         * Hitchhike tickets scope; it adds its own API provider on top of the shared ones and
         * hands out builders for its child screens.
         */
        private final class HitchhikeTicketsComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent {
          private Provider<HitchhikeApi> hitchhikeApiProvider;

          private Provider<ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractor> provideHitchhikeTicketsInteractorProvider;

          private HitchhikeTicketsComponentImpl(ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsModule hitchhikeTicketsModule) {
            // The API provider is built from the shared api and driverRepository providers and
            // memoized, so every consumer in this component gets one HitchhikeApi instance.
            hitchhikeApiProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeApiFactory(hitchhikeTicketsModule, apiProviderProvider, driverRepositoryProvider));
            // Must run after hitchhikeApiProvider is assigned: the factory receives the field's
            // current value, and swapping the two lines would pass null.
            provideHitchhikeTicketsInteractorProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractorFactory(hitchhikeTicketsModule, hitchhikeApiProvider, remoteConfigProvider, locationMonitorProvider));
          }

          @Override
          public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder getHitchhikeAddressesBuilder() {
            return new HitchhikeAddressesBuilder();
          }

          @Override
          public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder getTimePickerBuilder() {
            return new TimePickerBuilder();
          }

          @Override
          public ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent.Builder getHitchhikeHistoryBuilder() {
            return new HitchhikeHistoryBuilder();
          }

          @Override
          public ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent.Builder getHitchhikeTicketInfoBuilder() {
            return new TicketInfoBuilder();
          }

          @Override
          public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder getDatePickerBuilder() {
            return new DatePickerBuilder();
          }

          @Override
          public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder getHitchhikeCreateTicketBuilder() {
            return new CreateTicketBuilder();
          }

          /**
           * Lazily creates the tickets interactor on first call and returns that same instance
           * afterwards, together with the single HitchhikeApi it was given.
           */
          @Override
          public ru.aldera.hivetaxidriverapp.common.baserib.BaseInteractor getRib() {
            return provideHitchhikeTicketsInteractorProvider.get();
          }
        }
      }
    }
  }
}
