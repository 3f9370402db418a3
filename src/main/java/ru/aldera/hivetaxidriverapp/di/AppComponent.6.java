/*
 * Wires the driver app's object graph in the Dagger style. The constructor turns each module into
 * a provider, and the nested component classes reach those providers through AppComponent.this.
 * App-level providers are wrapped in DoubleCheck, so within one AppComponent each such object is
 * created at most once and shared by every nested component. Where a nested component has a
 * builder, the builder collects the required arguments, rejects missing ones in build(), and makes
 * a fresh module on every build(). Each component implementation returns its controller from
 * getRib(), built from those arguments plus the shared app-level objects.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideSoundPlayerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideStatusTrackerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideDriverStateFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideRemoteConfigFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsDriverFactory;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule_ProvideLocationMonitorFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule_ProvideDatabaseHelperFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

// Dependency wiring for the main screen and the screens opened from it,
// with the nested builders and components for the order, filter and dialog flows.
public final class AppComponent implements AppComponent2 {
    /**
     * The raw Context; factories receive it through contextProvider instead.
     */
    private final Context context;
    /**
     * Hands the same Context to every factory that needs one; several providers depend on it, so
     * it is assigned first in the constructor.
     */
    private Provider<Context> contextProvider;
    /**
     * A single HiveBus per AppComponent, shared by the location, network, database and
     * status-tracker providers and by the order screens nested below.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<ru.aldera.hivetaxidriverapp.data.location.LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Supplies the SettingsDriver read by the order list, filter and order-route interactors.
     */
    private Provider<ru.aldera.hivetaxidriverapp.data.SettingsDriver> driverRepositoryProvider2;
    /**
     * Supplies RemoteConfig; it is built from dataModule alone, with no Context, and shared by the
     * order, filter, filter-editor, order-info and order-route screens.
     */
    private Provider<ru.aldera.hivetaxidriverapp.data.RemoteConfig> cacheProvider;
    /**
     * Supplies DriverState, the most widely shared input here: the status tracker and the order,
     * cars, stands, order-info and order-route wiring all take it.
     */
    private Provider<ru.aldera.hivetaxidriverapp.data.DriverState> dataProvider;
    private Provider<ru.aldera.hivetaxidriverapp.data.database.DatabaseHelper> databaseHelperProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer> orderRepositoryProvider;
    /**
     * Supplies StatusTracker, which depends on dataProvider, locationProvider and hiveBusProvider,
     * so those must exist before it is created.
     */
    private Provider<ru.aldera.hivetaxidriverapp.core.StatusTracker> analyticsProvider;

    /**
     * Runs once per graph: every module is consumed here, and the providers built now are the ones
     * all nested components reuse. Context must not be null, because InstanceFactory.create
     * rejects null with a NullPointerException.
     */
    public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
            AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        contextProvider = InstanceFactory.create(context);
        // Assignment order matters: a factory receives the current value of each provider field.
        // hiveBusProvider and contextProvider must therefore be set before any factory below that
        // takes them, or that factory would be handed null.
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // DoubleCheck creates the LocationMonitor lazily on the first get() and returns that same
        // instance on every later call, from any thread.
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
        // Built last because it consumes dataProvider, locationProvider and hiveBusProvider, each
        // assigned above; moving this line up would pass null providers into the factory.
        analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
    }

    /**
     * A non-static inner class, so it and every class nested in it read the app-level providers of
     * the AppComponent that created it.
     */
    private final class MainComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent {
        private Provider<ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor> mainPresenterProvider;

        /**
         * Collects the chat id and a string, both required, before build() creates the chat
         * component.
         */
        private final class ChatBuilder implements ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.ChatComponentBuilder {
            private Long chatId;
            private String chatTitle;

            ChatBuilder() {
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.ChatComponentBuilder setChatId(long id) {
                // Boxing a primitive never yields null, so this check cannot fail; what counts is
                // that chatId leaves its initial null, which build() tests.
                Objects.requireNonNull(Long.valueOf(id));
                this.chatId = Long.valueOf(id);
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.ChatComponentBuilder setUrl(String url) {
                // Fails fast with a NullPointerException on a null url; the value is stored in
                // chatTitle and later passed to ChatComponentImpl.
                Objects.requireNonNull(url);
                this.chatTitle = url;
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2 build() {
                // The checks run in order. If only setChatId(42) was called, the first check
                // passes and the second throws IllegalStateException naming java.lang.String as
                // the value that must be set.
                Preconditions.checkBuilderRequirement(this.chatId, Long.class);
                Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
                // A new ChatModule per build(), so each call yields a separate component with its
                // own module.
                return new ChatComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule(), this.chatId, this.chatTitle);
            }
        }

        /**
         * Holds the button chosen by DefaultDialogBuilder and returns the dialog presenter from
         * getRib().
         */
        private final class DefaultDialogComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
            private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton> buttonProvider;
            private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule module,
                    ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton button) {
                // InstanceFactory.create throws a NullPointerException on a null button, although
                // DefaultDialogBuilder already rejects null. The resulting InstanceFactory
                // implements Factory, so the cast on the presenter line always succeeds.
                this.buttonProvider = InstanceFactory.create(button);
                // The presenter provider is built by a shrinker-outlined helper.
                this.dialogPresenterProvider = e.a.a.a.a.E(module, (Factory) this.buttonProvider);
            }

            /**
             * Returns whatever dialogPresenterProvider yields; the DefaultDialogPresenter is
             * returned as a BaseController.
             */
            @Override
            public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                return this.dialogPresenterProvider.get();
            }
        }

        /**
         * The main-level dialog builder; FilterComponentImpl declares its own class of the same
         * name, which shadows this one inside that scope.
         */
        private final class DefaultDialogBuilder implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
            private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton model;

            DefaultDialogBuilder() {
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton defaultDialogButton) {
                // Rejects null here, so a bad argument fails at the call site with a
                // NullPointerException rather than later in build().
                Objects.requireNonNull(defaultDialogButton);
                this.model = defaultDialogButton;
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
                // Throws IllegalStateException when setModel was never called, naming
                // DefaultDialogButton as the value that must be set.
                Preconditions.checkBuilderRequirement(this.model, ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule(), this.model);
            }
        }

        /**
         * Turns an Integer code into the push screen's presenter; the code reaches
         * PushPresenterFactory through a constant provider.
         */
        private final class PushComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent {
            private Provider<Integer> codeProvider;
            private Provider<ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenter> pushRibProvider;

            PushComponentImpl(ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule module, Integer num) {
                // A null num makes InstanceFactory.create throw a NullPointerException, so this
                // component cannot exist without a code.
                this.codeProvider = InstanceFactory.create(num);
                // DoubleCheck keeps one PushPresenter per component, so repeated getRib() calls
                // return the same presenter.
                this.pushRibProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenterFactory(module, this.codeProvider));
            }

            @Override
            public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                return this.pushRibProvider.get();
            }
        }

        /**
         * The enclosing scope for the taximeter and order-list components; like the other inner
         * classes, those reach the app-level providers through AppComponent.this.
         */
        private final class TaximeterHiveComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent {
            private Provider<Long> idProvider;
            private Provider<ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor> ribProvider;

            private final class TaximeterComponentImpl implements ru.aldera.hivetaxidriverapp.di.TaximeterComponent {
                private Provider<Long> idProvider;
                private Provider<ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl> ribProvider;

                /**
                 * The order-list component, keyed by an Integer. It also makes the filter, stands,
                 * order-info and cars builders for the screens opened from the list.
                 */
                private final class OrdersComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent {
                    private Provider<Integer> idProvider;
                    private Provider<ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor> ordersProvider;

                    OrdersComponentImpl(ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule module, Integer num) {
                        // The id is an Integer, unlike the Long ids used by OrderInfoComponentImpl
                        // and OrderRouteComponentImpl; a null num throws a NullPointerException
                        // here.
                        this.idProvider = InstanceFactory.create(num);
                        // One OrdersInteractor per component, created on the first getRib() from
                        // the id plus six app-level singletons: driver state, bus, settings,
                        // remote config, API provider and location monitor.
                        this.ordersProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractorFactory.create(module, this.idProvider, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider,
                                AppComponent.this.driverRepositoryProvider2, AppComponent.this.cacheProvider, AppComponent.this.apiProviderProvider, AppComponent.this.locationProvider));
                    }

                    /**
                     * Each call returns a new builder, so builders carry no state from one screen
                     * to the next.
                     */
                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent.Builder filterBuilder() {
                        return new FilterBuilder();
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent.Builder standsBuilder() {
                        return new StandsBuilder();
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.OrderInfoSubcomponentBuilder orderInfoBuilder() {
                        return new OrderInfoBuilder();
                    }

                    /**
                     * Creates the interactor lazily on the first call, then returns that same
                     * instance.
                     */
                    @Override
                    public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                        return this.ordersProvider.get();
                    }

                    /**
                     * Resolves to the CarsBuilder declared directly in this class; the one inside
                     * OrderInfoComponentImpl is not visible here.
                     */
                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent.Builder carsBuilder() {
                        return new CarsBuilder();
                    }

                    /**
                     * The cars screen opened from the order list; its interactor provider comes
                     * from a helper given the module and dataProvider.
                     */
                    private final class CarsComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent {
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor> carsProvider;

                        CarsComponentImpl(ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule module) {
                            // DriverState is the only app-level provider passed here.
                            this.carsProvider = e.a.a.a.a.C(module, AppComponent.this.dataProvider);
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                            return this.carsProvider.get();
                        }
                    }

                    /**
                     * Stateless: build() needs no arguments, so it never fails a builder
                     * requirement.
                     */
                    private final class CarsBuilder implements ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent.Builder {
                        CarsBuilder() {
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent build() {
                            // A fresh CarsModule per call, giving each build a separate component.
                            return new CarsComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule());
                        }
                    }

                    /**
                     * The stands screen opened from the order list; getRib() returns what its
                     * interactor provider yields.
                     */
                    private final class StandsComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent {
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor> standsProvider;

                        StandsComponentImpl(ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule module) {
                            // Takes DriverState and HiveBus from the app level, along with the new
                            // StandsModule made by StandsBuilder.
                            this.standsProvider = e.a.a.a.a.J(module, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider);
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                            return this.standsProvider.get();
                        }
                    }

                    /**
                     * Like CarsBuilder, it needs nothing set before build().
                     */
                    private final class StandsBuilder implements ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent.Builder {
                        StandsBuilder() {
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent build() {
                            return new StandsComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule());
                        }
                    }

                    /**
                     * The filter screen: it combines the listener passed through FilterBuilder
                     * with the app-level settings and remote config, and opens the filter editor
                     * and the default dialog.
                     */
                    private final class FilterComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent {
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener> listenerProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor> filterProvider;

                        FilterComponentImpl(ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule module,
                                ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener listener) {
                            this.listenerProvider = InstanceFactory.create(listener);
                            // Raw Provider locals; the factory receives the SettingsDriver
                            // provider and the RemoteConfig provider in that order, followed by
                            // the listener provider.
                            Provider settingsProvider = AppComponent.this.driverRepositoryProvider2;
                            Provider configProvider = AppComponent.this.cacheProvider;
                            // One FilterInteractor per component, created on the first getRib().
                            this.filterProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor_Factory(module, settingsProvider, configProvider, this.listenerProvider));
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent.FilterEditorComponentBuilder filterEditorBuilder() {
                            return new FilterEditorBuilder();
                        }

                        /**
                         * Resolves to the DefaultDialogBuilder nested in this class, which shadows
                         * the main-level one; both wire the dialog the same way.
                         */
                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder defaultDialogBuilder() {
                            return new DefaultDialogBuilder();
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                            return this.filterProvider.get();
                        }

                        /**
                         * The filter editor: it takes the create-mode flag, the template and the
                         * callback from FilterEditorBuilder, and opens the edit and single-choice
                         * dialogs.
                         */
                        private final class FilterEditorComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent {
                            private Provider<Boolean> createModeProvider;
                            private Provider<ru.aldera.hivetaxidriverapp.geo.FilterTemplate> templateProvider;
                            private Provider<ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback> callbackProvider;
                            private Provider<ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor> filterEditorProvider;

                            FilterEditorComponentImpl(ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule module, Boolean createMode,
                                    ru.aldera.hivetaxidriverapp.geo.FilterTemplate template,
                                    ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback callback) {
                                // Each argument becomes a constant provider; a null would throw a
                                // NullPointerException here, although build() already rejects
                                // nulls.
                                this.createModeProvider = InstanceFactory.create(createMode);
                                this.templateProvider = InstanceFactory.create(template);
                                this.callbackProvider = InstanceFactory.create(callback);
                                // RemoteConfig is the only app-level provider this editor takes;
                                // the presenter is created once per component, on the first
                                // getRib().
                                this.filterEditorProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorPresenterFactory.create(module, this.createModeProvider, this.templateProvider,
                                        this.callbackProvider, AppComponent.this.cacheProvider));
                            }

                            /**
                             * A new builder per call, so each dialog starts with no args set.
                             */
                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent.Builder editDialogBuilder() {
                                return new EditDialogBuilder();
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent.Builder singleChoiceDialogBuilder() {
                                return new SingleChoiceDialogBuilder();
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                                return this.filterEditorProvider.get();
                            }

                            /**
                             * The single-choice dialog opened from the filter editor; its
                             * presenter provider comes from a helper given the module and the args
                             * provider.
                             */
                            private final class SingleChoiceDialogComponentImpl
                                    implements ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent {
                                private Provider<ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs> argsProvider;
                                private Provider<ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter> presenterProvider;

                                SingleChoiceDialogComponentImpl(ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule module,
                                        ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs singleChoiceDialogArgs) {
                                    // Null args throw a NullPointerException. The resulting
                                    // InstanceFactory is cast to Factory for the call below, and
                                    // the cast always succeeds because InstanceFactory implements
                                    // Factory.
                                    this.argsProvider = InstanceFactory.create(singleChoiceDialogArgs);
                                    this.presenterProvider = e.a.a.a.a.H(module, (Factory) this.argsProvider);
                                }

                                @Override
                                public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                                    return this.presenterProvider.get();
                                }
                            }

                            /**
                             * Requires SingleChoiceDialogArgs to be set before build().
                             */
                            private final class SingleChoiceDialogBuilder
                                    implements ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent.Builder {
                                private ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs model;

                                SingleChoiceDialogBuilder() {
                                }

                                @Override
                                public ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent.Builder setArgs(ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs singleChoiceDialogArgs) {
                                    // Fails at the call site on null.
                                    Objects.requireNonNull(singleChoiceDialogArgs);
                                    this.model = singleChoiceDialogArgs;
                                    return this;
                                }

                                @Override
                                public ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent build() {
                                    // Throws IllegalStateException naming SingleChoiceDialogArgs
                                    // when setArgs was skipped.
                                    Preconditions.checkBuilderRequirement(this.model, ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs.class);
                                    return new SingleChoiceDialogComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule(), this.model);
                                }
                            }

                            /**
                             * The edit dialog opened from the filter editor, built from
                             * EditDialogArgs.
                             */
                            private final class EditDialogComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent {
                                private Provider<ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs> editProvider;
                                private Provider<ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor> editDialogProvider;

                                EditDialogComponentImpl(ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule module,
                                        ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs editDialogArgs) {
                                    this.editProvider = InstanceFactory.create(editDialogArgs);
                                    // The same cast as in the other dialogs; it always succeeds
                                    // because InstanceFactory implements Factory.
                                    this.editDialogProvider = e.a.a.a.a.F(module, (Factory) this.editProvider);
                                }

                                @Override
                                public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                                    return this.editDialogProvider.get();
                                }
                            }

                            /**
                             * Requires EditDialogArgs; setArgs rejects null immediately.
                             */
                            private final class EditDialogBuilder implements ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent.Builder {
                                private ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs args;

                                EditDialogBuilder() {
                                }

                                @Override
                                public ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent.Builder setArgs(ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs editDialogArgs) {
                                    Objects.requireNonNull(editDialogArgs);
                                    this.args = editDialogArgs;
                                    return this;
                                }

                                @Override
                                public ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent build() {
                                    // Throws IllegalStateException when setArgs was never called.
                                    Preconditions.checkBuilderRequirement(this.args, ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs.class);
                                    return new EditDialogComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule(), this.args);
                                }
                            }
                        }

                        /**
                         * Collects three required values. Unlike the other setters in this class,
                         * setCallback and setTemplate accept null, so a null there surfaces only
                         * in build().
                         */
                        private final class FilterEditorBuilder implements ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent.FilterEditorComponentBuilder {
                            private Boolean createMode;
                            private ru.aldera.hivetaxidriverapp.geo.FilterTemplate template;
                            private ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback callback;

                            FilterEditorBuilder() {
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent.FilterEditorComponentBuilder setCallback(ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback editorCallback) {
                                // No null check: setCallback(null) leaves callback null, and
                                // build() then throws IllegalStateException naming EditorCallback.
                                this.callback = editorCallback;
                                return this;
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent.FilterEditorComponentBuilder setTemplate(ru.aldera.hivetaxidriverapp.geo.FilterTemplate filterTemplate) {
                                this.template = filterTemplate;
                                return this;
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent build() {
                                // The checks run createMode, then template, then callback, so with
                                // none set the exception names Boolean. For example,
                                // setCreateMode(true) and setTemplate(t) alone make build() throw
                                // naming EditorCallback.
                                Preconditions.checkBuilderRequirement(this.createMode, Boolean.class);
                                Preconditions.checkBuilderRequirement(this.template, ru.aldera.hivetaxidriverapp.geo.FilterTemplate.class);
                                Preconditions.checkBuilderRequirement(this.callback, ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback.class);
                                return new FilterEditorComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule(), this.createMode, this.template,
                                        this.callback);
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent.FilterEditorComponentBuilder setCreateMode(boolean isCreateMode) {
                                // The boxed flag is never null; setting it, to true or false, is
                                // what lets the first build() check pass.
                                Objects.requireNonNull(Boolean.valueOf(isCreateMode));
                                this.createMode = Boolean.valueOf(isCreateMode);
                                return this;
                            }
                        }

                        /**
                         * A copy of the main-level dialog component, reached through the filter's
                         * defaultDialogBuilder(); it wires the presenter the same way.
                         */
                        private final class DefaultDialogComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
                            private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton> buttonProvider;
                            private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter> dialogPresenterProvider;

                            DefaultDialogComponentImpl(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule module,
                                    ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton button) {
                                this.buttonProvider = InstanceFactory.create(button);
                                this.dialogPresenterProvider = e.a.a.a.a.E(module, (Factory) this.buttonProvider);
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                                return this.dialogPresenterProvider.get();
                            }
                        }

                        /**
                         * Shadows the main-level DefaultDialogBuilder within FilterComponentImpl,
                         * with the same contract: setModel rejects null and build() requires a
                         * model.
                         */
                        private final class DefaultDialogBuilder implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
                            private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton model;

                            DefaultDialogBuilder() {
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton defaultDialogButton) {
                                Objects.requireNonNull(defaultDialogButton);
                                this.model = defaultDialogButton;
                                return this;
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
                                Preconditions.checkBuilderRequirement(this.model, ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton.class);
                                return new DefaultDialogComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule(), this.model);
                            }
                        }
                    }

                    /**
                     * Collects the OnFilterStateListener handed to FilterInteractor.
                     */
                    private final class FilterBuilder implements ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent.Builder {
                        private ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener filterListener;

                        FilterBuilder() {
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent.Builder setListener(ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener onFilterStateListener) {
                            // Accepts null; a null listener is caught by build() as an
                            // IllegalStateException rather than here.
                            this.filterListener = onFilterStateListener;
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent build() {
                            // Throws IllegalStateException naming OnFilterStateListener if
                            // setListener was skipped or given null.
                            Preconditions.checkBuilderRequirement(this.filterListener, ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener.class);
                            return new FilterComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule(), this.filterListener);
                        }
                    }

                    /**
                     * Order details for one Long order id; it opens the order-route and cars
                     * screens.
                     */
                    private final class OrderInfoComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent {
                        private Provider<Long> idProvider;
                        private Provider<ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor> orderInfoProvider;

                        OrderInfoComponentImpl(ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule module, Long orderId) {
                            this.idProvider = InstanceFactory.create(orderId);
                            // Created once per component from the order id plus DriverState,
                            // LocationMonitor, RemoteConfig and HiveBus.
                            this.orderInfoProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractorFactory.create(module, this.idProvider, AppComponent.this.dataProvider,
                                    AppComponent.this.locationProvider, AppComponent.this.cacheProvider, AppComponent.this.hiveBusProvider));
                        }

                        /**
                         * The route builder does not inherit this component's order id; the caller
                         * must pass it again with orderId(...).
                         */
                        @Override
                        public ru.aldera.hivetaxidriverapp.di.OrderRouteComponent.Builder orderRouteBuilder() {
                            return new OrderRouteBuilder();
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                            return this.orderInfoProvider.get();
                        }

                        /**
                         * Resolves to the CarsBuilder nested in this class, which shadows the one
                         * in OrdersComponentImpl.
                         */
                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent.Builder carsBuilder() {
                            return new CarsBuilder();
                        }

                        /**
                         * The route screen for one order id.
                         */
                        private final class OrderRouteComponentImpl implements ru.aldera.hivetaxidriverapp.di.OrderRouteComponent {
                            private Provider<Long> idProvider;
                            private Provider<ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor> ribProvider;

                            OrderRouteComponentImpl(ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule module, Long orderId) {
                                this.idProvider = InstanceFactory.create(orderId);
                                // Receives the id and six app-level providers in this order: bus,
                                // driver state, remote config, location, settings and API
                                // provider. There is one interactor per component.
                                this.ribProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory.create(module, this.idProvider, AppComponent.this.hiveBusProvider,
                                        AppComponent.this.dataProvider, AppComponent.this.cacheProvider, AppComponent.this.locationProvider, AppComponent.this.driverRepositoryProvider2, AppComponent.this.apiProviderProvider));
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                                return this.ribProvider.get();
                            }
                        }

                        /**
                         * Requires an order id before build().
                         */
                        private final class OrderRouteBuilder implements ru.aldera.hivetaxidriverapp.di.OrderRouteComponent.Builder {
                            private Long orderId;

                            OrderRouteBuilder() {
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.di.OrderRouteComponent.Builder orderId(long id) {
                                // The boxed value is never null; calling this once is what sets
                                // orderId. For example, orderId(1001) followed by build() gives a
                                // component whose idProvider returns 1001.
                                Objects.requireNonNull(Long.valueOf(id));
                                this.orderId = Long.valueOf(id);
                                return this;
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.di.OrderRouteComponent build() {
                                // Throws IllegalStateException naming java.lang.Long when
                                // orderId(...) was never called.
                                Preconditions.checkBuilderRequirement(this.orderId, Long.class);
                                return new OrderRouteComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule(), this.orderId);
                            }
                        }

                        /**
                         * The cars screen reached from order details; like the order-list copy, it
                         * takes only DriverState from the app level.
                         */
                        private final class CarsComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent {
                            private Provider<ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor> carsProvider;

                            CarsComponentImpl(ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule module) {
                                this.carsProvider = e.a.a.a.a.C(module, AppComponent.this.dataProvider);
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getRib() {
                                return this.carsProvider.get();
                            }
                        }

                        /**
                         * Stateless; each build() makes a new CarsModule and a new component.
                         */
                        private final class CarsBuilder implements ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent.Builder {
                            CarsBuilder() {
                            }

                            @Override
                            public ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent build() {
                                return new CarsComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule());
                            }
                        }
                    }

                    /**
                     * Builds OrderInfoComponentImpl for the order id given to orderId(...).
                     */
                    private final class OrderInfoBuilder implements ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.OrderInfoSubcomponentBuilder {
                        private Long orderId;

                        OrderInfoBuilder() {
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.OrderInfoSubcomponentBuilder orderId(long id) {
                            // This check never fails for a primitive; what counts is that orderId
                            // becomes non-null.
                            Objects.requireNonNull(Long.valueOf(id));
                            this.orderId = Long.valueOf(id);
                            return this;
                        }

                        @Override
                        public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent build() {
                            // Throws IllegalStateException naming java.lang.Long if orderId(...)
                            // was skipped. For example, orderId(7) followed by build() yields an
                            // order-info component whose interactor reads id 7.
                            Preconditions.checkBuilderRequirement(this.orderId, Long.class);
                            return new OrderInfoComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule(), this.orderId);
                        }
                    }
                }
            }
        }
    }
}
