/*
 * Wires dependency-injection subcomponents as a tree of non-static inner classes, where each
 * builder collects values through chained setters and its build call creates a fresh module and
 * passes it, with those values, to a component implementation. Components nested under order work
 * read the provider fields of the enclosing AppComponent directly, so those fields are state
 * shared by every such component. Each component exposes one controller through getRib, and
 * several wrap their factory in DoubleCheck so repeated getRib calls on one component return the
 * same controller. Builders with required values throw IllegalStateException from build when a
 * setter was skipped; the calls and home builders have no such check.
 */
package ru.aldera.hivetaxidriverapp.di;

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
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenter;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.status.StatusTracker;

// Nested builders and subcomponents for the driver service, the main screen and the taximeter screens.
public final class AppComponent implements AppComponent2 {

    private Provider<StatusTracker> statusTracker;
    /**
     * The order-work, calls, chat and late-arrival components read these fields inside their
     * constructors and pass the current value into a factory, so a field still null at that moment
     * stays null inside that component even if it is assigned later.
     */
    private Provider<DriverState> dataProvider;
    private Provider<SettingsDriver> driverRepositoryProvider2;
    private Provider<RemoteConfig> cacheProvider;
    private Provider<LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<SoundPlayer> orderRepositoryProvider;
    private Provider<HiveBus> hiveBusProvider;

    /**
     * Being a non-static inner class, it holds a reference to the enclosing AppComponent, which
     * lets every class nested inside it reach the provider fields above.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {

        /**
         * Creates a new DefaultDialogModule on each build, so two builds never share a module
         * instance.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogModel dialogArgs;

            private DefaultDialogBuilder() {}

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogModel args) {
                // A null model throws NullPointerException here, at set time, so the field holds a
                // model only once this setter has run with one.
                this.dialogArgs = Objects.requireNonNull(args);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // dialogArgs is still null if setModel was never called, and this check then
                // throws IllegalStateException.
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogModel.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
            }
        }

        /**
         * Main-screen subcomponent; its nested builders and components can reach this instance and
         * the driver-service and AppComponent instances around it.
         */
        private final class MainComponentImpl implements MainSubcomponent {

            private final class ChatBuilder implements ChatComponent.Builder {
                /**
                 * Boxed so that null can mean the value was never set, which build relies on to
                 * detect a skipped setter.
                 */
                private Long chatId;
                private String url;

                private ChatBuilder() {}

                @Override
                public ChatComponent.Builder setChatId(long chatId) {
                    // The primitive argument is autoboxed before the null check, so this call
                    // cannot throw; it only moves chatId from null to a value.
                    this.chatId = Objects.requireNonNull(chatId);
                    return this;
                }

                @Override
                public ChatComponent.Builder setUrl(String url) {
                    // The check runs before the assignment, so a null url throws
                    // NullPointerException and leaves any earlier value in place.
                    Objects.requireNonNull(url);
                    this.url = url;
                    return this;
                }

                @Override
                public ChatComponent build() {
                    // Both values are required: with only setChatId called, the second check fails
                    // and build throws IllegalStateException naming String.
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(url, String.class);
                    return new ChatComponentImpl(new ChatModule(), chatId, url);
                }
            }

            /**
             * Holds a count and a push controller that is created lazily on the first getRib call
             * and reused afterwards.
             */
            private final class PushComponentImpl implements PushComponent {
                private Provider<Integer> countProvider;
                private Provider<PushPresenter> pushRibProvider;

                private PushComponentImpl(PushModule module, Integer count) {
                    // InstanceFactory.create rejects null, so a null count fails here with
                    // NullPointerException rather than later inside the presenter factory.
                    this.countProvider = InstanceFactory.create(count);
                    // DoubleCheck runs the factory at most once per component: two getRib calls on
                    // the same PushComponentImpl return the same presenter, while a second
                    // PushComponentImpl builds its own.
                    this.pushRibProvider = DoubleCheck.provider(new PushPresenterFactory(module, countProvider));
                }

                @Override
                public BaseController getRib() {
                    return pushRibProvider.get();
                }
            }

            /**
             * Takes no input, so build can be called at once and never fails a builder check.
             */
            private final class HomeBuilder implements HomeComponent.Builder {
                private HomeBuilder() {}

                @Override
                public HomeComponent build() {
                    return new HomeComponentImpl(new HomeModule());
                }
            }

            /**
             * Groups the late-arrival, calls and taximeter builders under the main screen.
             */
            private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

                private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
                    private Long lateArrivalId;

                    private OrderLateArrivalBuilder() {}

                    @Override
                    public OrderLateArrivalComponent.Builder setOrderId(long orderId) {
                        // Autoboxing means the null check never fails here; the field just stops
                        // being null.
                        lateArrivalId = Objects.requireNonNull(orderId);
                        return this;
                    }

                    @Override
                    public OrderLateArrivalComponent build() {
                        // Throws IllegalStateException naming Long if setOrderId was skipped;
                        // otherwise passes the stored id along with a new module.
                        Preconditions.checkBuilderRequirement(lateArrivalId, Long.class);
                        return new OrderLateArrivalComponentImpl(new OrderLateArrivalModule(), lateArrivalId);
                    }
                }

                /**
                 * Checks nothing: withTripId takes a boxed Long that may be null, and build
                 * accepts a skipped or null id.
                 */
                private final class CallsBuilder implements CallsComponent.Builder {
                    private Long orderId;

                    private CallsBuilder() {}

                    @Override
                    public CallsComponent.Builder withTripId(Long orderId) {
                        // No null check, so passing null and never calling this both leave orderId
                        // null.
                        this.orderId = orderId;
                        return this;
                    }

                    @Override
                    public CallsComponent build() {
                        return new CallsComponentImpl(new CallsEmptyModule(), orderId);
                    }
                }

                /**
                 * Contains the builder classes for the taximeter menu, the orders list, order work
                 * and a taximeter-level dialog.
                 */
                private final class TaximeterComponentImpl implements TaximeterParentComponent {
                    private TaximeterComponentImpl(TaximeterModule taximeterModule, Long taximeterId) {}

                    private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {
                        private Long orderId;

                        private TaximeterMenuBuilder() {}

                        @Override
                        public TaximeterMenuComponent.Builder setId(long orderId) {
                            // Autoboxed before the check, so this never throws and only records
                            // the id.
                            this.orderId = Objects.requireNonNull(orderId);
                            return this;
                        }

                        @Override
                        public TaximeterMenuComponent build() {
                            // Without setId this throws IllegalStateException; after setId(7) the
                            // new component receives 7 and a new TaximeterMenuModule.
                            Preconditions.checkBuilderRequirement(orderId, Long.class);
                            return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), orderId);
                        }
                    }

                    private final class TaximeterOrdersBuilder implements OrdersComponent.Builder {
                        /**
                         * Boxed Integer so the unset state is null, which build checks.
                         */
                        private Integer count;

                        private TaximeterOrdersBuilder() {}

                        @Override
                        public OrdersComponent.Builder setCount(int count) {
                            this.count = Objects.requireNonNull(count);
                            return this;
                        }

                        @Override
                        public OrdersComponent build() {
                            // Throws IllegalStateException naming Integer when setCount was
                            // skipped; setCount(0) passes, since only null is rejected.
                            Preconditions.checkBuilderRequirement(count, Integer.class);
                            return new OrdersComponentImpl(new OrdersModule(), count);
                        }
                    }

                    /**
                     * Builds the order-work controller and hands out builders for the
                     * late-arrival, dialog, chat and calls components it contains; those nested
                     * components also read the AppComponent providers.
                     */
                    private final class OrderWorkComponentImpl implements OrderWorkComponent {
                        private Provider<Long> orderIdProvider;
                        private Provider<OrderWorkInteractor> orderWorkInteractorProvider;

                        private OrderWorkComponentImpl(OrderWorkModule orderWorkModule, Long orderId) {
                            // create rejects null, but OrderWorkBuilder checks the id before
                            // constructing this class, so the call does not throw when reached
                            // through that builder.
                            this.orderIdProvider = InstanceFactory.create(orderId);
                            // Binds the order id together with seven providers from the enclosing
                            // AppComponent; DoubleCheck caches the result, so the factory runs
                            // once, on the first getRib call, for this component.
                            this.orderWorkInteractorProvider = DoubleCheck.provider(
                                    OrderWorkPresenterFactory.create(orderWorkModule, orderIdProvider,
                                            dataProvider, driverRepositoryProvider2, cacheProvider, locationProvider,
                                            apiProviderProvider, orderRepositoryProvider, hiveBusProvider));
                        }

                        @Override
                        public OrderLateArrivalComponent.Builder getLateArrivalBuilder() {
                            return new OrderWorkLateArrivalBuilder();
                        }

                        @Override
                        public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                            // A fresh dialog builder per call, like the other builder getters
                            // here.
                            return new OrderWorkDefaultDialogBuilder();
                        }

                        @Override
                        public BaseController getRib() {
                            // The first call creates the order-work interactor through the cached
                            // provider; later calls return that same instance.
                            return orderWorkInteractorProvider.get();
                        }

                        @Override
                        public ChatComponent.Builder getChatBuilder() {
                            return new OrderWorkChatBuilder();
                        }

                        @Override
                        public CallsComponent.Builder getCallsBuilder() {
                            return new OrderWorkCallsBuilder();
                        }

                        /**
                         * Late-arrival component scoped under order work; this class does not wrap
                         * its controller provider in DoubleCheck, unlike the chat and calls
                         * components beside it.
                         */
                        private final class OrderWorkLateArrivalImpl implements OrderLateArrivalComponent {
                            private Provider<Long> orderIdProvider;
                            private Provider<OrderLateArrivalInteractor> lateArrivalProvider;

                            private OrderWorkLateArrivalImpl(OrderLateArrivalModule module, Long orderId) {
                                // create rejects null; OrderWorkLateArrivalBuilder checks the id
                                // first, so this line is reached only with a value.
                                orderIdProvider = InstanceFactory.create(orderId);
                                // The raw Factory cast hands the id provider where a factory is
                                // expected; InstanceFactory implements Dagger's Factory, so the
                                // cast succeeds at run time.
                                lateArrivalProvider = StringUtils.createOrderLateArrivalProvider(module,
                                        (Factory) orderIdProvider, hiveBusProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return lateArrivalProvider.get();
                            }
                        }

                        private final class OrderWorkLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
                            private Long orderId;

                            private OrderWorkLateArrivalBuilder() {}

                            @Override
                            public OrderLateArrivalComponent.Builder setOrderId(long orderId) {
                                // Autoboxed before the check, so it never throws; the field just
                                // stops being null.
                                this.orderId = Objects.requireNonNull(orderId);
                                return this;
                            }

                            @Override
                            public OrderLateArrivalComponent build() {
                                // Throws IllegalStateException if setOrderId was not called first.
                                Preconditions.checkBuilderRequirement(orderId, Long.class);
                                return new OrderWorkLateArrivalImpl(new OrderLateArrivalModule(), orderId);
                            }
                        }

                        private final class OrderWorkCallsImpl implements CallsComponent {
                            private Provider<Long> orderIdProvider;
                            private Provider<CallsInteractor> callsProvider;

                            private OrderWorkCallsImpl(CallsEmptyModule module, Long tripId) {
                                // createNullable accepts null, matching OrderWorkCallsBuilder,
                                // which lets the trip id stay null; the calls factory then gets a
                                // provider whose get returns null.
                                this.orderIdProvider = InstanceFactory.createNullable(tripId);
                                // Takes four AppComponent providers beside the id; DoubleCheck
                                // creates the calls interactor once per component, on the first
                                // getRib call.
                                callsProvider = DoubleCheck.provider(CallsInteractorFactory.create(module, orderIdProvider,
                                        dataProvider, locationProvider, cacheProvider, hiveBusProvider));
                            }

                            @Override
                            public BaseController getRib() {
                                return callsProvider.get();
                            }
                        }

                        /**
                         * Has no required values, so build never fails a builder check.
                         */
                        private final class OrderWorkCallsBuilder implements CallsComponent.Builder {
                            private Long orderId;

                            private OrderWorkCallsBuilder() {}

                            @Override
                            public CallsComponent.Builder withTripId(Long orderId) {
                                // A null id is stored as given, and OrderWorkCallsImpl accepts it.
                                this.orderId = orderId;
                                return this;
                            }

                            @Override
                            public CallsComponent build() {
                                return new OrderWorkCallsImpl(new CallsEmptyModule(), orderId);
                            }
                        }

                        /**
                         * Chat component scoped under order work, built from an id, a title string
                         * and a connector.
                         */
                        private final class OrderWorkChatImpl implements ChatComponent {
                            private Provider<Long> orderIdProvider;
                            private Provider<String> chatTitleProvider;
                            private Provider<WsChatConnector> chatConnectorProvider;
                            private Provider<ChatInteractor> chatProvider;

                            private OrderWorkChatImpl(ChatModule module, Long orderId, String chatTitle) {
                                // Both values arrive non-null because OrderWorkChatBuilder checks
                                // them, so these create calls do not throw when reached through
                                // that builder.
                                this.orderIdProvider = InstanceFactory.create(orderId);
                                this.chatTitleProvider = InstanceFactory.create(chatTitle);
                                // The connector provider is built from the module alone and then
                                // passed next to the AppComponent data and bus providers.
                                this.chatConnectorProvider = StringUtils.createChatProvider(module);
                                // DoubleCheck caches the chat interactor for this component, so
                                // the factory runs once, on the first getRib call.
                                chatProvider = DoubleCheck.provider(
                                        ChatPresenterFactory.create(module, orderIdProvider, chatTitleProvider,
                                                dataProvider, chatConnectorProvider, hiveBusProvider));
                            }

                            @Override
                            public BaseController getRib() {
                                return chatProvider.get();
                            }
                        }

                        /**
                         * Stores what setChatId receives as orderId and what setUrl receives as
                         * chatTitle; OrderWorkChatImpl binds those as the order id and the title
                         * provider.
                         */
                        private final class OrderWorkChatBuilder implements ChatComponent.Builder {
                            private Long orderId;
                            private String chatTitle;

                            private OrderWorkChatBuilder() {}

                            @Override
                            public ChatComponent.Builder setChatId(long chatId) {
                                this.orderId = Objects.requireNonNull(chatId);
                                return this;
                            }

                            @Override
                            public ChatComponent.Builder setUrl(String url) {
                                // A null url throws NullPointerException before chatTitle changes.
                                this.chatTitle = Objects.requireNonNull(url);
                                return this;
                            }

                            @Override
                            public ChatComponent build() {
                                // Both setters are required; for example, calling only
                                // setChatId(5) makes the second check throw IllegalStateException
                                // naming String.
                                Preconditions.checkBuilderRequirement(orderId, Long.class);
                                Preconditions.checkBuilderRequirement(chatTitle, String.class);
                                return new OrderWorkChatImpl(new ChatModule(), orderId, chatTitle);
                            }
                        }

                        /**
                         * Dialog component under order work; its controller provider comes from
                         * StringUtils and is not wrapped in DoubleCheck by this class.
                         */
                        private final class OrderWorkDefaultDialogImpl implements DefaultDialogComponent {
                            private Provider<DefaultDialogModel> paramsProvider;
                            private Provider<DefaultDialogPresenter> dialogProvider;

                            private OrderWorkDefaultDialogImpl(DefaultDialogModule module, DefaultDialogModel params) {
                                // create rejects null; the builder's check means this runs only
                                // with a model.
                                paramsProvider = InstanceFactory.create(params);
                                // Same raw Factory cast as in the late-arrival component;
                                // InstanceFactory implements Factory, so it succeeds.
                                dialogProvider = StringUtils.createDefaultDialogProvider(module, (Factory) paramsProvider);
                            }

                            @Override
                            public BaseController getRib() {
                                return dialogProvider.get();
                            }
                        }

                        private final class OrderWorkDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                            private DefaultDialogModel dialogParams;

                            private OrderWorkDefaultDialogBuilder() {}

                            @Override
                            public DefaultDialogComponent.Builder setModel(DefaultDialogModel args) {
                                this.dialogParams = Objects.requireNonNull(args);
                                return this;
                            }

                            @Override
                            public DefaultDialogComponent build() {
                                // Throws IllegalStateException if setModel was skipped.
                                Preconditions.checkBuilderRequirement(dialogParams, DefaultDialogModel.class);
                                return new OrderWorkDefaultDialogImpl(new DefaultDialogModule(), dialogParams);
                            }
                        }
                    }

                    /**
                     * Entry point for the order-work component; each build makes a new module and
                     * a component with its own cached controller.
                     */
                    private final class OrderWorkBuilder implements OrderWorkComponent.Builder {
                        private Long orderId;

                        private OrderWorkBuilder() {}

                        @Override
                        public OrderWorkComponent.Builder setOrderId(long orderId) {
                            this.orderId = Objects.requireNonNull(orderId);
                            return this;
                        }

                        @Override
                        public OrderWorkComponent build() {
                            // Calling setOrderId(42).build() twice yields two components, each
                            // caching its own interactor for id 42; skipping setOrderId throws
                            // IllegalStateException.
                            Preconditions.checkBuilderRequirement(orderId, Long.class);
                            return new OrderWorkComponentImpl(new OrderWorkModule(), orderId);
                        }
                    }

                    /**
                     * Dialog component at the taximeter level, built the same way as the
                     * order-work dialog but reached from the taximeter component.
                     */
                    private final class TaximeterDefaultDialogImpl implements DefaultDialogComponent {
                        private Provider<DefaultDialogModel> paramsProvider;
                        private Provider<DefaultDialogPresenter> dialogProvider;

                        private TaximeterDefaultDialogImpl(DefaultDialogModule module, DefaultDialogModel params) {
                            // create rejects null; TaximeterDefaultDialogBuilder checks the model
                            // first, so this line is reached only with one.
                            paramsProvider = InstanceFactory.create(params);
                            // The raw cast works because InstanceFactory implements Factory.
                            dialogProvider = StringUtils.createDefaultDialogProvider(module, (Factory) paramsProvider);
                        }

                        @Override
                        public BaseController getRib() {
                            return dialogProvider.get();
                        }
                    }

                    private final class TaximeterDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                        private DefaultDialogModel dialogParams;

                        private TaximeterDefaultDialogBuilder() {}

                        @Override
                        public DefaultDialogComponent.Builder setModel(DefaultDialogModel args) {
                            // A null model throws NullPointerException before the field changes.
                            this.dialogParams = Objects.requireNonNull(args);
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            // Throws IllegalStateException if setModel was skipped.
                            Preconditions.checkBuilderRequirement(dialogParams, DefaultDialogModel.class);
                            return new TaximeterDefaultDialogImpl(new DefaultDialogModule(), dialogParams);
                        }
                    }
                }

                /**
                 * Requires an order id and creates the taximeter component with a new
                 * TaximeterModule on each build.
                 */
                private final class TaximeterBuilder implements TaximeterParentComponent.Builder {
                    private Long orderId;

                    private TaximeterBuilder() {}

                    @Override
                    public TaximeterParentComponent.Builder setOrderId(long orderId) {
                        // Autoboxed before the check, so this never throws; it only records the
                        // id.
                        this.orderId = Objects.requireNonNull(orderId);
                        return this;
                    }

                    @Override
                    public TaximeterParentComponent build() {
                        // Throws IllegalStateException naming Long if setOrderId was not called.
                        Preconditions.checkBuilderRequirement(orderId, Long.class);
                        return new TaximeterComponentImpl(new TaximeterModule(), orderId);
                    }
                }
            }
        }
    }
}
