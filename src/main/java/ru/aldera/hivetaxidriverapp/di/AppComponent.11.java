/*
 * Builds a Dagger-style object graph by hand. The root constructor turns each module factory into
 * a memoized provider. Nested inner classes form a tree of per-screen components, and each child
 * reaches those root providers through AppComponent.this. A builder makes each screen: it stores
 * the arguments, checks in build() that every required one was set, and passes them to a
 * component. That component wraps the arguments in instance providers and hands them, with shared
 * root providers, to the screen's factory, and its getController() returns the screen's controller
 * as a BaseController.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.core.StatusTracker;
import ru.aldera.hivetaxidriverapp.geo.FilterTemplate;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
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
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.di.CarsSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.di.DefaultDialogSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.di.EditDialogSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule;
import ru.aldera.hivetaxidriverapp.di.FilterSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.FilterEditorSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.di.OrderRouteSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.di.OrdersSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.di.SingleChoiceDialogSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import ru.aldera.hivetaxidriverapp.di.StandsSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import shared.di.providers.generated.ProviderFactories;

/**
 * Implements AppGraph. The root providers are created once in the constructor and shared by
 * reference with every nested component, so each object they produce is one instance across all
 * screens built from this component.
 */
public final class AppComponent implements AppGraph {
  /**
   * The null check in the constructor means this field is never null.
   */
  private final Context context;

  private Provider<Context> contextProvider;

  /**
   * Each app-level provider field holds a DoubleCheck wrapper. The first get() runs the module
   * factory, and later calls return the cached object; double-checked locking guards that first
   * creation across threads.
   */
  private Provider<HiveBus> hiveBusProvider;

  private Provider<LocationMonitor> locationProvider;

  private Provider<ApiProvider> apiProviderProvider;

  private Provider<SettingsDriver> settingsDriverProvider;

  private Provider<RemoteConfig> remoteConfigProvider;

  private Provider<DriverState> driverStateProvider;

  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<SoundPlayer> soundPlayerProvider;

  private Provider<StatusTracker> statusTrackerProvider;

  /**
   * Order of assignment matters here. Each factory receives provider objects by value when it is
   * constructed, so a dependency's field must already be assigned or the factory would capture
   * null. Nothing is created yet, because DoubleCheck defers each module call until the first
   * get().
   */
  AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
      AppModule appModule, DataModule dataModule, Context context) {
    // Throws NullPointerException on a null context before any provider is built.
    this.context = Objects.requireNonNull(context);
    // InstanceFactory returns this same context on every get(). It needs no DoubleCheck because
    // nothing is created.
    contextProvider = InstanceFactory.create(context);
    // Assigned before the location, network, database and status-tracker providers, all of which
    // take hiveBusProvider as an input.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    settingsDriverProvider = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    remoteConfigProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    driverStateProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    soundPlayerProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
    // Comes last because it needs three providers assigned above: driverStateProvider,
    // locationProvider and hiveBusProvider. For example, moving it above the location line would
    // pass the factory a null locationProvider.
    statusTrackerProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, driverStateProvider, locationProvider, hiveBusProvider));
  }

  /**
   * An inner, non-static class, so it holds a reference to the enclosing AppComponent. Every
   * component nested in it can therefore read the root providers directly.
   */
  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Collects the chat id and name, and both must be set before build().
     */
    private final class ChatBuilder implements ChatSubcomponent.Builder {
      /**
       * A boxed Long rather than long, so that build() can tell an unset id (null) from any real
       * value.
       */
      private Long id;

      private String name;

      ChatBuilder() {}

      @Override
      public ChatSubcomponent.Builder setId(long id) {
        // The primitive parameter is boxed into a Long here, so once this setter runs the stored
        // id is non-null.
        this.id = Objects.requireNonNull(id);
        return this;
      }

      @Override
      public ChatSubcomponent.Builder setName(String name) {
        // A null name fails here with NullPointerException, earlier than the check in build().
        this.name = Objects.requireNonNull(name);
        return this;
      }

      /**
       * checkBuilderRequirement throws IllegalStateException naming the missing type. id is
       * checked first, so a builder with neither value set reports Long.
       */
      @Override
      public ChatSubcomponent build() {
        Preconditions.checkBuilderRequirement(id, Long.class);
        Preconditions.checkBuilderRequirement(name, String.class);
        // Each build() makes a fresh ChatModule and ChatComponent, so two builds with the same id
        // and name give two independent components.
        return new ChatComponent(new ChatModule(), id, name);
      }
    }

    /**
     * Dialog component created directly under the main component. FilterDefaultDialogComponent
     * below repeats the same wiring for dialogs opened from the filter screen.
     */
    private final class DefaultDialogComponent implements DefaultDialogSubcomponent {
      private Provider<DefaultDialogButton> dialogButtonProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      DefaultDialogComponent(DefaultDialogModule module, DefaultDialogButton dialogArgsParam) {

        // Wraps the button model so it can be passed on as a dependency. InstanceFactory rejects
        // null, but the builder has already required the model to be set.
        this.dialogButtonProvider = InstanceFactory.create(dialogArgsParam);

        // The cast succeeds because dialogButtonProvider only ever holds the InstanceFactory made
        // on the line above, and InstanceFactory implements Factory. No DoubleCheck is added, so
        // whether repeated getController() calls return one presenter depends on the provider that
        // ProviderFactories returns.
        this.dialogPresenterProvider =
            ProviderFactories.provideDefaultDialogPresenter(
                module, (Factory<DefaultDialogButton>) dialogButtonProvider);
      }

      @Override
      public BaseController getController() {
        return dialogPresenterProvider.get();
      }
    }

    /**
     * Same contract as ChatBuilder: setModel rejects null at once, and build() throws
     * IllegalStateException if setModel was never called.
     */
    private final class DefaultDialogBuilder implements DefaultDialogSubcomponent.Builder {
      private DefaultDialogButton button;

      DefaultDialogBuilder() {}

      @Override
      public DefaultDialogSubcomponent.Builder setModel(DefaultDialogButton model) {
        this.button = Objects.requireNonNull(model);
        return this;
      }

      @Override
      public DefaultDialogSubcomponent build() {
        Preconditions.checkBuilderRequirement(button, DefaultDialogButton.class);
        return new DefaultDialogComponent(new DefaultDialogModule(), button);
      }
    }

    /**
     * News screen component. It takes no arguments and draws only on the shared database helper.
     */
    private final class NewsComponent implements NewsSubcomponent {
      private Provider<NewsPresenter> newsPresenterProvider;

      NewsComponent(NewsModule module) {

        // DoubleCheck gives one presenter per NewsComponent. The first getController() builds it
        // and later calls return the same object, while a NewsComponent from another build() gets
        // its own.
        this.newsPresenterProvider =
            DoubleCheck.provider(
                new NewsPresenterFactory(module, AppComponent.this.databaseHelperProvider));
      }

      @Override
      public BaseController getController() {
        return newsPresenterProvider.get();
      }
    }

    /**
     * Stateless builder: every build() returns a new NewsComponent with a new NewsModule.
     */
    private final class NewsBuilder implements NewsSubcomponent.Builder {
      NewsBuilder() {}

      @Override
      public NewsSubcomponent build() {
        return new NewsComponent(new NewsModule());
      }
    }

    /**
     * OrdersComponent is nested inside this class, so an OrdersComponent can exist only within a
     * TaximeterComponent instance, which in turn needs a MainComponentImpl.
     */
    private final class TaximeterComponent implements TaximeterParentComponent {
      private Provider<Long> taxiOrderIdProvider;

      private Provider<TaximeterInteractor> taximeterInteractorProvider;

      /**
       * Orders screen component and hub for its child screens. Each get...Builder method returns a
       * new builder for the filter, stands, order info or cars screen. Those builders are inner
       * classes, so they read the same root providers.
       */
      private final class OrdersComponent implements OrdersSubcomponent {
        private Provider<Integer> orderIdProvider;

        private Provider<OrdersInteractor> ordersInteractorProvider;

        /**
         * orderIdParam is a boxed Integer, and InstanceFactory.create rejects it if it is null.
         */
        OrdersComponent(OrdersModule module, Integer orderIdParam) {

          this.orderIdProvider = InstanceFactory.create(orderIdParam);

          // The interactor is built lazily on the first getController() and then cached for the
          // life of this component. It receives the order id plus six app-wide providers, so it
          // shares driver state, bus, settings, remote config, API and location with every other
          // screen.
          this.ordersInteractorProvider =
              DoubleCheck.provider(
                  OrdersInteractorFactory.create(
                      module,
                      orderIdProvider,
                      AppComponent.this.driverStateProvider,
                      AppComponent.this.hiveBusProvider,
                      AppComponent.this.settingsDriverProvider,
                      AppComponent.this.remoteConfigProvider,
                      AppComponent.this.apiProviderProvider,
                      AppComponent.this.locationProvider));
        }

        /**
         * Returns a new builder on every call, so builder state is never shared between two filter
         * screens.
         */
        @Override
        public FilterSubcomponent.Builder getFilterBuilder() {
          return new FilterBuilder();
        }

        @Override
        public StandsSubcomponent.Builder getStandsBuilder() {
          return new StandsBuilder();
        }

        @Override
        public OrderInfoSubcomponent.Builder getOrderInfoBuilder() {
          return new OrderInfoBuilder();
        }

        @Override
        public BaseController getController() {
          return ordersInteractorProvider.get();
        }

        @Override
        public CarsSubcomponent.Builder getCarsBuilder() {
          return new CarsBuilder();
        }

        /**
         * setOnFilterStateListener does not reject null. A missing or null listener is caught only
         * when build() is called.
         */
        private final class FilterBuilder implements FilterSubcomponent.Builder {
          private FilterInteractor.OnFilterStateListener onFilterStateListener;

          FilterBuilder() {}

          @Override
          public FilterSubcomponent.Builder setOnFilterStateListener(
              FilterInteractor.OnFilterStateListener onFilterStateListener) {
            this.onFilterStateListener = onFilterStateListener;
            return this;
          }

          @Override
          public FilterSubcomponent build() {
            // Throws IllegalStateException if the listener was never set, or was set to null.
            Preconditions.checkBuilderRequirement(
                onFilterStateListener, FilterInteractor.OnFilterStateListener.class);
            return new FilterComponent(new FilterModule(), onFilterStateListener);
          }
        }

        /**
         * Filter screen component. Its interactor gets settings and remote config from the root,
         * plus the listener passed through the builder. From here a filter editor or a default
         * dialog can be opened.
         */
        private final class FilterComponent implements FilterSubcomponent {
          private Provider<FilterInteractor.OnFilterStateListener> filterDataProvider;

          private Provider<FilterInteractor> filterInteractorProvider;

          FilterComponent(
              FilterModule module,
              FilterInteractor.OnFilterStateListener onFilterStateListenerParam) {

            this.filterDataProvider = InstanceFactory.create(onFilterStateListenerParam);

            // Cached per FilterComponent by DoubleCheck. The listener reaches the interactor
            // through filterDataProvider, which returns the same listener object on each get().
            this.filterInteractorProvider =
                DoubleCheck.provider(
                    new FilterInteractorFactory(
                        module,
                        AppComponent.this.settingsDriverProvider,
                        AppComponent.this.remoteConfigProvider,
                        filterDataProvider));
          }

          @Override
          public FilterEditorSubcomponent.Builder getFilterEditorBuilder() {
            return new FilterEditorBuilder();
          }

          @Override
          public DefaultDialogSubcomponent.Builder getDefaultDialogBuilder() {
            return new FilterDefaultDialogBuilder();
          }

          @Override
          public BaseController getController() {
            return filterInteractorProvider.get();
          }

          /**
           * The template and callback setters accept null. The three checks in build() are what
           * make all three values mandatory.
           */
          private final class FilterEditorBuilder implements FilterEditorSubcomponent.Builder {
            private FilterEditorInteractor.EditorCallback callback;

            private FilterTemplate template;

            /**
             * A boxed Boolean, so that build() can tell an unset flag (null) from false.
             */
            private Boolean createMode;

            FilterEditorBuilder() {}

            @Override
            public FilterEditorSubcomponent.Builder setCallback(
                FilterEditorInteractor.EditorCallback callback) {
              this.callback = callback;
              return this;
            }

            @Override
            public FilterEditorSubcomponent.Builder setTemplate(FilterTemplate template) {
              this.template = template;
              return this;
            }

            @Override
            public FilterEditorSubcomponent.Builder setCreateMode(boolean createMode) {
              // Boxes the primitive flag, so after this call createMode is non-null whether true
              // or false was passed.
              this.createMode = Objects.requireNonNull(createMode);
              return this;
            }

            @Override
            public FilterEditorSubcomponent build() {
              // Checks run in the order createMode, template, callback. With both template and
              // callback unset, for example, the exception names FilterTemplate.
              Preconditions.checkBuilderRequirement(createMode, Boolean.class);
              Preconditions.checkBuilderRequirement(template, FilterTemplate.class);
              Preconditions.checkBuilderRequirement(
                  callback, FilterEditorInteractor.EditorCallback.class);
              return new FilterEditorComponent(
                  new FilterEditorModule(), createMode, template, callback);
            }
          }

          /**
           * Editor component for one filter template. createMode, template and callback each
           * become an instance provider for the editor factory, which also reads remote config
           * from the root.
           */
          private final class FilterEditorComponent implements FilterEditorSubcomponent {
            private Provider<Boolean> filterEditorEnabledProvider;

            private Provider<FilterTemplate> filterEditorDataProvider;

            private Provider<FilterEditorInteractor.EditorCallback> filterEditorListenerProvider;

            private Provider<FilterEditorInteractor> filterEditorInteractorProvider;

            FilterEditorComponent(
                FilterEditorModule module,
                Boolean createModeParam,
                FilterTemplate filterDataParam,
                FilterEditorInteractor.EditorCallback filterListenerParam) {

              this.filterEditorEnabledProvider = InstanceFactory.create(createModeParam);
              this.filterEditorDataProvider = InstanceFactory.create(filterDataParam);
              this.filterEditorListenerProvider = InstanceFactory.create(filterListenerParam);

              // The factory receives providers rather than values. DoubleCheck delays building the
              // editor until the first getController(), and after that the same editor is
              // returned.
              this.filterEditorInteractorProvider =
                  DoubleCheck.provider(
                      FilterEditorPresenterFactory.create(
                          module,
                          filterEditorEnabledProvider,
                          filterEditorDataProvider,
                          filterEditorListenerProvider,
                          AppComponent.this.remoteConfigProvider));
            }

            @Override
            public EditDialogSubcomponent.Builder getEditDialogBuilder() {
              return new EditDialogBuilder();
            }

            @Override
            public SingleChoiceDialogSubcomponent.Builder getSingleChoiceDialogBuilder() {
              return new SingleChoiceBuilder();
            }

            @Override
            public BaseController getController() {
              return filterEditorInteractorProvider.get();
            }

            /**
             * Builder for the editor's text-edit dialog. setArgs rejects null at once, and build()
             * rejects a builder on which setArgs was never called.
             */
            private final class EditDialogBuilder implements EditDialogSubcomponent.Builder {
              private EditDialogArgs args;

              EditDialogBuilder() {}

              @Override
              public EditDialogSubcomponent.Builder setArgs(EditDialogArgs args) {
                this.args = Objects.requireNonNull(args);
                return this;
              }

              @Override
              public EditDialogSubcomponent build() {
                Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                return new EditDialogComponent(new EditDialogModule(), args);
              }
            }

            /**
             * Same contract as EditDialogBuilder, but for the single-choice dialog arguments.
             */
            private final class SingleChoiceBuilder
                implements SingleChoiceDialogSubcomponent.Builder {
              private SingleChoiceDialogArgs args;

              SingleChoiceBuilder() {}

              @Override
              public SingleChoiceDialogSubcomponent.Builder setArgs(SingleChoiceDialogArgs args) {
                this.args = Objects.requireNonNull(args);
                return this;
              }

              @Override
              public SingleChoiceDialogSubcomponent build() {
                Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
                return new SingleChoiceComponent(new SingleChoiceDialogModule(), args);
              }
            }

            /**
             * Single-choice dialog component. Its only input is the args object wrapped as an
             * instance provider.
             */
            private final class SingleChoiceComponent implements SingleChoiceDialogSubcomponent {
              private Provider<SingleChoiceDialogArgs> singleChoiceDataProvider;

              private Provider<SingleChoiceDialogPresenter> singleChoicePresenterProvider;

              SingleChoiceComponent(
                  SingleChoiceDialogModule module, SingleChoiceDialogArgs dialogArgsParam) {

                this.singleChoiceDataProvider = InstanceFactory.create(dialogArgsParam);

                // The cast holds because singleChoiceDataProvider is only ever assigned the
                // InstanceFactory created just above. No DoubleCheck is added in this class.
                this.singleChoicePresenterProvider =
                    ProviderFactories.provideSingleChoiceDialogPresenter(
                        module, (Factory<SingleChoiceDialogArgs>) singleChoiceDataProvider);
              }

              @Override
              public BaseController getController() {
                return singleChoicePresenterProvider.get();
              }
            }

            /**
             * Text-edit dialog component. getController returns whatever the provider from
             * ProviderFactories.provideEditDialogInteractor yields for these args.
             */
            private final class EditDialogComponent implements EditDialogSubcomponent {
              private Provider<EditDialogArgs> editDialogDataProvider;

              private Provider<EditDialogInteractor> editDialogPresenterProvider;

              EditDialogComponent(EditDialogModule module, EditDialogArgs editDataParam) {

                this.editDialogDataProvider = InstanceFactory.create(editDataParam);

                // Same cast pattern as the other dialogs; editDialogDataProvider holds only the
                // InstanceFactory from the line above.
                this.editDialogPresenterProvider =
                    ProviderFactories.provideEditDialogInteractor(
                        module, (Factory<EditDialogArgs>) editDialogDataProvider);
              }

              @Override
              public BaseController getController() {
                return editDialogPresenterProvider.get();
              }
            }
          }

          /**
           * Kept separate from DefaultDialogBuilder so that a dialog opened from the filter screen
           * is built inside the filter component. Its null checks and wiring match
           * DefaultDialogBuilder.
           */
          private final class FilterDefaultDialogBuilder
              implements DefaultDialogSubcomponent.Builder {
            private DefaultDialogButton button;

            FilterDefaultDialogBuilder() {}

            @Override
            public DefaultDialogSubcomponent.Builder setModel(DefaultDialogButton model) {
              this.button = Objects.requireNonNull(model);
              return this;
            }

            @Override
            public DefaultDialogSubcomponent build() {
              Preconditions.checkBuilderRequirement(button, DefaultDialogButton.class);
              return new FilterDefaultDialogComponent(new DefaultDialogModule(), button);
            }
          }

          /**
           * Mirrors DefaultDialogComponent: the button model becomes an instance provider, passed
           * to the same ProviderFactories method.
           */
          private final class FilterDefaultDialogComponent implements DefaultDialogSubcomponent {
            private Provider<DefaultDialogButton> dialogButtonProvider;

            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            FilterDefaultDialogComponent(
                DefaultDialogModule module, DefaultDialogButton dialogArgsParam) {

              this.dialogButtonProvider = InstanceFactory.create(dialogArgsParam);

              this.dialogPresenterProvider =
                  ProviderFactories.provideDefaultDialogPresenter(
                      module, (Factory<DefaultDialogButton>) dialogButtonProvider);
            }

            @Override
            public BaseController getController() {
              return dialogPresenterProvider.get();
            }
          }
        }

        /**
         * Stateless builder: each build() returns a new StandsComponent with a new StandsModule.
         */
        private final class StandsBuilder implements StandsSubcomponent.Builder {
          StandsBuilder() {}

          @Override
          public StandsSubcomponent build() {
            return new StandsComponent(new StandsModule());
          }
        }

        private final class StandsComponent implements StandsSubcomponent {
          private Provider<StandsInteractor> standsPresenterProvider;

          StandsComponent(StandsModule module) {

            // The stands interactor is built from shared driver state and the bus. This class adds
            // no DoubleCheck wrapper.
            this.standsPresenterProvider =
                ProviderFactories.provideStandsInteractor(
                    module,
                    AppComponent.this.driverStateProvider,
                    AppComponent.this.hiveBusProvider);
          }

          @Override
          public BaseController getController() {
            return standsPresenterProvider.get();
          }
        }

        /**
         * Stateless builder: each build() returns a new CarsComponent with a new CarsModule.
         */
        private final class CarsBuilder implements CarsSubcomponent.Builder {
          CarsBuilder() {}

          @Override
          public CarsSubcomponent build() {
            return new CarsComponent(new CarsModule());
          }
        }

        private final class CarsComponent implements CarsSubcomponent {
          private Provider<CarsInteractor> carsPresenterProvider;

          CarsComponent(CarsModule module) {

            // The only dependency is the shared driver state, so this cars screen sees the same
            // driver data as the orders screen that opened it.
            this.carsPresenterProvider =
                ProviderFactories.provideCarsInteractor(
                    module,
                    AppComponent.this.driverStateProvider);
          }

          @Override
          public BaseController getController() {
            return carsPresenterProvider.get();
          }
        }

        /**
         * Builder for the order info screen; setOrderId must be called before build().
         */
        private final class OrderInfoBuilder implements OrderInfoSubcomponent.Builder {
          private Long orderId;

          OrderInfoBuilder() {}

          @Override
          public OrderInfoSubcomponent.Builder setOrderId(long orderId) {
            // Stores the id boxed. build() therefore fails only when setOrderId was never called.
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public OrderInfoSubcomponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderInfoComponent(new OrderInfoModule(), orderId);
          }
        }

        /**
         * Order info component. It caches its interactor, and from here a cars screen or an order
         * route screen can be opened.
         */
        private final class OrderInfoComponent implements OrderInfoSubcomponent {
          private Provider<Long> orderIdProvider;

          private Provider<OrderInfoInteractor> orderInfoProvider;

          OrderInfoComponent(OrderInfoModule module, Long orderIdParam) {

            this.orderIdProvider = InstanceFactory.create(orderIdParam);

            // DoubleCheck builds the interactor on the first getController() and reuses it
            // afterwards. It combines the order id with the shared driver state, location, remote
            // config and bus.
            this.orderInfoProvider =
                DoubleCheck.provider(
                    OrderInfoFactory.create(
                        module,
                        orderIdProvider,
                        AppComponent.this.driverStateProvider,
                        AppComponent.this.locationProvider,
                        AppComponent.this.remoteConfigProvider,
                        AppComponent.this.hiveBusProvider));
          }

          @Override
          public CarsSubcomponent.Builder getCarsBuilder() {
            return new OrderInfoCarsBuilder();
          }

          @Override
          public OrderRouteSubcomponent.Builder getOrderRouteBuilder() {
            return new OrderRouteBuilder();
          }

          @Override
          public BaseController getController() {
            return orderInfoProvider.get();
          }

          /**
           * A cars builder scoped to order info, wired the same way as CarsBuilder. A cars screen
           * opened here and one opened from the orders list get independent components.
           */
          private final class OrderInfoCarsBuilder implements CarsSubcomponent.Builder {
            OrderInfoCarsBuilder() {}

            @Override
            public CarsSubcomponent build() {
              return new OrderInfoCarsComponent(new CarsModule());
            }
          }

          /**
           * Mirrors CarsComponent, with the interactor drawn from the shared driver state only.
           */
          private final class OrderInfoCarsComponent implements CarsSubcomponent {
            private Provider<CarsInteractor> carsPresenterProvider;

            OrderInfoCarsComponent(CarsModule module) {

              this.carsPresenterProvider =
                  ProviderFactories.provideCarsInteractor(
                      module,
                      AppComponent.this.driverStateProvider);
            }

            @Override
            public BaseController getController() {
              return carsPresenterProvider.get();
            }
          }

          /**
           * Builder for the route screen; setOrderRouteId must be called before build().
           */
          private final class OrderRouteBuilder implements OrderRouteSubcomponent.Builder {
            private Long orderRouteId;

            OrderRouteBuilder() {}

            @Override
            public OrderRouteSubcomponent.Builder setOrderRouteId(long orderRouteId) {
              // Boxes the primitive id, so the check in build() fails only if this setter was
              // skipped.
              this.orderRouteId = Objects.requireNonNull(orderRouteId);
              return this;
            }

            @Override
            public OrderRouteSubcomponent build() {
              Preconditions.checkBuilderRequirement(orderRouteId, Long.class);
              return new OrderRouteComponent(new OrderRouteModule(), orderRouteId);
            }
          }

          /**
           * Route screen component for a single route id.
           */
          private final class OrderRouteComponent implements OrderRouteSubcomponent {
            private Provider<Long> orderRouteIdProvider;

            private Provider<OrderRouteInteractor> orderRouteInteractorProvider;

            OrderRouteComponent(OrderRouteModule module, Long orderRouteIdParam) {

              this.orderRouteIdProvider = InstanceFactory.create(orderRouteIdParam);

              // The interactor gets the route id plus six shared providers. It is created on the
              // first getController() and cached for the life of this component.
              this.orderRouteInteractorProvider =
                  DoubleCheck.provider(
                      OrderRouteInteractorFactory.create(
                          module,
                          orderRouteIdProvider,
                          AppComponent.this.hiveBusProvider,
                          AppComponent.this.driverStateProvider,
                          AppComponent.this.remoteConfigProvider,
                          AppComponent.this.locationProvider,
                          AppComponent.this.settingsDriverProvider,
                          AppComponent.this.apiProviderProvider));
            }

            @Override
            public BaseController getController() {
              return orderRouteInteractorProvider.get();
            }
          }
        }
      }
    }
  }
}
