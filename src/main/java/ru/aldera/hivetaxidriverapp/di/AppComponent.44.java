/*
 * Assembles the app's dependency graph by hand in Dagger's style, with one root component that
 * builds app-wide singletons from the network, location, app and data modules. A chain of nested,
 * non-static component classes builds the screen-level subgraphs, and each reaches the providers
 * of the components that enclose it through the enclosing-instance references. Every screen pairs
 * a builder with a component implementation. The builder collects runtime arguments and checks the
 * required ones in build(). The component wraps those arguments in providers and hands them to an
 * interactor factory, and controller() returns the resulting interactor.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import app.util.text.StringUtils;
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

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.core.StatusTracker;
import ru.aldera.hivetaxidriverapp.geo.LocationFix;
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
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor.OnDateSelectedListener;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor.TicketCreatedListener;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor.TicketParams;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor.TicketClosedListener;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.InteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor.TimePickerCallback;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;

/**
 * Root of the graph. Its provider fields are filled once in the constructor and are read later by
 * every nested component through AppComponent.this, so all screens share the same singleton
 * instances.
 */
public final class AppComponent implements AppComponent2 {
  /**
   * Raw context kept alongside contextProvider; the provider form is what the module factories
   * consume.
   */
  private final Context context;
  private Provider<Context> contextProvider;
  private Provider<HiveBus> hiveBusProvider;
  private Provider<LocationMonitor> locationProvider;
  private Provider<ApiProvider> apiProviderProvider;
  private Provider<SettingsDriver> settingsDriverProvider;
  /**
   * Provider of RemoteConfig, created by DataModule. The ticket-info and create-ticket interactor
   * factories read it from here.
   */
  private Provider<RemoteConfig> cacheProvider;
  private Provider<WeakHandler> weakHandlerProvider;
  private Provider<StatusTracker> statusTrackerProvider;

  /**
   * Private, so instances come only from code inside this class. The steps run in dependency
   * order: each factory receives the provider objects that exist at the moment it is constructed.
   */
  private AppComponent(NetworkModule networkModule, LocationModule locationModule, AppModule appModule,
      DataModule dataModule, Context context) {
    this.context = context;
    // Wraps the given context as a provider that always returns that same object.
    // InstanceFactory.create rejects a null context with a NullPointerException, so the component
    // cannot be built without one.
    contextProvider = InstanceFactory.create(context);
    // The bus is created before the location and API factories because both take hiveBusProvider
    // as an argument. Moving this line below them would pass them a null provider field.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    // DoubleCheck memoizes the factory's result, so the first get() builds the LocationMonitor and
    // every later get() returns that same instance for this component's lifetime, with locking for
    // concurrent first calls.
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    // Also wrapped in DoubleCheck, so a single ApiProvider is built from the same context and bus
    // instances that the location monitor receives.
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    // Each DataModule binding gets its own memoizing provider. SettingsDriver needs the context,
    // while RemoteConfig on the next line is built from the module alone.
    settingsDriverProvider = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
  }

  /**
   * Builder for the main subcomponent. It takes no runtime arguments, so build() only supplies a
   * fresh MainModule.
   */
  private final class MainComponentBuilder implements MainSubcomponent.Builder {
    private MainComponentBuilder() {}

    @Override
    public MainSubcomponent build() {
      return new MainComponentImpl(new MainModule());
    }
  }

  /**
   * Scope nested under the root component. Being an inner class, it can reach the root's singleton
   * providers through AppComponent.this.
   */
  private final class DriverServiceComponent
      implements ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent {
    private Provider<DriverServiceInteractor> driverServiceProvider;

    /**
     * Collects the offer id and then creates the offer component. The id is required and build()
     * throws if it was never set.
     */
    private final class OfferComponentBuilder implements OfferComponent.Builder {
      /**
       * Boxed so that null can mean "setOfferId not called yet", which is what the check in
       * build() tests.
       */
      private Long offerId;

      private OfferComponentBuilder() {}

      @Override
      public OfferComponent.Builder setOfferId(long offerId) {
        // The primitive long is boxed before the check, so requireNonNull passes for every input.
        // The boxing makes the field non-null, which marks the id as set.
        this.offerId = Objects.requireNonNull(offerId);
        return this;
      }

      @Override
      public OfferComponent build() {
        // Throws IllegalStateException when setOfferId was never called, for example when build()
        // follows the builder's constructor directly.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    /**
     * Dialog component that exposes the dialog presenter as its controller. The button model comes
     * from DefaultDialogBuilder, which guarantees it is non-null.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> dialogButtonProvider;

      private Provider<DefaultDialogPresenter> presenterProvider;

      private DefaultDialogComponentImpl(
          DefaultDialogComponent2 defaultDialogProvider,
          DefaultDialogButton model) {
        // The model is wrapped as a constant provider. InstanceFactory also implements Factory,
        // which is why the cast on the next statement succeeds.
        this.dialogButtonProvider = InstanceFactory.create(model);

        // The presenter provider comes from the StringUtils helper, built from the dialog module
        // object and the model provider. The construction strategy is left to that helper.
        this.presenterProvider =
            StringUtils.createDefaultDialogProvider(
                defaultDialogProvider, (Factory<DefaultDialogButton>) dialogButtonProvider);
      }

      /**
       * Each call asks the presenter provider again. Whether the same presenter comes back depends
       * on the provider returned by StringUtils.
       */
      @Override
      public BaseController controller() {
        return presenterProvider.get();
      }
    }

    /**
     * Collects the dialog button model. setModel rejects null immediately, and build() rejects a
     * model that was never set.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton model;

      private DefaultDialogBuilder() {}

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton defaultDialogButton) {
        // Fails fast with a NullPointerException at the call site instead of at build().
        this.model = Objects.requireNonNull(defaultDialogButton);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Guards the case where setModel was never called. The component receives a new
        // DefaultDialogComponent2 instance each time build() runs.
        Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), model);
      }
    }

    /**
     * Main screen scope, nested inside the driver-service scope. Further screen scopes are nested
     * inside it, down to the hitchhike screens.
     */
    private final class MainComponent implements MainSubcomponent {
      private Provider<MainInteractor> mainProvider;

      /**
       * Chat builder. Both the id and the name are required; a null name fails in the setter and a
       * missing value fails in build().
       */
      private final class ChatBuilder implements ChatComponent.Builder {
        private Long chatId;
        private String chatName;

        private ChatBuilder() {}

        @Override
        public ChatComponent.Builder setChatId(long chatId) {
          // The long is boxed, so this check always passes. Its effect is to record that the chat
          // id was provided.
          this.chatId = Objects.requireNonNull(chatId);
          return this;
        }

        @Override
        public ChatComponent.Builder setChatName(String chatName) {
          // Unlike the id, the name is a reference, so a null name throws NullPointerException
          // here.
          this.chatName = Objects.requireNonNull(chatName);
          return this;
        }

        @Override
        public ChatComponent build() {
          // Both checks run before construction, so a ChatComponentImpl is never created with a
          // missing id or name. When both are missing, the error names the id first.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(chatName, String.class);
          return new ChatComponentImpl(new ChatModule(), chatId, chatName);
        }
      }

      /**
       * Home screen scope. The hitchhike ticket scopes are nested inside it.
       */
      private final class HomeComponent implements ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent {
        private Provider<HomeInteractor> homeProvider;

        /**
         * Scope for the hitchhike ticket list. Its hitchhikeApiProvider field is the API source
         * shared by all the nested ticket-info, create-ticket and address components.
         */
        private final class HitchhikeTicketsComponentImpl
            implements ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent {
          /**
           * Read by the nested components through HitchhikeTicketsComponentImpl.this when they are
           * constructed, so they capture whatever provider object this field holds at that moment.
           */
          private Provider<HitchhikeApi> hitchhikeApiProvider;

          private Provider<HitchhikeTicketsInteractor> ticketsProvider;

          /**
           * History screen scope, nested under the ticket list. It hosts the ticket-info
           * component.
           */
          private final class HitchhikeHistoryComponentImpl
              implements ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent {
            private Provider<Long> ticketId;
            private Provider<HitchhikeHistoryInteractor> presenterProvider;

            /**
             * Ticket-info screen component. It combines the ticket's type, id and optional client
             * id and closed-listener with the shared API and RemoteConfig providers into one
             * memoized interactor.
             */
            private final class HitchhikeTicketInfoComponentImpl
                implements ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent {
              /**
               * Byte holds the ticket type code. It is passed as given and never interpreted here.
               */
              private Provider<Byte> ticketTypeProvider;

              private Provider<Long> ticketIdProvider;

              private Provider<Long> clientIdProvider;

              private Provider<TicketClosedListener> ticketClosedListenerProvider;

              private Provider<HitchhikeTicketInfoInteractor> interactorProvider;

              /**
               * Type and id are mandatory; InstanceFactory.create throws NullPointerException if
               * either is null. The client id and the closed-listener may be null.
               */
              private HitchhikeTicketInfoComponentImpl(
                  HitchhikeTicketInfoModule hitchhikeTicketInfoModule,
                  Byte ticketType,
                  Long ticketId,
                  Long clientId,
                  HitchhikeTicketInfoInteractor.TicketClosedListener hitchhikeTicketInfoInteractorTicketClosedListener) {
                this.ticketTypeProvider = InstanceFactory.create(ticketType);
                this.ticketIdProvider = InstanceFactory.create(ticketId);
                // createNullable accepts null, so a ticket without a client builds fine and the
                // interactor receives null from get().
                this.clientIdProvider = InstanceFactory.createNullable(clientId);
                this.ticketClosedListenerProvider =
                    InstanceFactory.createNullable(hitchhikeTicketInfoInteractorTicketClosedListener);

                // The interactor is built lazily on the first controller() call and then cached.
                // Every later call returns the same interactor, tied to the arguments captured at
                // construction.
                this.interactorProvider =
                    DoubleCheck.provider(InteractorFactory.create(
                            hitchhikeTicketInfoModule,
                            ticketTypeProvider,
                            ticketIdProvider,
                            clientIdProvider,
                            ticketClosedListenerProvider,
                            HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                            AppComponent.this.cacheProvider));
              }

              /**
               * Returns a new, empty builder on each call, so concurrent create-ticket flows do
               * not share builder state.
               */
              @Override
              public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder createTicketBuilder() {
                return new CreateTicketBuilder();
              }


              /**
               * Uses this scope's own dialog builder, not the one in the driver-service scope, so
               * ticket-info dialogs are created inside the ticket-info component.
               */
              @Override
              public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder defaultDialogBuilder() {
                return new TicketInfoDefaultDialogBuilder();
              }

              /**
               * Because of the DoubleCheck wrapper, repeated calls on one component instance yield
               * the same interactor.
               */
              @Override
              public BaseController controller() {
                return interactorProvider.get();
              }

              /**
               * Create-ticket screen component. It also acts as the parent scope for the address,
               * time, date, car and edit-dialog pickers used while filling in a ticket.
               */
              private final class HitchhikeCreateTicketComponentImpl
                  implements ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent {
                private Provider<TicketParams> ticketParamsProvider;

                private Provider<TicketCreatedListener> ticketCreatedListenerProvider;

                private Provider<HitchhikeCreateTicketInteractor> interactorProvider;

                /**
                 * Both runtime arguments are optional. A null ticketParams or listener is stored
                 * as-is and passed to the interactor factory.
                 */
                private HitchhikeCreateTicketComponentImpl(
                    HitchhikeCreateTicketModule hitchhikeCreateTicketModule,
                    TicketParams ticketParams,
                    TicketCreatedListener ticketCreatedListener) {
                  // createNullable is used because CreateTicketBuilder performs no null checks. A
                  // builder that was never configured produces providers that return null.
                  this.ticketParamsProvider = InstanceFactory.createNullable(ticketParams);
                  this.ticketCreatedListenerProvider = InstanceFactory.createNullable(ticketCreatedListener);

                  // Besides the API and RemoteConfig, this interactor also gets the root's
                  // location monitor. All three are the singletons shared with the sibling and
                  // enclosing components.
                  this.interactorProvider =
                      DoubleCheck.provider(HitchhikeCreateTicketInteractorFactory.create(
                              hitchhikeCreateTicketModule,
                              ticketParamsProvider,
                              ticketCreatedListenerProvider,
                              HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                              AppComponent.this.cacheProvider,
                              AppComponent.this.locationProvider));
                }

                /**
                 * Each picker accessor returns a fresh builder. The components that builder
                 * produces are inner classes of this create-ticket component and therefore see its
                 * shared providers.
                 */
                @Override
                public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder addressesBuilder() {
                  return new HitchhikeAddressesBuilder();
                }

                @Override
                public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder timePickerBuilder() {
                  return new TimePickerBuilder();
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent.Builder editDialogBuilder() {
                  return new EditDialogBuilder();
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent.Builder carsBuilder() {
                  return new HitchhikeCarsBuilder();
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder datePickerBuilder() {
                  return new DatePickerBuilder();
                }

                @Override
                public BaseController controller() {
                  return (BaseController) interactorProvider.get();
                }

                /**
                 * Car-selection component. It holds the list of available cars and the selection
                 * callback for one picker instance.
                 */
                private final class HitchhikeCarsComponentImpl
                    implements ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent {

                  private Provider<List<CarInfo>> carInfoListProvider;

                  private Provider<HitchhikeCarsInteractor.Callback> callbackProvider;

                  private Provider<HitchhikeCarsInteractor> interactorProvider;

                  private HitchhikeCarsComponentImpl(
                      HitchhikeCarsModule hitchhikeCarsModule,
                      List<CarInfo> list,
                      HitchhikeCarsInteractor.Callback hitchhikeCarsInteractorCallback){
                    // Both values reach this constructor only through HitchhikeCarsBuilder, whose
                    // build() has already rejected nulls, so the non-nullable
                    // InstanceFactory.create does not throw here.
                    this.carInfoListProvider = InstanceFactory.create(list);
                    this.callbackProvider = InstanceFactory.create(hitchhikeCarsInteractorCallback);

                    // The cars factory takes only the module and the two argument providers. It
                    // uses no API or config provider from the enclosing scopes.
                    this.interactorProvider =
                        DoubleCheck.provider(new HitchhikeCarsFactory(hitchhikeCarsModule, carInfoListProvider, callbackProvider));
                  }

                  @Override
                  public BaseController controller() {
                    return (BaseController) interactorProvider.get();
                  }
                }

                /**
                 * Collects the car list and the callback. Neither setter checks for null, so a
                 * missing or null value is reported only when build() runs.
                 */
                private final class HitchhikeCarsBuilder
                    implements ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent.Builder {
                  private List<CarInfo> carInfoList;
                  private HitchhikeCarsInteractor.Callback callback;

                  private HitchhikeCarsBuilder() {}

                  /**
                   * Storing null here is allowed, but it makes build() throw
                   * IllegalStateException.
                   */
                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent.Builder
                  setCallback(HitchhikeCarsInteractor.Callback hitchhikeCarsInteractorCallback){
                    this.callback = hitchhikeCarsInteractorCallback;
                    return this;
                  }

                  /**
                   * Accepts a raw List and stores it without a type check. The elements are
                   * treated as CarInfo only by the code that later reads the list.
                   */
                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent.Builder
                  setAvailableCars(List list) {
                    this.carInfoList = list;
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent build() {
                    // The list is checked before the callback, so when both are missing the error
                    // names List. An empty list passes, because the check tests only for null.
                    Preconditions.checkBuilderRequirement(carInfoList, List.class);
                    Preconditions.checkBuilderRequirement(callback, HitchhikeCarsInteractor.Callback.class);
                    return new HitchhikeCarsComponentImpl(
                        new HitchhikeCarsModule(),
                        carInfoList,
                        callback);
                  }
                }

                /**
                 * Edit-dialog component. The interactor provider is built by the StringUtils
                 * helper from the module and the arguments provider.
                 */
                private final class EditDialogComponentImpl
                    implements ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent {
                  private Provider<EditDialogArgs> argsProvider;
                  private Provider<EditDialogInteractor> interactorProvider;

                  private EditDialogComponentImpl(
                      EditDialogModule editDialogModule,
                      EditDialogArgs args) {
                    this.argsProvider = InstanceFactory.create(args);
                    // The cast works because InstanceFactory implements Factory. This component
                    // does not add a memoizing wrapper, so caching depends on what the helper
                    // returns.
                    this.interactorProvider =
                        StringUtils.createEditDialogProvider(
                            editDialogModule,
                            (Factory<EditDialogArgs>) argsProvider);
                  }

                  @Override
                  public BaseController controller() {
                    return interactorProvider.get();
                  }
                }

                /**
                 * Holds the edit-dialog arguments. A null value fails in setArgs and a missing
                 * value fails in build().
                 */
                private final class EditDialogBuilder
                    implements ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent.Builder {

                  private EditDialogArgs args;

                  private EditDialogBuilder() {}

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent.Builder
                  setArgs(EditDialogArgs editDialogArgs) {
                    // Fails fast on null, so build() only has to detect the case where setArgs was
                    // never called.
                    this.args = Objects.requireNonNull(editDialogArgs);
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent build() {
                    Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                    return new EditDialogComponentImpl(new EditDialogModule(), args);
                  }
                }

                /**
                 * Time-picker component. The title and preset time are optional, while the
                 * callback that receives the chosen time is mandatory.
                 */
                private final class TimePickerComponentImpl
                    implements ru.aldera.hivetaxidriverapp.di.TimePickerComponent {

                  private Provider<String> titleProvider;

                  private Provider<LocalTime> timeProvider;

                  private Provider<TimePickerCallback> callbackProvider;

                  private Provider<TimePickerInteractor> interactorProvider;

                  private TimePickerComponentImpl(
                      TimePickerModule timePickerModule,
                      String title,
                      LocalTime time,
                      TimePickerCallback callback) {
                    // createNullable lets the picker open with no title and no preset time. In
                    // both cases the interactor factory is given null.
                    this.titleProvider = InstanceFactory.createNullable(title);
                    this.timeProvider = InstanceFactory.createNullable(time);
                    // The callback uses the non-nullable create. TimePickerBuilder.build() has
                    // already ensured it is present.
                    this.callbackProvider = InstanceFactory.create(callback);

                    this.interactorProvider =
                        DoubleCheck.provider(new TimePickerInteractorFactory(
                                timePickerModule,
                                titleProvider,
                                timeProvider,
                                callbackProvider));
                  }

                  @Override
                  public BaseController controller() {
                    return interactorProvider.get();
                  }
                }

                /**
                 * Setters accept null for every field. Only the callback is enforced, in build().
                 */
                private final class TimePickerBuilder
                    implements ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder {

                  private String title;

                  private LocalTime time;

                  private TimePickerCallback callback;

                  private TimePickerBuilder() {}

                  @Override
                  public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder setTitle(
                      String title) {
                    this.title = title;
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder setTime(
                      LocalTime time) {
                    this.time = time;
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder setCallback(
                      TimePickerInteractor.TimePickerCallback callback) {
                    this.callback = callback;
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.di.TimePickerComponent build() {
                    // The title and time are not checked here, matching the nullable providers in
                    // TimePickerComponentImpl. A missing callback throws IllegalStateException.
                    Preconditions.checkBuilderRequirement(callback, TimePickerInteractor.TimePickerCallback.class);
                    return new TimePickerComponentImpl(
                        new TimePickerModule(),
                        title,
                        time,
                        callback);
                  }
                }

                /**
                 * Date-picker component. The optional preset date and the required selection
                 * listener feed a memoized interactor.
                 */
                private final class DatePickerComponentImpl
                    implements ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent {

                  private Provider<LocalDate> dateProvider;

                  private Provider<OnDateSelectedListener> listenerProvider;

                  private Provider<DatePickerInteractor> interactorProvider;

                  private DatePickerComponentImpl(
                      DatePickerModule datePickerModule,
                      LocalDate localDate,
                      OnDateSelectedListener onDateSelectedListener) {
                    // A null date is allowed and reaches the interactor factory as null.
                    this.dateProvider = InstanceFactory.createNullable(localDate);
                    this.listenerProvider = InstanceFactory.create(onDateSelectedListener);

                    this.interactorProvider =
                        DoubleCheck.provider(new DatePickerInteractorFactory(
                                datePickerModule,
                                dateProvider,
                                listenerProvider));
                  }

                  @Override
                  public BaseController controller() {
                    return interactorProvider.get();
                  }
                }

                /**
                 * Date and listener are stored without checks. build() enforces only the listener.
                 */
                private final class DatePickerBuilder
                    implements ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder {

                  private LocalDate date;
                  private OnDateSelectedListener listener;

                  private DatePickerBuilder() {}

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder setListener(
                      OnDateSelectedListener dateSelectedListener) {
                    this.listener = dateSelectedListener;
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder setDate(
                      LocalDate date) {
                    this.date = date;
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent build() {
                    // With no date set, build() still succeeds and passes null as the date.
                    // Without a listener it throws.
                    Preconditions.checkBuilderRequirement(listener, OnDateSelectedListener.class);
                    return new DatePickerComponentImpl(
                        new DatePickerModule(),
                        this.date,
                        listener);
                  }
                }

                /**
                 * Address-search component. It receives the shared hitchhike API from the
                 * ticket-list scope plus three mandatory runtime values.
                 */
                private final class HitchhikeAddressesComponentImpl
                    implements ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent {
                  private Provider<HitchhikeAddressesInteractor.AddressCallback> addressCallbackProvider;
                  /**
                   * Carries the address type chosen through setType. The value is passed through
                   * without interpretation.
                   */
                  private Provider<Byte> addressTypeProvider;

                  private Provider<LocationFix> locationPointProvider;

                  private Provider<HitchhikeAddressesInteractor> interactorProvider;

                  private HitchhikeAddressesComponentImpl(
                      HitchhikeAddressesModule hitchhikeAddressesModule,
                      HitchhikeAddressesInteractor.AddressCallback addressCallback,
                      Byte aByte, LocationFix locationFix) {
                    // All three values use non-nullable create. HitchhikeAddressesBuilder.build()
                    // checks each for null beforehand, so these calls do not throw.
                    this.addressCallbackProvider = InstanceFactory.create(addressCallback);
                    this.addressTypeProvider = InstanceFactory.create(aByte);
                    this.locationPointProvider = InstanceFactory.create(locationFix);

                    // The API provider is read through HitchhikeTicketsComponentImpl.this. An
                    // addresses component therefore shares the same API source as the
                    // create-ticket and ticket-info components above it.
                    this.interactorProvider =
                        DoubleCheck.provider(HitchhikeAddressesInteractorFactory.create(
                                hitchhikeAddressesModule,
                                HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                                addressCallbackProvider,
                                addressTypeProvider,
                                locationPointProvider));
                  }

                  @Override
                  public BaseController controller() {
                    return (BaseController) interactorProvider.get();
                  }
                }

                /**
                 * Collects the callback, the address type and the location point. All three are
                 * required in build(), and only the type is boxed and checked on entry.
                 */
                private final class HitchhikeAddressesBuilder
                    implements ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder {

                  private HitchhikeAddressesInteractor.AddressCallback callback;
                  private Byte addressType;

                  private LocationFix locationPoint;

                  private HitchhikeAddressesBuilder() {}

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setType(byte type) {
                    // The byte is boxed, so requireNonNull always passes. Storing it as a Byte
                    // lets build() tell an unset type (null) from a set one.
                    this.addressType = Objects.requireNonNull(type);
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setCallback(HitchhikeAddressesInteractor.AddressCallback callback) {
                    this.callback = callback;
                    return this;
                  }

                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent build() {
                    // Checks run in the order callback, type, location. Whichever value is missing
                    // first determines the message of the IllegalStateException.
                    Preconditions.checkBuilderRequirement(callback, HitchhikeAddressesInteractor.AddressCallback.class);
                    Preconditions.checkBuilderRequirement(addressType, Byte.class);
                    Preconditions.checkBuilderRequirement(locationPoint, LocationFix.class);
                    return new HitchhikeAddressesComponentImpl(
                        new HitchhikeAddressesModule(),
                        callback,
                        addressType,
                        locationPoint);
                  }

                  /**
                   * Stores the point without checking it. A null location is reported only when
                   * build() runs.
                   */
                  @Override
                  public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setLocationPoint(
                      LocationFix locationPoint) {
                    this.locationPoint = locationPoint;
                    return this;
                  }
                }
              }

              /**
               * Create-ticket builder. It has no required fields, so build() always succeeds, even
               * when neither setter was called.
               */
              private final class CreateTicketBuilder
                  implements ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder {

                private TicketParams ticketParams;
                private TicketCreatedListener ticketCreatedListener;

                private CreateTicketBuilder() {}

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder
                setTicketParams(TicketParams ticketParams) {
                  this.ticketParams = ticketParams;
                  return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder
                setTicketCreatedListener(TicketCreatedListener ticketCreatedListener) {
                  this.ticketCreatedListener = ticketCreatedListener;
                  return this;
                }

                /**
                 * No builder requirement checks run here. Unset params or listener arrive as null
                 * and are wrapped with createNullable.
                 */
                @Override
                public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent build() {
                  return new HitchhikeCreateTicketComponentImpl(
                      new HitchhikeCreateTicketModule(),
                      ticketParams, ticketCreatedListener);
                }
              }

              /**
               * Dialog component for the ticket-info scope. It builds its presenter the same way
               * as DefaultDialogComponentImpl in the driver-service scope.
               */
              private final class TicketInfoDefaultDialogComponentImpl
                  implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
                private Provider<DefaultDialogButton> dialogButtonProvider;

                private Provider<DefaultDialogPresenter> presenterProvider;

                private TicketInfoDefaultDialogComponentImpl(
                    DefaultDialogComponent2 defaultDialogProvider,
                    DefaultDialogButton model) {
                  // The model is guaranteed non-null by TicketInfoDefaultDialogBuilder, so create
                  // does not throw. The instance is cast to Factory for the StringUtils helper.
                  this.dialogButtonProvider = InstanceFactory.create(model);

                  this.presenterProvider =
                      StringUtils.createDefaultDialogProvider(
                          defaultDialogProvider, (Factory<DefaultDialogButton>) dialogButtonProvider);
                }

                @Override
                public BaseController controller() {
                  return presenterProvider.get();
                }
              }

              /**
               * Builder for dialogs opened from the ticket-info screen. A null model fails in
               * setModel, and a model that was never set fails in build().
               */
              private final class TicketInfoDefaultDialogBuilder
                  implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
                private DefaultDialogButton model;

                private TicketInfoDefaultDialogBuilder() {}

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(
                    DefaultDialogButton defaultDialogButton) {
                  this.model = Objects.requireNonNull(defaultDialogButton);
                  return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
                  // Rejects a builder whose setModel was never called. Each build() uses a new
                  // DefaultDialogComponent2 instance.
                  Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
                  return new TicketInfoDefaultDialogComponentImpl(
                      new DefaultDialogComponent2(),
                      model);
                }
              }
            }
          }
        }
      }
    }
  }

}
