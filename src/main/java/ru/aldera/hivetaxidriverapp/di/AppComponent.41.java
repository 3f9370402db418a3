/*
 * Wires an app-wide dependency graph in the shape of Dagger-generated code. The constructor turns
 * module factories into providers, and nested inner classes form a tree of subcomponents, each
 * reaching its enclosing instances' providers through Outer.this. Control flows downward: a
 * component hands out a builder, the builder collects arguments and checks the required ones in
 * build(), and the resulting component's getRib() returns the controller for one screen. App-level
 * providers are wrapped in DoubleCheck, so the whole tree shares one instance of each. The
 * ticket-info, create-ticket, address, time, car and date components also memoize their own
 * interactor.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.List;
import java.util.Objects;
import javax.inject.Provider;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import outlined.shared.common.code.ProviderOutlines;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideRemoteConfigFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsDriverFactory;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule_ProvideLocationMonitorFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor.OnDateSelectedListener;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor.AddressCallback;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor.TicketCreatedListener;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor.TicketParams;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor.TicketClosedListener;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.di.TimePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor.TimePickerCallback;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;
import ru.aldera.hivetaxidriverapp.utils.StatusTracker;
import ru.aldera.hivetaxidriverapp.geo.LocationFix;

// Dagger application component: builders and subcomponents for the driver service, main, home,
// default dialog and hitchhike ticket screens.
public final class AppComponent implements AppComponent2 {
  /**
   * Raw application context, kept alongside contextProvider, which wraps the same instance for the
   * module factories.
   */
  private Context context;

  /**
   * Passed to the location, network and settings factories; it always hands back the exact context
   * given to the constructor.
   */
  private Provider<Context> contextProvider;

  /**
   * App-wide network access provider, created once and memoized by DoubleCheck.
   */
  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Event bus shared by the location monitor and the network provider; it must be built before
   * either of them.
   */
  private Provider<HiveBus> hiveBusProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  /**
   * One LocationMonitor for the whole graph; the create-ticket component reads it through
   * AppComponent.this, so every create-ticket screen sees the same monitor.
   */
  private Provider<LocationMonitor> locationProvider;

  /**
   * Memoized settings store built from the application context.
   */
  private Provider<SettingsDriver> driverRepositoryProvider2;

  /**
   * Memoized remote configuration, injected into both the ticket-info and create-ticket
   * interactors, so they observe the same instance.
   */
  private Provider<RemoteConfig> cacheProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * Providers are assigned in dependency order. Factories capture the provider field's current
   * value, so a provider must be assigned before any factory that takes it, or that factory would
   * hold null.
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, AppModule appModule,
      DataModule dataModule, Context context) {
    this.context = context;
    // InstanceFactory.create rejects a null instance, so constructing the component with a null
    // context fails here with an exception.
    contextProvider = InstanceFactory.create(context);
    // DoubleCheck caches the first value from the factory, so every later get() on this provider
    // returns the same HiveBus.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    // Takes hiveBusProvider, assigned one step earlier; swapping these two lines would hand the
    // factory a null provider.
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    // Also depends on the context and bus providers above, so it keeps its place after them.
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    // Needs no other provider, so its position among the assignments does not matter.
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
  }

  /**
   * Each build() call creates a new main subcomponent with a fresh MainModule, so no state carries
   * over between builds.
   */
  private final class MainBuilder implements MainSubcomponent.Builder {
    @Override
    public MainSubcomponent build() {
      return new MainComponentImpl(new MainModule());
    }
  }

  /**
   * Inner class, so it and every class nested in it can read AppComponent's providers directly.
   */
  private final class DriverServiceComponentImpl implements DriverServiceComponent {
    private Provider<DriverServiceInteractor> driverServiceProvider;

    private final class OfferBuilder implements OfferComponent.Builder {
      /**
       * Boxed so that null can mean the setter was never called, which build() checks.
       */
      private Long offerId;

      @Override
      public OfferComponent.Builder setOfferId(long offerId) {
        // The primitive argument is autoboxed before the check, so once the setter runs the field
        // is non-null.
        this.offerId = Objects.requireNonNull(offerId);
        return this;
      }

      @Override
      public OfferComponent build() {
        // Throws IllegalStateException naming Long when setOfferId was never called, so an offer
        // component cannot be created without an id.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    /**
     * Dialog component hung directly under the driver service component; it is built around one
     * button model given at build time.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> dialogButtonProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      /**
       * InstanceFactory.create throws on a null button. The cast to Factory holds because
       * InstanceFactory implements Factory, which the outline helper takes.
       */
      DefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogButton button) {
        this.dialogButtonProvider = InstanceFactory.create(button);
        this.dialogPresenterProvider =
            ProviderOutlines.createDefaultDialogProvider(module, (Factory) dialogButtonProvider);
      }

      /**
       * Returns whatever the outline-built provider yields for the presenter on each call.
       */
      @Override
      public BaseController getRib() {
        return dialogPresenterProvider.get();
      }
    }

    /**
     * A new builder is returned per request, so a model set on one builder never leaks into
     * another dialog.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton model;

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
        // Rejects null at set time, so a null model fails with NullPointerException in the
        // caller's setter chain rather than later in build().
        this.model = Objects.requireNonNull(model);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Covers the case where setModel was never called; the field then stays null and this
        // throws IllegalStateException.
        Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), model);
      }
    }

    /**
     * Main screen subcomponent nested under the driver service component; its inner classes reach
     * both this instance and AppComponent.
     */
    private final class MainComponent implements MainSubcomponent {
      private Provider<MainInteractor> mainPresenterProvider;

      /**
       * Collects the two chat arguments; both must be set before build().
       */
      private final class ChatBuilder implements ChatComponent.Builder {
        private Long chatId;

        private String url;

        @Override
        public ChatComponent.Builder setChatId(long chatId) {
          // As with the offer id, boxing means the field is non-null once the setter has run.
          this.chatId = Objects.requireNonNull(chatId);
          return this;
        }

        @Override
        public ChatComponent.Builder setUrl(String url) {
          this.url = Objects.requireNonNull(url);
          return this;
        }

        @Override
        public ChatComponent build() {
          // Checks run in order: if neither value was set, the error names Long first, since
          // chatId is checked before url.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(url, String.class);
          return new ChatComponentImpl(new ChatModule(), chatId, url);
        }
      }

      /**
       * Home screen subcomponent. The hitchhike ticket tree below is nested inside it, so each
       * home component instance owns its own ticket components.
       */
      private final class HomeComponentImpl implements HomeComponent {
        private Provider<HomeInteractor> homeProvider;

        /**
         * Owns the HitchhikeApi provider that the nested ticket-info, create-ticket and address
         * components all read through HitchhikeTicketsComponentImpl.this. Every screen built under
         * one tickets component therefore shares that provider.
         */
        private final class HitchhikeTicketsComponentImpl implements
            HitchhikeTicketsComponent {
          private Provider<HitchhikeApi> hitchhikeApiProvider;

          private Provider<HitchhikeTicketsInteractor> hitchhikeTicketsProvider;

          /**
           * Ticket details screen. It builds the create-ticket flow and a confirmation dialog as
           * children, and its interactor is keyed by the ticket values given at construction.
           */
          private final class HitchhikeTicketInfoComponentImpl implements
              HitchhikeTicketInfoComponent {
            private Provider<Long> ticketIdProvider;

            private Provider<Long> clientIdProvider;

            /**
             * Wraps the byte passed in by the caller unchanged; the values it can take are defined
             * by the interactor, not here.
             */
            private Provider<Byte> ticketTypeProvider;

            private Provider<TicketClosedListener> ticketClosedListenerProvider;

            private Provider<HitchhikeTicketInfoInteractor> interactorProvider;

            /**
             * ticketType and ticketId go through InstanceFactory.create and must be non-null.
             * clientId and the closed listener use createNullable and may be null.
             */
            HitchhikeTicketInfoComponentImpl(HitchhikeTicketInfoModule module, Byte ticketType,
                Long ticketId, Long clientId, TicketClosedListener ticketClosedListener) {
              this.ticketTypeProvider = InstanceFactory.create(ticketType);
              this.ticketIdProvider = InstanceFactory.create(ticketId);
              this.clientIdProvider = InstanceFactory.createNullable(clientId);
              this.ticketClosedListenerProvider = InstanceFactory.createNullable(ticketClosedListener);
              // DoubleCheck makes the interactor lazy and single: the first getRib() builds it
              // from all seven providers, and later calls return the same instance.
              this.interactorProvider =
                  DoubleCheck.provider(HitchhikeTicketInfoInteractorFactory.create(module,
                      ticketTypeProvider, ticketIdProvider, clientIdProvider,
                      ticketClosedListenerProvider,
                      HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                      AppComponent.this.cacheProvider));
            }

            /**
             * Returns the memoized interactor as the screen's controller, so calling getRib()
             * twice on one component yields one controller.
             */
            @Override
            public BaseController getRib() {
              return interactorProvider.get();
            }

            /**
             * Each call returns a new builder, so two create-ticket screens opened from the same
             * ticket-info screen do not share arguments.
             */
            @Override
            public HitchhikeCreateTicketComponent.Builder createTicketBuilder() {
              return new HitchhikeCreateTicketComponentBuilder();
            }

            /**
             * Uses a dialog builder scoped to this ticket-info component, not the one under the
             * driver service component.
             */
            @Override
            public DefaultDialogComponent.Builder defaultDialogBuilder() {
              return new HitchhikeTicketInfoDefaultDialogComponentBuilder();
            }

            /**
             * Ticket creation screen. It has five child screens (time, cars, edit dialog, date,
             * addresses), each built through its own builder method below.
             */
            private final class HitchhikeCreateTicketComponentImpl
                implements HitchhikeCreateTicketComponent {
              private Provider<TicketParams> ticketParamsProvider;

              private Provider<TicketCreatedListener> ticketCreatedListenerProvider;

              private Provider<HitchhikeCreateTicketInteractor> interactorProvider;

              /**
               * Both arguments use createNullable, so a create-ticket screen can be built with no
               * params and no listener.
               */
              HitchhikeCreateTicketComponentImpl(HitchhikeCreateTicketModule module,
                  TicketParams ticketParams, TicketCreatedListener ticketCreatedListener) {
                this.ticketParamsProvider = InstanceFactory.createNullable(ticketParams);
                this.ticketCreatedListenerProvider =
                    InstanceFactory.createNullable(ticketCreatedListener);
                // Combines its own two providers with the tickets component's API provider and the
                // app-level config and location providers. The interactor therefore shares those
                // three with every sibling screen.
                this.interactorProvider =
                    DoubleCheck.provider(HitchhikeCreateTicketInteractorFactory.create(module,
                        ticketParamsProvider, ticketCreatedListenerProvider,
                        HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                        AppComponent.this.cacheProvider, AppComponent.this.locationProvider));
              }

              /**
               * First call creates the interactor through DoubleCheck; later calls reuse it.
               */
              @Override
              public BaseController getRib() {
                return interactorProvider.get();
              }

              /**
               * Fresh builder per call; its build() requires only a callback.
               */
              @Override
              public TimePickerComponent.Builder timePickerBuilder() {
                return new TimePickerComponentBuilder();
              }

              /**
               * Fresh builder per call; its build() requires both a car list and a callback.
               */
              @Override
              public CarsComponent.Builder carsBuilder() {
                return new CarsComponentBuilder();
              }

              @Override
              public EditDialogComponent.Builder editDialogBuilder() {
                return new EditDialogComponentBuilder();
              }

              /**
               * Fresh builder per call; only the listener is required, the selected date may stay
               * unset.
               */
              @Override
              public DatePickerComponent.Builder datePickerBuilder() {
                return new DatePickerComponentBuilder();
              }

              /**
               * Fresh builder per call; callback, type and location point are all required.
               */
              @Override
              public HitchhikeAddressesComponent.Builder addressesBuilder() {
                return new HitchhikeAddressesComponentBuilder();
              }

              /**
               * Address selection screen. It reads the tickets component's API provider, so it
               * talks to the same HitchhikeApi instance as the ticket screens.
               */
              private final class HitchhikeAddressesComponentImpl implements
                  HitchhikeAddressesComponent {
                private Provider<AddressCallback> addressCallbackProvider;

                private Provider<LocationFix> locationPointProvider;

                private Provider<Byte> addressTypeProvider;

                private Provider<HitchhikeAddressesInteractor> interactorProvider;

                /**
                 * All three values go through InstanceFactory.create, so each must be non-null,
                 * which the builder's checks also guarantee.
                 */
                HitchhikeAddressesComponentImpl(HitchhikeAddressesModule module,
                    AddressCallback callback, Byte type, LocationFix locationPoint) {
                  this.addressCallbackProvider = InstanceFactory.create(callback);
                  this.addressTypeProvider = InstanceFactory.create(type);
                  this.locationPointProvider = InstanceFactory.create(locationPoint);
                  // Memoized: one interactor per addresses component, created on the first
                  // getRib().
                  this.interactorProvider =
                      DoubleCheck.provider(HitchhikeAddressesInteractorFactory.create(module,
                          HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                          addressCallbackProvider, addressTypeProvider, locationPointProvider));
                }

                @Override
                public BaseController getRib() {
                  return interactorProvider.get();
                }
              }

              private final class HitchhikeAddressesComponentBuilder implements
                  HitchhikeAddressesComponent.Builder {
                private AddressCallback callback;

                /**
                 * Boxed so that null means setType was never called; once called it is always
                 * non-null.
                 */
                private Byte type;

                private LocationFix locationPoint;

                @Override
                public HitchhikeAddressesComponent.Builder setType(byte type) {
                  this.type = Objects.requireNonNull(type);
                  return this;
                }

                @Override
                public HitchhikeAddressesComponent.Builder setCallback(
                    AddressCallback callback) {
                  // Stores the value without a null check; a null callback is caught when build()
                  // runs.
                  this.callback = callback;
                  return this;
                }

                @Override
                public HitchhikeAddressesComponent.Builder setLocationPoint(
                    LocationFix locationPoint) {
                  this.locationPoint = locationPoint;
                  return this;
                }

                /**
                 * Checks run in order callback, type, location point; the first unset one throws
                 * IllegalStateException naming its class.
                 */
                @Override
                public HitchhikeAddressesComponent build() {
                  Preconditions.checkBuilderRequirement(callback, AddressCallback.class);
                  Preconditions.checkBuilderRequirement(type, Byte.class);
                  Preconditions.checkBuilderRequirement(locationPoint, LocationFix.class);
                  return new HitchhikeAddressesComponentImpl(new HitchhikeAddressesModule(),
                      callback, type, locationPoint);
                }
              }

              /**
               * Time picker screen. Title and initial time are optional, and the callback is
               * required.
               */
              private final class TimePickerComponentImpl implements
                  TimePickerComponent {
                private Provider<LocalTime> timeProvider;

                private Provider<TimePickerCallback> callbackProvider;

                private Provider<String> titleProvider;

                private Provider<TimePickerInteractor> interactorProvider;

                TimePickerComponentImpl(TimePickerModule module, String title, LocalTime time,
                    TimePickerCallback callback) {
                  // Title and time use createNullable, so an unset title or time reaches the
                  // interactor as null.
                  this.titleProvider = InstanceFactory.createNullable(title);
                  this.timeProvider = InstanceFactory.createNullable(time);
                  // The callback uses create, matching build(), which requires it.
                  this.callbackProvider = InstanceFactory.create(callback);
                  // Memoized so repeated getRib() calls on one picker return the same interactor.
                  this.interactorProvider =
                      DoubleCheck.provider(new TimePickerInteractorFactory(module, titleProvider,
                          timeProvider, callbackProvider));
                }

                @Override
                public BaseController getRib() {
                  return interactorProvider.get();
                }
              }

              /**
               * Setters store values as given; only build() enforces anything.
               */
              private final class TimePickerComponentBuilder implements
                  TimePickerComponent.Builder {
                private String title;

                private LocalTime time;

                private TimePickerCallback callback;

                @Override
                public TimePickerComponent.Builder setCallback(TimePickerCallback callback) {
                  this.callback = callback;
                  return this;
                }

                @Override
                public TimePickerComponent.Builder setTime(LocalTime time) {
                  this.time = time;
                  return this;
                }

                @Override
                public TimePickerComponent.Builder setTitle(String title) {
                  this.title = title;
                  return this;
                }

                @Override
                public TimePickerComponent build() {
                  // Only the callback is checked. For example, calling setCallback alone builds a
                  // picker with a null title and a null time.
                  Preconditions.checkBuilderRequirement(callback, TimePickerCallback.class);
                  return new TimePickerComponentImpl(new TimePickerModule(), title, time, callback);
                }
              }

              /**
               * Car choice screen, built from a list of cars and a callback.
               */
              private final class CarsComponentImpl implements
                  CarsComponent {
                private Provider<HitchhikeCarsInteractor.Callback> callbackProvider;

                private Provider<List<CarInfo>> carInfoList;

                private Provider<HitchhikeCarsInteractor> interactorProvider;

                CarsComponentImpl(HitchhikeCarsModule module, List<CarInfo> cars,
                    HitchhikeCarsInteractor.Callback callback) {
                  // create rejects a null list but accepts an empty one; the list reference is
                  // stored as given.
                  this.carInfoList = InstanceFactory.create(cars);
                  this.callbackProvider = InstanceFactory.create(callback);
                  // Memoized through DoubleCheck, one interactor per cars component.
                  this.interactorProvider =
                      DoubleCheck.provider(new HitchhikeCarsFactory(module, carInfoList,
                          callbackProvider));
                }

                @Override
                public BaseController getRib() {
                  return interactorProvider.get();
                }
              }

              private final class CarsComponentBuilder implements
                  CarsComponent.Builder {
                /**
                 * Left null until setAvailableCars runs; build() rejects that case.
                 */
                private List<CarInfo> availableCars;

                private HitchhikeCarsInteractor.Callback callback;

                @Override
                public CarsComponent.Builder setCallback(
                    HitchhikeCarsInteractor.Callback callback) {
                  this.callback = callback;
                  return this;
                }

                @Override
                public CarsComponent.Builder setAvailableCars(List<CarInfo> availableCars) {
                  this.availableCars = availableCars;
                  return this;
                }

                @Override
                public CarsComponent build() {
                  // The raw List.class is passed because a generic class literal does not exist;
                  // the error message names List.
                  Preconditions.checkBuilderRequirement(availableCars, List.class);
                  Preconditions.checkBuilderRequirement(callback,
                      HitchhikeCarsInteractor.Callback.class);
                  return new CarsComponentImpl(new HitchhikeCarsModule(), availableCars, callback);
                }
              }

              /**
               * Edit dialog screen built around one EditDialogArgs value.
               */
              private final class EditDialogComponentImpl implements
                  EditDialogComponent {
                private Provider<EditDialogArgs> dialogArgsProvider;

                private Provider<EditDialogInteractor> interactorProvider;

                /**
                 * The args go through create and must be non-null. The Factory cast holds because
                 * InstanceFactory implements Factory.
                 */
                EditDialogComponentImpl(EditDialogModule module, EditDialogArgs args) {
                  this.dialogArgsProvider = InstanceFactory.create(args);
                  this.interactorProvider =
                      ProviderOutlines.createEditDialogProvider(module, (Factory) dialogArgsProvider);
                }

                /**
                 * Returns whatever the outline-built provider yields on each call.
                 */
                @Override
                public BaseController getRib() {
                  return interactorProvider.get();
                }
              }

              private final class EditDialogComponentBuilder implements
                  EditDialogComponent.Builder {
                private EditDialogArgs args;

                @Override
                public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
                  // Null args fail at set time with NullPointerException.
                  this.args = Objects.requireNonNull(args);
                  return this;
                }

                @Override
                public EditDialogComponent build() {
                  // Catches the case where setArgs was never called.
                  Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                  return new EditDialogComponentImpl(new EditDialogModule(), args);
                }
              }

              /**
               * Date picker screen; the initial date is optional and the listener is required.
               */
              private final class DatePickerComponentImpl implements
                  DatePickerComponent {
                private Provider<LocalDate> dateProvider;

                private Provider<OnDateSelectedListener> listenerProvider;

                private Provider<DatePickerInteractor> interactorProvider;

                DatePickerComponentImpl(DatePickerModule module, LocalDate date,
                    OnDateSelectedListener listener) {
                  // createNullable lets the interactor receive null when no date was selected.
                  this.dateProvider = InstanceFactory.createNullable(date);
                  this.listenerProvider = InstanceFactory.create(listener);
                  // Memoized, so one interactor per date picker component.
                  this.interactorProvider =
                      DoubleCheck.provider(new DatePickerInteractorFactory(module, dateProvider,
                          listenerProvider));
                }

                @Override
                public BaseController getRib() {
                  return interactorProvider.get();
                }
              }

              private final class DatePickerComponentBuilder implements
                  DatePickerComponent.Builder {
                /**
                 * Stays null unless setSelectedDate runs; build() allows that.
                 */
                private LocalDate selectedDate;

                private OnDateSelectedListener listener;

                @Override
                public DatePickerComponent.Builder setListener(
                    OnDateSelectedListener listener) {
                  this.listener = listener;
                  return this;
                }

                @Override
                public DatePickerComponent.Builder setSelectedDate(
                    LocalDate selectedDate) {
                  this.selectedDate = selectedDate;
                  return this;
                }

                @Override
                public DatePickerComponent build() {
                  // Only the listener is required. A builder given just a listener yields a picker
                  // whose date provider returns null.
                  Preconditions.checkBuilderRequirement(listener, OnDateSelectedListener.class);
                  return new DatePickerComponentImpl(new DatePickerModule(), selectedDate, listener);
                }
              }
            }

            /**
             * Builds create-ticket components with no required fields. Unset values stay null and
             * pass into the component's nullable factories.
             */
            private final class HitchhikeCreateTicketComponentBuilder implements
                HitchhikeCreateTicketComponent.Builder {
              private TicketParams ticketParams;

              private TicketCreatedListener ticketCreatedListener;

              @Override
              public HitchhikeCreateTicketComponent.Builder setTicketParams(
                  TicketParams ticketParams) {
                this.ticketParams = ticketParams;
                return this;
              }

              @Override
              public HitchhikeCreateTicketComponent.Builder setTicketCreatedListener(
                  TicketCreatedListener ticketCreatedListener) {
                this.ticketCreatedListener = ticketCreatedListener;
                return this;
              }

              @Override
              public HitchhikeCreateTicketComponent build() {
                // No checkBuilderRequirement calls here, so build() never throws for unset params
                // or listener.
                return new HitchhikeCreateTicketComponentImpl(new HitchhikeCreateTicketModule(),
                    ticketParams, ticketCreatedListener);
              }
            }

            /**
             * Confirmation dialog scoped under the ticket-info component. It is built the same way
             * as the dialog under the driver service component but lives in this subtree.
             */
            private final class TicketInfoDefaultDialogComponentImpl implements
                DefaultDialogComponent {
              private Provider<DefaultDialogButton> dialogButtonProvider;

              private Provider<DefaultDialogPresenter> dialogPresenterProvider;

              /**
               * The button must be non-null because create rejects null; the Factory cast relies
               * on InstanceFactory implementing Factory.
               */
              TicketInfoDefaultDialogComponentImpl(DefaultDialogModule module,
                  DefaultDialogButton button) {
                this.dialogButtonProvider = InstanceFactory.create(button);
                this.dialogPresenterProvider =
                    ProviderOutlines.createDefaultDialogProvider(module, (Factory) dialogButtonProvider);
              }

              /**
               * Delegates to the outline-built presenter provider on each call.
               */
              @Override
              public BaseController getRib() {
                return dialogPresenterProvider.get();
              }
            }

            /**
             * New instance per defaultDialogBuilder() call, so each dialog gets its own model.
             */
            private final class HitchhikeTicketInfoDefaultDialogComponentBuilder implements
                DefaultDialogComponent.Builder {
              private DefaultDialogButton model;

              @Override
              public DefaultDialogComponent.Builder setModel(
                  DefaultDialogButton model) {
                // Null models are rejected at set time.
                this.model = Objects.requireNonNull(model);
                return this;
              }

              @Override
              public DefaultDialogComponent build() {
                // Throws IllegalStateException if setModel was never called before build().
                Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
                return new TicketInfoDefaultDialogComponentImpl(new DefaultDialogModule(), model);
              }
            }
          }
        }
      }
    }
  }
}
