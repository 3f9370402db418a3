/*
 * Builds the driver app's object graph in the form Dagger generates. The constructor makes one
 * lazily created, cached provider for each app-wide service. Nested builder and component classes
 * then create screen controllers that draw on those shared providers. Control runs top-down: a
 * builder collects its arguments, build() checks that the required ones were set and constructs a
 * component, and the component's getController() asks its provider for the controller. Inner
 * classes reach the outer providers through AppComponent.this, so any nested component that takes
 * a service gets the single instance cached here. Components nest like the screen tree: orders
 * leads to filter, filter editor and its dialogs, and order info leads to its route and cars
 * screens.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import app.common.outline.di.ProviderOutlines;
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
import ru.aldera.hivetaxidriverapp.data.database.DatabaseHelper;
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
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteBuilder;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;

// Dagger component: app-wide dependency providers and the nested builders and subcomponents of the main screen.
public final class AppComponent implements AppInjector {
  /**
   * Holds the same Context that contextProvider wraps.
   */
  private Context context;

  /**
   * Supplies the constructor's Context to the location, network, settings, driver-state, database
   * and sound factories.
   */
  private Provider<Context> contextProvider;

  /**
   * The one cached HiveBus. It goes to the location, API, database and status tracker factories
   * and to the orders, stands, order info and order route interactors, so they all publish and
   * listen on the same bus object.
   */
  private Provider<HiveBus> hiveBusProvider;

  /**
   * Cached LocationMonitor, read by the status tracker and by the orders, order info and order
   * route interactors.
   */
  private Provider<LocationMonitor> locationProvider;

  /**
   * Cached ApiProvider, taken by the orders and order route interactors.
   */
  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Cached SettingsDriver, taken by the orders, filter and order route interactors.
   */
  private Provider<SettingsDriver> driverRepositoryProvider2;

  /**
   * Cached RemoteConfig, shared by the orders, filter, filter editor, order info and order route
   * interactors.
   */
  private Provider<RemoteConfig> cacheProvider;

  /**
   * Cached DriverState, the most widely shared provider here: status tracker, orders, stands, both
   * cars components, order info and order route all take it.
   */
  private Provider<DriverState> dataProvider;

  /**
   * Cached DatabaseHelper; among the nested components only the news presenter takes it.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<SoundPlayer> orderRepositoryProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * Only creates provider objects. Each module factory is wrapped in DoubleCheck.provider, so no
   * module method runs here; each service is built on its first get() and the same instance is
   * returned afterwards.
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
      AppModule appModule, DataModule dataModule, Context context) {
    this.context = context;
    // InstanceFactory.create wraps the given object so that every get() returns it unchanged, and
    // it rejects a null context with an exception right here.
    contextProvider = InstanceFactory.create(context);
    // Must stay above the next lines. Each factory constructor stores the provider reference it is
    // handed, and this field is still null until assigned, so moving this line down would give
    // those factories a null provider.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
    // Takes the DriverState, LocationMonitor and HiveBus providers, so it sits after all three are
    // assigned.
    analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
  }

  /**
   * Main-screen level of the tree. Its inner classes can read both their own enclosing fields and
   * AppComponent's providers.
   */
  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Collects a chat id and URL. build() goes on only once both are set, and then creates a new
     * chat component with a fresh ChatModule.
     */
    private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {
      /**
       * Boxed so that an unset id stays null and can be told apart from a set one. An id of 0
       * still counts as set.
       */
      private Long chatId;

      private String url;

      private ChatBuilder() {}

      @Override
      public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
        // A primitive long autoboxes to a non-null Long, so this check never throws. For example,
        // setChatId(7) simply stores Long 7.
        this.chatId = Objects.requireNonNull(chatId);
        return this;
      }

      @Override
      public ChatComponent2.ChatComponentBuilder setUrl(String url) {
        // A null url throws NullPointerException here at the setter, not later at build().
        this.url = Objects.requireNonNull(url);
        return this;
      }

      @Override
      public ChatComponent2 build() {
        // checkBuilderRequirement throws IllegalStateException when the field is still null.
        // Because chatId is checked first, a builder with neither setter called reports the
        // missing Long.
        Preconditions.checkBuilderRequirement(chatId, Long.class);
        Preconditions.checkBuilderRequirement(url, String.class);
        return new ChatComponentImpl(new ChatModule(), chatId, url);
      }
    }

    /**
     * Default dialog at the main-screen level, built around a single DefaultDialogButton model
     * fixed at construction.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> defaultDialogPresenterProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      private DefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule, DefaultDialogButton model) {
        // Wraps the model so the presenter can receive it like any other dependency. The cast on
        // the next statement holds because InstanceFactory is a Factory.
        this.defaultDialogPresenterProvider = InstanceFactory.create(model);
        // Whether this presenter is cached is decided by ProviderOutlines; this component only
        // forwards get() to whatever provider comes back.
        this.dialogPresenterProvider =
            ProviderOutlines.provideDefaultDialogPresenter(
                defaultDialogModule,
                (Factory<DefaultDialogButton>) defaultDialogPresenterProvider);
      }

      @Override
      public BaseController getController() {
        return dialogPresenterProvider.get();
      }
    }

    /**
     * Each build() creates a new component, so two dialogs built from two builders get separate
     * presenter providers.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton model;

      private DefaultDialogBuilder() {}

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
        this.model = Objects.requireNonNull(model);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Fails with IllegalStateException if setModel was never called; a null model was already
        // rejected by the setter.
        Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), model);
      }
    }

    /**
     * Each instance caches one NewsPresenter. Two NewsComponents give two presenters, but both
     * read the same DatabaseHelper.
     */
    private final class NewsComponentImpl implements NewsComponent {
      private Provider<NewsPresenter> newsPresenterProvider;

      private NewsComponentImpl(NewsModule newsModule) {
        // The presenter is created on the first getController() call and reused after that.
        this.newsPresenterProvider =
            DoubleCheck.provider(
                new NewsPresenterFactory(newsModule, AppComponent.this.databaseHelperProvider));
      }

      @Override
      public BaseController getController() {
        return newsPresenterProvider.get();
      }
    }

    /**
     * Takes no arguments, so build() has nothing to check and returns a new component on every
     * call.
     */
    private final class NewsBuilder implements NewsComponent.Builder {
      private NewsBuilder() {}

      @Override
      public NewsComponent build() {
        return new NewsComponentImpl(new NewsModule());
      }
    }

    /**
     * Encloses the orders subtree. OrdersComponentImpl is a non-static inner class, so an instance
     * of it can exist only within a HomeComponentImpl instance.
     */
    private final class HomeComponentImpl implements HomeComponent {
      private Provider<HomeInteractor> homeInteractorProvider;

      /**
       * Orders screen. Each instance caches one OrdersInteractor and hands out builders for the
       * filter, stands, order info and cars child screens.
       */
      private final class OrdersComponentImpl implements OrdersComponent {
        private Provider<Integer> integerProvider;

        private Provider<OrdersInteractor> ordersInteractorProvider;

        private OrdersComponentImpl(OrdersModule ordersModule, Integer mode) {
          // The mode is fixed for the component's lifetime. A null mode is rejected by
          // InstanceFactory at construction.
          this.integerProvider = InstanceFactory.create(mode);
          // Combines the mode with six app-wide services. The interactor is built on the first
          // getController() and then reused for this component.
          this.ordersInteractorProvider =
              DoubleCheck.provider(
                  OrdersInteractorFactory.create(
                      ordersModule,
                      integerProvider,
                      AppComponent.this.dataProvider,
                      AppComponent.this.hiveBusProvider,
                      AppComponent.this.driverRepositoryProvider2,
                      AppComponent.this.cacheProvider,
                      AppComponent.this.apiProviderProvider,
                      AppComponent.this.locationProvider));
        }

        /**
         * Returns a fresh builder on every call, so state set on one builder never carries over to
         * another.
         */
        @Override
        public FilterComponent.Builder getFilterBuilder() {
          return new FilterBuilderImpl();
        }

        @Override
        public StandsComponent.Builder getStandsBuilder() {
          return new StandsBuilderImpl();
        }

        @Override
        public OrderInfoComponent.OrderInfoSubcomponentBuilder getOrderInfoBuilder() {
          return new OrderInfoBuilderImpl();
        }

        /**
         * The first call builds the interactor; later calls return that same object.
         */
        @Override
        public BaseController getController() {
          return ordersInteractorProvider.get();
        }

        /**
         * Cars at the orders level. Order info has its own cars builder, reached through
         * carsBuilder().
         */
        @Override
        public CarsComponent.Builder getCarsBuilder() {
          return new CarsBuilderImpl();
        }

        /**
         * Filter screen, nested under orders. It caches one FilterInteractor that reports changes
         * to the listener given at build time.
         */
        private final class FilterComponentImpl implements FilterComponent {
          private Provider<OnFilterStateListener> onFilterStateListenerProvider;

          private Provider<FilterInteractor> filterPresenter;

          private FilterComponentImpl(FilterModule filterModule, OnFilterStateListener onFilterStateListener) {
            // The listener is fixed for this component. A null listener never gets here, because
            // the builder's build() rejects it first.
            this.onFilterStateListenerProvider = InstanceFactory.create(onFilterStateListener);
            // The FilterInteractor gets SettingsDriver and RemoteConfig from the app level plus
            // this component's listener.
            this.filterPresenter =
                DoubleCheck.provider(
                    new FilterInteractorFactory(
                        filterModule,
                        AppComponent.this.driverRepositoryProvider2,
                        AppComponent.this.cacheProvider,
                        onFilterStateListenerProvider));
          }

          @Override
          public FilterEditorComponent.FilterEditorComponentBuilder getFilterEditorBuilder() {
            return new FilterEditorBuilderImpl();
          }

          /**
           * Returns the filter-scoped dialog builder, not the main-level DefaultDialogBuilder.
           */
          @Override
          public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
            return new FilterDefaultDialogBuilderImpl();
          }

          @Override
          public BaseController getController() {
            return filterPresenter.get();
          }

          /**
           * Filter editor, holding a create-mode flag, a template and a callback that are all
           * fixed at construction. It also hands out builders for the edit and single-choice
           * dialogs.
           */
          private final class FilterEditorComponentImpl implements FilterEditorComponent {
            private Provider<Boolean> enabledProvider;

            private Provider<FilterTemplate> filterEditorDataProvider;

            private Provider<EditorCallback> filterEditorListenerProvider;

            private Provider<FilterEditorInteractor> filterEditorPresenter;

            private FilterEditorComponentImpl(
                FilterEditorModule filterEditorModule,
                Boolean createMode,
                FilterTemplate template,
                EditorCallback callback) {
              // All three values are checked non-null by the builder before this constructor runs,
              // so each InstanceFactory here receives a real object.
              this.enabledProvider = InstanceFactory.create(createMode);
              this.filterEditorDataProvider = InstanceFactory.create(template);
              this.filterEditorListenerProvider = InstanceFactory.create(callback);
              // The editor interactor takes the three local values plus the shared RemoteConfig,
              // and is cached per editor component.
              this.filterEditorPresenter =
                  DoubleCheck.provider(
                      FilterEditorInteractorFactory.create(
                          filterEditorModule,
                          enabledProvider,
                          filterEditorDataProvider,
                          filterEditorListenerProvider,
                          AppComponent.this.cacheProvider));
            }

            @Override
            public EditDialogComponent.Builder getEditDialogBuilder() {
              return new EditDialogBuilderImpl();
            }

            @Override
            public SingleChoiceDialogComponent.Builder getSingleChoiceDialogBuilder() {
              return new SingleChoiceDialogBuilderImpl();
            }

            @Override
            public BaseController getController() {
              return filterEditorPresenter.get();
            }

            /**
             * Single-choice dialog opened from the filter editor, carrying one fixed
             * SingleChoiceDialogArgs.
             */
            private final class SingleChoiceDialogComponentImpl implements SingleChoiceDialogComponent {
              private Provider<SingleChoiceDialogArgs> singleChoiceParams;

              private Provider<SingleChoiceDialogPresenter> singleChoicePresenter;

              private SingleChoiceDialogComponentImpl(
                  SingleChoiceDialogModule singleChoiceDialogModule, SingleChoiceDialogArgs args) {
                this.singleChoiceParams = InstanceFactory.create(args);
                // The presenter provider comes from ProviderOutlines, which decides whether get()
                // reuses an instance.
                this.singleChoicePresenter =
                    ProviderOutlines.provideSingleChoiceDialogPresenter(
                        singleChoiceDialogModule,
                        (Factory<SingleChoiceDialogArgs>) singleChoiceParams);
              }

              @Override
              public BaseController getController() {
                return singleChoicePresenter.get();
              }
            }

            private final class SingleChoiceDialogBuilderImpl implements SingleChoiceDialogComponent.Builder {
              private SingleChoiceDialogArgs args;

              private SingleChoiceDialogBuilderImpl() {}

              @Override
              public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs args) {
                // Null args throw immediately, so build() only fails when setArgs was never
                // called.
                this.args = Objects.requireNonNull(args);
                return this;
              }

              @Override
              public SingleChoiceDialogComponent build() {
                Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
                return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogModule(), args);
              }
            }

            /**
             * Edit dialog opened from the filter editor, carrying one fixed EditDialogArgs.
             */
            private final class EditDialogComponentImpl implements EditDialogComponent {
              private Provider<EditDialogArgs> editDialogParams;

              private Provider<EditDialogInteractor> editDialogPresenter;

              private EditDialogComponentImpl(EditDialogModule editDialogModule, EditDialogArgs args) {
                this.editDialogParams = InstanceFactory.create(args);
                // As with the other dialogs, caching of the presenter is left to ProviderOutlines.
                this.editDialogPresenter =
                    ProviderOutlines.provideEditDialogPresenter(
                        editDialogModule,
                        (Factory<EditDialogArgs>) editDialogParams);
              }

              @Override
              public BaseController getController() {
                return editDialogPresenter.get();
              }
            }

            private final class EditDialogBuilderImpl implements EditDialogComponent.Builder {
              private EditDialogArgs args;

              private EditDialogBuilderImpl() {}

              @Override
              public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
                // Rejects null at once, before the build-time check.
                this.args = Objects.requireNonNull(args);
                return this;
              }

              @Override
              public EditDialogComponent build() {
                Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
                return new EditDialogComponentImpl(new EditDialogModule(), args);
              }
            }
          }

          /**
           * Needs all three fields set before build(). The setters may be called in any order.
           */
          private final class FilterEditorBuilderImpl implements FilterEditorComponent.FilterEditorComponentBuilder {
            private Boolean createMode;

            private FilterTemplate template;

            private EditorCallback callback;

            private FilterEditorBuilderImpl() {}

            @Override
            public FilterEditorComponent.FilterEditorComponentBuilder setCallback(EditorCallback callback) {
              // Unlike most setters in this class, this one accepts null without a check, so a
              // null callback is caught only at build().
              this.callback = callback;
              return this;
            }

            @Override
            public FilterEditorComponent.FilterEditorComponentBuilder setTemplate(FilterTemplate template) {
              // A null template is also accepted here and rejected only at build().
              this.template = template;
              return this;
            }

            @Override
            public FilterEditorComponent build() {
              // Checks run in the order createMode, template, callback. For example, a builder
              // given a template and a callback but no setCreateMode call fails with
              // IllegalStateException naming Boolean.
              Preconditions.checkBuilderRequirement(createMode, Boolean.class);
              Preconditions.checkBuilderRequirement(template, FilterTemplate.class);
              Preconditions.checkBuilderRequirement(callback, EditorCallback.class);
              return new FilterEditorComponentImpl(new FilterEditorModule(), createMode, template, callback);
            }

            @Override
            public FilterEditorComponent.FilterEditorComponentBuilder setCreateMode(boolean createMode) {
              // The boolean argument autoboxes to a non-null value, so setCreateMode(false) counts
              // as set. Only never calling this method leaves the field null.
              this.createMode = Objects.requireNonNull(createMode);
              return this;
            }
          }

          /**
           * Same wiring as the main-level DefaultDialogComponentImpl, but as an inner class of the
           * filter component, so each instance belongs to one filter component.
           */
          private final class FilterDefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButton> defaultDialogPresenterProvider;

            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            private FilterDefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule, DefaultDialogButton model) {
              this.defaultDialogPresenterProvider = InstanceFactory.create(model);
              this.dialogPresenterProvider =
                  ProviderOutlines.provideDefaultDialogPresenter(
                      defaultDialogModule,
                      (Factory<DefaultDialogButton>) defaultDialogPresenterProvider);
            }

            @Override
            public BaseController getController() {
              return dialogPresenterProvider.get();
            }
          }

          private final class FilterDefaultDialogBuilderImpl implements DefaultDialogComponent.Builder {
            private DefaultDialogButton model;

            private FilterDefaultDialogBuilderImpl() {}

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
              this.model = Objects.requireNonNull(model);
              return this;
            }

            @Override
            public DefaultDialogComponent build() {
              // Missing model means IllegalStateException; a null model was already refused by
              // setModel.
              Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
              return new FilterDefaultDialogComponentImpl(new DefaultDialogModule(), model);
            }
          }
        }

        private final class FilterBuilderImpl implements FilterComponent.Builder {
          private OnFilterStateListener onFilterStateListener;

          private FilterBuilderImpl() {}

          @Override
          public FilterComponent.Builder setOnFilterStateListener(OnFilterStateListener onFilterStateListener) {
            // Stores null without complaint; the missing listener is reported at build().
            this.onFilterStateListener = onFilterStateListener;
            return this;
          }

          @Override
          public FilterComponent build() {
            // Throws IllegalStateException if the listener is null, whether it was never set or
            // set to null.
            Preconditions.checkBuilderRequirement(onFilterStateListener, OnFilterStateListener.class);
            return new FilterComponentImpl(new FilterModule(), onFilterStateListener);
          }
        }

        /**
         * Stands screen, taking the shared DriverState and HiveBus. Caching of the presenter is
         * decided by ProviderOutlines.
         */
        private final class StandsComponentImpl implements StandsComponent {
          private Provider<StandsInteractor> standsPresenterProvider;

          private StandsComponentImpl(StandsModule standsModule) {
            this.standsPresenterProvider =
                ProviderOutlines.provideStandsPresenter(
                    standsModule,
                    AppComponent.this.dataProvider,
                    AppComponent.this.hiveBusProvider);
          }

          @Override
          public BaseController getController() {
            return standsPresenterProvider.get();
          }
        }

        private final class StandsBuilderImpl implements StandsComponent.Builder {
          private StandsBuilderImpl() {}

          @Override
          public StandsComponent build() {
            return new StandsComponentImpl(new StandsModule());
          }
        }

        /**
         * Cars screen at the orders level; its presenter is built only from DriverState.
         */
        private final class CarsComponentImpl implements CarsComponent {
          private Provider<CarsInteractor> carsPresenter;

          private CarsComponentImpl(CarsModule carsModule) {
            this.carsPresenter =
                ProviderOutlines.provideCarsPresenter(carsModule, AppComponent.this.dataProvider);
          }

          @Override
          public BaseController getController() {
            return carsPresenter.get();
          }
        }

        private final class CarsBuilderImpl implements CarsComponent.Builder {
          private CarsBuilderImpl() {}

          @Override
          public CarsComponent build() {
            return new CarsComponentImpl(new CarsModule());
          }
        }

        /**
         * Order info screen for one order id. It caches one interactor and hands out builders for
         * the route and cars child screens.
         */
        private final class OrderInfoComponentImpl implements OrderInfoComponent {
          private Provider<Long> orderInfoId;

          private Provider<OrderInfoInteractor> orderInfoPresenter;

          private OrderInfoComponentImpl(OrderInfoModule orderInfoModule, Long orderId) {
            // The id stays fixed. For example, after setOrderId(42) every get() on this provider
            // returns 42.
            this.orderInfoId = InstanceFactory.create(orderId);
            // The interactor combines the order id with DriverState, LocationMonitor, RemoteConfig
            // and HiveBus, and is created on the first getController().
            this.orderInfoPresenter =
                DoubleCheck.provider(
                    OrderInfoFactory.create(
                        orderInfoModule,
                        orderInfoId,
                        AppComponent.this.dataProvider,
                        AppComponent.this.locationProvider,
                        AppComponent.this.cacheProvider,
                        AppComponent.this.hiveBusProvider));
          }

          @Override
          public OrderRouteBuilder.Builder orderRouteBuilder() {
            return new OrderRouteBuilderImpl();
          }

          @Override
          public BaseController getController() {
            return orderInfoPresenter.get();
          }

          /**
           * Cars under order info. It is a separate class from the orders-level one, but it is
           * wired the same way, from DriverState.
           */
          @Override
          public CarsComponent.Builder carsBuilder() {
            return new OrderInfoCarsBuilderImpl();
          }

          /**
           * Route screen for one order. It takes the widest set of app services of any component
           * here.
           */
          private final class OrderRouteComponentImpl implements OrderRouteBuilder {
            private Provider<Long> orderRouteIdProvider;

            private Provider<OrderRouteInteractor> orderRouteInteractorProvider;

            private OrderRouteComponentImpl(OrderRouteModule orderRouteModule, Long orderRouteId) {
              this.orderRouteIdProvider = InstanceFactory.create(orderRouteId);
              // Cached per route component: two routes built for two ids get two interactors
              // sharing the same app services.
              this.orderRouteInteractorProvider =
                  DoubleCheck.provider(
                      OrderRouteInteractorFactory.create(
                          orderRouteModule,
                          orderRouteIdProvider,
                          AppComponent.this.hiveBusProvider,
                          AppComponent.this.dataProvider,
                          AppComponent.this.cacheProvider,
                          AppComponent.this.locationProvider,
                          AppComponent.this.driverRepositoryProvider2,
                          AppComponent.this.apiProviderProvider));
            }

            @Override
            public BaseController getController() {
              return orderRouteInteractorProvider.get();
            }
          }

          private final class OrderRouteBuilderImpl implements OrderRouteBuilder.Builder {
            private Long orderRouteId;

            private OrderRouteBuilderImpl() {}

            @Override
            public OrderRouteBuilder.Builder setOrderId(long orderRouteId) {
              // Autoboxing a primitive never gives null, so this only stores the id. An id of 0 is
              // valid and counts as set.
              this.orderRouteId = Objects.requireNonNull(orderRouteId);
              return this;
            }

            @Override
            public OrderRouteBuilder build() {
              // Throws IllegalStateException only when setOrderId was never called.
              Preconditions.checkBuilderRequirement(orderRouteId, Long.class);
              return new OrderRouteComponentImpl(new OrderRouteModule(), orderRouteId);
            }
          }

          /**
           * Holds its own provider, so the cars presenter under order info is separate from the
           * orders-level one.
           */
          private final class OrderInfoCarsComponentImpl implements CarsComponent {
            private Provider<CarsInteractor> carsProvider;

            private OrderInfoCarsComponentImpl(CarsModule carsModule) {
              this.carsProvider =
                  ProviderOutlines.provideCarsPresenter(carsModule, AppComponent.this.dataProvider);
            }

            @Override
            public BaseController getController() {
              return carsProvider.get();
            }
          }

          private final class OrderInfoCarsBuilderImpl implements CarsComponent.Builder {
            private OrderInfoCarsBuilderImpl() {}

            /**
             * Takes no arguments and cannot fail; every call returns a new cars component.
             */
            @Override
            public CarsComponent build() {
              return new OrderInfoCarsComponentImpl(new CarsModule());
            }
          }
        }

        private final class OrderInfoBuilderImpl implements OrderInfoComponent.OrderInfoSubcomponentBuilder {
          /**
           * Null until setOrderId runs, and that null is what build() checks for.
           */
          private Long orderId;

          private OrderInfoBuilderImpl() {}

          @Override
          public OrderInfoComponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public OrderInfoComponent build() {
            // For example, setOrderId(42) followed by build() yields a component whose id provider
            // returns 42. Calling build() without setOrderId throws IllegalStateException naming
            // Long.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
          }
        }
      }
    }
  }
}
