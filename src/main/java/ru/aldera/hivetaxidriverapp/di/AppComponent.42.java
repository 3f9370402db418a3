/*
 * Assembles the driver app's dependency graph as hand-shaped Dagger wiring: each screen gets a
 * component class that turns builder inputs into providers and exposes one controller through
 * getRib(). The nested classes follow the screen tree (driver service, main, home, hitchhike
 * tickets, create ticket, then its pickers and dialogs). Inner components read providers of their
 * enclosing components through Outer.this, so an outer provider field must be set before an inner
 * component is constructed. A builder collects arguments, build() rejects missing required ones
 * with Preconditions.checkBuilderRequirement, and the component constructor wraps each argument in
 * an InstanceFactory before creating a DoubleCheck interactor provider that caches one controller
 * per component instance.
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
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificatePresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateViewModelImpl;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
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
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.di.TimePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;

// Generated wiring of the application graph: builders and subcomponents for the main screen,
// the driver service, the offer, the home screen and the hitchhike ticket screens.
public final class AppComponent implements ApplicationComponent {
  /**
   * Graph-wide providers and the context; nested components below reach some of them through
   * AppComponent.this, for example dataProvider for the certificate screen and cacheProvider and
   * locationProvider for ticket creation.
   */
  private Provider<HiveBus> hiveBusProvider;

  private Context context;

  private Provider<StatusTracker> analyticsProvider;

  private Provider<LocationMonitor> locationProvider;

  private Provider<DriverState> dataProvider;

  private Provider<RemoteConfig> cacheProvider;

  private Provider<Context> contextProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private final class MainBuilder implements MainSubcomponent.Builder {
    /**
     * Private so only code inside AppComponent can create it; it has no setters, so build() has
     * nothing to check and cannot fail on missing input.
     */
    private MainBuilder() {
    }

    @Override
    public MainSubcomponent build() {
      // A new MainModule is created on every build() call, so two built subcomponents share no
      // module state.
      return new MainComponentImpl(new MainModule());
    }
  }

  /**
   * Non-static inner class: every builder and component nested under it holds a reference to the
   * enclosing AppComponent and can read its provider fields.
   */
  private final class DriverServiceComponentImpl implements DriverServiceComponent {

    private final class OfferBuilder implements OfferComponent.Builder {
      /**
       * Kept boxed so null can mean "never set"; build() relies on that distinction.
       */
      private Long offerId;

      private OfferBuilder() {
      }

      @Override
      public OfferComponent.Builder setOfferId(long offerId) {
        // The primitive argument is autoboxed before the check, so requireNonNull always passes
        // here; the field can only still be null when the setter was never called.
        this.offerId = Objects.requireNonNull(offerId);

        return this;
      }

      @Override
      public OfferComponent build() {
        // Throws IllegalStateException naming Long when setOfferId was skipped, before any module
        // or component is created.
        Preconditions.checkBuilderRequirement(offerId, Long.class);

        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      /**
       * Required argument; the setter rejects null at once and build() rejects a builder whose
       * setter was never called.
       */
      private DefaultDialogInteractor.DefaultDialogButton dialogArgs;

      private DefaultDialogBuilder() {
      }

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogInteractor.DefaultDialogButton dialogArgs) {
        // Unlike the primitive setters, this check can fail: passing null throws
        // NullPointerException immediately instead of at build().
        this.dialogArgs = Objects.requireNonNull(dialogArgs);

        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogInteractor.DefaultDialogButton.class);

        // The module is created fresh per build, while the dialog argument is handed to the
        // component as given.
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
      }
    }

    /**
     * Main subcomponent variant living inside the driver-service scope; its builders produce child
     * screens that can also reach the driver-service and application providers.
     */
    private final class ServiceMainComponentImpl implements MainSubcomponent {

      private final class ChatBuilder implements ChatComponent.Builder {
        /**
         * Both chat fields are required; chatId is boxed so that null marks "not set".
         */
        private Long chatId;

        private String chatTitle;

        private ChatBuilder() {
        }

        @Override
        public ChatComponent.Builder setChatId(long chatId) {
          this.chatId = Objects.requireNonNull(chatId);

          return this;
        }

        @Override
        public ChatComponent.Builder setTitle(String chatTitle) {
          // A null title fails here with NullPointerException; an omitted title fails later in
          // build().
          this.chatTitle = Objects.requireNonNull(chatTitle);

          return this;
        }

        @Override
        public ChatComponent build() {
          // Checks run in this order, so with both values missing the error names Long, not
          // String.
          Preconditions.checkBuilderRequirement(chatId, Long.class);

          Preconditions.checkBuilderRequirement(chatTitle, String.class);

          return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
        }
      }

      private final class OrderInfoBuilder implements OrderInfoComponent.Builder {
        /**
         * Boxed so build() can tell a missing id from id 0; 0 is accepted as a valid id.
         */
        private Long orderId;

        private OrderInfoBuilder() {
        }

        @Override
        public OrderInfoComponent.Builder setOrderId(long orderId) {
          this.orderId = Objects.requireNonNull(orderId);

          return this;
        }

        @Override
        public OrderInfoComponent build() {
          // Fails with IllegalStateException if setOrderId was never called.
          Preconditions.checkBuilderRequirement(orderId, Long.class);

          return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
        }
      }

      private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
        /**
         * Takes no arguments, so build() always succeeds and only supplies a new module.
         */
        private DriverPlansBuilder() {
        }

        @Override
        public DriverPlansComponent build() {
          return new DriverPlansComponentImpl(new DriverPlansModule());
        }
      }

      /**
       * Home screen scope; its inner components may use both the home scope and the graph-wide
       * providers.
       */
      private final class HomeComponentImpl implements HomeComponent {

        private final class CertificateComponentImpl implements CertificateComponent {
          /**
           * Wrapped in DoubleCheck, so the presenter is created on first get() and the same
           * instance is returned afterwards for this component.
           */
          private Provider<CertificateViewModelImpl> certificateViewModelProvider;

          private CertificateComponentImpl(CertificateModule certificateModule) {
            // AppComponent.this.dataProvider is read when this constructor runs; if that field
            // were still null at this point, the factory would receive null rather than the
            // provider assigned later.
            this.certificateViewModelProvider = DoubleCheck.provider(new CertificatePresenterFactory(certificateModule, AppComponent.this.dataProvider));
          }

          @Override
          public BaseController getRib() {
            // Each call returns the cached presenter of this component, not a new screen; a new
            // CertificateComponentImpl is needed for a fresh one.
            return certificateViewModelProvider.get();
          }
        }

        private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {

          /**
           * Shared ticket-level provider: both the create-ticket interactor and the address
           * interactor receive this same field through HitchhikeTicketsComponentImpl.this.
           */
          private Provider<HitchhikeApi> hitchhikeApiProvider;

          private final class TicketInfoBuilder implements HitchhikeTicketInfoComponent.Builder {
            /**
             * Type and id are required and boxed to mark "unset"; date and listener are optional
             * and may stay null.
             */
            private Byte ticketType;

            private Long ticketId;

            private Long ticketDate;

            private HitchhikeTicketInfoInteractor.TicketClosedListener ticketClosedListener;

            private TicketInfoBuilder() {
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder args(HitchhikeTicketInfoInteractor.TicketClosedListener args) {
              // No null check: a missing closed-listener is passed to the component as null.
              this.ticketClosedListener = args;

              return this;
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder ticketDate(Long date) {
              // Takes a boxed Long, so null is accepted and forwarded unchanged.
              this.ticketDate = date;

              return this;
            }

            @Override
            public HitchhikeTicketInfoComponent build() {
              // Only type and id are validated; for example a builder with ticketType((byte) 1)
              // and ticketId(5L) but no date or listener builds with nulls for both.
              Preconditions.checkBuilderRequirement(ticketType, Byte.class);

              Preconditions.checkBuilderRequirement(ticketId, Long.class);

              return new TicketInfoComponentImpl(new HitchhikeTicketInfoModule(), ticketType, ticketId, ticketDate, ticketClosedListener);
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder ticketId(long id) {
              // Boxing the primitive makes this check always pass; the value is only null when
              // ticketId was never called.
              this.ticketId = Objects.requireNonNull(id);

              return this;
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder ticketType(byte type) {
              // The byte is boxed to Byte, which is what build() later checks for null.
              this.ticketType = Objects.requireNonNull(type);

              return this;
            }
          }

          private final class CreateTicketComponentImpl implements HitchhikeCreateTicketComponent {
            /**
             * The two argument providers are nullable, so a create-ticket screen can be opened
             * without params or without a listener.
             */
            private Provider<HitchhikeCreateTicketInteractor.TicketParams> ticketParamsProvider;

            private Provider<HitchhikeCreateTicketInteractor.TicketCreatedListener> ticketCreatedListenerProvider;

            private Provider<HitchhikeCreateTicketInteractor> interactorProvider;

            private CreateTicketComponentImpl(HitchhikeCreateTicketModule hitchhikeCreateTicketModule, HitchhikeCreateTicketInteractor.TicketParams ticketParams, HitchhikeCreateTicketInteractor.TicketCreatedListener ticketCreatedListener) {
              // createNullable accepts null and then hands null out on get(), unlike
              // InstanceFactory.create used in the child components below.
              this.ticketParamsProvider = InstanceFactory.createNullable(ticketParams);
              this.ticketCreatedListenerProvider = InstanceFactory.createNullable(ticketCreatedListener);
              // Must come after the two lines above: the factory captures the provider fields as
              // they are now, so moving this line up would hand it null providers; the interactor
              // also gets the ticket-level API provider and the graph-wide config and location
              // providers.
              this.interactorProvider = DoubleCheck.provider(HitchhikeCreateTicketInteractorFactory.create(hitchhikeCreateTicketModule, ticketParamsProvider, ticketCreatedListenerProvider, HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider, AppComponent.this.cacheProvider, AppComponent.this.locationProvider));
            }

            @Override
            public HitchhikeAddressesComponent.Builder getHitchhikeAddressesBuilder() {
              // Returns a new builder on every call, so arguments set on one builder never leak
              // into another; the built child is an inner instance of this create-ticket
              // component.
              return new AddressesBuilder();
            }

            @Override
            public TimePickerComponent.Builder getTimePickerBuilder() {
              return new TimePickerBuilder();
            }

            @Override
            public EditDialogComponent.Builder getEditDialogBuilder() {
              return new EditDialogBuilder();
            }

            @Override
            public HitchhikeCarsComponent.Builder getCarsBuilder() {
              return new CarsBuilder();
            }

            @Override
            public DatePickerComponent.Builder getDatePickerBuilder() {
              return new DatePickerBuilder();
            }

            @Override
            public BaseController getRib() {
              // The DoubleCheck provider caches the interactor, so repeated calls return the same
              // controller for this component.
              return interactorProvider.get();
            }

            private final class CarsComponentImpl implements HitchhikeCarsComponent {
              /**
               * All three fields are filled in the constructor; the interactor provider shadows
               * the same-named field of the enclosing create-ticket component.
               */
              private Provider<List<CarInfo>> carInfoListProvider;

              private Provider<HitchhikeCarsInteractor.Callback> callbackProvider;

              private Provider<HitchhikeCarsInteractor> interactorProvider;

              private CarsComponentImpl(HitchhikeCarsModule hitchhikeCarsModule, List list, HitchhikeCarsInteractor.Callback callback) {
                // InstanceFactory.create throws on null; the builder's checks already ensure the
                // list and callback are present, so this cannot fail when built through
                // CarsBuilder.
                this.carInfoListProvider = InstanceFactory.create(list);
                this.callbackProvider = InstanceFactory.create(callback);
                // A factory is created directly and wrapped, so the cars interactor is made at
                // most once per CarsComponentImpl.
                this.interactorProvider = DoubleCheck.provider(new HitchhikeCarsFactory(hitchhikeCarsModule, carInfoListProvider, callbackProvider));
              }

              @Override
              public BaseController getRib() {
                return interactorProvider.get();
              }
            }

            private final class CarsBuilder implements HitchhikeCarsComponent.Builder {
              private List<CarInfo> carInfoList;

              private HitchhikeCarsInteractor.Callback callback;

              private CarsBuilder() {
              }

              @Override
              public HitchhikeCarsComponent.Builder setCallback(HitchhikeCarsInteractor.Callback callback) {
                // No check here: a null callback is stored and then rejected by build().
                this.callback = callback;

                return this;
              }

              @Override
              public HitchhikeCarsComponent.Builder setAvailableCars(List carInfoList) {
                // Raw List parameter: the list elements are not type-checked at this point and the
                // list is stored as given.
                this.carInfoList = carInfoList;

                return this;
              }

              @Override
              public HitchhikeCarsComponent build() {
                // Both inputs are required; with neither set the error names List, since that
                // check runs first.
                Preconditions.checkBuilderRequirement(carInfoList, List.class);

                Preconditions.checkBuilderRequirement(callback, HitchhikeCarsInteractor.Callback.class);

                return new CarsComponentImpl(new HitchhikeCarsModule(), carInfoList, callback);
              }
            }

            private final class EditDialogComponentImpl implements EditDialogComponent {
              private Provider<EditDialogArgs> editDialogArgsProvider;

              private Provider<EditDialogInteractor> editDialogInteractorProvider;

              private EditDialogComponentImpl(EditDialogModule editDialogModule, EditDialogArgs args) {
                // Wrapped with the non-null InstanceFactory; args has already passed the builder's
                // checks.
                this.editDialogArgsProvider = InstanceFactory.create(args);
                // The interactor provider comes from a StringUtils helper; the raw cast to Factory
                // is possible because InstanceFactory implements Factory.
                this.editDialogInteractorProvider = StringUtils.createEditDialogProvider(editDialogModule, (Factory) editDialogArgsProvider);
              }

              @Override
              public BaseController getRib() {
                // Returns whatever controller the helper-built provider yields for the stored
                // args.
                return editDialogInteractorProvider.get();
              }
            }

            private final class EditDialogBuilder implements EditDialogComponent.Builder {
              private EditDialogArgs args;

              private EditDialogBuilder() {
              }

              @Override
              public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
                // Null args fail here at once; omitting the call fails at build().
                this.args = Objects.requireNonNull(args);

                return this;
              }

              @Override
              public EditDialogComponent build() {
                Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);

                return new EditDialogComponentImpl(new EditDialogModule(), args);
              }
            }

            private final class TimePickerComponentImpl implements TimePickerComponent {
              /**
               * Title and time are optional, while the callback is required.
               */
              private Provider<String> titleProvider;

              private Provider<LocalTime> timeProvider;

              private Provider<TimePickerInteractor.TimePickerCallback> callbackProvider;

              private Provider<TimePickerInteractor> interactorProvider;

              private TimePickerComponentImpl(TimePickerModule timePickerModule, String title, LocalTime time, TimePickerInteractor.TimePickerCallback callback) {
                // Title and time use createNullable, so a picker opened without them gets null
                // from these providers; the callback uses create, which would throw on null.
                this.titleProvider = InstanceFactory.createNullable(title);
                this.timeProvider = InstanceFactory.createNullable(time);
                this.callbackProvider = InstanceFactory.create(callback);
                // Built last because the factory takes the three providers created above.
                this.interactorProvider = DoubleCheck.provider(new TimePickerInteractorFactory(timePickerModule, titleProvider, timeProvider, callbackProvider));
              }

              @Override
              public BaseController getRib() {
                return interactorProvider.get();
              }
            }

            private final class TimePickerBuilder implements TimePickerComponent.Builder {
              private String title;

              private LocalTime time;

              private TimePickerInteractor.TimePickerCallback callback;

              private TimePickerBuilder() {
              }

              @Override
              public TimePickerComponent.Builder setCallback(TimePickerInteractor.TimePickerCallback callback) {
                // Accepts null; validation happens only in build().
                this.callback = callback;

                return this;
              }

              @Override
              public TimePickerComponent.Builder setTime(LocalTime time) {
                // A null time is allowed and reaches the interactor as null.
                this.time = time;

                return this;
              }

              @Override
              public TimePickerComponent build() {
                // Only the callback is required; for example setCallback(cb) alone builds a picker
                // with null title and null time.
                Preconditions.checkBuilderRequirement(callback, TimePickerInteractor.TimePickerCallback.class);

                // The title field is passed even though its setter is declared after build();
                // declaration order does not matter here.
                return new TimePickerComponentImpl(new TimePickerModule(), title, time, callback);
              }

              @Override
              public TimePickerComponent.Builder setTitle(String title) {
                // No check: null or empty titles are stored as given.
                this.title = title;

                return this;
              }
            }

            private final class DatePickerComponentImpl implements DatePickerComponent {
              /**
               * Date is optional, listener is required; the pattern matches the time picker.
               */
              private Provider<LocalDate> dateProvider;

              private Provider<DatePickerInteractor.OnDateSelectedListener> listenerProvider;

              private Provider<DatePickerInteractor> interactorProvider;

              private DatePickerComponentImpl(DatePickerModule datePickerModule, LocalDate date, DatePickerInteractor.OnDateSelectedListener listener) {
                // Nullable date, so a picker may open with no preselected date.
                this.dateProvider = InstanceFactory.createNullable(date);
                this.listenerProvider = InstanceFactory.create(listener);
                // Must follow the two provider assignments, which the factory receives as
                // arguments.
                this.interactorProvider = DoubleCheck.provider(new DatePickerInteractorFactory(datePickerModule, dateProvider, listenerProvider));
              }

              @Override
              public BaseController getRib() {
                return interactorProvider.get();
              }
            }

            private final class DatePickerBuilder implements DatePickerComponent.Builder {
              private LocalDate date;

              private DatePickerInteractor.OnDateSelectedListener listener;

              private DatePickerBuilder() {
              }

              @Override
              public DatePickerComponent.Builder setListener(DatePickerInteractor.OnDateSelectedListener listener) {
                // A null listener is stored here and only rejected by build().
                this.listener = listener;

                return this;
              }

              @Override
              public DatePickerComponent.Builder setDate(LocalDate date) {
                // May be null; it reaches the date provider unchanged.
                this.date = date;

                return this;
              }

              @Override
              public DatePickerComponent build() {
                // Only the listener is checked, so build() succeeds with no date set.
                Preconditions.checkBuilderRequirement(listener, DatePickerInteractor.OnDateSelectedListener.class);

                return new DatePickerComponentImpl(new DatePickerModule(), date, listener);
              }
            }

            private final class AddressesComponentImpl implements HitchhikeAddressesComponent {
              /**
               * All three inputs are required and wrapped with the non-null InstanceFactory.
               */
              private Provider<HitchhikeAddressesInteractor.AddressCallback> addressCallbackProvider;

              private Provider<Byte> addressTypeProvider;

              private Provider<LocationFix> locationPointProvider;

              private Provider<HitchhikeAddressesInteractor> interactorProvider;

              private AddressesComponentImpl(HitchhikeAddressesModule hitchhikeAddressesModule, HitchhikeAddressesInteractor.AddressCallback callback, Byte type, LocationFix locationPoint) {
                // These create calls would throw on null, but the builder's three checks already
                // exclude it.
                this.addressCallbackProvider = InstanceFactory.create(callback);
                this.addressTypeProvider = InstanceFactory.create(type);
                this.locationPointProvider = InstanceFactory.create(locationPoint);
                // Uses the ticket-level API provider shared with the create-ticket interactor,
                // plus the three argument providers created just above.
                this.interactorProvider = DoubleCheck.provider(HitchhikeAddressesInteractorFactory.create(hitchhikeAddressesModule, HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider, addressCallbackProvider, addressTypeProvider, locationPointProvider));
              }

              @Override
              public BaseController getRib() {
                // Returns the cached address interactor of this component.
                return interactorProvider.get();
              }
            }

            private final class AddressesBuilder implements HitchhikeAddressesComponent.Builder {
              private HitchhikeAddressesInteractor.AddressCallback callback;

              /**
               * Boxed so that "not set" is null; setType boxes the byte, so its null check always
               * passes.
               */
              private Byte addressType;

              private LocationFix locationPoint;

              private AddressesBuilder() {
              }

              @Override
              public HitchhikeAddressesComponent.Builder setType(byte type) {
                this.addressType = Objects.requireNonNull(type);

                return this;
              }

              @Override
              public HitchhikeAddressesComponent.Builder setCallback(HitchhikeAddressesInteractor.AddressCallback callback) {
                // A null callback is accepted here and fails in build().
                this.callback = callback;

                return this;
              }

              @Override
              public HitchhikeAddressesComponent build() {
                // Checked in order callback, type, location; the first missing one is the one
                // named in the IllegalStateException.
                Preconditions.checkBuilderRequirement(callback, HitchhikeAddressesInteractor.AddressCallback.class);

                Preconditions.checkBuilderRequirement(addressType, Byte.class);

                // The location point is mandatory, so callers must call setLocationPoint with a
                // non-null value before build().
                Preconditions.checkBuilderRequirement(locationPoint, LocationFix.class);

                return new AddressesComponentImpl(new HitchhikeAddressesModule(), callback, addressType, locationPoint);
              }

              @Override
              public HitchhikeAddressesComponent.Builder setLocationPoint(LocationFix locationPoint) {
                // No null check here; a null location point is caught by build().
                this.locationPoint = locationPoint;

                return this;
              }
            }
          }
        }
      }
    }
  }
}
