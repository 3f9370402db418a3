/*
 * Wires the driver app's object graph with Dagger: AppComponent builds one lazily created, cached
 * provider for each app-wide service, such as the bus, location monitor, API, settings, remote
 * config, driver state, database helper, handler, sound player and status tracker. Nested
 * non-static component classes read those same providers through AppComponent.this, so every
 * screen interactor they create receives the shared app-level instances. Each builder collects
 * that screen's own inputs, such as an order id or a listener, and checks them in build(). It then
 * returns a new component whose getRib() creates that screen's interactor on first call and
 * returns the same one afterwards. Components nest as the screens do: orders lead to filter, cars,
 * stands and order info; filter leads to the filter editor and a dialog; the editor leads to edit
 * and single-choice dialogs; order info leads to route and cars.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseRibInteractor;
import ru.aldera.hivetaxidriverapp.core.StatusTracker;
import ru.aldera.hivetaxidriverapp.geo.OrderFilter;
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
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponentModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponentModule;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponentModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoSubcomponent;
import ru.aldera.hivetaxidriverapp.di.OrderRouteComponent;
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

// Application dependency graph: app-wide providers and the subcomponents of the main screen.
public final class AppComponent implements AppComponent2 {
  /**
   * The raw Context passed to the constructor; the same object is also wrapped by contextProvider.
   */
  private Context context;

  /**
   * Hands out the exact Context instance on every get(); factories that need a Context depend on
   * this rather than on the field.
   */
  private Provider<Context> contextProvider;

  /**
   * A single HiveBus per AppComponent; the location, API, database and status-tracker factories
   * and the orders, stands, order-info and route interactors all receive this same instance.
   */
  private Provider<HiveBus> hiveBusProvider;

  private Provider<LocationMonitor> locationProvider;

  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Supplies SettingsDriver; read by the orders, filter and order-route interactors.
   */
  private Provider<SettingsDriver> driverRepositoryProvider2;

  /**
   * Supplies RemoteConfig, built from the module alone with no Context.
   */
  private Provider<RemoteConfig> cacheProvider;

  /**
   * Supplies DriverState; used by the status tracker and by the orders, stands, cars, order-info
   * and order-route interactors.
   */
  private Provider<DriverState> dataProvider;

  /**
   * Supplies DatabaseHelper from SocketModule; among the components here only the news presenter
   * reads it.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  /**
   * Supplies SoundPlayer, built with the app Context.
   */
  private Provider<SoundPlayer> orderRepositoryProvider;

  /**
   * Supplies StatusTracker, which depends on three other app providers, so it is assigned last.
   */
  private Provider<StatusTracker> analyticsProvider;

  /**
   * No module method runs here: each line only creates a factory, and objects are built on the
   * first get(). Each factory captures the provider fields as they are at that moment, so a
   * provider must be assigned before any line that passes it in.
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
      AppModule appModule, DataModule dataModule, Context context) {
    this.context = context;
    // Dagger's InstanceFactory.create rejects a null instance, so a null Context fails here before
    // any provider exists.
    contextProvider = InstanceFactory.create(context);
    // DoubleCheck.provider makes the module method run at most once: the first
    // hiveBusProvider.get() builds the bus, and a second get(), from any thread, returns that same
    // object.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    // Needs contextProvider and hiveBusProvider already set; if this line were moved above them,
    // the factory would hold null and fail on its first get().
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
    // Takes dataProvider, locationProvider and hiveBusProvider, so it must stay below the lines
    // that assign them; otherwise the StatusTracker factory would capture a null provider.
    analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
  }

  /**
   * Inner class of AppComponent, so the components nested in it reach the app-level providers
   * through AppComponent.this and share their instances.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Collects the two values a chat component needs; both must be set before build().
     */
    private final class ChatBuilder implements ChatComponent.ChatComponentBuilder {
      private Long chatId;

      private String chatTitle;

      private ChatBuilder() {
      }

      @Override
      public ChatComponent.ChatComponentBuilder setChatId(long chatId) {
        // The primitive long is boxed into the Long field, so the not-null check always passes;
        // the field stays null only while the setter has not been called.
        this.chatId = Preconditions.checkNotNull(chatId);
        return this;
      }

      @Override
      public ChatComponent.ChatComponentBuilder setUrl(String url) {
        // The value given as url is stored in chatTitle, and that is what build() passes on as the
        // second argument.
        this.chatTitle = Preconditions.checkNotNull(url);
        return this;
      }

      @Override
      public ChatComponent build() {
        // Throws IllegalStateException when a setter was skipped. For example, calling only
        // setUrl("x") leaves chatId null, and build() stops here.
        Preconditions.checkBuilderRequirement(chatId, Long.class);
        Preconditions.checkBuilderRequirement(chatTitle, String.class);
        return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
      }
    }

    /**
     * Top-level dialog component: the button model is bound as a fixed instance, and the presenter
     * is obtained from it.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> buttonProvider;

      private Provider<DefaultDialogPresenter> presenterProvider;

      private DefaultDialogComponentImpl(
          DefaultDialogComponentModule defaultDialogComponentModuleParam,
          DefaultDialogButton buttonParam) {
        // Wraps the caller's button so it can be passed to the presenter's source as a provider;
        // the same model object is used every time.
        this.buttonProvider = InstanceFactory.create(buttonParam);
        // The cast holds because InstanceFactory implements Dagger's Factory interface.
        this.presenterProvider = e.a.a.a.a.E(defaultDialogComponentModuleParam, (Factory) buttonProvider);
      }

      /**
       * Exposes the presenter as the base interactor type the screen framework expects.
       */
      @Override
      public BaseRibInteractor getRib() {
        return presenterProvider.get();
      }
    }

    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton model;

      private DefaultDialogBuilder() {
      }

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton model) {
        // A null model throws NullPointerException here, before build() is reached.
        this.model = Preconditions.checkNotNull(model);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Throws IllegalStateException when setModel was never called.
        Preconditions.checkBuilderRequirement(model, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogComponentModule(), model);
      }
    }

    /**
     * News screen component; it takes no caller input and depends only on the app's
     * DatabaseHelper.
     */
    private final class NewsComponentImpl implements NewsComponent {
      private Provider<NewsPresenter> newsPresenterProvider;

      private NewsComponentImpl(NewsModule newsModuleParam) {
        // Wrapped in DoubleCheck, so repeated getRib() calls on one NewsComponentImpl return one
        // presenter; a second build() gives a new component and a new presenter.
        this.newsPresenterProvider = DoubleCheck.provider(new NewsPresenterFactory(newsModuleParam, AppComponent.this.databaseHelperProvider));
      }

      @Override
      public BaseRibInteractor getRib() {
        return newsPresenterProvider.get();
      }
    }

    private final class NewsBuilder implements NewsComponent.Builder {
      private NewsBuilder() {
      }

      @Override
      public NewsComponent build() {
        // Needs no inputs, so build() cannot fail on a missing requirement.
        return new NewsComponentImpl(new NewsModule());
      }
    }

    /**
     * Orders screen component and the parent of the filter, cars, order-info and stands
     * components, which it hands out through its getters.
     */
    private final class OrdersComponentImpl implements OrdersComponent {
      private Provider<Integer> orderTypeProvider;

      private Provider<OrdersInteractor> interactorProvider;

      private OrdersComponentImpl(OrdersModule ordersModuleParam, Integer orderType) {
        // The order type becomes a constant provider; a null Integer is rejected by
        // InstanceFactory.create.
        this.orderTypeProvider = InstanceFactory.create(orderType);
        // The interactor combines the order type with six app-level singletons; DoubleCheck gives
        // one interactor per OrdersComponentImpl, created on the first getRib().
        this.interactorProvider = DoubleCheck.provider(OrdersInteractorFactory.create(ordersModuleParam, orderTypeProvider, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider, AppComponent.this.driverRepositoryProvider2, AppComponent.this.cacheProvider, AppComponent.this.apiProviderProvider, AppComponent.this.locationProvider));
      }

      @Override
      public BaseRibInteractor getRib() {
        return interactorProvider.get();
      }

      @Override
      public FilterComponent.Builder getFilterBuilder() {
        // Each call returns a fresh builder, so values set for one filter component never carry
        // over to the next.
        return new FilterBuilder();
      }

      @Override
      public CarsComponent.Builder getCarsBuilder() {
        return new CarsBuilder();
      }

      @Override
      public OrderInfoSubcomponent.OrderInfoSubcomponentBuilder getOrderInfoBuilder() {
        return new OrderInfoBuilder();
      }

      @Override
      public StandsComponent.Builder getStandsBuilder() {
        return new StandsBuilder();
      }

      /**
       * Builds a stands component with a new StandsModule; there is nothing to validate.
       */
      private final class StandsBuilder implements StandsComponent.Builder {
        private StandsBuilder() {
        }

        @Override
        public StandsComponent build() {
          return new StandsComponentImpl(new StandsModule());
        }
      }

      /**
       * Needs the order id before build(); the id is fixed into the resulting component.
       */
      private final class OrderInfoBuilder implements OrderInfoSubcomponent.OrderInfoSubcomponentBuilder {
        private Long orderId;

        private OrderInfoBuilder() {
        }

        @Override
        public OrderInfoSubcomponent.OrderInfoSubcomponentBuilder setOrderId(long orderId) {
          // Boxing makes the not-null check always pass; the field is null only while the setter
          // is uncalled.
          this.orderId = Preconditions.checkNotNull(orderId);
          return this;
        }

        @Override
        public OrderInfoSubcomponent build() {
          // Throws IllegalStateException when setOrderId was skipped.
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          return new OrderInfoSubcomponentImpl(new OrderInfoModule(), orderId);
        }
      }

      private final class CarsBuilder implements CarsComponent.Builder {
        private CarsBuilder() {
        }

        @Override
        public CarsComponent build() {
          return new CarsComponentImpl(new CarsModule());
        }
      }

      /**
       * Requires a filter-state listener, which is passed on to the FilterInteractor.
       */
      private final class FilterBuilder implements FilterComponent.Builder {
        private FilterInteractor.OnFilterStateListener listener;

        private FilterBuilder() {
        }

        @Override
        public FilterComponent.Builder setOnFilterStateListener(
            FilterInteractor.OnFilterStateListener listener) {
          // Unlike the other setters, this one stores null without complaint; the missing value is
          // caught in build() instead.
          this.listener = listener;
          return this;
        }

        @Override
        public FilterComponent build() {
          // Rejects a null or never-set listener with IllegalStateException.
          Preconditions.checkBuilderRequirement(listener, FilterInteractor.OnFilterStateListener.class);
          return new FilterComponentImpl(new FilterComponentModule(), listener);
        }
      }

      /**
       * Stands screen component; its interactor draws on DriverState and HiveBus from the app
       * graph.
       */
      private final class StandsComponentImpl implements StandsComponent {
        private Provider<StandsInteractor> interactorProvider;

        private StandsComponentImpl(StandsModule standsModuleParam) {
          // The provider comes from the helper given the module and the two app providers;
          // getRib() calls get() on it.
          this.interactorProvider = e.a.a.a.a.J(standsModuleParam, AppComponent.this.dataProvider, AppComponent.this.hiveBusProvider);
        }

        @Override
        public BaseRibInteractor getRib() {
          return interactorProvider.get();
        }
      }

      /**
       * Filter screen component; it also hands out the filter-editor and dialog builders, which
       * see its providers as an enclosing instance.
       */
      private final class FilterComponentImpl implements FilterComponent {
        private Provider<FilterInteractor.OnFilterStateListener> listenerProvider;

        private Provider<FilterInteractor> interactorProvider;

        private FilterComponentImpl(FilterComponentModule filterModule,
            FilterInteractor.OnFilterStateListener listenerParam) {
          this.listenerProvider = InstanceFactory.create(listenerParam);
          // The interactor reads SettingsDriver and RemoteConfig plus the caller's listener; one
          // interactor per component, created on the first getRib().
          this.interactorProvider = DoubleCheck.provider(new FilterInteractor_Factory(filterModule, AppComponent.this.driverRepositoryProvider2, AppComponent.this.cacheProvider, listenerProvider));
        }

        @Override
        public BaseRibInteractor getRib() {
          return interactorProvider.get();
        }

        @Override
        public FilterEditorComponent.FilterEditorComponentBuilder getFilterEditorBuilder() {
          // Returns a new editor builder each time; all three of its inputs must be set again.
          return new FilterEditorBuilder();
        }

        @Override
        public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
          // Dialogs opened from the filter get their own builder class, separate from the
          // top-level DefaultDialogBuilder, though both build the same presenter setup.
          return new FilterDefaultDialogBuilder();
        }

        /**
         * All three fields are required; setCallback and setTemplate accept null, but build()
         * rejects it.
         */
        private final class FilterEditorBuilder implements FilterEditorComponent.FilterEditorComponentBuilder {
          private Boolean enabled;

          private OrderFilter.FilterTemplate template;

          private FilterEditorInteractor.EditorCallback callback;

          private FilterEditorBuilder() {
          }

          @Override
          public FilterEditorComponent.FilterEditorComponentBuilder setCallback(
              FilterEditorInteractor.EditorCallback callback) {
            this.callback = callback;
            return this;
          }

          @Override
          public FilterEditorComponent.FilterEditorComponentBuilder setTemplate(
              OrderFilter.FilterTemplate template) {
            this.template = template;
            return this;
          }

          @Override
          public FilterEditorComponent build() {
            // Checks run in field order. For example, setting only the template and callback
            // leaves enabled null, so this first check throws before the others run.
            Preconditions.checkBuilderRequirement(enabled, Boolean.class);
            Preconditions.checkBuilderRequirement(template, OrderFilter.FilterTemplate.class);
            Preconditions.checkBuilderRequirement(callback, FilterEditorInteractor.EditorCallback.class);
            return new FilterEditorComponentImpl(new FilterEditorComponentModule(), enabled, template, callback);
          }

          /**
           * Boxing makes enabled non-null whatever the value; false is a valid setting and passes
           * build().
           */
          @Override
          public FilterEditorComponent.FilterEditorComponentBuilder setCreateMode(boolean enabled) {
            this.enabled = Preconditions.checkNotNull(enabled);
            return this;
          }
        }

        /**
         * Filter editor component; the create-mode flag, template and callback are fixed for the
         * component's lifetime.
         */
        private final class FilterEditorComponentImpl implements FilterEditorComponent {
          private Provider<Boolean> enabledProvider;

          private Provider<OrderFilter.FilterTemplate> templateProvider;

          private Provider<FilterEditorInteractor.EditorCallback> callbackProvider;

          private Provider<FilterEditorInteractor> interactorProvider;

          private FilterEditorComponentImpl(
              FilterEditorComponentModule filterEditorComponentModuleParam, Boolean enabled,
              OrderFilter.FilterTemplate template, FilterEditorInteractor.EditorCallback callback) {
            this.enabledProvider = InstanceFactory.create(enabled);
            this.templateProvider = InstanceFactory.create(template);
            this.callbackProvider = InstanceFactory.create(callback);
            // Besides the three fixed inputs, only RemoteConfig comes from the app graph;
            // DoubleCheck keeps one interactor per component.
            this.interactorProvider = DoubleCheck.provider(FilterEditorPresenterFactory.create(filterEditorComponentModuleParam, enabledProvider, templateProvider, callbackProvider, AppComponent.this.cacheProvider));
          }

          @Override
          public BaseRibInteractor getRib() {
            return interactorProvider.get();
          }

          @Override
          public EditDialogComponent.Builder getEditDialogBuilder() {
            return new EditDialogBuilder();
          }

          /**
           * Despite its name, this is the getter for the single-choice dialog builder; each call
           * returns a new one.
           */
          @Override
          public SingleChoiceDialogComponent.Builder ChoiceDialogComponentBuilder() {
            return new SingleChoiceDialogBuilder();
          }

          /**
           * Needs dialog args before build(); a null args value fails in setArgs with
           * NullPointerException.
           */
          private final class SingleChoiceDialogBuilder implements SingleChoiceDialogComponent.Builder {
            private SingleChoiceDialogArgs args;

            private SingleChoiceDialogBuilder() {
            }

            @Override
            public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs args) {
              this.args = Preconditions.checkNotNull(args);
              return this;
            }

            @Override
            public SingleChoiceDialogComponent build() {
              // Throws IllegalStateException when setArgs was never called.
              Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
              return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogModule(), args);
            }
          }

          /**
           * Single-choice dialog component; the args are bound once and the presenter is obtained
           * from them.
           */
          private final class SingleChoiceDialogComponentImpl implements SingleChoiceDialogComponent {
            private Provider<SingleChoiceDialogArgs> argsProvider;

            private Provider<SingleChoiceDialogPresenter> presenterProvider;

            private SingleChoiceDialogComponentImpl(SingleChoiceDialogModule singleChoiceDialogModuleParam,
                SingleChoiceDialogArgs args) {
              this.argsProvider = InstanceFactory.create(args);
              // The cast holds because argsProvider is an InstanceFactory, which implements
              // Factory.
              this.presenterProvider = e.a.a.a.a.H(singleChoiceDialogModuleParam, (Factory) argsProvider);
            }

            @Override
            public BaseRibInteractor getRib() {
              return presenterProvider.get();
            }
          }

          /**
           * Same contract as the single-choice builder, but for the edit dialog's args.
           */
          private final class EditDialogBuilder implements EditDialogComponent.Builder {
            private EditDialogArgs args;

            private EditDialogBuilder() {
            }

            @Override
            public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
              this.args = Preconditions.checkNotNull(args);
              return this;
            }

            @Override
            public EditDialogComponent build() {
              // Throws IllegalStateException when setArgs was never called.
              Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
              return new EditDialogComponentImpl(new EditDialogModule(), args);
            }
          }

          /**
           * Edit dialog component; the args are bound as a constant provider.
           */
          private final class EditDialogComponentImpl implements EditDialogComponent {
            private Provider<EditDialogArgs> argsProvider;

            private Provider<EditDialogInteractor> interactorProvider;

            private EditDialogComponentImpl(EditDialogModule dialogModule, EditDialogArgs args) {
              this.argsProvider = InstanceFactory.create(args);
              // As with the other dialogs, the InstanceFactory is cast to Factory to match the
              // helper's parameter.
              this.interactorProvider = e.a.a.a.a.F(dialogModule, (Factory) argsProvider);
            }

            @Override
            public BaseRibInteractor getRib() {
              return interactorProvider.get();
            }
          }
        }

        /**
         * Same contract as DefaultDialogBuilder; it exists so the dialog can be built from inside
         * the filter component.
         */
        private final class FilterDefaultDialogBuilder implements DefaultDialogComponent.Builder {
          private DefaultDialogButton button;

          private FilterDefaultDialogBuilder() {
          }

          @Override
          public DefaultDialogComponent.Builder setModel(DefaultDialogButton button) {
            // A null button throws NullPointerException here.
            this.button = Preconditions.checkNotNull(button);
            return this;
          }

          @Override
          public DefaultDialogComponent build() {
            // Throws IllegalStateException when setModel was skipped.
            Preconditions.checkBuilderRequirement(button, DefaultDialogButton.class);
            return new FilterDefaultDialogComponentImpl(new DefaultDialogComponentModule(), button);
          }
        }

        /**
         * Built the same way as DefaultDialogComponentImpl; only its place in the nesting differs.
         */
        private final class FilterDefaultDialogComponentImpl implements DefaultDialogComponent {
          private Provider<DefaultDialogButton> buttonProvider;

          private Provider<DefaultDialogPresenter> presenterProvider;

          private FilterDefaultDialogComponentImpl(
              DefaultDialogComponentModule defaultDialogComponentModuleParam,
              DefaultDialogButton buttonParam) {
            // Binds the caller's button as the single value the presenter's source receives.
            this.buttonProvider = InstanceFactory.create(buttonParam);
            this.presenterProvider = e.a.a.a.a.E(defaultDialogComponentModuleParam, (Factory) buttonProvider);
          }

          @Override
          public BaseRibInteractor getRib() {
            return presenterProvider.get();
          }
        }
      }

      /**
       * Cars component for the orders level; it depends only on DriverState.
       */
      private final class CarsComponentImpl implements CarsComponent {
        private Provider<CarsInteractor> interactorProvider;

        private CarsComponentImpl(CarsModule carsModuleParam) {
          // getRib() returns whatever this provider's get() yields.
          this.interactorProvider = e.a.a.a.a.C(carsModuleParam, AppComponent.this.dataProvider);
        }

        @Override
        public BaseRibInteractor getRib() {
          return interactorProvider.get();
        }
      }

      /**
       * Order info component for one order id; it is the parent of the order-route and cars
       * builders.
       */
      private final class OrderInfoSubcomponentImpl implements OrderInfoSubcomponent {
        private Provider<Long> orderIdProvider;

        private Provider<OrderInfoInteractor> interactorProvider;

        private OrderInfoSubcomponentImpl(OrderInfoModule orderInfoModule, Long orderIdParam) {
          this.orderIdProvider = InstanceFactory.create(orderIdParam);
          // The interactor takes the fixed id plus DriverState, LocationMonitor, RemoteConfig and
          // HiveBus. Two components built with ids 42 and 7 each hold their own interactor bound
          // to their own id.
          this.interactorProvider = DoubleCheck.provider(OrderInfoFactory.create(orderInfoModule, orderIdProvider, AppComponent.this.dataProvider, AppComponent.this.locationProvider, AppComponent.this.cacheProvider, AppComponent.this.hiveBusProvider));
        }

        @Override
        public BaseRibInteractor getRib() {
          return interactorProvider.get();
        }

        @Override
        public OrderRouteComponent.Builder getOrderRouteBuilder() {
          // Each call returns a new route builder, which needs its own order id; this component's
          // id is not copied into it.
          return new OrderRouteBuilder();
        }

        @Override
        public CarsComponent.Builder getCarsBuilder() {
          // Returns a builder distinct from the orders-level CarsBuilder, so a cars screen opened
          // from order info gets its own component.
          return new OrderInfoCarsBuilder();
        }

        /**
         * Requires an order id before build(), like OrderInfoBuilder.
         */
        private final class OrderRouteBuilder implements OrderRouteComponent.Builder {
          private Long orderId;

          private OrderRouteBuilder() {
          }

          @Override
          public OrderRouteComponent.Builder setOrderId(long orderId) {
            // Boxing makes this check always pass; an unset id stays null.
            this.orderId = Preconditions.checkNotNull(orderId);
            return this;
          }

          @Override
          public OrderRouteComponent build() {
            // Throws IllegalStateException when setOrderId was skipped.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderRouteComponentImpl(new OrderRouteModule(), orderId);
          }
        }

        /**
         * Route component for one order id.
         */
        private final class OrderRouteComponentImpl implements OrderRouteComponent {
          private Provider<Long> orderIdProvider;

          private Provider<OrderRouteInteractor> interactorProvider;

          private OrderRouteComponentImpl(OrderRouteModule orderRouteModule, Long orderIdParam) {
            this.orderIdProvider = InstanceFactory.create(orderIdParam);
            // The interactor takes the id and six app singletons, including SettingsDriver and
            // ApiProvider; DoubleCheck keeps one interactor per component.
            this.interactorProvider = DoubleCheck.provider(OrderRouteInteractorFactory.create(orderRouteModule, orderIdProvider, AppComponent.this.hiveBusProvider, AppComponent.this.dataProvider, AppComponent.this.cacheProvider, AppComponent.this.locationProvider, AppComponent.this.driverRepositoryProvider2, AppComponent.this.apiProviderProvider));
          }

          @Override
          public BaseRibInteractor getRib() {
            return interactorProvider.get();
          }
        }

        /**
         * Built the same way as the orders-level CarsComponentImpl, but each instance is separate.
         */
        private final class OrderInfoCarsComponentImpl implements CarsComponent {
          private Provider<CarsInteractor> interactorProvider;

          private OrderInfoCarsComponentImpl(CarsModule carsModuleParam) {
            // Uses the app's DriverState provider, so both cars components read the same
            // DriverState.
            this.interactorProvider = e.a.a.a.a.C(carsModuleParam, AppComponent.this.dataProvider);
          }

          @Override
          public BaseRibInteractor getRib() {
            return interactorProvider.get();
          }
        }

        /**
         * Needs no inputs; each build() returns a new component with a new CarsModule.
         */
        private final class OrderInfoCarsBuilder implements CarsComponent.Builder {
          private OrderInfoCarsBuilder() {
          }

          @Override
          public CarsComponent build() {
            return new OrderInfoCarsComponentImpl(new CarsModule());
          }
        }
      }
    }
  }
}
