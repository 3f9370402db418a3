/*
 * Wires the driver app's object graph using Dagger's runtime helpers. A root component holds an
 * Android Context and app-wide providers, and nested inner classes each build a child component
 * for one screen. Child builders collect arguments through chained setters, check the required
 * ones in build() with Preconditions.checkBuilderRequirement, and pass them with a fresh module
 * into a component implementation. Component implementations wrap their arguments in
 * InstanceFactory providers and hand them to a router factory wrapped in DoubleCheck, together
 * with providers read from enclosing instances through qualified this, so repeated getRouter calls
 * on one component return the same router.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Root of the graph, created through the package-private constructor so only code in this package
 * can make one; every nested component below is a non-static inner class, tied to one AppComponent
 * instance.
 */
public final class AppComponent implements AppComponent2
{
    /**
     * Application context given at construction; final, so it cannot be replaced for the lifetime
     * of the component.
     */
    private final Context context;
    private Provider<ru.aldera.hivetaxidriverapp.domain.StatusTracker> analyticsProvider;
    /**
     * Read by HitchhikeHistoryComponentImpl through AppComponent.this, so every history component
     * built under this root uses this one provider.
     */
    private Provider<ru.aldera.hivetaxidriverapp.data.RemoteConfig> preferencesProvider;

    /**
     * Stores the context exactly as passed; no null check is made here.
     */
    AppComponent(Context context) {
        this.context = context;
    }

    /**
     * Builder for the main component; it takes no arguments, so build() can be called at once.
     */
    private final class MainComponentBuilder implements ru.aldera.hivetaxidriverapp.di.MainComponent.Builder
    {
        private MainComponentBuilder() {}

        @Override
        public ru.aldera.hivetaxidriverapp.di.MainComponent build() {
            // Each call creates a new MainModule and a new MainComponentImpl, so two build() calls
            // yield two separate component instances.
            return new MainComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.main.MainModule());
        }
    }

    /**
     * Child component for the driver service scope; its inner builders create offer and dialog
     * components, and its inner main component has builders for chat, order and home components.
     */
    private final class DriverServiceComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent
    {
        private final class OfferComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent.Builder
        {
            /**
             * Boxed so that null can mean not set yet; build() relies on this to detect a missing
             * setOfferId call.
             */
            private Long offerId;

            private OfferComponentBuilder() {}

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent.Builder setOfferId(long value) {
                Long boxed = value;
                // Autoboxing never produces null, so this check always passes; the real guard
                // against a missing id is the null field checked in build().
                Objects.requireNonNull(boxed);
                offerId = boxed;
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent build() {
                // Throws IllegalStateException naming Long if setOfferId was never called, so no
                // offer component is built without an offer id.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                // A fresh OfferModule is made on each build, so modules are not shared between
                // offer components.
                return new OfferComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule(), offerId);
            }
        }

        private final class DefaultDialogComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder
        {
            /**
             * Null until setModel is called; build() rejects that state.
             */
            private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton dialogButton;

            private DefaultDialogComponentBuilder() {}

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton value) {
                // Unlike the primitive setters, this check can fail: passing null throws
                // NullPointerException at the setter instead of at build().
                Objects.requireNonNull(value);
                dialogButton = value;
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
                // Covers the other case, where setModel was never called at all.
                Preconditions.checkBuilderRequirement(dialogButton, ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2(), dialogButton);
            }
        }

        /**
         * Main component as seen from the driver service scope; its builders and children reach
         * outer state through the enclosing DriverServiceComponentImpl and AppComponent instances.
         */
        private final class ServiceMainComponentImpl implements ru.aldera.hivetaxidriverapp.di.MainComponent
        {
            /**
             * Needs both an order id and a title; build() checks them in that order, so when both
             * are missing the error names Long.
             */
            private final class ChatComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent.Builder
            {
                private Long orderId;
                private String title;

                private ChatComponentBuilder() {}

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent.Builder setOrderId(long value) {
                    Long boxed = value;
                    // Same always-passing check as the other primitive setters; orderId stays null
                    // only if this setter is skipped.
                    Objects.requireNonNull(boxed);
                    orderId = boxed;
                    return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent.Builder setTitle(String value) {
                    // A null title is rejected here, so title can be null in build() only if
                    // setTitle was never called.
                    Objects.requireNonNull(value);
                    title = value;
                    return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent build() {
                    Preconditions.checkBuilderRequirement(orderId, Long.class);
                    Preconditions.checkBuilderRequirement(title, String.class);
                    return new ChatComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule(), orderId, title);
                }
            }

            private final class OrdersComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent.Builder
            {
                /**
                 * Boxed Integer so null means unset; any int, zero and negative values included,
                 * is accepted with no range check.
                 */
                private Integer count;

                private OrdersComponentBuilder() {}

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent.Builder setCount(int value) {
                    Integer boxed = value;
                    Objects.requireNonNull(boxed);
                    count = boxed;
                    return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent build() {
                    // Fails with IllegalStateException if setCount was never called; for example
                    // setCount(0) then build() passes, since only null is rejected.
                    Preconditions.checkBuilderRequirement(count, Integer.class);
                    return new OrdersComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule(), count);
                }
            }

            /**
             * Same single-argument pattern as the order info builder: the order id is the only
             * required input.
             */
            private final class OrderWorkComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent.Builder
            {
                private Long orderId;

                private OrderWorkComponentBuilder() {}

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent.Builder setOrderId(long value) {
                    Long boxed = value;
                    Objects.requireNonNull(boxed);
                    orderId = boxed;
                    return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent build() {
                    // Rejects a build without setOrderId; the id is passed on as a Long, together
                    // with a new OrderWorkModule.
                    Preconditions.checkBuilderRequirement(orderId, Long.class);
                    return new OrderWorkComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule(), orderId);
                }
            }

            /**
             * Takes only an order id, checked for presence in build() in the same way as the order
             * work builder.
             */
            private final class OrderInfoComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.Builder
            {
                private Long orderId;

                private OrderInfoComponentBuilder() {}

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.Builder setOrderId(long value) {
                    Long boxed = value;
                    Objects.requireNonNull(boxed);
                    orderId = boxed;
                    return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent build() {
                    Preconditions.checkBuilderRequirement(orderId, Long.class);
                    return new OrderInfoComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule(), orderId);
                }
            }

            /**
             * Home component; it holds the hitchhike ticket components as inner classes, so they
             * can reach the home, service and root scopes through qualified this.
             */
            private final class HomeComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent
            {
                /**
                 * Owns hitchhikeApiProvider, which its address and history children read through
                 * HitchhikeTicketsComponentImpl.this, so those children share one provider per
                 * tickets component.
                 */
                private final class HitchhikeTicketsComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent
                {
                    private Provider<ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi> hitchhikeApiProvider;

                    /**
                     * Unlike the other builders here, neither value is checked: setTicket and
                     * setMode accept null and build() passes whatever is stored to the component.
                     */
                    private final class CreateTicketComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder
                    {
                        private ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.CreateTicketArgs.Ticket ticket;
                        private ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.CreateTicketArgs.Mode mode;

                        private CreateTicketComponentBuilder() {}

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder setTicket(ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.CreateTicketArgs.Ticket value) {
                            ticket = value;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent.Builder setMode(ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.CreateTicketArgs.Mode value) {
                            mode = value;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent build() {
                            // A new HitchhikeCreateTicketModule on each build; skipping either
                            // setter passes null for that argument.
                            return new CreateTicketComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketModule(), ticket, mode);
                        }
                    }

                    /**
                     * Time picker scope: title and time are optional, the listener is required,
                     * and the router is made lazily on the first getRouter call.
                     */
                    private final class TimePickerComponentImpl implements ru.aldera.hivetaxidriverapp.di.TimePickerComponent
                    {
                        private Provider<String> titleProvider;
                        private Provider<LocalTime> timeProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter.Listener> listenerProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter> routerProvider;

                        /**
                         * Providers are assigned before routerProvider because the router factory
                         * receives them as constructor arguments; reordering would hand it null
                         * providers.
                         */
                        private TimePickerComponentImpl(ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule module, String title, LocalTime time,
                                ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter.Listener listener) {
                            // createNullable lets a missing title or time reach the router factory
                            // as null instead of failing here.
                            titleProvider = InstanceFactory.createNullable(title);
                            timeProvider = InstanceFactory.createNullable(time);
                            // InstanceFactory.create throws NullPointerException on null; the
                            // listener check in the builder already ensures it is set.
                            listenerProvider = InstanceFactory.create(listener);
                            // DoubleCheck memoizes the factory result, so the router is created
                            // once, on the first get(), and reused afterwards.
                            routerProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouterFactory(module, titleProvider, timeProvider, listenerProvider));
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter getRouter() {
                            return routerProvider.get();
                        }
                    }

                    /**
                     * Setters can be called in any order; only the listener is mandatory, and
                     * title and time may be left null.
                     */
                    private final class TimePickerComponentBuilder implements ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder
                    {
                        private String title;
                        private LocalTime time;
                        private ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter.Listener listener;

                        private TimePickerComponentBuilder() {}

                        @Override
                        public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder setListener(ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter.Listener value) {
                            listener = value;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder setTime(LocalTime value) {
                            time = value;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.di.TimePickerComponent build() {
                            // Only the listener is checked, matching the nullable providers for
                            // title and time in TimePickerComponentImpl.
                            Preconditions.checkBuilderRequirement(listener, ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter.Listener.class);
                            return new TimePickerComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule(), title, time, listener);
                        }

                        /**
                         * Calling this after build() does not change an already built component,
                         * since build() copied the value into a provider.
                         */
                        @Override
                        public ru.aldera.hivetaxidriverapp.di.TimePickerComponent.Builder setTitle(String value) {
                            title = value;
                            return this;
                        }
                    }

                    /**
                     * Date picker scope in the same shape as the time picker: optional date,
                     * required listener, one lazily created router.
                     */
                    private final class DatePickerComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent
                    {
                        private Provider<LocalDate> dateProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter.Listener> listenerProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter> routerProvider;

                        private DatePickerComponentImpl(ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule module, LocalDate date,
                                ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter.Listener listener) {
                            // A null date is allowed and reaches DatePickerRouterFactory as null.
                            dateProvider = InstanceFactory.createNullable(date);
                            listenerProvider = InstanceFactory.create(listener);
                            routerProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouterFactory(module, dateProvider, listenerProvider));
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter getRouter() {
                            return routerProvider.get();
                        }
                    }

                    /**
                     * Neither setter checks for null; a null listener is caught only when build()
                     * runs.
                     */
                    private final class DatePickerComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder
                    {
                        private LocalDate date;
                        private ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter.Listener listener;

                        private DatePickerComponentBuilder() {}

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder setListener(ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter.Listener value) {
                            listener = value;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent.Builder setDate(LocalDate value) {
                            date = value;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent build() {
                            // The date is not checked, so setListener(l).build() alone succeeds
                            // and yields a picker whose date provider returns null.
                            Preconditions.checkBuilderRequirement(listener, ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter.Listener.class);
                            return new DatePickerComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule(), date, listener);
                        }
                    }

                    /**
                     * Address picker scope: listener, type and route are all required and wrapped
                     * with the non-null InstanceFactory.create.
                     */
                    private final class HitchhikeAddressesComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent
                    {
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter.Listener> listenerProvider;
                        private Provider<Byte> typeProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.domain.hitchhike.HitchhikeRoute> routeProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter> routerProvider;

                        private HitchhikeAddressesComponentImpl(ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule module,
                                ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter.Listener listener, Byte type,
                                ru.aldera.hivetaxidriverapp.domain.hitchhike.HitchhikeRoute route) {
                            listenerProvider = InstanceFactory.create(listener);
                            // The type arrives boxed from the builder and is non-null here because
                            // build() checked it.
                            typeProvider = InstanceFactory.create(type);
                            routeProvider = InstanceFactory.create(route);
                            // The API provider comes from the enclosing tickets component rather
                            // than this scope, so all address components under one tickets
                            // component share it.
                            routerProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouterFactory.create(module,
                                    HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider, listenerProvider, typeProvider, routeProvider));
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter getRouter() {
                            return routerProvider.get();
                        }
                    }

                    /**
                     * Requires all three values; setListener and setRoute store null without
                     * complaint, leaving the failure to build().
                     */
                    private final class HitchhikeAddressesComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder
                    {
                        private ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter.Listener listener;
                        private Byte type;
                        private ru.aldera.hivetaxidriverapp.domain.hitchhike.HitchhikeRoute route;

                        private HitchhikeAddressesComponentBuilder() {}

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setType(byte value) {
                            Byte boxed = value;
                            // Always passes, since a boxed byte is never null; type is null only
                            // when setType is skipped.
                            Objects.requireNonNull(boxed);
                            type = boxed;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setListener(ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter.Listener value) {
                            listener = value;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent build() {
                            // Checks run listener, type, route in that order, so with several
                            // values missing the exception names the first, for example Listener
                            // when nothing was set.
                            Preconditions.checkBuilderRequirement(listener, ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesRouter.Listener.class);
                            Preconditions.checkBuilderRequirement(type, Byte.class);
                            Preconditions.checkBuilderRequirement(route, ru.aldera.hivetaxidriverapp.domain.hitchhike.HitchhikeRoute.class);
                            return new HitchhikeAddressesComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule(), listener, type, route);
                        }

                        /**
                         * Stores the route unchecked; a null route makes build() throw
                         * IllegalStateException naming HitchhikeRoute.
                         */
                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent.Builder setRoute(ru.aldera.hivetaxidriverapp.domain.hitchhike.HitchhikeRoute value) {
                            route = value;
                            return this;
                        }
                    }

                    /**
                     * History scope; the id is optional, and the router also draws on the tickets
                     * component's API provider and the root preferences provider.
                     */
                    private final class HitchhikeHistoryComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent
                    {
                        private Provider<Long> idProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryRouter> routerProvider;

                        private HitchhikeHistoryComponentImpl(ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryModule module, Long id) {
                            // createNullable allows a null id, so the history router can be built
                            // without one.
                            idProvider = InstanceFactory.createNullable(id);
                            // Mixes providers from three levels: idProvider from this scope,
                            // hitchhikeApiProvider from the enclosing tickets component and
                            // preferencesProvider from AppComponent.
                            routerProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryRouterFactory(module, idProvider,
                                    HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider, AppComponent.this.preferencesProvider));
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent.Builder ticketInfoBuilder() {
                            // Each call returns a new builder instance, so separate ticket info
                            // components can be built from one history component.
                            return new HitchhikeHistoryComponentImpl.TicketInfoComponentBuilder();
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter getRouter() {
                            // Creates the history router through DoubleCheck on the first call and
                            // returns that same router afterwards.
                            return routerProvider.get();
                        }
                    }
                }
            }
        }
    }
}
