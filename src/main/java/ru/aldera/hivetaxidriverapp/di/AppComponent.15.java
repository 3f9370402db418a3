/*
 * Wires the app's dependency graph as nested component classes built on Dagger providers. The root
 * class holds shared providers for storage, cache, utilities, network access, settings and
 * location. Inner classes read those fields through their enclosing instances. Control runs down a
 * chain: MainComponentImpl holds builders for chat, dialog and order-info components.
 * HomeComponentImpl hands out builders for its child screens and exposes its interactor as the
 * root controller. HitchhikeTicketsComponentImpl creates its API and interactor once per instance.
 * Builders gather arguments through setters where they take any, and build() checks the required
 * ones and pairs them with a fresh module.
 */
package ru.aldera.hivetaxidriverapp.di;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.Cache;
import ru.aldera.hivetaxidriverapp.data.LocalStorage;
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeApiFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsConstants;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyComponent;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsComponent;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent;
import ru.aldera.hivetaxidriverapp.di.SettingsComponent;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsModule;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportComponent;
import ru.aldera.hivetaxidriverapp.di.TimePickerComponent;
import ru.aldera.hivetaxidriverapp.util.AppUtils;

/**
 * Root component whose provider fields are shared by every nested component, since the inner
 * classes are non-static and read them directly.
 */
public final class AppComponent implements ApplicationComponent {
  private Provider<LocalStorage> localStorageProvider;

  private Provider<Cache> cacheProvider;

  private Provider<AppUtils> appUtilsProvider;

  /**
   * Read by HitchhikeApiFactory when a HitchhikeTicketsComponentImpl is constructed, together with
   * driverRepositoryProvider.
   */
  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Typed as SettingsStore. It is passed with apiProviderProvider to HitchhikeApiFactory.
   */
  private Provider<SettingsStore> driverRepositoryProvider;

  /**
   * Passed, with cacheProvider, to HitchhikeTicketsInteractorFactory.
   */
  private Provider<LocationMonitor> locationProvider;

  /**
   * Takes no arguments. Each build() creates a new DriverServiceModule, so two builds yield two
   * independent components.
   */
  private final class DriverServiceBuilder implements DriverServiceComponent.Builder {
    private DriverServiceBuilder() {}

    @Override
    public DriverServiceComponent build() {
      return new DriverServiceComponentImpl(new DriverServiceModule());
    }
  }

  /**
   * Non-static so its nested builders and components can reach the root's provider fields.
   */
  private final class MainComponentImpl implements MainSubcomponent {

    private final class ChatBuilder implements ChatComponent.ChatComponentBuilder {
      private Long chatId;

      private String chatTitle;

      private ChatBuilder() {}

      @Override
      public ChatComponent.ChatComponentBuilder setChatId(long chatId) {
        this.chatId = Objects.requireNonNull(chatId);
        return this;
      }

      @Override
      public ChatComponent.ChatComponentBuilder setUrl(String url) {
        this.chatTitle = Objects.requireNonNull(url);
        return this;
      }

      @Override
      public ChatComponent build() {
        Preconditions.checkBuilderRequirement(chatId, Long.class);
        Preconditions.checkBuilderRequirement(chatTitle, String.class);
        return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
      }
    }

    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButtons.DefaultDialogButton dialogArgs;

      private DefaultDialogBuilder() {}

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton args) {
        this.dialogArgs = Objects.requireNonNull(args);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
      }
    }

    private final class OrderInfoBuilder implements OrderInfoComponent.OrderInfoSubcomponentBuilder {
      private Long orderId;

      private OrderInfoBuilder() {}

      @Override
      public OrderInfoComponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
        this.orderId = Objects.requireNonNull(orderId);
        return this;
      }

      @Override
      public OrderInfoComponent build() {
        Preconditions.checkBuilderRequirement(orderId, Long.class);
        return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
      }
    }

    /**
     * Child of MainComponentImpl that hands out builders for the home screen's children and
     * supplies the home interactor as its controller.
     */
    private final class HomeComponentImpl implements HomeComponent {
      /**
       * Source of the object returned by getRib.
       */
      private Provider<HomeInteractor> homeInteractorProvider;

      private final class AboutBuilder implements AboutComponent.Builder {
        private AboutBuilder() {}

        @Override
        public AboutComponent build() {
          return new AboutComponentImpl(new AboutModule());
        }
      }

      private final class SettingsBuilder implements SettingsComponent.Builder {
        private SettingsBuilder() {}

        @Override
        public SettingsComponent build() {
          return new SettingsComponentImpl(new SettingsModule());
        }
      }

      private final class OptionsBuilder implements OptionsComponent.Builder {
        private OptionsBuilder() {}

        @Override
        public OptionsComponent build() {
          return new OptionsComponentImpl(new OptionsModule());
        }
      }

      private final class FreeRideBuilder implements FreeRideComponent.Builder {
        private FreeRideBuilder() {}

        @Override
        public FreeRideComponent build() {
          return new FreeRideComponentImpl(new FreeRideModule());
        }
      }

      /**
       * Unlike the other argument-taking builders here, this one has no null check or build
       * requirement.
       */
      private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {
        private Long callId;

        private CallsBuilder() {}

        @Override
        public CallsComponent.CallsComponentBuilder withTripId(Long tripId) {
          this.callId = tripId;
          return this;
        }

        @Override
        public CallsComponent build() {
          return new CallsComponentImpl(new CallsModule(), callId);
        }
      }

      @Override
      public SettingsComponent.Builder getSettingsBuilder() {
        return new SettingsBuilder();
      }

      @Override
      public OrdersComponent.Builder getOrdersBuilder() {
        return new OrdersBuilder();
      }

      @Override
      public OptionsComponent.Builder getOptionsBuilder() {
        return new OptionsBuilder();
      }

      @Override
      public DriverPlansComponent.Builder getDriverPlansBuilder() {
        return new DriverPlansBuilder();
      }

      @Override
      public DebugComponent.Builder getDebugBuilder() {
        return new DebugBuilder();
      }

      @Override
      public PushComponent.Builder getPushBuilder() {
        return new PushBuilder();
      }

      @Override
      public SupportComponent.Builder getSupportBuilder() {
        return new SupportBuilder();
      }

      @Override
      public StandsComponent.Builder getStandsBuilder() {
        return new StandsBuilder();
      }

      @Override
      public ReturnTripComponent.Builder getReturnTripBuilder() {
        return new ReturnTripBuilder();
      }

      @Override
      public CertificateComponent.CertificateComponentBuilder getCertificateBuilder() {
        return new CertificateBuilder();
      }

      @Override
      public BaseController getRib() {
        return homeInteractorProvider.get();
      }

      @Override
      public CarsComponent.Builder getCarsBuilder() {
        return new CarsBuilder();
      }

      @Override
      public MoneyComponent.Builder getMoneyBuilder() {
        return new MoneyBuilder();
      }

      @Override
      public CallsComponent.CallsComponentBuilder getCallsBuilder() {
        return new CallsBuilder();
      }

      @Override
      public AboutComponent.Builder getAboutBuilder() {
        return new AboutBuilder();
      }

      @Override
      public HitchhikeTicketsComponent.Builder getHitchhikeTicketsBuilder() {
        return new HitchhikeTicketsBuilder();
      }

      @Override
      public FreeRideComponent.Builder getFreeRideBuilder() {
        return new FreeRideBuilder();
      }

      /**
       * Child component for hitchhike tickets. Its API and interactor are memoized per instance,
       * so child screens built from it share one interactor.
       */
      private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {
        private Provider<HitchhikeApi> hitchhikeApiProvider;

        private Provider<HitchhikeTicketsInteractor> hitchhikeTicketsInteractorProvider;

        /**
         * Takes the constants module and shares it between both factories.
         */
        private HitchhikeTicketsComponentImpl(HitchhikeTicketsConstants module) {
          // Both providers are scoped; the interactor shares the single HitchhikeApi instance.
          this.hitchhikeApiProvider =
              DoubleCheck.provider(
                  new HitchhikeApiFactory(
                      module, apiProviderProvider, driverRepositoryProvider));
          // Must run after hitchhikeApiProvider is assigned. The interactor factory captures that
          // field's current value, and swapping the two statements would hand it null. DoubleCheck
          // creates the interactor on the first get() and returns that same object afterwards.
          this.hitchhikeTicketsInteractorProvider = DoubleCheck.provider(
            new HitchhikeTicketsInteractorFactory(module, hitchhikeApiProvider, cacheProvider, locationProvider));
        }

        @Override
        public HitchhikeAddressesComponent.Builder getHitchhikeAddressesBuilder() {
          return new HitchhikeAddressesBuilder();
        }

        @Override
        public TimePickerComponent.Builder getTimePickerBuilder() {
          return new TimePickerBuilder();
        }

        @Override
        public HitchhikeHistoryComponent.Builder getHitchhikeHistoryBuilder() {
          return new HitchhikeHistoryBuilder();
        }

        @Override
        public HitchhikeTicketInfoComponent.Builder getHitchhikeTicketInfoBuilder() {
          return new TicketInfoBuilder();
        }

        @Override
        public DatePickerComponent.DatePickerComponentBuilder getDatePickerBuilder() {
          return new DatePickerBuilder();
        }

        @Override
        public HitchhikeCreateTicketComponent.Builder getHitchhikeCreateTicketBuilder() {
          return new CreateTicketBuilder();
        }

        @Override
        public BaseController getRib() {
          return hitchhikeTicketsInteractorProvider.get();
        }
      }
    }
  }
}
