/*
 * Wires the app's dependency graph as nested component classes, each of which hands out one
 * controller through getController. The main component holds builders for chat, dialog and
 * order-info components, and the home component inside it holds builders and implementations for
 * stands, free ride, calls, money, options, cars and about. Every builder makes a fresh module and
 * component on each build call and throws if a required value was never set. Deeper components are
 * inner classes, so they reach the two shared providers, the bus and the driver state, through
 * AppComponent.this. The money branch nests furthest: money opens payments and transfer, payments
 * opens two flows, one of which chains phone, bill and success components, and transfer opens its
 * own dialog.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import outline.OutlineSupport;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DataCache;
import ru.aldera.hivetaxidriverapp.data.DataRepository;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutSubcomponentModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsController;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogController;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyComponent;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyController;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyModule;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsComponent;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsController;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsComponent;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsController;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillComponent;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillController;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneComponent;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneController;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessComponent;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessComponentModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessController;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsController;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import ru.aldera.hivetaxidriverapp.di.TinkoffComponent;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffController;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffModule;
import ru.aldera.hivetaxidriverapp.di.TransferComponent;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferController;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferModule;
import ru.aldera.hivetaxidriverapp.utils.AppPreferences;

// Dependency graph of the app: builders and component implementations for the main screen
// and the screens it opens.
public final class AppComponent implements DaggerAppComponent {
    private Context context;
    /**
     * Shared bus provider. Stands, money, transfer, options and the bill component read it when
     * they are constructed and pass it to their controller factories.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<DataRepository> dataRepositoryProvider;
    private Provider<DataCache> dataCacheProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    /**
     * Shared provider of DriverState, despite its name. Stands, money, transfer and cars read it
     * at construction time. Each component copies the reference it gets then, so reassigning this
     * field later does not reach components that are already built.
     */
    private Provider<DriverState> dataProvider;

    /**
     * Needs no input, so build can be called at once. Each call yields a separate component with
     * its own new module.
     */
    private final class DriverServiceBuilder implements DriverServiceComponent.Builder {
        DriverServiceBuilder() {}

        @Override
        public DriverServiceComponent build() {
            return new DriverServiceComponentImpl(new DriverServiceModule());
        }
    }

    /**
     * Holds the builders for components that hang directly off the main component, plus the home
     * component, which nests most of the other components.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        /**
         * Both the chat id and the URL are required. Setting one without the other makes build
         * throw.
         */
        private final class ChatBuilder implements ChatComponent.ChatComponentBuilder {
            /**
             * Boxed so that null can mean "never set". The builder check in build relies on that
             * distinction, which a primitive default of zero could not express.
             */
            private Long chatId;
            private String url;

            ChatBuilder() {}

            /**
             * Returns this so the setters can be chained in any order before build.
             */
            @Override
            public ChatComponent.ChatComponentBuilder setChatId(long chatId) {
                Objects.requireNonNull(chatId);
                this.chatId = chatId;
                return this;
            }

            @Override
            public ChatComponent.ChatComponentBuilder setUrl(String url) {
                Objects.requireNonNull(url);
                this.url = url;
                return this;
            }

            @Override
            public ChatComponent build() {
                // Dagger's requirement check throws IllegalStateException naming the missing type.
                // A builder that only had setUrl called fails on the first check, before the URL
                // check runs.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(url, String.class);
                // A new ChatModule is created for every component, so two chats built from this
                // builder share no module state.
                return new ChatComponentImpl(new ChatModule(), chatId, url);
            }
        }

        /**
         * Dialog builder at main-component level. The transfer component defines its own version
         * with the same rules, so a dialog opened from transfer is built inside that component
         * instead.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButtons.DefaultDialogButton model;

            DefaultDialogBuilder() {}

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
                // A null button model is rejected here with a NullPointerException, so build's
                // later requirement check only ever catches the case where setModel was never
                // called.
                Objects.requireNonNull(model);
                this.model = model;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(model, DefaultDialogButtons.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), model);
            }
        }

        /**
         * The order id is the only input. As with the chat builder, it is kept boxed so that build
         * can tell "unset" apart from an id of zero.
         */
        private final class OrderInfoBuilder implements OrderInfoComponent.OrderInfoSubcomponentBuilder {
            private Long orderId;

            OrderInfoBuilder() {}

            @Override
            public OrderInfoComponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
                Objects.requireNonNull(orderId);
                this.orderId = orderId;
                return this;
            }

            @Override
            public OrderInfoComponent build() {
                // Throws IllegalStateException if setOrderId was never called. Otherwise the
                // unboxed id goes to the order-info component together with a new module.
                Preconditions.checkBuilderRequirement(orderId, Long.class);
                return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
            }
        }

        /**
         * Parent of most of the app's components. It defines each child as a builder and
         * implementation pair, and every builder creates its child with a fresh module.
         */
        private final class HomeComponentImpl implements HomeComponent {

            /**
             * No inputs, so the about component can always be built, one new instance per call.
             */
            private final class AboutBuilder implements AboutSubcomponent.Builder {
                AboutBuilder() {}

                @Override
                public AboutSubcomponent build() {
                    return new AboutSubcomponentImpl(new AboutSubcomponentModule());
                }
            }

            /**
             * The stands controller depends on the shared driver-state and bus providers, which
             * are read from the outer AppComponent when this component is constructed.
             */
            private final class StandsComponentImpl implements StandsComponent {
                private Provider<StandsController> standsControllerProvider;

                StandsComponentImpl(StandsModule module) {
                    // The provider comes from the OutlineSupport helper instead of a DoubleCheck
                    // wrapper in this class, so getController returns whatever that helper's
                    // provider yields.
                    standsControllerProvider = OutlineSupport.standsControllerProvider(
                            module, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider);
                }

                @Override
                public BaseController getController() {
                    return standsControllerProvider.get();
                }
            }

            private final class FreeRideComponentBuilder implements FreeRideComponent.FreeRideBuilder {
                FreeRideComponentBuilder() {}

                @Override
                public FreeRideComponent build() {
                    return new FreeRideComponentImpl(new FreeRideModule());
                }
            }

            /**
             * The trip id is optional. Unlike the chat and order-info builders, build performs no
             * requirement check.
             */
            private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {
                private Long tripId;

                CallsBuilder() {}

                /**
                 * Accepts null without complaint, and calling it again simply replaces the earlier
                 * value.
                 */
                @Override
                public CallsComponent.CallsComponentBuilder withTripId(Long tripId) {
                    this.tripId = tripId;
                    return this;
                }

                @Override
                public CallsComponent build() {
                    // If withTripId was never called, or was called with null, the calls component
                    // is created with a null trip id.
                    return new CallsComponentImpl(new CallsModule(), tripId);
                }
            }

            private final class StandsBuilder implements StandsComponent.Builder {
                StandsBuilder() {}

                @Override
                public StandsComponent build() {
                    return new StandsComponentImpl(new StandsModule());
                }
            }

            /**
             * Root of the money branch. It builds its own controller and hands out builders for
             * the payments and transfer children, which are inner classes and so can see this
             * component.
             */
            private final class MoneyComponentImpl implements MoneyComponent {
                private Provider<MoneyController> moneyControllerProvider;

                MoneyComponentImpl(MoneyModule module) {
                    Provider<DriverState> driverStateProvider = AppComponent.this.dataProvider;
                    Provider<HiveBus> busProvider = AppComponent.this.hiveBusProvider;
                    // DoubleCheck memoizes the factory, so repeated getController calls on one
                    // money component return the same controller. A second component built from
                    // MoneyBuilder gets a separate controller.
                    moneyControllerProvider = DoubleCheck.provider(
                            new MoneyControllerFactory(module, driverStateProvider, busProvider));
                }

                /**
                 * Returns a new builder on every call, so each payments component built this way
                 * is independent, including its cached controller.
                 */
                @Override
                public PaymentsComponent.Builder getPaymentsBuilder() {
                    return new PaymentsBuilder();
                }

                @Override
                public TransferComponent.Builder getTransferBuilder() {
                    return new TransferBuilder();
                }

                @Override
                public BaseController getController() {
                    return moneyControllerProvider.get();
                }

                /**
                 * Transfer child of money. Its controller is cached per component, and it is the
                 * only component that offers a dialog builder of its own.
                 */
                private final class TransferComponentImpl implements TransferComponent {
                    private Provider<TransferController> transferControllerProvider;

                    TransferComponentImpl(TransferModule module) {
                        Provider<HiveBus> busProvider = AppComponent.this.hiveBusProvider;
                        Provider<DriverState> driverStateProvider = AppComponent.this.dataProvider;
                        // The argument order here, bus before driver state, is the reverse of the
                        // money factory call. It has to match TransferControllerFactory's
                        // constructor.
                        transferControllerProvider = DoubleCheck.provider(
                                new TransferControllerFactory(module, busProvider, driverStateProvider));
                    }

                    /**
                     * Returns a builder whose components are nested in this transfer component,
                     * not the main-level DefaultDialogBuilder.
                     */
                    @Override
                    public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
                        return new TransferDefaultDialogBuilder();
                    }

                    @Override
                    public BaseController getController() {
                        return transferControllerProvider.get();
                    }

                    /**
                     * Wraps the single button model given to the builder so it can be injected
                     * into the dialog controller's provider.
                     */
                    private final class TransferDefaultDialogComponentImpl implements DefaultDialogComponent {
                        private Provider<DefaultDialogButtons.DefaultDialogButton> modelProvider;
                        private Provider<DefaultDialogController> dialogControllerProvider;

                        TransferDefaultDialogComponentImpl(DefaultDialogModule module,
                                DefaultDialogButtons.DefaultDialogButton model) {
                            // InstanceFactory is a provider that always returns this same model
                            // object. The builder has already ensured the model is non-null.
                            modelProvider = InstanceFactory.create(model);
                            // The cast always succeeds because the field was assigned an
                            // InstanceFactory on the line above, and InstanceFactory implements
                            // Factory.
                            dialogControllerProvider = OutlineSupport.defaultDialogControllerProvider(
                                    module, (Factory<DefaultDialogButtons.DefaultDialogButton>) modelProvider);
                        }

                        @Override
                        public BaseController getController() {
                            return dialogControllerProvider.get();
                        }
                    }

                    private final class TransferDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                        private DefaultDialogButtons.DefaultDialogButton model;

                        TransferDefaultDialogBuilder() {}

                        @Override
                        public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton model) {
                            Objects.requireNonNull(model);
                            this.model = model;
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            // Same rule as the main-level dialog builder: build throws
                            // IllegalStateException unless setModel was called first.
                            Preconditions.checkBuilderRequirement(model, DefaultDialogButtons.DefaultDialogButton.class);
                            return new TransferDefaultDialogComponentImpl(new DefaultDialogModule(), model);
                        }
                    }
                }

                /**
                 * Each build makes a new transfer component, so its cached controller and any
                 * dialogs built from it belong to that instance only.
                 */
                private final class TransferBuilder implements TransferComponent.Builder {
                    TransferBuilder() {}

                    @Override
                    public TransferComponent build() {
                        return new TransferComponentImpl(new TransferModule());
                    }
                }

                /**
                 * Payments child of money. Its controller factory takes only the module, no shared
                 * providers, and it hands out builders for two sub-flows.
                 */
                private final class PaymentsComponentImpl implements PaymentsComponent {
                    private Provider<PaymentsController> paymentsControllerProvider;

                    PaymentsComponentImpl(PaymentsModule module) {
                        // Memoized per payments component: every getController call on this
                        // instance returns the same controller.
                        paymentsControllerProvider = DoubleCheck.provider(new PaymentsControllerFactory(module));
                    }

                    /**
                     * A new builder per call. The phone component it builds is the entry to a
                     * chain that goes on to bill and then success.
                     */
                    @Override
                    public QiwiPhoneComponent.QiwiPhoneComponentBuilder getQiwiPhoneBuilder() {
                        return new QiwiPhoneBuilder();
                    }

                    @Override
                    public TinkoffComponent.Builder getTinkoffBuilder() {
                        return new TinkoffBuilder();
                    }

                    @Override
                    public BaseController getController() {
                        return paymentsControllerProvider.get();
                    }

                    /**
                     * Leaf of the payments branch. It has only a cached controller and no child
                     * builders.
                     */
                    private final class TinkoffComponentImpl implements TinkoffComponent {
                        private Provider<TinkoffController> tinkoffControllerProvider;

                        TinkoffComponentImpl(TinkoffModule module) {
                            tinkoffControllerProvider = DoubleCheck.provider(new TinkoffControllerFactory(module));
                        }

                        @Override
                        public BaseController getController() {
                            return tinkoffControllerProvider.get();
                        }
                    }

                    private final class TinkoffBuilder implements TinkoffComponent.Builder {
                        TinkoffBuilder() {}

                        @Override
                        public TinkoffComponent build() {
                            return new TinkoffComponentImpl(new TinkoffModule());
                        }
                    }

                    /**
                     * First step of the three-level chain under payments. It exposes the builder
                     * for the bill step.
                     */
                    private final class QiwiPhoneComponentImpl implements QiwiPhoneComponent {
                        private Provider<QiwiPhoneController> qiwiPhoneControllerProvider;

                        QiwiPhoneComponentImpl(QiwiPhoneModule module) {
                            qiwiPhoneControllerProvider = DoubleCheck.provider(new QiwiPhoneControllerFactory(module));
                        }

                        @Override
                        public QiwiBillComponent.Builder getQiwiBillBuilder() {
                            return new QiwiBillBuilder();
                        }

                        @Override
                        public BaseController getController() {
                            return qiwiPhoneControllerProvider.get();
                        }

                        /**
                         * Middle step of the chain. Of the three steps it is the only one whose
                         * controller factory also receives the shared bus provider.
                         */
                        private final class QiwiBillComponentImpl implements QiwiBillComponent {
                            private Provider<QiwiBillController> qiwiBillControllerProvider;

                            QiwiBillComponentImpl(QiwiBillModule module) {
                                Provider<HiveBus> busProvider = AppComponent.this.hiveBusProvider;
                                // The bus provider is read from the outer AppComponent at
                                // construction time and wrapped, together with the module, in a
                                // memoizing provider.
                                qiwiBillControllerProvider = DoubleCheck.provider(
                                        new QiwiBillControllerFactory(module, busProvider));
                            }

                            @Override
                            public QiwiSuccessComponent.QiwiSuccessComponentBuilder getQiwiSuccessBuilder() {
                                return new QiwiSuccessBuilder();
                            }

                            @Override
                            public BaseController getController() {
                                return qiwiBillControllerProvider.get();
                            }

                            /**
                             * Last step of the chain, built only through the bill component's
                             * builder. Its controller needs nothing beyond its module.
                             */
                            private final class QiwiSuccessComponentImpl implements QiwiSuccessComponent {
                                private Provider<QiwiSuccessController> qiwiSuccessControllerProvider;

                                QiwiSuccessComponentImpl(QiwiSuccessComponentModule module) {
                                    qiwiSuccessControllerProvider = DoubleCheck.provider(
                                            new QiwiSuccessControllerFactory(module));
                                }

                                @Override
                                public BaseController getController() {
                                    return qiwiSuccessControllerProvider.get();
                                }
                            }

                            /**
                             * No inputs. Each build yields a new success component with its own
                             * cached controller.
                             */
                            private final class QiwiSuccessBuilder implements QiwiSuccessComponent.QiwiSuccessComponentBuilder {
                                QiwiSuccessBuilder() {}

                                @Override
                                public QiwiSuccessComponent build() {
                                    return new QiwiSuccessComponentImpl(new QiwiSuccessComponentModule());
                                }
                            }
                        }

                        /**
                         * Builds a bill component nested in the phone component that created this
                         * builder.
                         */
                        private final class QiwiBillBuilder implements QiwiBillComponent.Builder {
                            QiwiBillBuilder() {}

                            @Override
                            public QiwiBillComponent build() {
                                return new QiwiBillComponentImpl(new QiwiBillModule());
                            }
                        }
                    }

                    /**
                     * No required values, so build cannot fail on a missing input.
                     */
                    private final class QiwiPhoneBuilder implements QiwiPhoneComponent.QiwiPhoneComponentBuilder {
                        QiwiPhoneBuilder() {}

                        @Override
                        public QiwiPhoneComponent build() {
                            return new QiwiPhoneComponentImpl(new QiwiPhoneModule());
                        }
                    }
                }

                /**
                 * Creates a new payments component and module on every call, so nothing is shared
                 * between payments flows opened separately.
                 */
                private final class PaymentsBuilder implements PaymentsComponent.Builder {
                    PaymentsBuilder() {}

                    @Override
                    public PaymentsComponent build() {
                        return new PaymentsComponentImpl(new PaymentsModule());
                    }
                }
            }

            /**
             * Entry point to the money branch from home. Every component built here is a separate
             * tree with its own cached controllers for money and for everything built beneath it.
             */
            private final class MoneyBuilder implements MoneyComponent.Builder {
                MoneyBuilder() {}

                @Override
                public MoneyComponent build() {
                    return new MoneyComponentImpl(new MoneyModule());
                }
            }

            /**
             * Options child of home. Its controller depends only on the module and the shared bus
             * provider.
             */
            private final class OptionsComponentImpl implements OptionsComponent {
                private Provider<OptionsController> optionsControllerProvider;

                OptionsComponentImpl(OptionsModule module) {
                    Provider<HiveBus> busProvider = AppComponent.this.hiveBusProvider;
                    // Memoized per options component, so getController on one instance always
                    // returns the same controller.
                    optionsControllerProvider = DoubleCheck.provider(new OptionsControllerFactory(module, busProvider));
                }

                @Override
                public BaseController getController() {
                    return optionsControllerProvider.get();
                }
            }

            private final class OptionsBuilder implements OptionsComponent.Builder {
                OptionsBuilder() {}

                @Override
                public OptionsComponent build() {
                    return new OptionsComponentImpl(new OptionsModule());
                }
            }

            /**
             * Cars child of home. Its controller provider is made from the module and the shared
             * driver-state provider alone.
             */
            private final class CarsComponentImpl implements CarsComponent {
                private Provider<CarsController> carsControllerProvider;

                CarsComponentImpl(CarsModule module) {
                    // Built by the OutlineSupport helper, as for stands, instead of being wrapped
                    // with DoubleCheck here.
                    carsControllerProvider = OutlineSupport.carsControllerProvider(module, AppComponent.this.dataProvider);
                }

                @Override
                public BaseController getController() {
                    return carsControllerProvider.get();
                }
            }

            /**
             * Takes no inputs and returns a new cars component with a fresh module on each build.
             */
            private final class CarsBuilder implements CarsComponent.Builder {
                CarsBuilder() {}

                @Override
                public CarsComponent build() {
                    return new CarsComponentImpl(new CarsModule());
                }
            }
        }
    }
}
