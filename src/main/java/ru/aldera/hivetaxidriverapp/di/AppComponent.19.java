/*
 * Builds the app's dependency graph and the controllers for its screens. The constructor creates
 * one cached provider per app-wide service from the supplied modules. A tree of inner component
 * classes then builds controllers on demand. Each builder collects its arguments, checks the
 * required ones in build(), and creates a component that wraps those arguments in providers and
 * joins them with providers from the enclosing levels. Inner classes reach outer providers through
 * the Outer.this form, so nested components share the settings, location monitor, database helper
 * and hitchhike API providers. A nested builder needs an instance of its enclosing component, so
 * ticket creation, addresses, cars and the pickers are built from inside a ticket-info component.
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
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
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
import ru.aldera.hivetaxidriverapp.di.module.SocketModule;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule_ProvideDatabaseHelperFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.buttons.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.InteractorFactory6;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.InteractorFactory3;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.di.TimePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;

/**
 * Root of the graph: the service providers below are created once per AppComponent, and every
 * inner component object keeps a reference to this instance through AppComponent.this.
 */
public final class AppComponent implements AppComponent2 {
  private Context context;
  /**
   * Provider fields are filled in by the constructor and then read by the inner components, which
   * pass them into their own factories rather than calling get() at build time.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;
  private Provider<Context> contextProvider;
  private Provider<HiveBus> hiveBusProvider;
  private Provider<LocationMonitor> locationProvider;
  private Provider<ApiProvider> apiProviderProvider;
  private Provider<RemoteConfig> remoteConfigProvider;
  private Provider<SettingsDriver> cacheProvider;
  private Provider<WeakHandler> weakHandlerProvider;
  private Provider<StatusTracker> statusTrackerProvider;

  /**
   * Order matters here: contextProvider and hiveBusProvider must exist before the factories that
   * take them are created. A factory captures the provider reference it is given, so building it
   * earlier would hand it null.
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
      AppModule appModule, DataModule dataModule, Context context) {
    this.context = context;
    // InstanceFactory.create rejects a null instance, so a null Context fails here at construction
    // rather than later when a service asks for it.
    contextProvider = InstanceFactory.create(context);
    // DoubleCheck.provider makes the wrapped factory run at most once: the first get() creates the
    // bus and every later get() returns that same object. This is why the location monitor, API
    // provider and database helper built below all receive the same bus.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    // Takes the shared context and bus providers, not their values, so the monitor is only built
    // the first time something asks for it.
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    // Settings are stored under the name cacheProvider; the ticket-info and create-ticket
    // components below reach them through AppComponent.this.cacheProvider.
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    remoteConfigProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    // One database helper per AppComponent; NewsComponentImpl reuses this exact provider, so news
    // reads go through the same cached helper.
    databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
  }

  /**
   * Inner (non-static) class, so it holds a reference to its AppComponent. Every builder and
   * component nested inside it can therefore read the app-level providers.
   */
  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Collects a chat id and a string, then creates the chat component. Both values are required:
     * build() throws IllegalStateException if either setter was never called.
     */
    private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {
      /**
       * Boxed Long rather than long, so null can mean "not set yet" and build() can tell an unset
       * id apart from any real value, including 0.
       */
      private Long chatId;

      /**
       * Set by setUrl(); whatever string is passed there is what build() hands on as the chat's
       * second argument.
       */
      private String chatTitle;

      ChatBuilder() {}

      @Override
      public ChatComponent2.ChatComponentBuilder setChatId(long id) {
        // Autoboxing turns the primitive into a Long, so after this call chatId is non-null. That
        // is what lets the build() check succeed.
        Long boxedId = id;
        Objects.requireNonNull(boxedId);
        chatId = boxedId;
        return this;
      }

      @Override
      public ChatComponent2.ChatComponentBuilder setUrl(String url) {
        // Fails fast with NullPointerException at the setter. A null therefore never reaches
        // build(), where it would surface as a less specific "must be set" error.
        Objects.requireNonNull(url);
        chatTitle = url;
        return this;
      }

      @Override
      public ChatComponent2 build() {
        // Preconditions.checkBuilderRequirement throws IllegalStateException naming the class when
        // the value is null. For example, calling only setChatId(42) fails on the second check,
        // for String.
        Preconditions.checkBuilderRequirement(chatId, Long.class);
        Preconditions.checkBuilderRequirement(chatTitle, String.class);
        // A new ChatComponent module object is created per build, so separate chats do not share
        // module state.
        return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
      }
    }

    /**
     * Dialog component at the main level. It turns the button/callback argument into a presenter
     * provider and exposes that presenter as the controller.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> dialogArgsProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      DefaultDialogComponentImpl(
          DefaultDialogComponent2 dialogComponent, DefaultDialogButton defaultDialogButton) {
        // Wrapping the argument in an InstanceFactory gives it the Provider shape the presenter
        // factory expects. It also rejects null once more.
        dialogArgsProvider = InstanceFactory.create(defaultDialogButton);
        // The cast to Factory is needed because the helper takes a Factory while the field is
        // declared as Provider; InstanceFactory implements Factory, so the cast holds. Unlike most
        // interactors here, this result is not wrapped in DoubleCheck. Whether repeated
        // getController() calls return one presenter therefore depends on what the helper returns.
        dialogPresenterProvider =
            StringUtils.createDefaultDialogProvider(
                dialogComponent, (Factory) dialogArgsProvider);
      }

      /**
       * Each get() call goes straight to the provider built in the constructor.
       */
      @Override
      public BaseController getController() {
        return dialogPresenterProvider.get();
      }
    }

    /**
     * Same pattern as ChatBuilder, with a single required value: setCallbacks must be called with
     * a non-null argument before build(), or build() throws IllegalStateException.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton dialogArgs;

      DefaultDialogBuilder() {}

      @Override
      public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton args) {
        Objects.requireNonNull(args);
        dialogArgs = args;
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Guards against build() being called before setCallbacks. Without this,
        // InstanceFactory.create would fail later with a NullPointerException instead.
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
      }
    }

    /**
     * News screen component. It combines a per-build NewsInteractor2 with the app-wide database
     * helper provider.
     */
    private final class NewsComponentImpl implements NewsComponent {
      private Provider<NewsPresenter> newsPresenterProvider;

      NewsComponentImpl(NewsInteractor2 newsInteractor) {
        // Kept as a raw Provider so it can be passed where the factory expects a provider of a
        // different declared type. It is the same cached provider the root constructor created,
        // not a copy.
        Provider aNewsDbHelperImplProvider = AppComponent.this.databaseHelperProvider;
        // DoubleCheck caches the presenter. The first getController() creates it and later calls
        // on this component return the same instance. A new NewsBuilder.build() makes a new
        // component and so a new presenter.
        newsPresenterProvider =
            DoubleCheck.provider(new InteractorFactory3(newsInteractor, aNewsDbHelperImplProvider));
      }

      @Override
      public BaseController getController() {
        return newsPresenterProvider.get();
      }
    }

    /**
     * No arguments are required, so build() can never fail on a missing value.
     */
    private final class NewsBuilder implements NewsComponent.Builder {
      NewsBuilder() {}

      @Override
      public NewsComponent build() {
        // A fresh NewsInteractor2 per build, so two news components never share that object.
        return new NewsComponentImpl(new NewsInteractor2());
      }
    }

    /**
     * Home screen level. Its nested ticket classes reach home, main and app-level providers
     * through the enclosing-instance chain.
     */
    private final class HomeComponentImpl implements HomeComponent {
      private Provider<HomeInteractor> homePresenterProvider;

      /**
       * Ticket-list level. Its hitchhikeApiProvider is the one API provider that every component
       * nested below reads through HitchhikeTicketsComponentImpl.this.
       */
      private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {
        private Provider<HitchhikeApi> hitchhikeApiProvider;

        private Provider<HitchhikeTicketsInteractor> ticketsProvider;

        /**
         * History level. The ticket-info component is nested here, so it can reach both this level
         * and the tickets level.
         */
        private final class HistorySubcomponent implements HitchhikeHistoryComponent {
          private Provider<Long> originId;

          private Provider<HitchhikeHistoryInteractor> historyInteractorProvider;

          /** HitchhikeTicketInfo component implementation */
          private final class HitchhikeTicketInfoComponentImpl implements HitchhikeTicketInfoComponent {
            /**
             * Boxed Byte supplied at construction. InstanceFactory.create below requires it to be
             * non-null.
             */
            private Provider<Byte> priceProvider;

            private Provider<Long> clientIdProvider;

            private Provider<Long> ticketIdProvider;

            private Provider<HitchhikeTicketInfoInteractor.TicketClosedListener> listenerProvider;

            private Provider<HitchhikeTicketInfoInteractor> interactorProvider;

            HitchhikeTicketInfoComponentImpl(
                HitchhikeTicketInfoModule module,
                Byte price,
                Long id /*id of client*/,
                Long ticketId,
                HitchhikeTicketInfoInteractor.TicketClosedListener listener) {
              // Price and client id use create, which throws NullPointerException on null. Both
              // are therefore mandatory for this component.
              priceProvider = InstanceFactory.create(price);
              clientIdProvider = InstanceFactory.create(id);
              // Ticket id and listener use createNullable, so either may be null; the interactor
              // must handle a missing ticket id or listener itself.
              ticketIdProvider = InstanceFactory.createNullable(ticketId);
              listenerProvider = InstanceFactory.createNullable(listener);

              // Passes providers, not values, into the factory. DoubleCheck then builds the
              // interactor once on the first getController() and returns the same one afterwards.
              // The API provider comes from the tickets level and settings from the app level, so
              // they are shared and not rebuilt here.
              interactorProvider =
                  DoubleCheck.provider(InteractorFactory6.create(
                      module,
                      priceProvider,
                      clientIdProvider,
                      ticketIdProvider,
                      listenerProvider,
                      HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                      AppComponent.this.cacheProvider));
            }

            /**
             * Returns a new builder on each call. Each builder can build its own create-ticket
             * component, and each of those has its own interactor.
             */
            @Override
            public HitchhikeCreateTicketComponent.Builder createTicketBuilder() {
              return new CreateTicketBuilder();
            }

            /**
             * Dialogs opened from ticket info use this level's own builder and subcomponent
             * classes, separate from the main-level dialog classes.
             */
            @Override
            public DefaultDialogComponent.Builder defaultDialogBuilder() {
              return new TicketInfoDialogBuilder();
            }

            @Override
            public BaseController getController() {
              return interactorProvider.get();
            }

            /**
             * Create-ticket level. It also serves as the parent for the address, time, date, car
             * and edit-dialog components, which reach its enclosing providers through the
             * Outer.this chain.
             */
            private final class CreateTicketSubcomponent implements HitchhikeCreateTicketComponent {
              private Provider<HitchhikeCreateTicketInteractor.TicketParams> ticketParamsProvider;

              private Provider<HitchhikeCreateTicketInteractor.TicketCreatedListener> listenerProvider;

              private Provider<HitchhikeCreateTicketInteractor> interactorProvider;

              CreateTicketSubcomponent(
                  HitchhikeCreateTicketModule module,
                  HitchhikeCreateTicketInteractor.TicketParams params,
                  HitchhikeCreateTicketInteractor.TicketCreatedListener listener) {
                // Both arguments go through createNullable, so the builder does not require them
                // and a null params or listener reaches the interactor unchanged.
                ticketParamsProvider = InstanceFactory.createNullable(params);
                listenerProvider = InstanceFactory.createNullable(listener);

                // Draws on three levels: the tickets-level API, the app-level settings, and the
                // app-level location monitor. Each is a shared cached provider, so creating many
                // of these components does not create more API clients or monitors.
                interactorProvider =
                    DoubleCheck.provider(HitchhikeCreateTicketInteractorFactory.create(
                        module,
                        ticketParamsProvider,
                        listenerProvider,
                        HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                        AppComponent.this.cacheProvider,
                        AppComponent.this.locationProvider));
              }

              /**
               * Each child builder is new per call. Its build() creates a new module and a new
               * cached interactor.
               */
              @Override
              public HitchhikeAddressesComponent.Builder addressesBuilder() {
                return new AddressesBuilder();
              }

              @Override
              public TimePickerComponent.Builder timePickerBuilder() {
                return new TimePickerBuilder();
              }

              @Override
              public EditDialogComponent.Builder editDialogBuilder() {
                return new EditDialogBuilder();
              }

              @Override
              public HitchhikeCarsComponent.Builder carsBuilder() {
                return new CarsBuilder();
              }

              @Override
              public DatePickerComponent.Builder datePickerBuilder() {
                return new DatePickerBuilder();
              }

              @Override
              public BaseController getController() {
                return interactorProvider.get();
              }

              /** HitchhikeCars component implementation */
              private final class CarsSubcomponent implements HitchhikeCarsComponent {
                /**
                 * Holds the list given to the builder. InstanceFactory.create requires the list to
                 * be non-null, but an empty list is accepted.
                 */
                private Provider<List<CarInfo>> carInfoList;

                private Provider<HitchhikeCarsInteractor.Callback> callbackProvider;

                private Provider<HitchhikeCarsInteractor> interactorProvider;

                CarsSubcomponent(
                    HitchhikeCarsModule module,
                    List<CarInfo> ci /*available cars*/,
                    HitchhikeCarsInteractor.Callback a) {
                  // Both values must be non-null here. The builder's own checks catch a null
                  // first, with an IllegalStateException.
                  carInfoList = InstanceFactory.create(ci);
                  callbackProvider = InstanceFactory.create(a);

                  // DoubleCheck keeps one cars interactor per CarsSubcomponent instance.
                  interactorProvider =
                      DoubleCheck.provider(
                          new HitchhikeCarsFactory(
                              module,
                              carInfoList,
                              callbackProvider));
                }

                @Override
                public BaseController getController() {
                  return interactorProvider.get();
                }
              }

              /**
               * Both values are required. Neither setter checks for null, so a null passed to a
               * setter only fails when build() runs.
               */
              private final class CarsBuilder implements HitchhikeCarsComponent.Builder {
                private List<CarInfo> availableCars;

                private HitchhikeCarsInteractor.Callback callback;

                CarsBuilder() {}

                @Override
                public HitchhikeCarsComponent.Builder setCallback(HitchhikeCarsInteractor.Callback c) {
                  this.callback = c;
                  return this;
                }

                @Override
                public HitchhikeCarsComponent.Builder setAvailableCars(List c) {
                  availableCars = c;
                  return this;
                }

                @Override
                public HitchhikeCarsComponent build() {
                  // The checks run in order: available cars first, then the callback. With both
                  // missing, the error names List.
                  Preconditions.checkBuilderRequirement(availableCars, List.class);
                  Preconditions.checkBuilderRequirement(callback, HitchhikeCarsInteractor.Callback.class);
                  // A new HitchhikeCarsModule per build, so car components do not share module
                  // instances.
                  return new CarsSubcomponent(
                      new HitchhikeCarsModule(), availableCars, callback);
                }
              }

              /** EditDialog component implementation */
              private final class EditDialogSubcomponent implements EditDialogComponent {
                private Provider<EditDialogArgs> argsProvider;

                private Provider<EditDialogInteractor> interactorProvider;

                /**
                 * The edit-dialog arguments are mandatory: InstanceFactory.create throws on null.
                 * The builder already rejects null at setArgs.
                 */
                EditDialogSubcomponent(EditDialogModule module, EditDialogArgs a) {
                  argsProvider = InstanceFactory.create(a);

                  // The Factory cast matches the helper's parameter type; as with the dialog
                  // presenters, no DoubleCheck wrapper is added here.
                  interactorProvider =
                      StringUtils.createEditDialogProvider(module, (Factory) argsProvider);
                }

                @Override
                public BaseController getController() {
                  return interactorProvider.get();
                }
              }

              /**
               * setArgs must be called with a non-null value before build(). A null fails at once
               * in the setter; a missing call fails in build().
               */
              private final class EditDialogBuilder implements EditDialogComponent.Builder {
                private EditDialogArgs args;

                EditDialogBuilder() {}

                @Override
                public EditDialogComponent.Builder setArgs(EditDialogArgs a) {
                  Objects.requireNonNull(a);
                  this.args = a;
                  return this;
                }

                @Override
                public EditDialogComponent build() {
                  // Catches build() being called without setArgs. Guards ordering, not values.
                  Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                  return new EditDialogSubcomponent(new EditDialogModule(), args);
                }
              }

              /** TimePicker component implementation */
              private final class TimePickerSubcomponent implements TimePickerComponent {
                /**
                 * Nullable: the builder does not require a title, and createNullable below accepts
                 * null.
                 */
                private Provider<String> titleProvider;

                private Provider<LocalTime> timeProvider;

                private Provider<TimePickerInteractor.TimePickerCallback> callbackProvider;

                private Provider<TimePickerInteractor> interactorProvider;

                TimePickerSubcomponent(
                    TimePickerModule module,
                    String title,
                    LocalTime time,
                    TimePickerInteractor.TimePickerCallback callback) {
                  // Title and time are optional and may reach the interactor as null. The callback
                  // below is mandatory.
                  titleProvider = InstanceFactory.createNullable(title);
                  timeProvider = InstanceFactory.createNullable(time);
                  // create, not createNullable: a null callback here throws NullPointerException,
                  // although the builder check catches it first.
                  callbackProvider = InstanceFactory.create(callback);

                  interactorProvider =
                      DoubleCheck.provider(
                          new TimePickerInteractorFactory(module, titleProvider, timeProvider, callbackProvider));
                }

                @Override
                public BaseController getController() {
                  return interactorProvider.get();
                }
              }

              /**
               * Only the callback is required. Title and time default to null if their setters are
               * never called, and they can be set in any order before build().
               */
              private final class TimePickerBuilder implements TimePickerComponent.Builder {
                private String title;

                private LocalTime time;

                private TimePickerInteractor.TimePickerCallback callback;

                TimePickerBuilder() {}

                @Override
                public TimePickerComponent.Builder setCallback(TimePickerInteractor.TimePickerCallback c) {
                  callback = c;
                  return this;
                }

                @Override
                public TimePickerComponent.Builder setTime(LocalTime b) {
                  this.time = b;
                  return this;
                }

                @Override
                public TimePickerComponent build() {
                  // The single required value. For example, setTitle("x") followed by build()
                  // throws IllegalStateException naming TimePickerCallback.
                  Preconditions.checkBuilderRequirement(callback, TimePickerInteractor.TimePickerCallback.class);
                  // A new module per build; the optional title and time are passed even when null.
                  return new TimePickerSubcomponent(new TimePickerModule(), title, time, callback);
                }

                @Override
                public TimePickerComponent.Builder setTitle(String a) {
                  title = a;
                  return this;
                }
              }

              /** DatePicker component implementation */
              private final class DatePickerSubcomponent implements DatePickerComponent {
                /**
                 * The date may be null: it is wrapped with createNullable below. The listener may
                 * not.
                 */
                private Provider<LocalDate> dateProvider;

                private Provider<DatePickerInteractor.OnDateSelectedListener> listenerProvider;

                private Provider<DatePickerInteractor> interactorProvider;

                DatePickerSubcomponent(
                    DatePickerModule module,
                    LocalDate date,
                    DatePickerInteractor.OnDateSelectedListener listener) {
                  // A null date is kept as null; any default date has to be chosen by the
                  // interactor.
                  dateProvider = InstanceFactory.createNullable(date);
                  listenerProvider = InstanceFactory.create(listener);

                  interactorProvider =
                      DoubleCheck.provider(
                          new DatePickerInteractorFactory(
                              module,
                              dateProvider,
                              listenerProvider));
                }

                @Override
                public BaseController getController() {
                  return interactorProvider.get();
                }
              }

              private final class DatePickerBuilder implements DatePickerComponent.Builder {
                private LocalDate date;

                private DatePickerInteractor.OnDateSelectedListener listener;

                DatePickerBuilder() {}

                @Override
                public DatePickerComponent.Builder setListener(DatePickerInteractor.OnDateSelectedListener b) {
                  listener = b;
                  return this;
                }

                @Override
                public DatePickerComponent.Builder setDate(LocalDate a) {
                  date = a;
                  return this;
                }

                @Override
                public DatePickerComponent build() {
                  // Only the listener is required, so build() succeeds after setListener alone.
                  Preconditions.checkBuilderRequirement(listener, DatePickerInteractor.OnDateSelectedListener.class);
                  return new DatePickerSubcomponent(new DatePickerModule(), date, listener);
                }
              }

              /** Addresses component implementation */
              private final class AddressesSubcomponent implements HitchhikeAddressesComponent {
                /**
                 * Every value at this level is wrapped with create, so callback, type and location
                 * are all mandatory.
                 */
                private Provider<HitchhikeAddressesInteractor.AddressCallback> callbackProvider;

                private Provider<Byte> typeProvider;

                private Provider<LocationFix> locationPointProvider;

                private Provider<HitchhikeAddressesInteractor> interactorProvider;

                AddressesSubcomponent(
                    HitchhikeAddressesModule module,
                    HitchhikeAddressesInteractor.AddressCallback callback,
                    Byte type,
                    LocationFix locationPoint) {
                  // These throw NullPointerException on null, but build() checks all three first
                  // and reports a missing one as IllegalStateException.
                  callbackProvider = InstanceFactory.create(callback);
                  typeProvider = InstanceFactory.create(type);
                  locationPointProvider = InstanceFactory.create(locationPoint);

                  // The API provider comes from the tickets level, so address lookups use the same
                  // cached API as ticket info and ticket creation.
                  interactorProvider =
                      DoubleCheck.provider(
                          HitchhikeAddressesInteractorFactory.create(
                              module,
                              HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                              callbackProvider,
                              typeProvider,
                              locationPointProvider));
                }

                @Override
                public BaseController getController() {
                  return interactorProvider.get();
                }
              }

              /**
               * All three values are required. Only setType cannot leave its value null, since it
               * takes a primitive.
               */
              private final class AddressesBuilder implements HitchhikeAddressesComponent.Builder {
                private HitchhikeAddressesInteractor.AddressCallback callback;

                private Byte type;

                private LocationFix locationPoint;

                AddressesBuilder() {}

                @Override
                public HitchhikeAddressesComponent.Builder setType(byte b) {
                  // Boxing makes the value non-null, for example (byte) 1 becomes Byte 1. A set
                  // type, even 0, then passes the build() check, while a never-called setType
                  // leaves type null.
                  Byte boxedType = b;
                  Objects.requireNonNull(boxedType);
                  type = boxedType;
                  return this;
                }

                @Override
                public HitchhikeAddressesComponent.Builder setCallback(HitchhikeAddressesInteractor.AddressCallback a) {
                  callback = a;
                  return this;
                }

                @Override
                public HitchhikeAddressesComponent build() {
                  // The checks run in order: callback, type, then location point. The first
                  // missing one determines the error.
                  Preconditions.checkBuilderRequirement(callback, HitchhikeAddressesInteractor.AddressCallback.class);
                  Preconditions.checkBuilderRequirement(type, Byte.class);
                  Preconditions.checkBuilderRequirement(locationPoint, LocationFix.class);
                  return new AddressesSubcomponent(
                      new HitchhikeAddressesModule(), callback, type, locationPoint);
                }

                /**
                 * No null check at the setter: a null location point is only reported when build()
                 * runs.
                 */
                @Override
                public HitchhikeAddressesComponent.Builder setLocationPoint(LocationFix c1) {
                  this.locationPoint = c1;
                  return this;
                }
              }
            }

            /**
             * Neither value is checked: build() always succeeds, and unset or null values reach
             * the subcomponent as null through createNullable.
             */
            private final class CreateTicketBuilder implements HitchhikeCreateTicketComponent.Builder {
              private HitchhikeCreateTicketInteractor.TicketParams ticketParams;

              private HitchhikeCreateTicketInteractor.TicketCreatedListener listener;

              CreateTicketBuilder() {}

              @Override
              public HitchhikeCreateTicketComponent.Builder setTicketParams(
                  HitchhikeCreateTicketInteractor.TicketParams params) {
                ticketParams = params;
                return this;
              }

              @Override
              public HitchhikeCreateTicketComponent.Builder setListener(
                  HitchhikeCreateTicketInteractor.TicketCreatedListener l) {
                listener = l;
                return this;
              }

              /**
               * No builder requirements, unlike the sibling builders, because both values are
               * optional.
               */
              @Override
              public HitchhikeCreateTicketComponent build() {
                // A new module object per build, so two create-ticket flows from one ticket info
                // keep separate interactors.
                return new CreateTicketSubcomponent(
                    new HitchhikeCreateTicketModule(), ticketParams, listener);
              }
            }

            /**
             * Dialog component for the ticket-info level. Its behaviour matches the main-level
             * dialog component, but it is a separate class, so its instances are tied to this
             * ticket-info instance.
             */
            private final class TicketInfoDialogSubcomponent implements DefaultDialogComponent {
              private Provider<DefaultDialogButton> dialogArgsProvider;

              private Provider<DefaultDialogPresenter> dialogPresenterProvider;

              TicketInfoDialogSubcomponent(
                  DefaultDialogComponent2 dialogComponent,
                  DefaultDialogButton args) {
                dialogArgsProvider = InstanceFactory.create(args);

                // Built with the same helper and the same Factory cast as the main-level dialog,
                // so the same caching question applies.
                dialogPresenterProvider =
                    StringUtils.createDefaultDialogProvider(
                        dialogComponent, (Factory) dialogArgsProvider);
              }

              @Override
              public BaseController getController() {
                return dialogPresenterProvider.get();
              }
            }

            /**
             * Requires the callbacks argument. A null is rejected in setCallbacks and a missing
             * call is rejected in build().
             */
            private final class TicketInfoDialogBuilder implements DefaultDialogComponent.Builder {
              private DefaultDialogButton dialogArgs;

              TicketInfoDialogBuilder() {}

              @Override
              public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton args) {
                Objects.requireNonNull(args);
                dialogArgs = args;
                return this;
              }

              @Override
              public DefaultDialogComponent build() {
                // Throws IllegalStateException naming DefaultDialogButton if setCallbacks was
                // never called.
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                return new TicketInfoDialogSubcomponent(new DefaultDialogComponent2(), dialogArgs);
              }
            }
          }
        }
      }
    }
  }
}
