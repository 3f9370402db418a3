/*
 * Builds the app's object graph by hand in the style of Dagger. The constructor wraps each module
 * factory in a memoized provider, so each object is made once per AppComponent. Non-static nested
 * classes act as subcomponents and reach those providers through their enclosing instances. Each
 * screen piece follows one pattern: a Builder collects arguments and checks the required ones in
 * build(). It then constructs a ComponentImpl that wraps the arguments with InstanceFactory and
 * the interactor factory with DoubleCheck, so interactor() yields one instance per component. The
 * nesting runs from main through home and hitchhike tickets to ticket info, whose create-ticket
 * component hands out builders for address, time, date, car and edit-dialog pieces that reuse the
 * outer shared providers.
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

import ru.aldera.hivetaxidriverapp.common.baserib.BaseInteractor;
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
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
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
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.InteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.TimePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;
import ru.aldera.hivetaxidriverapp.utils.StatusTracker;
import ru.aldera.hivetaxidriverapp.geo.LocationFix;

/**
 * Application wide components
 */
public final class AppComponent implements AppComponent2 {

    /**
     * The application Context exactly as passed to the constructor; the same object is wrapped by
     * contextProvider below.
     */
    private Context context;
    /**
     * Hands the Context to the module factories that take it (location, network, settings,
     * database helper); InstanceFactory.create throws NullPointerException on a null Context, so
     * construction fails at once in that case.
     */
    private Provider<Context> contextProvider;
    /**
     * One RemoteConfig for this graph; both the ticket-info and the create-ticket interactor
     * factories receive this provider, so they read the same instance.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Shared bus; it must be assigned before the location, API and database-helper factories are
     * created, because each of them takes this provider as a dependency.
     */
    private Provider<HiveBus> hiveBusProvider;
    /**
     * SettingsDriver from DataModule, created on the first get() and returned unchanged on later
     * calls.
     */
    private Provider<SettingsDriver> driverRepositoryProvider2;

    /**
     * ApiProvider memoized per AppComponent; its factory is given the context and bus providers.
     */
    private Provider<ApiProvider> apiProviderProvider;

    /**
     * Location monitor that every create-ticket interactor receives through AppComponent.this, so
     * all of them share one monitor.
     */
    private Provider<LocationMonitor> locationProvider;
    /**
     * DatabaseHelper from SocketModule; every NewsComponentImpl passes this same provider to its
     * presenter factory, so all news presenters share one helper.
     */
    private Provider<DatabaseHelper> newsDataProvider;
    /**
     * WeakHandler from AppModule, memoized like the other application-level providers.
     */
    private Provider<WeakHandler> weakHandlerProvider;

    private Provider<StatusTracker> analyticsProvider;

    /**
     * Wires every application-level provider once. Nothing is created here: DoubleCheck only wraps
     * the module factories, so each object is built on its first get() and the same instance is
     * returned afterwards, thread-safely. Order matters because a factory captures the provider
     * fields as they are when it is constructed: contextProvider and hiveBusProvider must be
     * assigned before the factories that take them, or those factories would hold null.
     */
    public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
            AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        contextProvider = InstanceFactory.create(context);
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        // Takes only the module, so unlike its neighbours it does not depend on the context or bus
        // assignments above.
        cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        newsDataProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    }

    /**
     * Main-screen subcomponent; as a non-static inner class, it and everything nested in it read
     * AppComponent's providers directly, so all children share the application-level singletons.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        private Provider<MainInteractor> presenterProvider;

        /**
         * Collects a chat id and a URL string, then builds a chat component with a fresh
         * ChatModule; build() requires both.
         */
        private final class ChatBuilder implements ChatComponent.ChatComponentBuilder {

            private Long chatId;
            private String chatTitle;

            @Override
            public ChatComponent.ChatComponentBuilder setChatId(long id) {
                chatId = Objects.requireNonNull(id);
                return this;
            }

            @Override
            public ChatComponent.ChatComponentBuilder setUrl(String URL) {
                chatTitle = Objects.requireNonNull(URL);
                return this;
            }

            @Override
            public ChatComponent build() {
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(chatTitle, String.class);
                return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
            }
        }

        /**
         * Main-level dialog component; holds the button model as a provider and a presenter
         * provider derived from it.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButtons.DefaultDialogButton> dialogArgsProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogComponent2 module, DefaultDialogButtons.DefaultDialogButton dialogArgs) {
                // InstanceFactory implements Dagger's Factory, which is why the cast to Factory in
                // the next statement holds at runtime; a null model would throw here, although the
                // builder already rejects null.
                dialogArgsProvider = InstanceFactory.create(dialogArgs);
                // The helper receives the module and the argument factory and returns the provider
                // that interactor() reads; any caching of the presenter is decided by that helper,
                // not here.
                dialogPresenterProvider = StringUtils.createDefaultDialogProvider(module,
                        (Factory<DefaultDialogButtons.DefaultDialogButton>) dialogArgsProvider);
            }

            @Override
            public BaseInteractor interactor() {
                return dialogPresenterProvider.get();
            }
        }

        /**
         * Needs exactly one input, the button model; build() makes a fresh DefaultDialogComponent2
         * on each call.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButtons.DefaultDialogButton dialogArgs;

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButtons.DefaultDialogButton model) {
                dialogArgs = Objects.requireNonNull(model);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
            }
        }

        /**
         * Each instance memoizes its own NewsPresenter, but every presenter receives the single
         * app-wide DatabaseHelper provider.
         */
        private final class NewsComponentImpl implements NewsComponent {

            private Provider<NewsPresenter> newsPresenterProvider;

            NewsComponentImpl(NewsInteractor2 module) {
                // AppComponent.this reaches the outermost class's field from this doubly nested
                // class. Calling interactor() twice on one component returns the same presenter;
                // two components give two presenters.
                newsPresenterProvider = DoubleCheck.provider(new NewsPresenterFactory(module, AppComponent.this.newsDataProvider));
            }

            @Override
            public BaseInteractor interactor() {
                return newsPresenterProvider.get();
            }
        }

        /**
         * No inputs: build() only needs a new NewsInteractor2 module instance.
         */
        private final class NewsBuilder implements NewsComponent.Builder {

            @Override
            public NewsComponent build() {
                return new NewsComponentImpl(new NewsInteractor2());
            }
        }

        /**
         * Home subcomponent; the hitchhike ticket pieces nest inside it, so they live in the scope
         * of one home component.
         */
        private final class HomeComponentImpl implements HomeComponent {

            private Provider<HomeInteractor> homePresenterProvider;

            /**
             * Holds the HitchhikeApi provider that the nested ticket-info, create-ticket and
             * address pieces pass to their interactor factories, so all of them share whatever
             * this provider supplies.
             */
            private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {
                private Provider<HitchhikeApi> hitchhikeApiProvider;

                private Provider<HitchhikeTicketsInteractor> ticketsProvider;

                /**
                 * Ticket details screen; it wraps the ticket type, id, client id and close
                 * listener as providers and hands them, together with the shared API and remote
                 * config, to the interactor factory.
                 */
                private final class TicketInfoComponentImpl implements HitchhikeTicketInfoComponent {
                    private Provider<HitchhikeTicketInfoInteractor> interactorProvider;
                    private Provider<Byte> ticketTypeProvider;
                    private Provider<Long> ticketIdProvider;
                    private Provider<Long> clientIdProvider;
                    private Provider<HitchhikeTicketInfoInteractor.TicketClosedListener> ticketClosedListenerProvider;

                    /**
                     * Type and id go through InstanceFactory.create and must be non-null
                     * (NullPointerException otherwise), while client id and listener use
                     * createNullable and may be null; for example type 1, id 42 with no client
                     * builds fine and the interactor receives a null client id.
                     */
                    TicketInfoComponentImpl(HitchhikeTicketInfoModule module, Byte ticketType, Long ticketId, Long ticketClientId, HitchhikeTicketInfoInteractor.TicketClosedListener listener) {
                        ticketTypeProvider = InstanceFactory.create(ticketType);
                        ticketIdProvider = InstanceFactory.create(ticketId);
                        clientIdProvider = InstanceFactory.createNullable(ticketClientId);
                        ticketClosedListenerProvider = InstanceFactory.createNullable(listener);
                        // Memoized per ticket-info component, so every interactor() call on one
                        // instance returns the same interactor.
                        interactorProvider = DoubleCheck
                                .provider(InteractorFactory.create(module, ticketTypeProvider, ticketIdProvider, clientIdProvider, ticketClosedListenerProvider, hitchhikeApiProvider, cacheProvider));
                    }

                    @Override
                    public HitchhikeCreateTicketComponent.Builder getCreateTicketComponentBuilder() {
                        return new HitchhikeCreateTicketComponentBuilder();
                    }

                    @Override
                    public DefaultDialogComponent.Builder getDefaultDialogComponentBuilder() {
                        return new TicketDefaultDialogBuilder();
                    }

                    @Override
                    public BaseInteractor interactor() {
                        return interactorProvider.get();
                    }

                    /**
                     * Create-ticket screen; its interactor receives the optional params and
                     * listener, the shared HitchhikeApi and RemoteConfig, and the app-level
                     * location monitor. Its getters hand out builders whose built children are
                     * nested inside this component.
                     */
                    private final class CreateTicketComponentImpl implements HitchhikeCreateTicketComponent {
                        private Provider<HitchhikeCreateTicketInteractor> interactorProvider;
                        private Provider<HitchhikeCreateTicketInteractor.TicketParams> ticketParamsProvider;
                        private Provider<HitchhikeCreateTicketInteractor.TicketCreatedListener> ticketCreatedListenerProvider;

                        CreateTicketComponentImpl(HitchhikeCreateTicketModule module, HitchhikeCreateTicketInteractor.TicketParams ticketParams, HitchhikeCreateTicketInteractor.TicketCreatedListener listener) {
                            // Both may be null: createNullable accepts null and the builder checks
                            // neither, so a create-ticket component built with no setters passes
                            // null params and a null listener to the interactor factory.
                            ticketParamsProvider = InstanceFactory.createNullable(ticketParams);
                            ticketCreatedListenerProvider = InstanceFactory.createNullable(listener);
                            // locationProvider is named through AppComponent.this explicitly;
                            // cacheProvider and hitchhikeApiProvider resolve implicitly through
                            // the chain of enclosing instances.
                            interactorProvider = DoubleCheck
                                    .provider(HitchhikeCreateTicketInteractorFactory.create(module, ticketParamsProvider, ticketCreatedListenerProvider, hitchhikeApiProvider, cacheProvider, AppComponent.this.locationProvider));
                        }

                        @Override
                        public HitchhikeAddressesComponent.Builder getAddressComponentBuilder() {
                            return new AddressesBuilder();
                        }

                        @Override
                        public TimePickerComponent.Builder getTimePickerComponentBuilder() {
                            return new TimePickerBuilder();
                        }

                        @Override
                        public EditDialogComponent.Builder getEditDialogComponentBuilder() {
                            return new EditDialogBuilder();
                        }

                        @Override
                        public HitchhikeCarsComponent.Builder getCarsComponentBuilder() {
                            return new HitchhikeCarsBuilder();
                        }

                        @Override
                        public DatePickerComponent.DatePickerComponentBuilder getDatePickerComponentBuilder() {
                            return new DatePickerBuilder();
                        }

                        @Override
                        public BaseInteractor interactor() {
                            return interactorProvider.get();
                        }

                        /**
                         * Car picker; the car list and the callback must both be non-null because
                         * InstanceFactory.create throws on null, which the builder already
                         * guarantees. An empty list is accepted, since only null is rejected.
                         */
                        private final class HitchhikeCarsComponentImpl implements HitchhikeCarsComponent {
                            private Provider<List<CarInfo>> carInfoList;
                            private Provider<HitchhikeCarsInteractor.Callback> callbackProvider;
                            private Provider<HitchhikeCarsInteractor> interactorProvider;

                            HitchhikeCarsComponentImpl(HitchhikeCarsModule module, List<CarInfo> carList, HitchhikeCarsInteractor.Callback listener) {
                                carInfoList = InstanceFactory.create(carList);
                                callbackProvider = InstanceFactory.create(listener);
                                interactorProvider = DoubleCheck
                                        .provider(new HitchhikeCarsFactory(module, carInfoList, callbackProvider));
                            }

                            @Override
                            public BaseInteractor interactor() {
                                return interactorProvider.get();
                            }
                        }

                        /**
                         * The setters accept null; a missing value is caught only at build() with
                         * IllegalStateException.
                         */
                        private final class HitchhikeCarsBuilder implements HitchhikeCarsComponent.Builder {
                            private List<CarInfo> availableCars;
                            private HitchhikeCarsInteractor.Callback callback;

                            @Override
                            public HitchhikeCarsComponent.Builder setCallback(HitchhikeCarsInteractor.Callback callback) {
                                this.callback = callback;
                                return this;
                            }

                            @Override
                            public HitchhikeCarsComponent.Builder setAvailableCars(List availableCars) {
                                this.availableCars = availableCars;
                                return this;
                            }

                            @Override
                            public HitchhikeCarsComponent build() {
                                Preconditions.checkBuilderRequirement(availableCars, List.class);
                                Preconditions.checkBuilderRequirement(callback, HitchhikeCarsInteractor.Callback.class);
                                HitchhikeCarsComponentImpl component = new HitchhikeCarsComponentImpl(new HitchhikeCarsModule(), availableCars, callback);
                                return component;
                            }
                        }

                        /**
                         * Edit-dialog component; it wires the args and interactor the same way the
                         * default dialog wires its presenter.
                         */
                        private final class EditDialogComponentImpl implements EditDialogComponent {
                            private Provider<EditDialogArgs> argsProvider;
                            private Provider<EditDialogInteractor> interactorProvider;

                            /**
                             * InstanceFactory.create rejects null args, and the cast to Factory
                             * holds because InstanceFactory implements it; the interactor provider
                             * comes from the StringUtils helper, as for the default dialog.
                             */
                            EditDialogComponentImpl(EditDialogModule module, EditDialogArgs args) {
                                argsProvider = InstanceFactory.create(args);
                                interactorProvider = StringUtils
                                        .createEditDialogProvider(module, (Factory<EditDialogArgs>) argsProvider);
                            }

                            @Override
                            public BaseInteractor interactor() {
                                return interactorProvider.get();
                            }
                        }

                        /**
                         * Unlike the car and picker builders, setArgs rejects null immediately via
                         * requireNonNull; build() still checks that the setter was called.
                         */
                        private final class EditDialogBuilder implements EditDialogComponent.Builder {
                            private EditDialogArgs args;

                            @Override
                            public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
                                this.args = Objects.requireNonNull(args);
                                return this;
                            }

                            @Override
                            public EditDialogComponent build() {
                                Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                                EditDialogComponentImpl dialogComponent = new EditDialogComponentImpl(new EditDialogModule(), args);
                                return dialogComponent;
                            }
                        }

                        /**
                         * Title and time are optional (createNullable), while the callback is
                         * required (create throws NullPointerException on null).
                         */
                        private final class TimePickerComponentImpl implements TimePickerComponent {
                            private Provider<String> titleProvider;
                            private Provider<LocalTime> timeProvider;
                            private Provider<TimePickerInteractor.TimePickerCallback> callbackProvider;
                            private Provider<TimePickerInteractor> interactorProvider;

                            TimePickerComponentImpl(TimePickerModule module, String title, LocalTime time, TimePickerInteractor.TimePickerCallback listener) {
                                titleProvider = InstanceFactory.createNullable(title);
                                timeProvider = InstanceFactory.createNullable(time);
                                callbackProvider = InstanceFactory.create(listener);
                                // Memoized per picker component, so repeated interactor() calls
                                // return one interactor.
                                interactorProvider = DoubleCheck
                                        .provider(new TimePickerInteractorFactory(module, titleProvider, timeProvider, callbackProvider));
                            }

                            @Override
                            public BaseInteractor interactor() {
                                return interactorProvider.get();
                            }
                        }

                        /**
                         * Only the callback is required. For example, setCallback(cb).build()
                         * yields a picker whose interactor factory gets a null title and a null
                         * time, while setTitle("x").build() without a callback throws
                         * IllegalStateException.
                         */
                        private final class TimePickerBuilder implements TimePickerComponent.Builder {
                            private String title;
                            private LocalTime time;
                            private TimePickerInteractor.TimePickerCallback callback;

                            @Override
                            public TimePickerComponent.Builder setCallback(TimePickerInteractor.TimePickerCallback callback) {
                                this.callback = callback;
                                return this;
                            }

                            @Override
                            public TimePickerComponent.Builder setTime(LocalTime time) {
                                this.time = time;
                                return this;
                            }

                            @Override
                            public TimePickerComponent build() {
                                Preconditions.checkBuilderRequirement(callback, TimePickerInteractor.TimePickerCallback.class);
                                TimePickerComponentImpl pickerComponent = new TimePickerComponentImpl(new TimePickerModule(), title, time, callback);
                                return pickerComponent;
                            }

                            @Override
                            public TimePickerComponent.Builder setTitle(String title) {
                                this.title = title;
                                return this;
                            }
                        }

                        /**
                         * The date may be null; the listener may not, since it goes through
                         * InstanceFactory.create.
                         */
                        private final class DatePickerComponentImpl implements DatePickerComponent {
                            private Provider<LocalDate> selectedDate;
                            private Provider<DatePickerInteractor.OnDateSelectedListener> listener;
                            private Provider<DatePickerInteractor> interactorProvider;

                            DatePickerComponentImpl(DatePickerModule module, LocalDate date, DatePickerInteractor.OnDateSelectedListener selectedListener) {
                                selectedDate = InstanceFactory.createNullable(date);
                                listener = InstanceFactory.create(selectedListener);
                                interactorProvider = DoubleCheck
                                        .provider(new DatePickerInteractorFactory(module, selectedDate, listener));
                            }

                            @Override
                            public BaseInteractor interactor() {
                                return interactorProvider.get();
                            }
                        }

                        /**
                         * Only the listener is checked in build(); building without setDate passes
                         * a null date to the interactor factory.
                         */
                        private final class DatePickerBuilder implements DatePickerComponent.DatePickerComponentBuilder {
                            private LocalDate selectedDate;
                            private DatePickerInteractor.OnDateSelectedListener listener;

                            @Override
                            public DatePickerComponent.DatePickerComponentBuilder setListener(DatePickerInteractor.OnDateSelectedListener listener) {
                                this.listener = listener;
                                return this;
                            }

                            @Override
                            public DatePickerComponent.DatePickerComponentBuilder setDate(LocalDate date) {
                                this.selectedDate = date;
                                return this;
                            }

                            @Override
                            public DatePickerComponent build() {
                                Preconditions.checkBuilderRequirement(listener, DatePickerInteractor.OnDateSelectedListener.class);
                                DatePickerComponentImpl component = new DatePickerComponentImpl(new DatePickerModule(), selectedDate, listener);
                                return component;
                            }
                        }

                        /**
                         * All three inputs go through InstanceFactory.create, so each must be
                         * non-null; the interactor also receives the HitchhikeApi provider of the
                         * enclosing tickets component.
                         */
                        private final class AddressesComponentImpl implements HitchhikeAddressesComponent {
                            private Provider<HitchhikeAddressesInteractor.AddressCallback> hitchhikeListener;
                            private Provider<Byte> addressType;
                            private Provider<LocationFix> locationFixProvider;
                            private Provider<HitchhikeAddressesInteractor> interactorProvider;

                            AddressesComponentImpl(HitchhikeAddressesModule module, HitchhikeAddressesInteractor.AddressCallback listener, Byte type, LocationFix locationFix) {
                                hitchhikeListener = InstanceFactory.create(listener);
                                addressType = InstanceFactory.create(type);
                                locationFixProvider = InstanceFactory.create(locationFix);
                                interactorProvider = DoubleCheck
                                        .provider(HitchhikeAddressesInteractorFactory.create(module, hitchhikeApiProvider, hitchhikeListener, addressType, locationFixProvider));
                            }

                            @Override
                            public BaseInteractor interactor() {
                                return interactorProvider.get();
                            }
                        }

                        /**
                         * Requires the listener, the address type and the location point; no
                         * default is supplied for any of them.
                         */
                        private final class AddressesBuilder implements HitchhikeAddressesComponent.Builder {
                            private HitchhikeAddressesInteractor.AddressCallback addressCallback;
                            private Byte addressType;
                            private LocationFix locationFix;

                            @Override
                            public HitchhikeAddressesComponent.Builder setAddressType(byte type) {
                                addressType = Objects.requireNonNull(type);
                                return this;
                            }

                            @Override
                            public HitchhikeAddressesComponent.Builder setListener(HitchhikeAddressesInteractor.AddressCallback listener) {
                                // A null listener is stored as is and rejected only at build().
                                addressCallback = listener;
                                return this;
                            }

                            @Override
                            public HitchhikeAddressesComponent build() {
                                Preconditions.checkBuilderRequirement(addressCallback, HitchhikeAddressesInteractor.AddressCallback.class);
                                Preconditions.checkBuilderRequirement(addressType, Byte.class);
                                Preconditions.checkBuilderRequirement(locationFix, LocationFix.class);
                                AddressesComponentImpl component = new AddressesComponentImpl(new HitchhikeAddressesModule(), addressCallback, addressType, locationFix);
                                return component;
                            }

                            @Override
                            public HitchhikeAddressesComponent.Builder setLocationPoint(LocationFix point) {
                                // A null point is stored as is and rejected only at build().
                                locationFix = point;
                                return this;
                            }
                        }
                    }

                    /**
                     * No build-time checks: both values are optional, so a bare build() is valid.
                     */
                    private final class HitchhikeCreateTicketComponentBuilder implements HitchhikeCreateTicketComponent.Builder {

                        private HitchhikeCreateTicketInteractor.TicketParams ticketParams;
                        private HitchhikeCreateTicketInteractor.TicketCreatedListener ticketCreatedListener;

                        @Override
                        public HitchhikeCreateTicketComponent.Builder setTicketParams(HitchhikeCreateTicketInteractor.TicketParams params) {
                            ticketParams = params;
                            return this;
                        }

                        @Override
                        public HitchhikeCreateTicketComponent.Builder setListener(HitchhikeCreateTicketInteractor.TicketCreatedListener listener) {
                            ticketCreatedListener = listener;
                            return this;
                        }

                        @Override
                        public HitchhikeCreateTicketComponent build() {
                            CreateTicketComponentImpl component = new CreateTicketComponentImpl(new HitchhikeCreateTicketModule(), ticketParams, ticketCreatedListener);
                            return component;
                        }
                    }

                    /**
                     * Same wiring as the main-level DefaultDialogComponentImpl, but nested in a
                     * ticket-info component, so each instance is tied to that ticket-info
                     * instance.
                     */
                    private final class TicketDefaultDialogComponentImpl implements DefaultDialogComponent {
                        private Provider<DefaultDialogButtons.DefaultDialogButton> dialogArgsProvider;
                        private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                        TicketDefaultDialogComponentImpl(DefaultDialogComponent2 module, DefaultDialogButtons.DefaultDialogButton dialogArgs) {
                            dialogArgsProvider = InstanceFactory.create(dialogArgs);
                            dialogPresenterProvider = StringUtils.createDefaultDialogProvider(module,
                                    (Factory<DefaultDialogButtons.DefaultDialogButton>) dialogArgsProvider);
                        }

                        @Override
                        public BaseInteractor interactor() {
                            return dialogPresenterProvider.get();
                        }
                    }

                    /**
                     * requireNonNull rejects a null model when it is set; build() catches a setter
                     * that was never called.
                     */
                    private final class TicketDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                        private DefaultDialogButtons.DefaultDialogButton dialogArgs;

                        @Override
                        public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButtons.DefaultDialogButton model) {
                            dialogArgs = Objects.requireNonNull(model);
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
                            return new TicketDefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
                        }
                    }
                }
            }
        }
    }
}
