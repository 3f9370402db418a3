/*
 * Builds the app-wide dependency graph by hand, in the style of Dagger's generated code. The outer
 * component creates shared, lazily memoized providers once, and nested non-static classes read
 * those providers directly to wire each screen's interactor or presenter. Each nested builder
 * collects its arguments through fluent setters and checks in build() that the required ones were
 * set. It then constructs a sub-component that wraps those arguments in instance providers.
 * Sub-components return their result through getRib(), which calls get() on the wired provider, so
 * no screen object is created until a caller asks. The nesting mirrors scope: order-work pieces
 * sit inside the taximeter component, which sits inside the main component.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import generated.shared.outline.providers.ModuleProviders;
import java.util.Objects;
import javax.inject.Provider;

import ru.aldera.hivetaxidriverapp.analytics.Analytics;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.AppData;
import ru.aldera.hivetaxidriverapp.data.DataCache;
import ru.aldera.hivetaxidriverapp.data.DriverRepository;
import ru.aldera.hivetaxidriverapp.data.location.LocationSource;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.data.order.OrderRepository;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;

// Application component: the nested builders and sub-components that wire the main screen
// with its chat, order, taximeter and calls sub-components.
public final class AppComponent implements AppGraph {
    /**
     * The raw Context given to the constructor, kept next to contextProvider, which wraps the same
     * object.
     */
    private Context context;
    private Provider<Context> contextProvider;
    /**
     * These provider fields belong to the outer instance, so every nested sub-component reads the
     * same objects rather than receiving copies.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationSource> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<DriverRepository> driverRepositoryProvider;
    private Provider<DataCache> cacheProvider;
    private Provider<AppData> dataProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<OrderRepository> orderRepositoryProvider;
    private Provider<Analytics> analyticsProvider;

    /**
     * Order matters here because each factory captures the provider references it is handed:
     * contextProvider and hiveBusProvider must be assigned before the ApiProvider factory is built
     * from them.
     */
    public AppComponent(NetworkModule networkModule, AppModule appModule, Context context) {
        this.context = context;
        // InstanceFactory hands back the given Context on every get(); Dagger's
        // InstanceFactory.create rejects a null instance with a NullPointerException.
        contextProvider = InstanceFactory.create(context);
        // DoubleCheck makes the bus lazy and memoized: the module is asked once, on the first
        // get(), and every later get() from any sub-component returns that same bus.
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // The factory receives the context and bus providers rather than their values, and
        // DoubleCheck defers building the ApiProvider until it is first requested.
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        // The same lazy single-instance wrapping as the bus, so all callers share one WeakHandler.
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    }

    /**
     * An inner, non-static class, so it and all its nested classes can read the outer component's
     * provider fields; it groups the builders for screens reached from the main screen.
     */
    private final class MainComponentImpl implements MainSubcomponent {
        private Provider<MainInteractor> mainPresenterProvider;

        /**
         * Both the chat id and the URL are required; if either setter was skipped, Dagger's
         * checkBuilderRequirement in build() throws IllegalStateException naming the missing type.
         */
        private final class ChatBuilder implements ChatComponent.Builder {
            private Long chatId;
            private String chatUrl;

            @Override
            public ChatComponent.Builder setChatId(long chatId) {
                // The primitive argument is autoboxed before the null check, so this call cannot
                // fail; its effect is to store a Long, for example setChatId(42) keeps Long 42, so
                // build() can tell set from unset by null.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ChatComponent.Builder setUrl(String url) {
                // Unlike the id, a String can be null, so passing null fails here with
                // NullPointerException instead of later in build().
                this.chatUrl = Objects.requireNonNull(url);
                return this;
            }

            @Override
            public ChatComponent build() {
                // A field that is still null means its setter was never called; these checks run
                // before any module or component is created.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(chatUrl, String.class);
                // Each build gets a fresh ChatModule, so chat components do not share module
                // state.
                return new ChatComponentImpl(new ChatModule(), chatId, chatUrl);
            }
        }

        /**
         * Turns one button model into a dialog presenter, which ModuleProviders builds from the
         * module and a provider of that button.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButton> buttonProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            private DefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule, DefaultDialogButton button) {
                buttonProvider = InstanceFactory.create(button);
                // The cast succeeds because InstanceFactory implements Factory; the field is typed
                // as Provider, while the ModuleProviders method takes a Factory.
                dialogPresenterProvider = ModuleProviders.createDefaultDialogProvider(defaultDialogModule,
                        (Factory<DefaultDialogButton>) buttonProvider);
            }

            @Override
            public BaseController getRib() {
                // No DoubleCheck wraps this provider here, so whether repeated calls share one
                // presenter depends on the provider ModuleProviders returned.
                return dialogPresenterProvider.get();
            }
        }

        private final class OrderInfoBuilder implements OrderInfoComponent.Builder {
            private Long orderId;

            @Override
            public OrderInfoComponent.Builder setOrderId(long orderId) {
                // Boxing the long for the null-means-unset rule that build() relies on;
                // requireNonNull cannot fail on a boxed primitive.
                this.orderId = Objects.requireNonNull(orderId);
                return this;
            }

            @Override
            public OrderInfoComponent build() {
                // Throws IllegalStateException when setOrderId was never called.
                Preconditions.checkBuilderRequirement(orderId, Long.class);
                return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
            }
        }

        private final class HomeBuilder implements HomeComponent.Builder {
            @Override
            public HomeComponent build() {
                // The home screen takes no arguments, so there is nothing to check and build()
                // just pairs a new HomeModule with a new component.
                return new HomeComponentImpl(new HomeModule());
            }
        }

        /**
         * The scope for one order's taximeter: it keeps the order id as a provider and nests the
         * builders and sub-components that run within that order.
         */
        private final class TaximeterComponent implements TaximeterParentComponent {
            private Provider<Long> taxiOrderIdProvider;

            private TaximeterComponent(TaximeterModule taximeterModule, Long orderId) {
                // InstanceFactory.create rejects null, but the id arrives boxed from a primitive
                // through TaximeterBuilder and so is not null.
                taxiOrderIdProvider = InstanceFactory.create(orderId);
            }

            /**
             * Builds the taximeter menu for an order id, with the same boxing and required-field
             * check as the other Long builders.
             */
            private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {
                private Long taximeterMenuId;

                @Override
                public TaximeterMenuComponent.Builder setOrderId(long orderId) {
                    taximeterMenuId = Objects.requireNonNull(orderId);
                    return this;
                }

                @Override
                public TaximeterMenuComponent build() {
                    Preconditions.checkBuilderRequirement(taximeterMenuId, Long.class);
                    return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), taximeterMenuId);
                }
            }

            /**
             * Unlike the other builders, the trip id here is optional: withTripId takes a boxed
             * Long that may be null, and build() checks nothing, so an unset id reaches the
             * component as null.
             */
            private final class CallsBuilder implements CallsComponent.Builder {
                private Long callsId;

                @Override
                public CallsComponent.Builder withTripId(Long tripId) {
                    callsId = tripId;
                    return this;
                }

                @Override
                public CallsComponent build() {
                    return new CallsComponentImpl(new CallsModule(), callsId);
                }
            }

            private final class OrdersBuilder implements OrdersComponent.Builder {
                private Integer ordersCount;

                @Override
                public OrdersComponent.Builder setOrdersCount(int ordersCount) {
                    // The int is boxed to Integer for the same set-or-unset check as the Long
                    // builders; for example setOrdersCount(0) stores Integer 0, which counts as
                    // set.
                    this.ordersCount = Objects.requireNonNull(ordersCount);
                    return this;
                }

                @Override
                public OrdersComponent build() {
                    Preconditions.checkBuilderRequirement(ordersCount, Integer.class);
                    return new OrdersComponentImpl(new OrdersModule(), ordersCount);
                }
            }

            /**
             * Holds one order's work screen and hands out builders for the screens opened from it;
             * its nested classes reach both its own providers and those of every enclosing
             * component.
             */
            private final class OrderWorkSubcomponentImpl implements OrderWorkComponent {
                private Provider<Long> orderIdProvider;
                private Provider<OrderWorkInteractor> orderWorkInteractorProvider;

                private OrderWorkSubcomponentImpl(OrderWorkModule orderWorkModule, Long orderId) {
                    orderIdProvider = InstanceFactory.create(orderId);
                    // DoubleCheck defers building the interactor until the first getRib() and
                    // returns that same instance on every later call for this sub-component; the
                    // factory is given providers rather than resolved values.
                    this.orderWorkInteractorProvider = DoubleCheck.provider(
                            OrderWorkPresenterFactory.create(
                                    orderWorkModule,
                                    orderIdProvider,
                                    dataProvider,
                                    driverRepositoryProvider,
                                    cacheProvider,
                                    locationProvider,
                                    apiProviderProvider,
                                    orderRepositoryProvider, hiveBusProvider));
                }

                @Override
                public OrderLateArrivalComponent.Builder getLateArrivalBuilder() {
                    // Each call returns a new builder, so state set for one late-arrival screen
                    // does not carry over to the next; the same holds for the dialog, chat and
                    // calls builders below.
                    return new OrderLateArrivalBuilder();
                }

                @Override
                public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                    return new DefaultDialogSubBuilder();
                }

                @Override
                public BaseController getRib() {
                    return orderWorkInteractorProvider.get();
                }

                @Override
                public ChatComponent.Builder getChatBuilder() {
                    return new ChatSubBuilder();
                }

                @Override
                public CallsComponent.Builder getCallsBuilder() {
                    return new CallsSubBuilder();
                }

                /**
                 * Declares its own orderIdProvider, hiding the enclosing order-work field of the
                 * same name, so this screen uses the id passed to its own builder.
                 */
                private final class OrderLateArrivalSubcomponent implements OrderLateArrivalComponent {
                    private Provider<Long> orderIdProvider;
                    private Provider<OrderLateArrivalInteractor> orderLateArrivalProvider;

                    private OrderLateArrivalSubcomponent(OrderLateArrivalModule orderLateArrivalModule, Long orderId) {
                        orderIdProvider = InstanceFactory.create(orderId);
                        // The same Factory cast as in the dialog component; the bus provider is
                        // the single memoized one from AppComponent.
                        orderLateArrivalProvider = ModuleProviders.createOrderLateArrivalProvider(orderLateArrivalModule,
                                (Factory<Long>) orderIdProvider, hiveBusProvider);
                    }

                    @Override
                    public BaseController getRib() {
                        return orderLateArrivalProvider.get();
                    }
                }

                private final class OrderLateArrivalBuilder implements OrderLateArrivalComponent.Builder {
                    private Long orderId;

                    @Override
                    public OrderLateArrivalComponent.Builder setOrderId(long orderId) {
                        this.orderId = Objects.requireNonNull(orderId);
                        return this;
                    }

                    @Override
                    public OrderLateArrivalComponent build() {
                        Preconditions.checkBuilderRequirement(orderId, Long.class);
                        // A new OrderLateArrivalModule is created per build, so late-arrival
                        // components do not share module state.
                        return new OrderLateArrivalSubcomponent(new OrderLateArrivalModule(), orderId);
                    }
                }

                private final class CallsSubcomponentImpl implements CallsComponent {
                    private Provider<Long> callsIdProvider;
                    private Provider<CallsInteractor> callsProvider;

                    private CallsSubcomponentImpl(CallsModule callsModule, Long callsId) {
                        // createNullable is needed because the trip id from CallsSubBuilder may be
                        // null, and plain create would throw NullPointerException on it.
                        callsIdProvider = InstanceFactory.createNullable(callsId);
                        // Memoized like the order-work interactor, so one sub-component yields one
                        // CallsInteractor however often getRib() is called.
                        callsProvider = DoubleCheck.provider(CallsInteractorFactory.create(
                                callsModule,
                                callsIdProvider,
                                dataProvider,
                                locationProvider,
                                cacheProvider,
                                hiveBusProvider));
                    }

                    @Override
                    public BaseController getRib() {
                        return callsProvider.get();
                    }
                }

                /**
                 * The order-work-scoped counterpart of CallsBuilder: the trip id stays optional
                 * and build() does no check.
                 */
                private final class CallsSubBuilder implements CallsComponent.Builder {
                    private Long callsId;

                    @Override
                    public CallsComponent.Builder withTripId(Long tripId) {
                        callsId = tripId;
                        return this;
                    }

                    @Override
                    public CallsComponent build() {
                        return new CallsSubcomponentImpl(new CallsModule(), callsId);
                    }
                }

                /**
                 * Wires a chat screen from an id and a URL, plus a socket connector made from the
                 * chat module.
                 */
                private final class ChatSubcomponentImpl implements ChatComponent {
                    private Provider<Long> chatIdProvider;
                    private Provider<String> urlProvider;
                    private Provider<WsChatConnector> chatConnectorProvider;
                    private Provider<ChatInteractor> chatInteractorProvider;

                    private ChatSubcomponentImpl(ChatModule chatModule, Long chatId, String url) {
                        chatIdProvider = InstanceFactory.create(chatId);
                        urlProvider = InstanceFactory.create(url);
                        // The connector provider must be assigned before the presenter factory
                        // below, which receives it as a dependency.
                        this.chatConnectorProvider = ModuleProviders.createChatProvider(chatModule);
                        // Memoized, so one chat sub-component keeps one ChatInteractor across
                        // getRib() calls.
                        chatInteractorProvider = DoubleCheck.provider(ChatPresenterFactory.create(
                                chatModule,
                                chatIdProvider,
                                urlProvider,
                                dataProvider,
                                chatConnectorProvider,
                                hiveBusProvider));
                    }

                    @Override
                    public BaseController getRib() {
                        return chatInteractorProvider.get();
                    }
                }

                /**
                 * Mirrors ChatBuilder with the same two required fields, but it produces the chat
                 * component nested in the order-work scope.
                 */
                private final class ChatSubBuilder implements ChatComponent.Builder {
                    private Long chatId;
                    private String url;

                    @Override
                    public ChatComponent.Builder setChatId(long chatId) {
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
                        Preconditions.checkBuilderRequirement(chatId, Long.class);
                        Preconditions.checkBuilderRequirement(url, String.class);
                        return new ChatSubcomponentImpl(new ChatModule(), chatId, url);
                    }
                }

                private final class DefaultDialogSubcomponentImpl implements DefaultDialogComponent {
                    private Provider<DefaultDialogButton> buttonProvider;
                    private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                    /**
                     * The same wiring as DefaultDialogComponentImpl, but this one is nested inside
                     * the order-work sub-component.
                     */
                    private DefaultDialogSubcomponentImpl(DefaultDialogModule defaultDialogModule, DefaultDialogButton button) {
                        buttonProvider = InstanceFactory.create(button);
                        dialogPresenterProvider = ModuleProviders.createDefaultDialogProvider(defaultDialogModule,
                                (Factory<DefaultDialogButton>) buttonProvider);
                    }

                    @Override
                    public BaseController getRib() {
                        return dialogPresenterProvider.get();
                    }
                }

                private final class DefaultDialogSubBuilder implements DefaultDialogComponent.Builder {
                    private DefaultDialogButton buttons;

                    @Override
                    public DefaultDialogComponent.Builder setModel(DefaultDialogButton button) {
                        // The button model is the only input and it is required: null fails here
                        // at once, and an unset model fails in build().
                        this.buttons = Objects.requireNonNull(button);
                        return this;
                    }

                    @Override
                    public DefaultDialogComponent build() {
                        Preconditions.checkBuilderRequirement(buttons, DefaultDialogButton.class);
                        return new DefaultDialogSubcomponentImpl(new DefaultDialogModule(), buttons);
                    }
                }
            }

            /**
             * Creates OrderWorkSubcomponentImpl, an inner class of the taximeter component, so the
             * taximeter instance this builder belongs to becomes its enclosing scope.
             */
            private final class OrderWorkBuilder implements OrderWorkComponent.Builder {
                private Long orderId;

                @Override
                public OrderWorkComponent.Builder setOrderId(long orderId) {
                    this.orderId = Objects.requireNonNull(orderId);
                    return this;
                }

                @Override
                public OrderWorkComponent build() {
                    Preconditions.checkBuilderRequirement(orderId, Long.class);
                    // The id has passed the required-field check, so InstanceFactory.create in the
                    // sub-component receives a non-null Long.
                    return new OrderWorkSubcomponentImpl(new OrderWorkModule(), orderId);
                }
            }
        }

        /**
         * Lives in the main component and opens the taximeter scope; the order id is required, so
         * build() throws IllegalStateException if setOrderId was not called.
         */
        private final class TaximeterBuilder implements TaximeterParentComponent.Builder {
            private Long orderId;

            @Override
            public TaximeterParentComponent.Builder setOrderId(long orderId) {
                this.orderId = Objects.requireNonNull(orderId);
                return this;
            }

            @Override
            public TaximeterParentComponent build() {
                Preconditions.checkBuilderRequirement(orderId, Long.class);
                // Each build creates a new TaximeterModule and a new component, so two taximeter
                // scopes built for the same order id share none of their nested state.
                return new TaximeterComponent(new TaximeterModule(), orderId);
            }
        }
    }
}
