/*
 * Builds a Dagger-style tree of components for a driver app, starting from an Android Context.
 * AppBuilder checks that a Context was supplied and creates the root AppComponent. The root hands
 * out components in a fixed nesting: driver service, then main, then home, then screens such as
 * cars and driver plans. Builders that take arguments store them, check them in build(), and
 * create their component with a fresh module. Each component's getRouter returns a BaseController
 * from a provider. The cars and driver-plans components read provider fields on the root through
 * AppComponent.this.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import com.android.tools.r8.GeneratedOutlineSupport;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.di.module.AnalyticsModule;
import ru.aldera.hivetaxidriverapp.di.module.ApiModule;
import ru.aldera.hivetaxidriverapp.di.module.RepositoryModule;
import ru.aldera.hivetaxidriverapp.di.module.StorageModule;
import ru.aldera.hivetaxidriverapp.di.module.UtilsModule;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.helpers.AppHelper;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveModule;

// Dagger application component: builders and subcomponents for the driver service, main, home and driver plans screens.
public final class AppComponent implements ApplicationComponent {
    /**
     * Set only through AppBuilder, whose build() refuses to proceed unless setContext was called
     * with a non-null value.
     */
    private final Context context;
    private Provider<AppHelper> appHelperProvider;
    /**
     * CarsComponentImpl and DriverPlansComponentImpl both read this field;
     * DriverPlansComponentImpl also reads cacheProvider and hiveBusProvider. Each reads it once,
     * in its constructor, so it keeps whatever provider the field held at that moment.
     */
    private Provider<DriverState> dataProvider;
    private Provider<RemoteConfig> cacheProvider;
    private Provider<HiveBus> hiveBusProvider;

    /**
     * Private, so the only way in is AppBuilder.build, which passes a new instance of each module
     * on every call.
     */
    private AppComponent(ApiModule apiModule, RepositoryModule repositoryModule,
            StorageModule storageModule, AnalyticsModule analyticsModule,
            UtilsModule utilsModule, Context context) {
        this.context = context;
    }

    /**
     * A non-static inner class, so every instance holds its enclosing AppComponent, and the
     * components nested inside it can reach the root's fields.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private DriverServiceComponentImpl(DriverServiceModule driverServiceModule) {}

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton view;

            private DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setView(DefaultDialogButton view) {
                // A null argument fails here with NullPointerException. The check in build()
                // therefore catches only the case where setView was never called.
                this.view = Objects.requireNonNull(view);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Throws IllegalStateException when view is still null, meaning setView was
                // skipped.
                Preconditions.checkBuilderRequirement(view, DefaultDialogButton.class);
                // Each build() gets a new DefaultDialogModule, so two builds produce two
                // independent dialog components.
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), view);
            }
        }

        /**
         * Nested in DriverServiceComponentImpl, so a main component exists only inside a
         * driver-service component.
         */
        private final class MainComponentImpl implements MainSubcomponent {
            private MainComponentImpl(MainModule mainModule) {}

            private final class ChatBuilder implements ChatComponent.Builder {
                private Long chatId;
                private String chatTitle;

                private ChatBuilder() {
                }

                @Override
                public ChatComponent.Builder setChatId(long chatId) {
                    // The long is boxed to a non-null Long, so requireNonNull cannot fail here.
                    // The field stays null until this setter runs, and build() relies on that null
                    // to detect a missing call.
                    this.chatId = Objects.requireNonNull(chatId);
                    return this;
                }

                @Override
                public ChatComponent.Builder setChatTitle(String chatTitle) {
                    this.chatTitle = Objects.requireNonNull(chatTitle);
                    return this;
                }

                @Override
                public ChatComponent build() {
                    // Checks run in order: if both setters were skipped, the error names Long, not
                    // String.
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(chatTitle, String.class);
                    return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
                }
            }

            private final class TaximeterHiveBuilder implements TaximeterHiveComponent.Builder {
                private Long id;

                private TaximeterHiveBuilder() {
                }

                @Override
                public TaximeterHiveComponent.Builder setId(long id) {
                    // As in ChatBuilder, build() enforces the call by checking for a null field.
                    this.id = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public TaximeterHiveComponent build() {
                    Preconditions.checkBuilderRequirement(id, Long.class);
                    return new TaximeterHiveComponentImpl(new TaximeterHiveModule(), id);
                }
            }

            private final class OrderInfoBuilder implements OrderInfoComponent.Builder {
                private Long orderId;

                private OrderInfoBuilder() {
                }

                @Override
                public OrderInfoComponent.Builder setId(long orderId) {
                    // The interface method is named setId, but the value lands in orderId and is
                    // passed to the order-info component.
                    this.orderId = Objects.requireNonNull(orderId);
                    return this;
                }

                @Override
                public OrderInfoComponent build() {
                    Preconditions.checkBuilderRequirement(orderId, Long.class);
                    return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
                }
            }

            /**
             * Nested in MainComponentImpl, so the cars, driver-plans, about, free-ride and orders
             * components live in the scope of a home component.
             */
            private final class HomeComponentImpl implements HomeComponent {
                private HomeComponentImpl(HomeModule homeModule) {}

                private final class AboutBuilder implements AboutComponent.Builder {
                    private AboutBuilder() {
                    }

                    @Override
                    public AboutComponent build() {
                        // The builder has no inputs, so build() cannot fail its own checks and
                        // returns a new component on each call.
                        return new AboutComponentImpl(new AboutModule());
                    }
                }

                private final class CarsComponentImpl implements CarsComponent {
                    private Provider<CarsInteractor> carsProvider;

                    private CarsComponentImpl(CarsModule carsModule) {
                        // The root's dataProvider is read at construction time. A later change to
                        // that field does not reach an existing CarsComponentImpl.
                        carsProvider = GeneratedOutlineSupport.C(carsModule, AppComponent.this.dataProvider);
                    }

                    @Override
                    public BaseController getRouter() {
                        // The return type is BaseController, so the CarsInteractor from
                        // carsProvider must be a BaseController subtype.
                        return carsProvider.get();
                    }
                }

                private final class FreeRideBuilder implements FreeRideComponent.Builder {
                    private FreeRideBuilder() {
                    }

                    @Override
                    public FreeRideComponent build() {
                        return new FreeRideComponentImpl(new FreeRideModule());
                    }
                }

                private final class OrdersBuilder implements OrdersComponent.Builder {
                    private Integer orderType;

                    private OrdersBuilder() {
                    }

                    @Override
                    public OrdersComponent.Builder setOrderType(int orderType) {
                        // The int is boxed to Integer for the same null-means-unset check used by
                        // the Long builders.
                        this.orderType = Objects.requireNonNull(orderType);
                        return this;
                    }

                    @Override
                    public OrdersComponent build() {
                        Preconditions.checkBuilderRequirement(orderType, Integer.class);
                        // For example, setOrderType(2) followed by build() passes 2 to
                        // OrdersComponentImpl. Calling build() without setOrderType throws
                        // IllegalStateException instead.
                        return new OrdersComponentImpl(new OrdersModule(), orderType);
                    }
                }

                private final class DriverPlansComponentImpl implements DriverPlansComponent {
                    private Provider<DriverPlansInteractor> driverPlansProvider;

                    private DriverPlansComponentImpl(DriverPlansModule driverPlansModule) {
                        // Raw Provider types are used so the three root providers can be passed to
                        // DriverPlansInteractorFactory without generic casts.
                        Provider data = AppComponent.this.dataProvider;
                        Provider cache = AppComponent.this.cacheProvider;
                        Provider hiveBus = AppComponent.this.hiveBusProvider;
                        // DoubleCheck memoizes with double-checked locking. The first get()
                        // creates the interactor through the factory, and every later get() on
                        // this component returns that same instance. A new
                        // DriverPlansComponentImpl starts with a fresh one.
                        driverPlansProvider = DoubleCheck.provider(new DriverPlansInteractorFactory(driverPlansModule, data, cache, hiveBus));
                    }

                    @Override
                    public DefaultDialogComponent.Builder getDialogBuilder() {
                        // A new builder on every call, so each dialog keeps its own view and does
                        // not share state with earlier ones.
                        return new DriverPlansDefaultDialogBuilder();
                    }

                    @Override
                    public BaseController getRouter() {
                        // Calling getRouter twice on the same component yields one shared
                        // DriverPlansInteractor, because driverPlansProvider is memoized.
                        return driverPlansProvider.get();
                    }

                    /**
                     * Wired like MainDefaultDialogComponentImpl, but as an inner class of
                     * DriverPlansComponentImpl, so each dialog belongs to one driver-plans
                     * component.
                     */
                    private final class DriverPlansDefaultDialogComponentImpl implements DefaultDialogComponent {
                        private Provider<DefaultDialogButton> viewProvider;
                        private Provider<DefaultDialogPresenter> dialogProvider;

                        private DriverPlansDefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule,
                                DefaultDialogButton view) {
                            // InstanceFactory hands out the given view unchanged on every get().
                            viewProvider = InstanceFactory.create(view);
                            // The cast to Factory holds because InstanceFactory implements
                            // Dagger's Factory interface.
                            dialogProvider = GeneratedOutlineSupport.E(defaultDialogModule, (Factory) viewProvider);
                        }

                        @Override
                        public BaseController getRouter() {
                            // The presenter is returned as a BaseController, so
                            // DefaultDialogPresenter must be a BaseController subtype.
                            return dialogProvider.get();
                        }
                    }

                    private final class DriverPlansDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                        private DefaultDialogButton view;

                        private DriverPlansDefaultDialogBuilder() {
                        }

                        @Override
                        public DefaultDialogComponent.Builder setView(DefaultDialogButton view) {
                            // A null fails immediately. Skipping this call is reported in build()
                            // instead.
                            this.view = Objects.requireNonNull(view);
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            Preconditions.checkBuilderRequirement(view, DefaultDialogButton.class);
                            // Builds the driver-plans variant of the dialog, not the one from
                            // MainDefaultDialogBuilder, so the dialog is scoped to this
                            // driver-plans component.
                            return new DriverPlansDefaultDialogComponentImpl(new DefaultDialogModule(), view);
                        }
                    }
                }

                private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
                    private DriverPlansBuilder() {
                    }

                    @Override
                    public DriverPlansComponent build() {
                        // Each build() gets a new DriverPlansModule and a new memoized interactor,
                        // so separate builds never share a router.
                        return new DriverPlansComponentImpl(new DriverPlansModule());
                    }
                }
            }

            private final class HomeBuilder implements HomeComponent.Builder {
                private HomeBuilder() {
                }

                @Override
                public HomeComponent build() {
                    // Without inputs, build() always returns a new HomeComponentImpl in this main
                    // component's scope.
                    return new HomeComponentImpl(new HomeModule());
                }
            }

            /**
             * Wires the same view-then-presenter chain as DriverPlansDefaultDialogComponentImpl,
             * but at the main level.
             */
            private final class MainDefaultDialogComponentImpl implements DefaultDialogComponent {
                private Provider<DefaultDialogButton> dialogArgsProvider;
                private Provider<DefaultDialogPresenter> dialogPresenterProvider;

                private MainDefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule,
                        DefaultDialogButton dialogArgs) {
                    dialogArgsProvider = InstanceFactory.create(dialogArgs);
                    // dialogArgsProvider is declared as Provider, so it needs the cast to Factory
                    // before being passed along. The cast holds because InstanceFactory.create
                    // returned it.
                    dialogPresenterProvider = GeneratedOutlineSupport.E(defaultDialogModule, (Factory) dialogArgsProvider);
                }

                @Override
                public BaseController getRouter() {
                    // No DoubleCheck wraps this provider, so whether repeated calls share a
                    // presenter depends on what dialogPresenterProvider returns.
                    return dialogPresenterProvider.get();
                }
            }

            private final class MainDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                private DefaultDialogButton dialogArgs;

                private MainDefaultDialogBuilder() {
                }

                @Override
                public DefaultDialogComponent.Builder setView(DefaultDialogButton dialogArgs) {
                    // A null fails here, as in the other dialog builders.
                    this.dialogArgs = Objects.requireNonNull(dialogArgs);
                    return this;
                }

                @Override
                public DefaultDialogComponent build() {
                    // Throws IllegalStateException if setView was never called on this builder.
                    Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                    return new MainDefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
                }
            }
        }

        private final class MainBuilder implements MainSubcomponent.Builder {
            private MainBuilder() {
            }

            @Override
            public MainSubcomponent build() {
                // Returns a new main component with its own MainModule on each call, nested under
                // the enclosing driver-service component.
                return new MainComponentImpl(new MainModule());
            }
        }
    }

    private final class DriverServiceBuilder implements DriverServiceComponent.Builder {
        private DriverServiceBuilder() {
        }

        @Override
        public DriverServiceComponent build() {
            // Each build() creates a separate driver-service scope inside this AppComponent.
            return new DriverServiceComponentImpl(new DriverServiceModule());
        }
    }

    /**
     * Static, so it can run before any AppComponent exists. It is the only code here that calls
     * the private AppComponent constructor.
     */
    private static final class AppBuilder implements ApplicationComponent.Builder {
        private Context context;

        private AppBuilder() {
        }

        @Override
        public ApplicationComponent.Builder setContext(Context context) {
            // A null Context fails here, so build() can only find context unset when setContext
            // was never called.
            this.context = Objects.requireNonNull(context);
            return this;
        }

        @Override
        public ApplicationComponent build() {
            // Throws IllegalStateException if setContext was skipped, so no AppComponent is ever
            // created with a null context.
            Preconditions.checkBuilderRequirement(context, Context.class);
            // Each build() creates a new root component with new module instances, so two builds
            // share no providers.
            return new AppComponent(new ApiModule(), new RepositoryModule(),
                    new StorageModule(), new AnalyticsModule(),
                    new UtilsModule(), context);
        }
    }
}
