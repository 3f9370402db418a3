/*
 * Builds a hand-written Dagger-style object graph for the driver app. The outer class creates
 * three app-wide providers once, in its constructor, each wrapped by DoubleCheck. Screen
 * components nest as inner classes, so every level reads those same outer fields. Each screen is
 * reached through a builder that makes a fresh module and component, and each component's
 * getController returns one cached controller per component instance. Builders for chat, order
 * info and dialogs need their setter called before build, or build throws.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import app.outline.di.providers.ProviderOutlines;
import com.badoo.mobile.util.WeakHandler;
import java.util.Objects;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideRemoteConfigFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent2;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent2;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyComponent2;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyInteractor;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyModule;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsComponent2;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent2;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsComponent2;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillComponent2;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillPresenter;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneComponent2;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneInteractor;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessComponent2;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessInteractor;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessModule;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffInteractor;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffModule;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffRouter2;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyInteractor;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyModule;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter2;

// Dependency graph: each nested builder creates the subcomponent of one screen.
public final class AppComponent implements AppComponent2 {
    /**
     * Application Context handed to the constructor and kept for the lifetime of this component.
     */
    private Context context;
    /**
     * Memoized bus provider shared by the QiwiBill, Transfer, Money, Options and Stands
     * components. Each of them is handed this provider object, so every screen that asks for the
     * bus receives the same HiveBus instance.
     */
    private javax.inject.Provider<HiveBus> hiveBusProvider;
    private javax.inject.Provider<ru.aldera.hivetaxidriverapp.data.SettingsDriver> driverRepositoryProvider2;
    /**
     * Memoized RemoteConfig provider built from the DataModule in the constructor.
     */
    private javax.inject.Provider<ru.aldera.hivetaxidriverapp.data.RemoteConfig> cacheProvider;
    /**
     * Passed into the Money, Transfer, Stands and Cars factories. Each subcomponent reads this
     * field when it is constructed, so the provider it uses is whichever object the field held at
     * that moment.
     */
    private javax.inject.Provider<ru.aldera.hivetaxidriverapp.data.DriverState> dataProvider;
    /**
     * Memoized WeakHandler provider built from the AppModule in the constructor.
     */
    private javax.inject.Provider<WeakHandler> weakHandlerProvider;
    private javax.inject.Provider<ru.aldera.hivetaxidriverapp.tracking.StatusTracker> analyticsProvider;

    /**
     * Nothing is created here beyond the wrappers: DoubleCheck defers the module's provide call
     * until the first get() and then returns that instance forever. For example, if QiwiBill and
     * Options both request the bus, the first get() creates one HiveBus and the second receives
     * that same object.
     */
    public AppComponent(AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        // The three assignments can run in any order, because each factory takes only its module
        // and none reads another provider.
        hiveBusProvider = dagger.internal.DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        cacheProvider = dagger.internal.DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        weakHandlerProvider = dagger.internal.DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    }

    /**
     * Inner, non-static class, so it and every class nested inside it use the enclosing
     * AppComponent's provider fields directly. It hosts the Main screen tree and a dialog builder
     * of its own.
     */
    private final class DriverServiceComponent implements DriverServiceComponent2 {
        private javax.inject.Provider<DriverServiceInteractor> driverServiceProvider;

        /**
         * Takes no arguments, so each build() call yields an independent MainComponent with a new
         * MainModule. Two builds share only the outer app-wide providers.
         */
        private final class MainBuilder implements MainSubcomponent.Builder {
            MainBuilder() {}

            @Override
            public MainSubcomponent build() {
                return new MainComponent(new MainModule());
            }
        }

        /**
         * Holds the Home screen tree together with the Chat and OrderInfo builders.
         */
        private final class MainComponent implements MainSubcomponent {
            private javax.inject.Provider<MainInteractor> mainPresenterProvider;

            MainComponent(MainModule mainModule) {
            }

            /**
             * Parent of the Money, Options, About, FreeRide, Stands and Cars builders. Each child
             * component it builds has its own cached controller.
             */
            private final class HomeComponent implements HomeSubcomponent {
                private javax.inject.Provider<HomeInteractor> homeProvider;

                /**
                 * Owns one MoneyInteractor per instance and is the only parent of the Payments and
                 * Transfer builders. Those screens can therefore be built only through a
                 * MoneyComponent.
                 */
                private final class MoneyComponent implements MoneyComponent2 {
                    private javax.inject.Provider<MoneyInteractor> moneyInteractorProvider;

                    /**
                     * Owns one PaymentsInteractor per instance and is the parent of the QiwiPhone
                     * and Tinkoff builders.
                     */
                    private final class PaymentsComponent implements PaymentsComponent2 {
                        private javax.inject.Provider<PaymentsInteractor> paymentsInteractorProvider;

                        /**
                         * First step of a three-level chain. A QiwiBill component can be built
                         * only through a QiwiPhone component, and a QiwiSuccess component only
                         * through a QiwiBill component.
                         */
                        private final class QiwiPhoneComponent implements QiwiPhoneComponent2 {
                            private javax.inject.Provider<QiwiPhoneInteractor> qiwiPhoneInteractorProvider;

                            private final class QiwiBillComponent implements QiwiBillComponent2 {
                                private javax.inject.Provider<QiwiBillPresenter> qiwiBillPresenterProvider;

                                /**
                                 * Innermost level of the Qiwi chain, with one
                                 * QiwiSuccessInteractor per instance.
                                 */
                                private final class QiwiSuccessComponent implements QiwiSuccessComponent2 {
                                    private javax.inject.Provider<QiwiSuccessInteractor> qiwiSuccessInteractorProvider;

                                    /**
                                     * The factory receives only the module, so this interactor
                                     * takes nothing from the outer graph.
                                     */
                                    QiwiSuccessComponent(QiwiSuccessModule qiwiSuccessModule) {
                                        qiwiSuccessInteractorProvider = dagger.internal.DoubleCheck.provider(new QiwiSuccessInteractorFactory(qiwiSuccessModule));
                                    }

                                    /**
                                     * The first call creates the interactor through the factory,
                                     * and later calls return that same object. The BaseController
                                     * return type lets callers attach it without knowing the
                                     * concrete interactor type.
                                     */
                                    @Override
                                    public BaseController getController() {
                                        return qiwiSuccessInteractorProvider.get();
                                    }
                                }

                                /**
                                 * Stateless builder. Each build() creates a new component, and
                                 * with it a separate interactor.
                                 */
                                private final class QiwiSuccessBuilder implements QiwiSuccessComponent2.Builder {
                                    QiwiSuccessBuilder() {}

                                    @Override
                                    public QiwiSuccessComponent2 build() {
                                        return new QiwiSuccessComponent(new QiwiSuccessModule());
                                    }
                                }

                                /**
                                 * Passes the bus provider rather than a bus, so the HiveBus is
                                 * created, or fetched from the app-wide cache, only when the
                                 * presenter is first requested.
                                 */
                                QiwiBillComponent(QiwiBillModule qiwiBillModule) {
                                    // The local is a raw Provider, so its type argument is not
                                    // checked when it is passed into the factory.
                                    final javax.inject.Provider hiveBusProviderLocal = hiveBusProvider;
                                    qiwiBillPresenterProvider =
                                            dagger.internal.DoubleCheck.provider(new QiwiBillPresenterFactory(qiwiBillModule, hiveBusProviderLocal));
                                }

                                /**
                                 * Returns the single presenter cached by DoubleCheck for this
                                 * component.
                                 */
                                @Override
                                public BaseController getController() {
                                    return qiwiBillPresenterProvider.get();
                                }

                                /**
                                 * A new builder on every call. Calling build() twice on separate
                                 * builders gives two success components, each with its own
                                 * interactor.
                                 */
                                @Override
                                public QiwiSuccessComponent2.Builder qiwiSuccessBuilder() {
                                    return new QiwiSuccessBuilder();
                                }
                            }

                            /**
                             * Stateless builder. Every build() makes a QiwiBillComponent with a
                             * new module and a new presenter cache.
                             */
                            private final class QiwiBillBuilder implements QiwiBillComponent2.Builder {
                                QiwiBillBuilder() {}

                                @Override
                                public QiwiBillComponent2 build() {
                                    return new QiwiBillComponent(new QiwiBillModule());
                                }
                            }

                            /**
                             * The factory gets only the module, so this interactor does not share
                             * the bus or any other outer provider.
                             */
                            QiwiPhoneComponent(QiwiPhoneModule qiwiPhoneModule) {
                                qiwiPhoneInteractorProvider =
                                        dagger.internal.DoubleCheck.provider(new QiwiPhoneInteractorFactory(qiwiPhoneModule));
                            }

                            /**
                             * Returns the same QiwiPhoneInteractor on every call for this
                             * component instance.
                             */
                            @Override
                            public BaseController getController() {
                                return qiwiPhoneInteractorProvider.get();
                            }

                            /**
                             * Each call starts a fresh QiwiBill subtree under this phone
                             * component.
                             */
                            @Override
                            public QiwiBillComponent2.Builder qiwiBillBuilder() {
                                return new QiwiBillBuilder();
                            }
                        }

                        /**
                         * Stateless builder for the phone step. Each build() creates a separate
                         * component.
                         */
                        private final class QiwiPhoneBuilder implements QiwiPhoneComponent2.Builder {
                            QiwiPhoneBuilder() {}

                            @Override
                            public QiwiPhoneComponent2 build() {
                                return new QiwiPhoneComponent(new QiwiPhoneModule());
                            }
                        }

                        /**
                         * Serves as the Tinkoff screen component through the TinkoffRouter2
                         * interface, with one cached interactor.
                         */
                        private final class TinkoffComponent implements TinkoffRouter2 {
                            private javax.inject.Provider<TinkoffInteractor> tinkoffInteractorProvider;

                            /**
                             * Built from the module alone, with no outer providers.
                             */
                            TinkoffComponent(TinkoffModule tinkoffModule) {
                                tinkoffInteractorProvider = dagger.internal.DoubleCheck.provider(new TinkoffInteractorFactory(tinkoffModule));
                            }

                            @Override
                            public BaseController getController() {
                                return tinkoffInteractorProvider.get();
                            }
                        }

                        /**
                         * Stateless builder. Each build() creates a new TinkoffComponent with its
                         * own interactor cache.
                         */
                        private final class TinkoffBuilder implements TinkoffRouter2.Builder {
                            TinkoffBuilder() {}

                            @Override
                            public TinkoffRouter2 build() {
                                return new TinkoffComponent(new TinkoffModule());
                            }
                        }

                        /**
                         * The Payments interactor takes only its module and is memoized by
                         * DoubleCheck.
                         */
                        PaymentsComponent(PaymentsModule paymentsModule) {
                            paymentsInteractorProvider = dagger.internal.DoubleCheck.provider(new PaymentsInteractorFactory(paymentsModule));
                        }

                        /**
                         * The first call creates the interactor, and later calls return the same
                         * instance.
                         */
                        @Override
                        public BaseController getController() {
                            return paymentsInteractorProvider.get();
                        }

                        /**
                         * Each call returns a new builder, so every QiwiPhone component built
                         * through it is independent.
                         */
                        @Override
                        public QiwiPhoneComponent2.Builder qiwiPhoneBuilder() {
                            return new QiwiPhoneBuilder();
                        }

                        /**
                         * Each call returns a new builder for a separate Tinkoff component.
                         */
                        @Override
                        public TinkoffRouter2.Builder tinkoffBuilder() {
                            return new TinkoffBuilder();
                        }
                    }

                    /**
                     * Stateless builder for the Payments screen.
                     */
                    private final class PaymentsBuilder implements PaymentsComponent2.Builder {
                        PaymentsBuilder() {}

                        @Override
                        public PaymentsComponent2 build() {
                            return new PaymentsComponent(new PaymentsModule());
                        }
                    }

                    /**
                     * Transfer screen component. Besides its own interactor it hosts a dialog
                     * builder that produces TransferDefaultDialogComponent, which is separate from
                     * the dialog builder on DriverServiceComponent.
                     */
                    private final class TransferComponent implements TransferMoneyRouter2 {
                        private javax.inject.Provider<TransferMoneyInteractor> transferInteractorProvider;

                        private final class TransferDefaultDialogComponent implements DefaultDialogComponent {
                            /**
                             * Wraps the single DefaultDialogButton passed to the constructor.
                             * Every get() returns that same object.
                             */
                            private javax.inject.Provider<DefaultDialogButton> dialogArgsProvider;
                            /**
                             * Provider of the presenter that getController returns. It is created
                             * from the module and the button provider.
                             */
                            private javax.inject.Provider<DefaultDialogPresenter> defaultDialogPresenter;

                            /**
                             * The order of the two assignments matters. dialogArgsProvider must be
                             * set first because the next statement reads it, and swapping them
                             * would hand a null field to the presenter provider.
                             */
                            TransferDefaultDialogComponent(DefaultDialogModule dialogComponent,
                                                           DefaultDialogButton dialogArgs) {
                                this.dialogArgsProvider = dagger.internal.InstanceFactory.create(dialogArgs);
                                // The cast is checked only at run time. If the object returned by
                                // InstanceFactory.create is not an Factory, this constructor throws
                                // ClassCastException and no component is created.
                                this.defaultDialogPresenter =
                                        ProviderOutlines.createDefaultDialogProvider(dialogComponent, (dagger.internal.Factory) dialogArgsProvider);
                            }

                            /**
                             * Returns whatever the presenter provider yields. The dialog is
                             * therefore bound to the button given at build time.
                             */
                            @Override
                            public BaseController getController() {
                                return defaultDialogPresenter.get();
                            }
                        }

                        /**
                         * Holds one piece of state, the button model. Call setModel, then build: a
                         * typical call is builder.setModel(button).build().
                         */
                        private final class TransferDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                            private DefaultDialogButton dialogArgs;

                            TransferDefaultDialogBuilder() {}

                            /**
                             * dialogArgs is null unless setModel ran on this builder, and that
                             * value goes to checkBuilderRequirement and the component as is.
                             */
                            @Override
                            public DefaultDialogComponent build() {
                                dagger.internal.Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                                return new TransferDefaultDialogComponent(
                                        new DefaultDialogModule(), dialogArgs);
                            }

                            /**
                             * requireNonNull throws NullPointerException at once for a null model,
                             * so the failure happens here rather than later in build. Returning
                             * this allows chained calls.
                             */
                            @Override
                            public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
                                this.dialogArgs = Objects.requireNonNull(model);
                                return this;
                            }
                        }

                        /**
                         * Both providers are copied into locals at construction time. If the outer
                         * fields are reassigned later, this component's factory still holds the
                         * objects it received here.
                         */
                        TransferComponent(TransferMoneyModule transferModule) {
                            final javax.inject.Provider hiveBusProviderLocal = hiveBusProvider;
                            // Both locals are raw Provider, so the compiler does not check which
                            // provider lands in which factory argument. This factory takes the bus
                            // before the data provider, while MoneyInteractorFactory takes them
                            // the other way round, and a swap would still compile with only an
                            // unchecked warning.
                            final javax.inject.Provider dataProviderLocal = dataProvider;
                            // DoubleCheck makes the TransferMoneyInteractor a single instance for
                            // this component.
                            transferInteractorProvider =
                                    dagger.internal.DoubleCheck.provider(
                                            new TransferMoneyInteractorFactory(
                                                    transferModule, hiveBusProviderLocal, dataProviderLocal));
                        }

                        /**
                         * Every call gives a builder with an empty model, so setModel must be
                         * called again on each new builder before build.
                         */
                        @Override
                        public DefaultDialogComponent.Builder defaultDialogBuilder() {
                            return new TransferDefaultDialogBuilder();
                        }

                        /**
                         * Returns the cached transfer interactor, creating it on the first call.
                         */
                        @Override
                        public BaseController getController() {
                            return transferInteractorProvider.get();
                        }
                    }

                    /**
                     * Stateless builder. Each build() creates a new TransferComponent with its own
                     * interactor.
                     */
                    private final class TransferBuilder implements TransferMoneyRouter2.Builder {
                        TransferBuilder() {}

                        @Override
                        public TransferMoneyRouter2 build() {
                            return new TransferComponent(new TransferMoneyModule());
                        }
                    }

                    /**
                     * The providers are captured into locals here and passed, not their values.
                     * MoneyInteractor's dependencies are therefore resolved only when
                     * getController first runs.
                     */
                    MoneyComponent(MoneyModule moneyModule) {
                        final javax.inject.Provider dataProviderLocal = dataProvider;
                        final javax.inject.Provider hiveBusProviderLocal = hiveBusProvider;
                        moneyInteractorProvider =
                                dagger.internal.DoubleCheck.provider(
                                        new MoneyInteractorFactory(moneyModule, dataProviderLocal, hiveBusProviderLocal));
                    }

                    /**
                     * The first call creates the MoneyInteractor, and later calls on this
                     * component return the same instance.
                     */
                    @Override
                    public BaseController getController() {
                        return moneyInteractorProvider.get();
                    }

                    /**
                     * Each call returns a new builder, so Payments components built from it do not
                     * share interactors.
                     */
                    @Override
                    public PaymentsComponent2.Builder paymentsBuilder() {
                        return new PaymentsBuilder();
                    }

                    /**
                     * Each call returns a new builder for an independent Transfer component.
                     */
                    @Override
                    public TransferMoneyRouter2.Builder transferBuilder() {
                        return new TransferBuilder();
                    }
                }

                /**
                 * Stateless builder. Every build() gives a new MoneyComponent, along with new
                 * Payments and Transfer parents beneath it.
                 */
                private final class MoneyBuilder implements MoneyComponent2.Builder {
                    MoneyBuilder() {}

                    @Override
                    public MoneyComponent2 build() {
                        return new MoneyComponent(new MoneyModule());
                    }
                }

                /**
                 * Options screen component, holding one interactor that depends on the app-wide
                 * bus.
                 */
                private final class OptionsComponent implements OptionsComponent2 {
                    private javax.inject.Provider<OptionsInteractor> optionsInteractorProvider;

                    /**
                     * Passes the bus provider, so the bus is resolved lazily when the interactor
                     * is first created.
                     */
                    OptionsComponent(OptionsModule optionsModule) {
                        final javax.inject.Provider hiveBusProviderLocal = hiveBusProvider;
                        optionsInteractorProvider =
                                dagger.internal.DoubleCheck.provider(new OptionsInteractorFactory(optionsModule, hiveBusProviderLocal));
                    }

                    /**
                     * Returns the memoized OptionsInteractor for this component.
                     */
                    @Override
                    public BaseController getController() {
                        return optionsInteractorProvider.get();
                    }
                }

                /**
                 * Stateless builder. Each build() creates a new OptionsComponent.
                 */
                private final class OptionsBuilder implements OptionsComponent2.Builder {
                    OptionsBuilder() {}

                    @Override
                    public OptionsComponent2 build() {
                        return new OptionsComponent(new OptionsModule());
                    }
                }

                /**
                 * Stateless builder. Each build() creates an AboutComponent with a new
                 * AboutModule.
                 */
                private final class AboutBuilder implements AboutComponent2.Builder {
                    AboutBuilder() {}

                    @Override
                    public AboutComponent2 build() {
                        return new AboutComponent(new AboutModule());
                    }
                }

                /**
                 * Stateless builder. Each build() creates a FreeRideComponentImpl with a new
                 * FreeRideModule.
                 */
                private final class FreeRideBuilder implements FreeRideComponent.Builder {
                    FreeRideBuilder() {
                    }

                    @Override
                    public FreeRideComponent build() {
                        return new FreeRideComponentImpl(new FreeRideModule());
                    }
                }

                /**
                 * Stands screen component. Unlike the other screens, its provider comes from
                 * ProviderOutlines rather than a DoubleCheck call in this constructor.
                 */
                private final class StandsComponentImpl implements StandsComponent {
                    private javax.inject.Provider<StandsInteractor> standsInteractorProvider;

                    /**
                     * The outer fields are passed directly rather than through locals, so the
                     * provider objects are read at this moment.
                     */
                    StandsComponentImpl(StandsModule standsModule) {
                        standsInteractorProvider =
                                ProviderOutlines.createStandsProvider(standsModule, dataProvider, hiveBusProvider);
                    }

                    /**
                     * Returns whatever the outlined provider yields for this component.
                     */
                    @Override
                    public BaseController getController() {
                        return standsInteractorProvider.get();
                    }
                }

                /**
                 * Stateless builder for the Stands screen.
                 */
                private final class StandsBuilder implements StandsComponent.Builder {
                    StandsBuilder() {}

                    @Override
                    public StandsComponent build() {
                        return new StandsComponentImpl(new StandsModule());
                    }
                }

                /**
                 * Cars screen component. It depends only on the data provider, not on the bus.
                 */
                private final class CarsComponentImpl implements CarsComponent {
                    private javax.inject.Provider<CarsInteractor> carsInteractorProvider;

                    /**
                     * Provider built through ProviderOutlines from the module and the outer data
                     * provider field.
                     */
                    CarsComponentImpl(CarsModule carsModule) {
                        carsInteractorProvider = ProviderOutlines.createCarsProvider(carsModule, dataProvider);
                    }

                    @Override
                    public BaseController getController() {
                        return carsInteractorProvider.get();
                    }
                }

                /**
                 * Stateless builder for the Cars screen.
                 */
                private final class CarsBuilder implements CarsComponent.Builder {
                    CarsBuilder() {}

                    @Override
                    public CarsComponent build() {
                        return new CarsComponentImpl(new CarsModule());
                    }
                }
            }

            /**
             * Both fields are boxed types so that null can mean "not set". build() refuses to
             * proceed until setChatId and setUrl have both been called.
             */
            private final class ChatBuilder implements ChatComponent2.Builder {
                private String chatUrl;
                private Long chatId;

                ChatBuilder() {
                }

                @Override
                public ChatComponent2 build() {
                    // checkBuilderRequirement throws IllegalStateException naming the class when
                    // its argument is null. chatId is checked before chatUrl, so a builder with
                    // neither value set reports the Long requirement first.
                    dagger.internal.Preconditions.checkBuilderRequirement(chatId, Long.class);
                    dagger.internal.Preconditions.checkBuilderRequirement(chatUrl, String.class);
                    // The module is new, while the id and url are passed through unchanged to the
                    // component.
                    return new ChatComponent(new ChatModule(), chatId, chatUrl);
                }

                @Override
                public ChatComponent2.Builder setChatId(long chatId) {
                    // The primitive is boxed to Long here, so any value, including 0 or a negative
                    // id, counts as set and passes the check in build. Only a builder on which
                    // setChatId was never called fails.
                    this.chatId = Objects.requireNonNull(chatId);
                    return this;
                }

                @Override
                public ChatComponent2.Builder setUrl(String url) {
                    // A null url throws NullPointerException here rather than in build. An empty
                    // string is stored and passes the check.
                    this.chatUrl = Objects.requireNonNull(url);
                    return this;
                }
            }

            /**
             * Single-field builder. setOrderId must be called before build.
             */
            private final class OrderInfoBuilder implements OrderInfoComponent2.Builder {
                private Long orderId;

                OrderInfoBuilder() {}

                /**
                 * orderId is null until setOrderId has been called. That null would reach checkBuilderRequirement
                 * and the component unchanged.
                 */
                @Override
                public OrderInfoComponent2 build() {
                    dagger.internal.Preconditions.checkBuilderRequirement(orderId, Long.class);
                    return new OrderInfoComponent(new OrderInfoModule(), orderId);
                }

                @Override
                public OrderInfoComponent2.Builder setOrderId(long orderId) {
                    // Boxing means any long value, 0 included, marks the id as set. For example,
                    // setOrderId(0).build() succeeds.
                    this.orderId = Objects.requireNonNull(orderId);
                    return this;
                }
            }
        }

        /**
         * Same shape as the Transfer dialog builder, but it sits on DriverServiceComponent and
         * produces DefaultDialogComponentImpl.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton dialogArgs;

            DefaultDialogBuilder() {}

            /**
             * Throws IllegalStateException from checkBuilderRequirement when setModel was not
             * called first. Otherwise it passes the stored button to a new component with a fresh
             * module.
             */
            @Override
            public DefaultDialogComponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(
                        new DefaultDialogModule(), dialogArgs);
            }

            /**
             * A null model throws NullPointerException immediately, so the field can become
             * non-null only through a successful call. Returns this for chaining.
             */
            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
                this.dialogArgs = Objects.requireNonNull(model);
                return this;
            }
        }

    }
}
