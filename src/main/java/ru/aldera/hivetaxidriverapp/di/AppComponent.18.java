/*
 * Builds a tree of screen components by hand, in the style of Dagger-generated code. AppComponent
 * holds application-wide providers, MainComponentImpl holds builders for the order, chat, dialog
 * and plan screens, and HomeComponentImpl nests the hitchhike ticket screens below it. Each
 * builder collects a screen's inputs through chained setters, checks the required ones in build(),
 * and passes them with a fresh module into a component implementation. Each component
 * implementation wraps its inputs in providers and hands them to an interactor factory behind
 * DoubleCheck, so getRib() creates the interactor on its first call and returns that same one
 * afterwards. Inner components read providers from their enclosing instances, so they can only be
 * created through the instance that owns those providers.
 */
package ru.aldera.hivetaxidriverapp.di;
import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.core.CoreService;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.geo.LocationFix;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor.OnDateSelectedListener;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor.AddressCallback;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor.TicketCreatedListener;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor.TicketParams;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsConstants;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.di.TimePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor.TimePickerCallback;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;

public final class AppComponent implements ApplicationComponent {
    private Provider<CoreService> coreServiceProvider;
    /**
     * HistorySubcomponent reads this provider when it is constructed, so every history screen
     * under one application component gets its config from this one provider.
     */
    private Provider<RemoteConfig> configProvider;

    /**
     * Non-static inner class, so each instance belongs to one AppComponent and its nested
     * components can reach that component's providers.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        private final class OrdersBuilder implements OrdersComponent.Builder {
            /**
             * Boxed so that null means setCount has not been called yet; build() relies on that to
             * detect a missing count.
             */
            private Integer count;

            OrdersBuilder(ChildModule childModule) {
            }

            @Override
            public OrdersComponent.Builder setCount(int count) {
                // The int is boxed before the check, so requireNonNull passes for every value,
                // including 0 and negatives; what matters is that the field becomes non-null.
                this.count = Objects.requireNonNull(count);
                return this;
            }

            @Override
            public OrdersComponent build() {
                // Throws IllegalStateException if setCount was never called; after setCount(3),
                // build() passes 3 on to the orders component.
                Preconditions.checkBuilderRequirement(count, Integer.class);
                // A new OrdersModule is created on every build() call, so two builds give two
                // independent components; the null fills the child-module parameter.
                return new OrdersComponentImpl(new OrdersModule(), count, null);
            }
        }

        private final class OrderWorkBuilder implements OrderWorkComponent.Builder {
            /**
             * Boxed like OrdersBuilder.count: null means setOrderId was not called.
             */
            private Long orderId;

            OrderWorkBuilder(ChildModule childModule) {
            }

            @Override
            public OrderWorkComponent.Builder setOrderId(long id) {
                // A long such as 42 is boxed to Long 42 before the check, so the check itself
                // never fails here.
                this.orderId = Objects.requireNonNull(id);
                return this;
            }

            @Override
            public OrderWorkComponent build() {
                // Without a prior setOrderId, this throws IllegalStateException instead of
                // building a component with no order.
                Preconditions.checkBuilderRequirement(orderId, Long.class);
                return new OrderWorkComponentImpl(new OrderWorkModule(), orderId, null);
            }
        }

        private final class OrderInfoBuilder implements OrderInfoComponent.OrderInfoSubcomponentBuilder {
            /**
             * Null until setOrderId runs; build() checks it.
             */
            private Long orderId;

            OrderInfoBuilder(ChildModule childModule) {
            }

            @Override
            public OrderInfoComponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
                this.orderId = Objects.requireNonNull(orderId);
                return this;
            }

            @Override
            public OrderInfoComponent build() {
                // Same rule as OrderWorkBuilder: the order id is the one required input.
                Preconditions.checkBuilderRequirement(orderId, Long.class);
                return new OrderInfoComponentImpl(new OrderInfoModule(), orderId, null);
            }
        }

        private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
            DriverPlansBuilder(ChildModule childModule) {
            }

            @Override
            public DriverPlansComponent build() {
                // Takes no inputs, so there is nothing to check and each call returns a new
                // component with its own module.
                return new DriverPlansComponentImpl(new DriverPlansModule(), null);
            }
        }

        /**
         * Groups the builders for the home screen's children; its inner
         * HitchhikeTicketsComponentImpl nests the ticket screens one level further down.
         */
        private final class HomeComponentImpl implements HomeComponent {

            private final class HitchhikeTicketsBuilder implements HitchhikeTicketsComponent.Builder {

                HitchhikeTicketsBuilder(ChildModule childModule) {
                }

                @Override
                public HitchhikeTicketsComponent build() {
                    // Passes a new HitchhikeTicketsConstants where other builders pass a module;
                    // there are no inputs and no checks.
                    return new HitchhikeTicketsComponentImpl(new HitchhikeTicketsConstants(), null);
                }
            }

            private final class AboutBuilder implements AboutComponent.Builder {

                AboutBuilder(ChildModule childModule) {
                }

                @Override
                public AboutComponent build() {
                    // Each call creates a new about component with a new AboutModule; no inputs
                    // are required.
                    return new AboutSubcomponentImpl(new AboutModule(), null);
                }
            }

            private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {
                /**
                 * Shared by HistorySubcomponent and HitchhikeAddressesComponentImpl, which copy
                 * this reference when they are constructed, so a provider assigned after that is
                 * not seen by them.
                 */
                private Provider<HitchhikeApi> hitchhikeApiProvider;

                private final class DatePickerBuilder implements DatePickerComponent.DatePickerComponentBuilder {
                    /**
                     * Optional: build() does not check it, so the picker can be created without a
                     * preset date.
                     */
                    private LocalDate date;
                    /**
                     * The one required input for the date picker.
                     */
                    private OnDateSelectedListener listener;

                    DatePickerBuilder(ChildModule childModule) {
                    }

                    @Override
                    public DatePickerComponent.DatePickerComponentBuilder setListener(OnDateSelectedListener listener) {
                        this.listener = listener;
                        return this;
                    }

                    @Override
                    public DatePickerComponent.DatePickerComponentBuilder setDate(LocalDate date) {
                        this.date = date;
                        return this;
                    }

                    @Override
                    public DatePickerComponent build() {
                        // Only the listener is checked; a missing date passes through as null.
                        Preconditions.checkBuilderRequirement(listener, OnDateSelectedListener.class);
                        return new DatePickerComponentImpl(new DatePickerModule(), date, listener, null);
                    }
                }

                private final class DatePickerComponentImpl implements DatePickerComponent {
                    private Provider<LocalDate> date;
                    private Provider<OnDateSelectedListener> listener;
                    private Provider<DatePickerInteractor> presenterProvider;

                    DatePickerComponentImpl(DatePickerModule rib,
                                            LocalDate date,
                                            OnDateSelectedListener listener,
                                            ChildModule childModule) {
                        // createNullable accepts a null date; the provider then returns null to
                        // the interactor.
                        this.date = InstanceFactory.createNullable(date);
                        // create rejects null with a NullPointerException, a second guard behind
                        // the builder's check.
                        this.listener = InstanceFactory.create(listener);
                        // DoubleCheck memoizes the factory, so the interactor is created on the
                        // first getRib() call and that instance is returned by every later call on
                        // this component.
                        this.presenterProvider =
                                DoubleCheck.provider(new DatePickerInteractorFactory(rib, this.date, this.listener));
                    }

                    @Override
                    public BaseController getRib() {
                        // The interactor is returned as the BaseController that represents this
                        // screen.
                        return presenterProvider.get();
                    }
                }

                private final class TimePickerBuilder implements TimePickerComponent.Builder {
                    /**
                     * Optional; stays null unless setTitle is called.
                     */
                    private String title;
                    private LocalTime time;
                    /**
                     * The one required input for the time picker.
                     */
                    private TimePickerCallback listener;

                    TimePickerBuilder(ChildModule childModule) {
                    }

                    @Override
                    public TimePickerComponent.Builder setCallback(TimePickerCallback listener) {
                        this.listener = listener;
                        return this;
                    }

                    @Override
                    public TimePickerComponent.Builder setTime(LocalTime time) {
                        this.time = time;
                        return this;
                    }

                    @Override
                    public TimePickerComponent build() {
                        // Only the callback is required; title and time may stay null.
                        Preconditions.checkBuilderRequirement(listener, TimePickerCallback.class);
                        return new TimePickerComponentImpl(new TimePickerModule(),
                                                           title,
                                                           time,
                                                           listener, null);
                    }

                    @Override
                    public TimePickerComponent.Builder setTitle(String title) {
                        this.title = title;
                        return this;
                    }
                }

                private final class TimePickerComponentImpl implements TimePickerComponent {
                    private Provider<String> title;
                    private Provider<LocalTime> time;
                    private Provider<TimePickerCallback> listener;
                    private Provider<TimePickerInteractor> presenterProvider;

                    TimePickerComponentImpl(TimePickerModule module,
                                            String title,
                                            LocalTime time,
                                            TimePickerCallback listener,
                                            ChildModule childModule) {
                        // Title and time may both be null, so they use createNullable, while the
                        // callback goes through create, which rejects null.
                        this.title = InstanceFactory.createNullable(title);
                        this.time = InstanceFactory.createNullable(time);
                        this.listener = InstanceFactory.create(listener);
                        // Lazily created once per component, like the date picker's interactor.
                        this.presenterProvider =
                                DoubleCheck.provider(new TimePickerInteractorFactory(module, this.title, this.time, this.listener));
                    }

                    @Override
                    public BaseController getRib() {
                        // The first call here builds the time picker interactor from the title,
                        // time and callback providers.
                        return presenterProvider.get();
                    }
                }

                private final class HistorySubcomponent implements HitchhikeHistoryComponent {
                    /**
                     * Provider for the ticket this history screen is about; it may hold null.
                     */
                    private Provider<Long> ticketId;
                    private Provider<HitchhikeHistoryInteractor> presenterProvider;

                    HistorySubcomponent(HitchhikeHistoryModule module, Long ticketId, ChildModule childModule) {
                        // A null ticketId is allowed here; the interactor then receives a provider
                        // that returns null.
                        this.ticketId = InstanceFactory.createNullable(ticketId);
                        // The locals take the enclosing providers by reference at construction
                        // time, so every history screen shares the tickets component's API
                        // provider and the application's config provider.
                        Provider apiProvider = HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider;
                        Provider configProvider = AppComponent.this.configProvider;
                        // Memoized: one history interactor per HistorySubcomponent, created when
                        // getRib() is first called.
                        presenterProvider =
                                DoubleCheck.provider(new HitchhikeHistoryInteractorFactory(module, this.ticketId, apiProvider, configProvider));
                    }

                    @Override
                    public HitchhikeTicketInfoComponent.Builder ticketInfoBuilder() {
                        // Each call returns a new ticket-info builder tied to this history
                        // component; the null fills the child-module parameter.
                        return new HistorySubcomponent.HitchhikeTicketInfoBuilder(null);
                    }

                    @Override
                    public BaseController getRib() {
                        return presenterProvider.get();
                    }
                }

                private final class HitchhikeAddressesBuilder implements ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder {
                    private HitchhikeAddressesInteractor.AddressCallback callback;
                    /**
                     * Boxed so that null means setType was never called.
                     */
                    private Byte type;
                    /**
                     * Required by build(), although setLocationPoint itself accepts null.
                     */
                    private LocationFix locationPoint;

                    HitchhikeAddressesBuilder(ChildModule childModule) {
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setType(byte type) {
                        // The byte is boxed first, so this check always passes; setType((byte) 1)
                        // stores Byte 1.
                        this.type = Objects.requireNonNull(type);
                        return this;
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setCallback(HitchhikeAddressesInteractor.AddressCallback callback) {
                        // Stored without a null check; build() catches a missing callback.
                        this.callback = callback;
                        return this;
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent build() {
                        // All three inputs are required and the checks run in this order, so with
                        // nothing set the missing callback is reported first, and with only the
                        // callback set the missing type is reported.
                        Preconditions.checkBuilderRequirement(callback, HitchhikeAddressesInteractor.AddressCallback.class);
                        Preconditions.checkBuilderRequirement(type, Byte.class);
                        Preconditions.checkBuilderRequirement(locationPoint, LocationFix.class);
                        return new HitchhikeAddressesComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule(),
                                                                   callback,
                                                                   type, locationPoint, null);
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setLocationPoint(LocationFix locationPoint) {
                        // Accepts null, but build() then throws IllegalStateException because the
                        // location point is required.
                        this.locationPoint = locationPoint;
                        return this;
                    }
                }

                private final class HitchhikeAddressesComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent {
                    private Provider<AddressCallback> addressCallback;
                    private Provider<Byte> addressType;
                    private Provider<LocationFix> locationPoint;
                    private Provider<HitchhikeAddressesInteractor> interactor;

                    HitchhikeAddressesComponentImpl(ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule module,
                                                    AddressCallback callback,
                                                    Byte type,
                                                    LocationFix locationPoint,
                                                    ChildModule childModule) {
                        // create throws NullPointerException on null; build() has already ensured
                        // all three inputs are set.
                        this.addressCallback = InstanceFactory.create(callback);
                        this.addressType = InstanceFactory.create(type);
                        this.locationPoint = InstanceFactory.create(locationPoint);
                        // The API provider comes from the enclosing tickets component; DoubleCheck
                        // makes the addresses interactor lazy and single for this component.
                        this.interactor = DoubleCheck.provider(HitchhikeAddressesInteractorFactory.create(module,
                                                                                                          HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                                                                                                          addressCallback,
                                                                                                          addressType,
                                                                                                          this.locationPoint));
                    }

                    @Override
                    public BaseController getRib() {
                        // Returns the memoized addresses interactor as this screen's controller.
                        return interactor.get();
                    }
                }

                private final class CreateTicketBuilder implements HitchhikeCreateTicketComponent.Builder {
                    /**
                     * No setter or build() step checks this for null.
                     */
                    private TicketParams ticketParams;
                    private TicketCreatedListener ticketListener;

                    CreateTicketBuilder(ChildModule childModule) {
                    }

                    @Override
                    public HitchhikeCreateTicketComponent.Builder setTicketParams(TicketParams ticketParams) {
                        // Stored as given; null is accepted.
                        this.ticketParams = ticketParams;
                        return this;
                    }

                    @Override
                    public HitchhikeCreateTicketComponent.Builder setListener(TicketCreatedListener listener) {
                        // Stored as given; null is accepted.
                        ticketListener = listener;
                        return this;
                    }

                    @Override
                    public HitchhikeCreateTicketComponent build() {
                        // No requirement checks run here, so ticketParams and the listener may
                        // both reach the create-ticket component as null.
                        return new CreateTicketComponent(new HitchhikeCreateTicketModule(), ticketParams, ticketListener, null);
                    }
                }
            }
        }

        private final class ChatBuilder implements ChatComponent.ChatComponentBuilder {
            /**
             * Boxed so that null means setChatId was not called.
             */
            private Long chatId;
            /**
             * Set by setUrl and passed to the chat component as its title.
             */
            private String title;

            ChatBuilder(ChildModule childModule) {
            }

            @Override
            public ChatComponent.ChatComponentBuilder setChatId(long chatId) {
                // A long chat id is boxed before the check, so this step never fails; only a
                // missing call leaves the field null.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ChatComponent.ChatComponentBuilder setUrl(String chatTitle) {
                // Rejects a null argument at once with NullPointerException, so only a builder
                // whose setUrl was never called reaches build() with a null title.
                this.title = Objects.requireNonNull(chatTitle);
                return this;
            }

            @Override
            public ChatComponent build() {
                // Both inputs are required; with neither set, the Long check throws first.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(title, String.class);
                return new ChatComponentImpl(new ChatModule(), chatId, title, null);
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            /**
             * Null until setCallbacks succeeds; build() requires it.
             */
            private DefaultDialogButton dialogArgs;

            DefaultDialogBuilder(ChildModule childModule) {
            }

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton callback) {
                // A null argument fails here immediately, so the check in build() only catches a
                // builder whose setCallbacks was never called.
                dialogArgs = Objects.requireNonNull(callback);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                // Each build() call creates a new dialog component with a fresh
                // DefaultDialogModule and the stored button argument.
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs, null);
            }
        }
    }
}
