/*
 * Builds the app's shared object graph in Dagger's generated style and hands out per-screen
 * subcomponents that draw on it. The constructor turns the module instances and the Context into
 * providers. Every shared service is created lazily on its first get() and then reused. Nested
 * classes reach these providers through their enclosing instances instead of receiving them as
 * arguments. Each screen follows the same path: a builder collects the required arguments, then
 * build() checks they were set and creates a fresh module and component. Finally getController()
 * resolves the presenter or interactor, which pulls in shared services on demand.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import generated.outline.Outlines;
import java.util.Objects;
import javax.inject.Provider;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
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
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsStoreFactory;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule_ProvideLocationMonitorFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule_ProvideDatabaseHelperFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsComponent;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsModule;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.SettingsComponent;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsModule;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogModel;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogModuleFactory;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsComponent;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsModule;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import ru.aldera.hivetaxidriverapp.status.StatusTracker;

// Dagger wiring for the main screen and the RIB subcomponents and builders nested under it.
public final class AppComponent implements AppComponent2 {
  private Context context;

  private Provider<Context> contextProvider;

  /**
   * The single HiveBus. The location, network, socket and status factories all take this provider,
   * so they all receive the same bus instance.
   */
  private Provider<HiveBus> hiveBusProvider;

  private Provider<LocationMonitor> locationProvider;

  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Supplies the single SettingsDriver, built by DataModule from the Context; only the settings
   * screen takes it.
   */
  private Provider<SettingsDriver> driverRepositoryProvider;

  /**
   * Supplies the single SettingsStore. The settings, navigators and font dialog factories all take
   * this one, so they see the same store.
   */
  private Provider<SettingsStore> driverRepositoryProvider2;

  /**
   * Supplies RemoteConfig, the one DataModule binding that is built without the Context.
   */
  private Provider<RemoteConfig> cacheProvider;

  /**
   * Supplies DriverState to the status tracker, the settings screen and the stands screen.
   */
  private Provider<DriverState> dataProvider;

  /**
   * DatabaseHelper from SocketModule, built from the Context and the shared bus; the news and
   * settings screens both read it.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  /**
   * Supplies the SoundPlayer; only the sound settings screen takes it.
   */
  private Provider<SoundPlayer> orderRepositoryProvider;

  /**
   * Depends on the DriverState, LocationMonitor and HiveBus providers, so those three must be
   * assigned before this one is built.
   */
  private Provider<StatusTracker> analyticsProvider;

  /**
   * Wires providers only. No service object is built here, because each DoubleCheck defers its
   * factory until its first get().
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
      AppModule appModule, DataModule dataModule, Context context) {
    this.context = context;
    // InstanceFactory.create throws at once on a null Context, so every factory below can rely on
    // contextProvider yielding a non-null value.
    contextProvider = InstanceFactory.create(context);
    // Set up early because four later factories capture hiveBusProvider. If it moved below them,
    // they would capture a null field.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    // The store and the driver settings do not depend on each other, so their order here does not
    // matter, unlike the bus and state providers.
    driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsStoreFactory(dataModule, contextProvider));
    driverRepositoryProvider = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    // Must come before the status tracker on the last line, which captures dataProvider as it
    // stands at that moment.
    dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
    // Last because it needs the dataProvider, locationProvider and hiveBusProvider fields already
    // assigned. DoubleCheck creates the tracker on the first get() and returns that same instance
    // afterwards, even across threads.
    analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
  }

  /**
   * Inner, not static, class. Every component and builder nested under it reads the enclosing
   * AppComponent's providers, such as databaseHelperProvider, directly.
   */
  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Collects the chat id and URL before a chat component can be built.
     */
    private final class ChatComponentBuilderImpl implements ChatComponent2.Builder {
      private Long jobId;

      private String urlTitle;

      ChatComponentBuilderImpl() {}

      @Override
      public ChatComponent2.Builder setChatId(long chatId) {
        // The long parameter is boxed into the Long field. Before this setter runs, jobId is null,
        // and build() checks for that.
        this.jobId = Objects.requireNonNull(chatId);
        return this;
      }

      @Override
      public ChatComponent2.Builder setUrl(String url) {
        this.urlTitle = Objects.requireNonNull(url);
        return this;
      }

      @Override
      public ChatComponent2 build() {
        // Throws IllegalStateException naming the missing type if a setter was skipped. For
        // example, after only setChatId(7), the first check passes and the second stops on String.
        Preconditions.checkBuilderRequirement(jobId, Long.class);
        Preconditions.checkBuilderRequirement(urlTitle, String.class);
        // A new ChatModule for each build, so two build() calls give two independent chat
        // components.
        return new ChatComponentImpl(new ChatModule(), jobId, urlTitle);
      }
    }

    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> dialogButtonProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      /**
       * Wraps the button model in an instance provider, so the presenter factory can take it like
       * any other dependency.
       */
      DefaultDialogComponentImpl(DefaultDialogModule dialogModule, DefaultDialogButton args) {
        this.dialogButtonProvider = InstanceFactory.create(args);
        // The raw cast to Factory holds because InstanceFactory implements Factory. Whether the
        // returned provider caches its presenter is decided inside Outlines.
        this.dialogPresenterProvider = Outlines.defaultDialogPresenterProvider(dialogModule, (Factory) dialogButtonProvider);
      }

      @Override
      public BaseController getController() {
        return dialogPresenterProvider.get();
      }
    }

    /**
     * Top-level default dialog builder; SettingsComponentImpl has its own copy with the same
     * checks.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton dialogArgs;

      DefaultDialogBuilder() {}

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton dialogArgs) {
        // Throws NullPointerException right away on a null model, so build() only has to catch a
        // setModel that was never called.
        this.dialogArgs = Objects.requireNonNull(dialogArgs);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
      }
    }

    /**
     * Exposes the news presenter as the controller for this screen.
     */
    private final class NewsComponentImpl implements NewsComponent2 {
      private Provider<NewsPresenter> newsPresenterProvider;

      NewsComponentImpl(NewsModule module) {
        // Memoized per component instance. Repeated getController() calls on one component return
        // the same presenter, while another build() makes a new one. Both share the app-wide
        // DatabaseHelper.
        newsPresenterProvider = DoubleCheck.provider(new NewsPresenterFactory(module, databaseHelperProvider));
      }

      @Override
      public BaseController getController() {
        return newsPresenterProvider.get();
      }
    }

    /**
     * News needs no arguments, so build() just pairs a fresh NewsModule with a new component.
     */
    private final class NewsBuilder implements NewsComponent2.Builder {
      NewsBuilder() {}

      @Override
      public NewsComponent2 build() {
        return new NewsComponentImpl(new NewsModule());
      }
    }

    /**
     * Hosts the settings and stands subtrees. Their classes reach both this level and the app
     * level through the chain of enclosing instances.
     */
    private final class HomeComponentImpl implements HomeComponent {
      private Provider<HomeInteractor> homePresenterProvider;

      /**
       * Root of the settings subtree. It exposes its own presenter and one builder for each child
       * screen or dialog.
       */
      private final class SettingsComponentImpl implements SettingsComponent {
        private Provider<SettingsPresenter> settingsPresenterProvider;

        SettingsComponentImpl(SettingsModule module) {
          // Takes seven app-level providers. Each is a DoubleCheck, so settings shares the same
          // store, driver settings, state, config, database helper, location monitor and API
          // provider with every other user in the app.
          this.settingsPresenterProvider = DoubleCheck.provider(SettingsInteractorFactory.create(module, driverRepositoryProvider2,
              driverRepositoryProvider, dataProvider, cacheProvider, databaseHelperProvider, locationProvider, apiProviderProvider));
        }

        /**
         * Each builder method returns a fresh builder, so arguments set for one dialog never carry
         * over to the next.
         */
        @Override
        public FontDialogComponent.Builder fontDialogBuilder() {
          return new FontDialogComponentBuilder();
        }

        @Override
        public SoundSettingsComponent.Builder soundSettingsBuilder() {
          return new SoundSettingsComponentBuilderImpl();
        }

        @Override
        public NavigatorsComponent.Builder navigatorsBuilder() {
          return new NavigatorsComponentBuilderImpl();
        }

        @Override
        public SingleChoiceDialogComponent.Builder singleChoiceDialogBuilder() {
          return new SingleChoiceDialogComponentBuilderImpl();
        }

        @Override
        public SoundDialogComponent.Builder soundDialogBuilder() {
          return new SoundDialogComponentBuilderImpl();
        }

        @Override
        public DefaultDialogComponent.Builder defaultDialogBuilder() {
          return new SettingsDefaultDialogBuilder();
        }

        @Override
        public BaseController getController() {
          return settingsPresenterProvider.get();
        }

        /**
         * Component for the navigators screen; the callback from its builder is bound as a plain
         * instance.
         */
        private final class NavigatorsComponentImpl implements NavigatorsComponent {
          private Provider<NavigatorsInteractor.Callback> callbackProvider;

          private Provider<NavigatorsInteractor> navigatorsInteractorProvider;

          NavigatorsComponentImpl(NavigatorsModule module, NavigatorsInteractor.Callback callback) {
            this.callbackProvider = InstanceFactory.create(callback);
            // Receives the SettingsStore, not SettingsDriver, plus the caller's callback. The
            // interactor is created once per component.
            this.navigatorsInteractorProvider = DoubleCheck.provider(new NavigatorsPresenterFactory(module, driverRepositoryProvider2, callbackProvider));
          }

          @Override
          public BaseController getController() {
            return navigatorsInteractorProvider.get();
          }
        }

        private final class NavigatorsComponentBuilderImpl implements NavigatorsComponent.Builder {
          private NavigatorsInteractor.Callback callback;

          NavigatorsComponentBuilderImpl() {}

          @Override
          public NavigatorsComponent.Builder setCallback(NavigatorsInteractor.Callback callback) {
            // No null check here, unlike the model setters. setCallback(null) succeeds, and the
            // failure comes later in build().
            this.callback = callback;
            return this;
          }

          @Override
          public NavigatorsComponent build() {
            // Throws IllegalStateException when no callback, or a null one, was set. This happens
            // before InstanceFactory.create could reject it with a NullPointerException instead.
            Preconditions.checkBuilderRequirement(callback, NavigatorsInteractor.Callback.class);
            return new NavigatorsComponentImpl(new NavigatorsModule(), callback);
          }
        }

        /**
         * Sound settings screen; it can open its own sound dialog.
         */
        private final class SoundSettingsComponentImpl implements SoundSettingsComponent {
          private Provider<SoundSettingsInteractor> soundSettingsInteractorProvider;

          SoundSettingsComponentImpl(SoundSettingsModule module) {
            // Built from the app-wide SoundPlayer, so previews on this screen use the same player
            // as the rest of the app.
            this.soundSettingsInteractorProvider = DoubleCheck.provider(new SoundSettingsPresenterFactory(module, orderRepositoryProvider));
          }

          @Override
          public SoundDialogComponent.Builder soundDialogBuilder() {
            // Returns the sound dialog builder nested in this component. SettingsComponentImpl
            // returns a separate builder class that uses the same factory.
            return new SoundSettingsDialogBuilder();
          }

          @Override
          public BaseController getController() {
            return soundSettingsInteractorProvider.get();
          }

          private final class SoundSettingsDialogComponentImpl implements SoundDialogComponent {
            private Provider<SoundArgs> argsProvider;

            private Provider<SoundDialogInteractor.Callback> callbackProvider;

            private Provider<SoundDialogInteractor> soundDialogInteractorProvider;

            /**
             * The parameter order is module, callback, args, while the factory below takes args
             * before callback; swapping the two providers would not compile, since their types
             * differ.
             */
            SoundSettingsDialogComponentImpl(SoundDialogModule module, SoundDialogInteractor.Callback callback, SoundArgs args) {
              this.argsProvider = InstanceFactory.create(args);
              this.callbackProvider = InstanceFactory.create(callback);
              this.soundDialogInteractorProvider = DoubleCheck.provider(new SoundDialogModuleFactory(module, argsProvider, callbackProvider));
            }

            @Override
            public BaseController getController() {
              return soundDialogInteractorProvider.get();
            }
          }

          private final class SoundSettingsDialogBuilder implements SoundDialogComponent.Builder {
            private SoundDialogInteractor.Callback callback;

            private SoundArgs args;

            SoundSettingsDialogBuilder() {}

            /**
             * Setters overwrite, so the last value given before build() wins. Null is accepted
             * here and rejected in build().
             */
            @Override
            public SoundDialogComponent.Builder setCallback(SoundDialogInteractor.Callback callback) {
              this.callback = callback;
              return this;
            }

            @Override
            public SoundDialogComponent.Builder setArgs(SoundArgs args) {
              this.args = args;
              return this;
            }

            @Override
            public SoundDialogComponent build() {
              // Checks run in order, so a builder with neither value set reports the missing
              // callback first.
              Preconditions.checkBuilderRequirement(callback, SoundDialogInteractor.Callback.class);
              Preconditions.checkBuilderRequirement(args, SoundArgs.class);
              // A new SoundDialogModule on every build, so each dialog gets its own interactor.
              return new SoundSettingsDialogComponentImpl(new SoundDialogModule(), callback, args);
            }
          }
        }

        /**
         * Sound settings needs no arguments; each build() creates a fresh module and component.
         */
        private final class SoundSettingsComponentBuilderImpl implements SoundSettingsComponent.Builder {
          SoundSettingsComponentBuilderImpl() {}

          @Override
          public SoundSettingsComponent build() {
            return new SoundSettingsComponentImpl(new SoundSettingsModule());
          }
        }

        /**
         * Font dialog component; the listener from its builder is bound as a plain instance next
         * to the shared store.
         */
        private final class FontDialogComponentImpl implements FontDialogComponent {
          private Provider<FontDialogPresenter.Listener> listenerProvider;

          private Provider<FontDialogPresenter> fontDialogPresenterProvider;

          FontDialogComponentImpl(FontDialogModule module, FontDialogPresenter.Listener listener) {
            this.listenerProvider = InstanceFactory.create(listener);
            // Receives the app-wide SettingsStore and the builder's listener. The presenter is
            // memoized for the life of this component.
            this.fontDialogPresenterProvider = DoubleCheck.provider(new FontDialogPresenterFactory(module, driverRepositoryProvider2, listenerProvider));
          }

          @Override
          public BaseController getController() {
            return fontDialogPresenterProvider.get();
          }
        }

        private final class FontDialogComponentBuilder implements FontDialogComponent.Builder {
          private FontDialogPresenter.Listener listener;

          FontDialogComponentBuilder() {}

          @Override
          public FontDialogComponent.Builder setListener(FontDialogPresenter.Listener listener) {
            this.listener = listener;
            return this;
          }

          @Override
          public FontDialogComponent build() {
            // Throws IllegalStateException if setListener was skipped or given null.
            Preconditions.checkBuilderRequirement(listener, FontDialogPresenter.Listener.class);
            return new FontDialogComponentImpl(new FontDialogModule(), listener);
          }
        }

        /**
         * Single-choice dialog; the model from its builder is bound as a plain instance.
         */
        private final class SingleChoiceDialogComponentImpl implements SingleChoiceDialogComponent {
          private Provider<SingleChoiceDialogModel> modelProvider;

          private Provider<SingleChoiceDialogPresenter> singleChoicePresenterProvider;

          SingleChoiceDialogComponentImpl(SingleChoiceDialogModule module, SingleChoiceDialogModel model) {
            modelProvider = InstanceFactory.create(model);
            // The same raw Factory cast as the default dialog. Caching, if any, is decided inside
            // Outlines.
            singleChoicePresenterProvider = Outlines.singleChoiceDialogPresenterProvider(module, (Factory) modelProvider);
          }

          @Override
          public BaseController getController() {
            return singleChoicePresenterProvider.get();
          }
        }

        private final class SingleChoiceDialogComponentBuilderImpl implements SingleChoiceDialogComponent.Builder {
          private SingleChoiceDialogModel model;

          SingleChoiceDialogComponentBuilderImpl() {}

          @Override
          public SingleChoiceDialogComponent.Builder setModel(SingleChoiceDialogModel model) {
            // Rejects null at once with NullPointerException, unlike the callback and listener
            // setters in this subtree.
            this.model = Objects.requireNonNull(model);
            return this;
          }

          @Override
          public SingleChoiceDialogComponent build() {
            Preconditions.checkBuilderRequirement(model, SingleChoiceDialogModel.class);
            return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogModule(), model);
          }
        }

        /**
         * Sound dialog opened straight from the settings screen. Its wiring matches the sound
         * settings variant, but the classes are separate, so a change to one leaves the other as
         * is.
         */
        private final class SoundDialogComponentImpl implements SoundDialogComponent {
          private Provider<SoundArgs> argsProvider;

          private Provider<SoundDialogInteractor.Callback> callbackProvider;

          private Provider<SoundDialogInteractor> soundDialogInteractorProvider;

          SoundDialogComponentImpl(SoundDialogModule module, SoundDialogInteractor.Callback callback, SoundArgs args) {
            this.argsProvider = InstanceFactory.create(args);
            this.callbackProvider = InstanceFactory.create(callback);
            // Args and callback are captured as instance providers; the interactor is created on
            // the first getController() and reused after.
            this.soundDialogInteractorProvider = DoubleCheck.provider(new SoundDialogModuleFactory(module, argsProvider, callbackProvider));
          }

          @Override
          public BaseController getController() {
            return soundDialogInteractorProvider.get();
          }
        }

        private final class SoundDialogComponentBuilderImpl implements SoundDialogComponent.Builder {
          private SoundDialogInteractor.Callback callback;

          private SoundArgs args;

          SoundDialogComponentBuilderImpl() {}

          @Override
          public SoundDialogComponent.Builder setCallback(SoundDialogInteractor.Callback callback) {
            // Stores null without complaint; build() is where a missing callback is caught.
            this.callback = callback;
            return this;
          }

          @Override
          public SoundDialogComponent.Builder setArgs(SoundArgs args) {
            this.args = args;
            return this;
          }

          @Override
          public SoundDialogComponent build() {
            // Callback is checked first, then args. A builder given only args, for example, fails
            // on the callback check.
            Preconditions.checkBuilderRequirement(callback, SoundDialogInteractor.Callback.class);
            Preconditions.checkBuilderRequirement(args, SoundArgs.class);
            return new SoundDialogComponentImpl(new SoundDialogModule(), callback, args);
          }
        }

        /**
         * Settings-level copy of the default dialog component. It is built and wired like the
         * top-level DefaultDialogComponentImpl.
         */
        private final class SettingsDefaultDialogComponentImpl implements DefaultDialogComponent {
          private Provider<DefaultDialogButton> dialogButtonProvider;

          private Provider<DefaultDialogPresenter> dialogPresenterProvider;

          SettingsDefaultDialogComponentImpl(DefaultDialogModule dialogModule, DefaultDialogButton args) {
            this.dialogButtonProvider = InstanceFactory.create(args);
            this.dialogPresenterProvider = Outlines.defaultDialogPresenterProvider(dialogModule, (Factory) dialogButtonProvider);
          }

          @Override
          public BaseController getController() {
            return dialogPresenterProvider.get();
          }
        }

        private final class SettingsDefaultDialogBuilder implements DefaultDialogComponent.Builder {
          private DefaultDialogButton dialogArgs;

          SettingsDefaultDialogBuilder() {}

          @Override
          public DefaultDialogComponent.Builder setModel(DefaultDialogButton dialogArgs) {
            // Null is rejected here with NullPointerException, so build() only catches a setModel
            // that was never called.
            this.dialogArgs = Objects.requireNonNull(dialogArgs);
            return this;
          }

          @Override
          public DefaultDialogComponent build() {
            Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
            return new SettingsDefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
          }
        }
      }

      /**
       * Settings needs no arguments; all its dependencies come from app-level providers.
       */
      private final class SettingsComponentBuilder implements SettingsComponent.Builder {
        SettingsComponentBuilder() {}

        @Override
        public SettingsComponent build() {
          return new SettingsComponentImpl(new SettingsModule());
        }
      }

      /**
       * Stands screen, wired from app-level state and the bus.
       */
      private final class StandsComponentImpl implements StandsComponent {
        private Provider<StandsInteractor> stands;

        StandsComponentImpl(StandsModule module) {
          // Built from DriverState and the shared HiveBus. Whether the result is memoized depends
          // on Outlines.
          this.stands = Outlines.standsInteractorProvider(module, dataProvider, hiveBusProvider);
        }

        @Override
        public BaseController getController() {
          // Each call goes through the provider from the constructor, so repeat calls return the
          // same interactor only if that provider caches.
          return stands.get();
        }
      }
    }
  }
}
