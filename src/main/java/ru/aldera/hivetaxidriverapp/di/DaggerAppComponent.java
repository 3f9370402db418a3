/*
 * Assembles the driver app's screen objects with Dagger's provider types, wiring shared app-wide
 * providers into nested per-screen components. The outer class keeps the long-lived providers as
 * fields, and every nested component is a non-static inner class, so each one reads those same
 * fields when it is constructed. A screen is obtained in a fixed order: ask a parent for a
 * builder, call its setters, call build(), then call getRib() on the result. build() checks that
 * the required values were set, and the component constructor wraps each value in an
 * InstanceFactory provider. It then combines those with the shared providers into a factory for
 * the presenter or interactor that getRib() returns.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import app.util.text.StringUtils;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent2;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractor;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenter;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

public final class DaggerAppComponent implements AppComponent {

    private Context context;
    private Provider<Context> contextProvider;
    /**
     * Shared by all nested components through the enclosing-instance reference. A nested
     * constructor passes whatever these fields hold at that moment into its factory, so they must
     * already be assigned before any builder below calls build().
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<SettingsDriver> driverRepositoryProvider2;
    private Provider<RemoteConfig> cacheProvider;
    private Provider<DriverState> dataProvider;
    private Provider<SoundPlayer> orderRepositoryProvider;
    private Provider<StatusTracker> statusTrackerProvider;

    /**
     * Inner, not static, so the builders and components declared in it can reach the outer
     * provider fields without receiving them as arguments.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        /**
         * Collects the two values a chat screen needs, a numeric chat id and the string given to
         * setUrl. Both are mandatory before build().
         */
        private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {

            private Long chatId;
            private String chatTitle;

            ChatBuilder() {}

            @Override
            public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
                // The long argument is boxed before the check, so requireNonNull cannot fail here.
                // The field only stays null if this setter is never called, and build() catches
                // that case.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ChatComponent2.ChatComponentBuilder setUrl(String url) {
                // A null url throws NullPointerException here, at the setter, rather than later at
                // build().
                this.chatTitle = Objects.requireNonNull(url);
                return this;
            }

            @Override
            public ChatComponent2 build() {
                // Dagger's checkBuilderRequirement throws IllegalStateException when the value is
                // still null. For example, calling setChatId(5) and then build() without setUrl
                // passes this check and fails on the next one.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(chatTitle, String.class);
                return new ChatComponentImpl(
                        new ChatComponent(),
                        chatId,
                        chatTitle
                );
            }
        }

        /**
         * Builds a dialog screen from one button description. The presenter provider comes from
         * StringUtils and is not wrapped in DoubleCheck here, so whether getRib() returns one
         * shared presenter or a new one each time depends on that provider.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

            private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogPresenterProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(
                    DefaultDialogComponent2 ribs,
                    DefaultDialogButtons.DefaultDialogButton defaultDialogButton) {
                // InstanceFactory.create rejects null, so a null button throws
                // NullPointerException while the component is being constructed.
                this.defaultDialogPresenterProvider = InstanceFactory.create(defaultDialogButton);
                // The cast holds because Dagger's InstanceFactory implements Factory, which is the
                // type the StringUtils helper takes.
                this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(
                        ribs,
                        (Factory<DefaultDialogButtons.DefaultDialogButton>) defaultDialogPresenterProvider
                );
            }

            @Override
            public BaseController getRib() {
                return dialogPresenterProvider.get();
            }
        }

        /**
         * Holds the push screen for one integer code. PushModule is used directly as the Provider
         * of the presenter. Wrapping it in DoubleCheck means the first getRib() creates the
         * presenter and every later call on this component returns that same instance.
         */
        private final class PushComponentImpl implements PushComponent {

            private Provider<Integer> codeProvider;
            private Provider<PushPresenter> pushRibProvider;

            PushComponentImpl(PushInteractor interactor, Integer code){
                // A null code fails here with NullPointerException, so a push component never
                // holds an empty code provider.
                codeProvider = InstanceFactory.create(code);
                pushRibProvider = DoubleCheck.provider(new PushModule(interactor, codeProvider));
            }


            @Override
            public BaseController getRib() {
                return pushRibProvider.get();
            }

        }

        /**
         * Takes no inputs. Each build() makes a new HomeModule and a new component, so two builds
         * never share state.
         */
        private final class HomeBuilder implements HomeComponent.Builder {

            HomeBuilder() {}

            @Override
            public HomeComponent build() {
                return new HomeComponentImpl(new HomeModule());
            }
        }

        /**
         * Groups the builders for the taximeter part of the screen tree. The nested components
         * declared here all draw on the outer shared providers.
         */
        private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

            /**
             * Requires an arrival id before build(). Skipping setArrivalId makes build() throw
             * IllegalStateException.
             */
            private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.OrderLateArrivalComponentBuilder {

                private Long arrivalId;

                OrderLateArrivalBuilder() {}

                @Override
                public OrderLateArrivalComponent.OrderLateArrivalComponentBuilder setArrivalId(long arrivalId) {
                    this.arrivalId = Objects.requireNonNull(arrivalId);
                    return this;
                }

                @Override
                public OrderLateArrivalComponent build() {
                    Preconditions.checkBuilderRequirement(arrivalId, Long.class);
                    return new OrderLateArrivalComponentImpl(new OrderLateArrivalComponent2(), arrivalId);
                }
            }

            /**
             * Unlike the other builders, the trip id is optional. withTripId stores the value as
             * given, null included, and build() runs no requirement check.
             */
            private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {

                private Long callId;

                CallsBuilder() {}

                @Override
                public CallsComponent.CallsComponentBuilder withTripId(Long tripId) {
                    this.callId = tripId;
                    return this;
                }

                @Override
                public CallsComponent build() {
                    // A null callId is allowed through, because the calls component wraps it with
                    // createNullable rather than create.
                    return new CallsComponentImpl(new CallsEmptyModule(), callId);
                }
            }

            /**
             * Parent of the menu, orders and order-work screens. It supplies their builders, and
             * through those builders their child screens.
             */
            private final class TaximeterComponentImpl implements TaximeterParentComponent {

                private TaximeterComponentImpl(TaximeterModule taximeterModule, Long taximeterId) {}

                /**
                 * Requires a numeric order id. build() throws IllegalStateException if setId was
                 * never called.
                 */
                private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {
                    private Long orderId;

                    TaximeterMenuBuilder() {}

                    @Override
                    public TaximeterMenuComponent.Builder setId(long orderId) {
                        this.orderId = Objects.requireNonNull(orderId);
                        return this;
                    }

                    @Override
                    public TaximeterMenuComponent build() {
                        Preconditions.checkBuilderRequirement(orderId, Long.class);
                        return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), orderId);
                    }
                }

                /**
                 * The int count is boxed to Integer. The requirement check in build() only fails
                 * when setOrderCount was never called, so zero and negative counts pass through
                 * unchanged.
                 */
                private final class OrdersBuilder implements OrdersComponent.Builder {
                    private Integer orderCount;

                    OrdersBuilder() {}

                    @Override
                    public OrdersComponent.Builder setOrderCount(int orderCount) {
                        this.orderCount = Objects.requireNonNull(orderCount);
                        return this;
                    }

                    @Override
                    public OrdersComponent build() {
                        Preconditions.checkBuilderRequirement(orderCount, Integer.class);
                        return new OrdersComponentImpl(new OrdersModule(), orderCount);
                    }
                }

                /**
                 * Component for work on a single order. It creates its interactor once, from the
                 * order id plus the shared state, settings, config, location, API, sound and bus
                 * providers. Each child-builder method returns a new builder, so separate dialog,
                 * chat, call or late-arrival screens never share builder fields.
                 */
                private final class OrderWorkComponentImpl implements OrderWorkComponent {

                    private Provider<Long> orderIdProvider;

                    private Provider<OrderWorkInteractor> orderWorkProvider;

                    OrderWorkComponentImpl(OrderWorkModule orderWorkModule,
                                           Long orderId) {
                        initialize(orderWorkModule, orderId);
                    }

                    /**
                     * The id provider is created first because the factory call below takes it as
                     * an argument. Swapping the two assignments would pass null into the factory.
                     */
                    @SuppressWarnings("unchecked")
                    private void initialize(OrderWorkModule orderWorkModule,
                                            Long closeId) {
                        // InstanceFactory.create throws NullPointerException on a null id.
                        // OrderWorkBuilder.build() has already rejected a missing id, so this path
                        // only sees non-null values.
                        this.orderIdProvider = InstanceFactory.create(closeId);

                        // The shared providers are read from the outer fields at this moment.
                        // DoubleCheck makes the interactor a single lazily created instance for
                        // this component's lifetime.
                        this.orderWorkProvider =
                                DoubleCheck.provider(
                                        OrderWorkPresenterFactory.create(
                                                orderWorkModule,
                                                orderIdProvider,
                                                dataProvider,
                                                driverRepositoryProvider2,
                                                cacheProvider,
                                                locationProvider,
                                                apiProviderProvider,
                                                orderRepositoryProvider,
                                                hiveBusProvider));
                    }

                    @Override
                    public BaseController getRib() {
                        // The first call runs the factory and caches the result. Later calls
                        // return the same interactor.
                        return orderWorkProvider.get();
                    }

                    /**
                     * Each call returns a new, empty builder, so dialog parameters set for one
                     * dialog never carry over to the next.
                     */
                    @Override
                    public DefaultDialogComponent.DefaultDialogComponentBuilder defaultDialogBuilder() {
                        return new DefaultDialogBuilder();
                    }

                    @Override
                    public OrderLateArrivalComponent.OrderLateArrivalComponentBuilder orderLateArrivalBuilder() {
                        return new OrderLateArrivalBuilder();
                    }

                    @Override
                    public ChatComponent2.ChatComponentBuilder chatBuilder() {
                        return new ChatBuilder();
                    }

                    @Override
                    public CallsComponent.CallsComponentBuilder callsBuilder() {
                        return new CallsBuilder();
                    }

                    /**
                     * Late-arrival screen for one id. The provider comes from StringUtils, built
                     * from the id and the shared bus, with no DoubleCheck around it at this level.
                     */
                    private final class OrderLateArrivalComponentImpl implements OrderLateArrivalComponent {

                        private Provider<Long> orderCloseIdProvider;

                        private Provider<OrderLateArrivalInteractor> chatProvider;

                        OrderLateArrivalComponentImpl(
                                OrderLateArrivalComponent2 ribs,
                                Long closeId) {
                            initialize(ribs, closeId);
                        }

                        @SuppressWarnings("unchecked")
                        private void initialize(OrderLateArrivalComponent2 ribs, Long closeId) {
                            // A null id fails here. Its builder's build() check normally prevents
                            // that, because it rejects an id that was never set.
                            this.orderCloseIdProvider = InstanceFactory.create(closeId);

                            // The cast is valid because InstanceFactory is a Factory. The helper
                            // receives the shared bus provider itself, not a bus instance.
                            this.chatProvider =
                                    StringUtils.createOrderLateArrivalProvider(ribs, (Factory<Long>) orderCloseIdProvider, hiveBusProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return chatProvider.get();
                        }
                    }

                    /**
                     * Same contract as the other late-arrival builder: setArrivalId must come
                     * before build(), or build() throws IllegalStateException.
                     */
                    private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.OrderLateArrivalComponentBuilder {

                        private Long arrivalId;

                        OrderLateArrivalBuilder() {}

                        @Override
                        public OrderLateArrivalComponent.OrderLateArrivalComponentBuilder setArrivalId(long arrivalId) {
                            this.arrivalId = Objects.requireNonNull(arrivalId);
                            return this;
                        }

                        @Override
                        public OrderLateArrivalComponent build() {
                            Preconditions.checkBuilderRequirement(arrivalId, Long.class);
                            return new OrderLateArrivalComponentImpl(new OrderLateArrivalComponent2(), arrivalId);
                        }
                    }

                    /**
                     * Calls screen tied to an optional trip id. It is the only component here that
                     * accepts a missing id.
                     */
                    private final class CallsComponentImpl implements CallsComponent {

                        private Provider<Long> callIdProvider;

                        private Provider<CallsInteractor> callsProvider;

                        CallsComponentImpl(CallsEmptyModule callsModule,
                                           Long orderId) {
                            initialize(callsModule, orderId);
                        }

                        @SuppressWarnings("unchecked")
                        private void initialize(
                                CallsEmptyModule callsModule,
                                Long orderId) {
                            // createNullable lets a null id through, so the interactor's id
                            // provider may return null. For example, build() called without
                            // withTripId produces a provider whose get() returns null.
                            this.callIdProvider = InstanceFactory.createNullable(orderId);

                            // The interactor is created once per calls component. It uses the
                            // possibly-null id together with the shared driver state, location,
                            // config and bus providers.
                            this.callsProvider =
                                    DoubleCheck.provider(
                                            CallsInteractorFactory.create(
                                                    callsModule, callIdProvider, dataProvider, locationProvider, cacheProvider, hiveBusProvider)
                                    );

                        }

                        @Override
                        public BaseController getRib() {
                            return callsProvider.get();
                        }
                    }

                    /**
                     * Optional trip id: both build() with no setter call and withTripId(null)
                     * produce a working component whose id provider yields null.
                     */
                    private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {

                        private Long callId;

                        CallsBuilder() {}

                        @Override
                        public CallsComponent.CallsComponentBuilder withTripId(Long tripId) {
                            this.callId = tripId;
                            return this;
                        }

                        @Override
                        public CallsComponent build() {
                            return new CallsComponentImpl(new CallsEmptyModule(), callId);
                        }
                    }

                    /**
                     * Chat screen for one id and name. The socket connector provider is derived
                     * from the ribs object, and the chat interactor is built once from id, name,
                     * driver state, connector and bus.
                     */
                    private final class ChatComponentImpl implements ChatComponent2 {

                        private Provider<Long> chatIdProvider;
                        private Provider<String> chatNameProvider;
                        private Provider<WsChatConnector> wsChatConnectorProvider;
                        private Provider<ChatInteractor> chatProvider;

                        ChatComponentImpl(ChatComponent ribs,
                                          Long chatId,
                                          String chatName){
                            // Both values go through InstanceFactory.create, so a null id or name
                            // would throw here. The builder's own checks stop both before
                            // construction.
                            this.chatIdProvider = InstanceFactory.create(chatId);
                            this.chatNameProvider = InstanceFactory.create(chatName);
                            // The connector provider must be assigned before the next statement,
                            // because that statement reads this field. A null field at that point
                            // would be passed into the chat factory.
                            this.wsChatConnectorProvider = StringUtils.createChatProvider(ribs);
                            // DoubleCheck gives one chat interactor per component. Repeated
                            // getRib() calls return the same interactor.
                            chatProvider = DoubleCheck.provider(ChatPresenterFactory.create(
                                    ribs,
                                    this.chatIdProvider,
                                    this.chatNameProvider,
                                    dataProvider,
                                    this.wsChatConnectorProvider,
                                    hiveBusProvider));
                        }

                        @Override
                        public BaseController getRib() {
                            return chatProvider.get();
                        }
                    }

                    /**
                     * The string passed to setUrl is stored as chatTitle and becomes the chat name
                     * provider in the component. Both setters are required before build().
                     */
                    private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {

                        private Long chatId;
                        private String chatTitle;

                        ChatBuilder() {}

                        @Override
                        public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
                            // The boxed long is never null. The build() requirement check is what
                            // detects a missing chat id.
                            this.chatId = Objects.requireNonNull(chatId);
                            return this;
                        }

                        @Override
                        public ChatComponent2.ChatComponentBuilder setUrl(String url) {
                            this.chatTitle = Objects.requireNonNull(url);
                            return this;
                        }

                        @Override
                        public ChatComponent2 build() {
                            // Checks run in declaration order. When neither setter was called, the
                            // error names Long, not String.
                            Preconditions.checkBuilderRequirement(chatId, Long.class);
                            Preconditions.checkBuilderRequirement(chatTitle, String.class);
                            return new ChatComponentImpl(
                                    new ChatComponent(),
                                    chatId,
                                    chatTitle
                            );
                        }
                    }

                    /**
                     * Dialog screen for one button description within order work. The presenter
                     * comes from the StringUtils provider, which is not cached by DoubleCheck
                     * here.
                     */
                    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

                        private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogPresenterProvider;
                        private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                        DefaultDialogComponentImpl(
                                DefaultDialogComponent2 ribs,
                                DefaultDialogButtons.DefaultDialogButton defaultDialogButton) {
                            // A null button would throw NullPointerException here.
                            // DefaultDialogBuilder rejects it earlier, in setDialogParams.
                            this.defaultDialogPresenterProvider = InstanceFactory.create(defaultDialogButton);
                            this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(
                                    ribs,
                                    (Factory<DefaultDialogButtons.DefaultDialogButton>) defaultDialogPresenterProvider
                            );
                        }

                        @Override
                        public BaseController getRib() {
                            return dialogPresenterProvider.get();
                        }
                    }

                    /**
                     * Requires the dialog parameters before build(). A null argument fails right
                     * away in the setter, and a missing one fails in build().
                     */
                    private final class DefaultDialogBuilder implements DefaultDialogComponent.DefaultDialogComponentBuilder {

                        private DefaultDialogButtons.DefaultDialogButton dialogParams;

                        DefaultDialogBuilder() {}

                        @Override
                        public DefaultDialogComponent.DefaultDialogComponentBuilder setDialogParams(DefaultDialogButtons.DefaultDialogButton dialogParams) {
                            // A null dialogParams throws NullPointerException at this call, before
                            // any component exists.
                            this.dialogParams = Objects.requireNonNull(dialogParams);
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            // Throws IllegalStateException when setDialogParams was never called
                            // on this builder.
                            Preconditions.checkBuilderRequirement(dialogParams, DefaultDialogButtons.DefaultDialogButton.class);
                            return new DefaultDialogComponentImpl(
                                    new DefaultDialogComponent2(),
                                    dialogParams
                            );
                        }
                    }
                }

                /**
                 * Requires the order id. build() passes it, together with a new OrderWorkModule,
                 * to a new order-work component, so each build yields its own interactor.
                 */
                private final class OrderWorkBuilder implements OrderWorkComponent.Builder {

                    private Long orderId;

                    OrderWorkBuilder() {}

                    @Override
                    public OrderWorkComponent.Builder setId(long orderId) {
                        // Boxing makes this check always pass. The meaningful check for a missing
                        // id is the one in build().
                        this.orderId = Objects.requireNonNull(orderId);
                        return this;
                    }

                    @Override
                    public OrderWorkComponent build() {
                        Preconditions.checkBuilderRequirement(orderId, Long.class);
                        return new OrderWorkComponentImpl(new OrderWorkModule(), orderId);
                    }
                }
            }

            /**
             * Top-level entry into the taximeter screens. setId must be called before build(), or
             * build() throws IllegalStateException.
             */
            private final class TaximeterBuilder implements TaximeterParentComponent.Builder {

                private Long orderCloseId;

                TaximeterBuilder() {}

                @Override
                public TaximeterParentComponent.Builder setId(long orderCloseId) {
                    this.orderCloseId = Objects.requireNonNull(orderCloseId);
                    return this;
                }

                @Override
                public TaximeterParentComponent build() {
                    Preconditions.checkBuilderRequirement(orderCloseId, Long.class);
                    // Each build creates a new TaximeterModule and a new component for the given
                    // id.
                    return new TaximeterComponentImpl(new TaximeterModule(), orderCloseId);
                }
            }
        }
    }
}
