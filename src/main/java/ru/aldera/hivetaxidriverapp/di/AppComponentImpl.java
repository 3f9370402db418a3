/*
 * Builds the app's dependency graph by hand with Dagger's runtime classes. The constructor turns
 * five modules and a Context into app-wide providers. Nested inner classes form a tree of child
 * components: the driver service holds main, main holds home, home holds settings, and settings
 * holds its dialogs. The inner classes are non-static, so children read the outer providers
 * through AppComponentImpl.this and get the same app-wide objects. Builders collect runtime
 * arguments, check them in build with checkBuilderRequirement, and create a component with a fresh
 * module. Components that expose getController return the controller from their own provider,
 * which is where the controller is first created.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import app.util.di.outline.ProviderHelpers;
import com.badoo.mobile.util.WeakHandler;
import java.util.Objects;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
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
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsStoreFactory;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule_ProvideLocationMonitorFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule_ProvideDatabaseHelperFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsComponent;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsModule;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsModule;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRib;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsComponent;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsModule;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsPresenterFactory;
import ru.aldera.hivetaxidriverapp.status.StatusTracker;

// Builders and components that wire up the main screen and its nested dialog, settings, sound and chat parts.
public final class AppComponentImpl implements AppComponent {
    /**
     * The raw Context passed to the constructor; the factories below receive it only through
     * contextProvider.
     */
    private Context context;
    /**
     * InstanceFactory hands back the same Context on every get, so this provider is not wrapped in
     * DoubleCheck.
     */
    private javax.inject.Provider<Context> contextProvider;
    /**
     * Every provider from here to statusTrackerProvider is a DoubleCheck wrapper set in the
     * constructor. Its first get() runs the module's provide method under a lock, and later calls
     * return that same object for the life of this AppComponentImpl.
     */
    private javax.inject.Provider<HiveBus> hiveBusProvider;
    private javax.inject.Provider<LocationMonitor> locationMonitorProvider;
    private javax.inject.Provider<ApiProvider> apiProviderProvider;
    private javax.inject.Provider<SettingsDriver> settingsDriverProvider;
    private javax.inject.Provider<SettingsStore> settingsStoreProvider;
    private javax.inject.Provider<RemoteConfig> remoteConfigProvider;
    private javax.inject.Provider<DriverState> driverStateProvider;
    private javax.inject.Provider<DatabaseHelper> databaseHelperProvider;
    private javax.inject.Provider<WeakHandler> weakHandlerProvider;
    private javax.inject.Provider<SoundPlayer> soundPlayerProvider;
    private javax.inject.Provider<StatusTracker> statusTrackerProvider;

    /**
     * No object is created here; the factories only capture modules and providers, and each
     * instance appears on the first get(). The modules are not null-checked here, so a null module
     * surfaces only when its factory is first used.
     */
    public AppComponentImpl(NetworkModule networkModule, LocationModule locationModule, SocketModule socketModule,
            AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        // Must come first because most factories below take contextProvider as an argument.
        contextProvider = dagger.internal.InstanceFactory.create(context);
        // Assigned before the location, API, database and status tracker providers. Their factory
        // constructors capture the provider reference itself, so a factory built before this line
        // would hold null.
        hiveBusProvider = dagger.internal.DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // The location monitor is built from the same HiveBus object as the API provider and
        // database helper, because all three take hiveBusProvider.
        locationMonitorProvider = dagger.internal.DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
        apiProviderProvider = dagger.internal.DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        settingsStoreProvider = dagger.internal.DoubleCheck.provider(new DataModule_ProvideSettingsStoreFactory(dataModule, contextProvider));
        settingsDriverProvider = dagger.internal.DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        // The only data provider that does not take the context.
        remoteConfigProvider = dagger.internal.DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        driverStateProvider = dagger.internal.DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        databaseHelperProvider = dagger.internal.DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, hiveBusProvider));
        weakHandlerProvider = dagger.internal.DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        soundPlayerProvider = dagger.internal.DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
        statusTrackerProvider = dagger.internal.DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, driverStateProvider, locationMonitorProvider, hiveBusProvider));
    }

    /**
     * Takes no arguments, so build never fails a requirement check. Each call makes a new
     * MainModule and a new component.
     */
    private final class MainComponentBuilder implements MainComponent.Builder {

        @Override
        public MainComponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Parent of the offer and default dialog builders and of the main subcomponent, which holds
     * home and settings. Those inner classes reach app-wide providers through the enclosing
     * AppComponentImpl.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private javax.inject.Provider<DriverServiceInteractor> driverServiceInteractorProvider;

        /**
         * offerId is kept as a boxed Long, so null means "not set yet" until setOfferId runs.
         */
        private final class OfferComponentBuilder implements OfferComponent.Builder {
            private Long offerId;

            @Override
            public OfferComponent.Builder setOfferId(long offerId) {
                this.offerId = Objects.requireNonNull(offerId);
                return this;
            }

            @Override
            public OfferComponent build() {
                // If setOfferId was never called, offerId is still null at this point. It goes to
                // checkBuilderRequirement before any module or component is created.
                dagger.internal.Preconditions.checkBuilderRequirement(offerId, Long.class);
                // For example, setOfferId(15) then build() boxes 15 to Long 15 and passes it with
                // a new OfferModule. Each build call creates a separate component even when the
                // builder is reused.
                return new OfferComponentImpl(new OfferModule(), offerId);
            }
        }

        /**
         * Wraps the caller's button object and hands it to a presenter provider made by
         * ProviderHelpers. The argument provider must exist before that call, which reads it.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private javax.inject.Provider<DefaultDialogButton> dialogButtonProvider;
            private javax.inject.Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogModule module, DefaultDialogButton dialogArgs) {
                // get() on this provider always returns the dialogArgs passed to the constructor.
                this.dialogButtonProvider = dagger.internal.InstanceFactory.create(dialogArgs);
                // The field is declared as Provider but the helper takes Factory. The cast throws
                // ClassCastException if the object made above is not an Factory.
                this.dialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(module, (dagger.internal.Factory) dialogButtonProvider);
            }

            /**
             * Each call goes to the provider built by ProviderHelpers, so whether repeated calls
             * share one presenter is decided there.
             */
            @Override
            public BaseController getController() {
                return dialogPresenterProvider.get();
            }
        }

        /**
         * Null is rejected in two places. Passing null to setCallbacks throws NullPointerException
         * right away. Never calling setCallbacks makes build throw IllegalStateException naming
         * DefaultDialogButton.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton dialogArgs;

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton callbacks) {
                // Calling the setter again replaces the earlier value; the last one set is used by
                // build.
                this.dialogArgs = Objects.requireNonNull(callbacks);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Dagger's checkBuilderRequirement throws IllegalStateException with the class
                // name followed by "must be set" when the value is null.
                dagger.internal.Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), dialogArgs);
            }
        }

        /**
         * Holds the chat builder and the home component, whose settings child in turn reaches the
         * app-wide providers.
         */
        private final class MainSubcomponentImpl implements MainComponent {
            private javax.inject.Provider<MainInteractor> mainInteractorProvider;

            /**
             * Both chatId and url must be set before build. For example,
             * setChatId(42).setUrl(null) throws NullPointerException in setUrl. setChatId(42)
             * followed directly by build() throws IllegalStateException naming String.
             */
            private final class ChatComponentBuilder implements ChatComponent.Builder {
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
                    // chatId is checked before url, so when neither was set the exception names
                    // Long, not String.
                    dagger.internal.Preconditions.checkBuilderRequirement(chatId, Long.class);
                    dagger.internal.Preconditions.checkBuilderRequirement(url, String.class);
                    return new ChatComponentImpl(new ChatModule(), chatId, url);
                }
            }

            /**
             * Holds the settings component class and the builder that creates it.
             */
            private final class HomeComponentImpl implements HomeComponent {
                private javax.inject.Provider<HomeInteractor> homeInteractorProvider;

                /**
                 * One SettingsPresenter is made per SettingsComponentImpl. The six builder methods
                 * each return a fresh builder for a child dialog or screen nested in this settings
                 * component.
                 */
                private final class SettingsComponentImpl implements SettingsRib {
                    private javax.inject.Provider<SettingsPresenter> settingsPresenterProvider;

                    SettingsComponentImpl(SettingsModule module) {
                        // The seven app-wide providers are passed as providers, not values, so
                        // nothing is created until the presenter is first requested. The
                        // SettingsStore given here is the same object the font dialog and
                        // navigators components receive.
                        this.settingsPresenterProvider = dagger.internal.DoubleCheck.provider(SettingsInteractorFactory.create(module,
                                AppComponentImpl.this.settingsStoreProvider, AppComponentImpl.this.settingsDriverProvider,
                                AppComponentImpl.this.driverStateProvider, AppComponentImpl.this.remoteConfigProvider,
                                AppComponentImpl.this.databaseHelperProvider, AppComponentImpl.this.locationMonitorProvider,
                                AppComponentImpl.this.apiProviderProvider));
                    }

                    /**
                     * Returns a new builder on each call, so no listener carries over from an
                     * earlier build.
                     */
                    @Override
                    public FontDialogComponent.FontDialogBuilder fontDialogBuilder() {
                        return new FontDialogBuilderImpl();
                    }

                    @Override
                    public SoundSettingsComponent.Builder soundSettingsBuilder() {
                        return new SoundSettingsBuilderImpl();
                    }

                    @Override
                    public NavigatorsComponent.Builder navigatorsBuilder() {
                        return new NavigatorsBuilderImpl();
                    }

                    @Override
                    public SingleChoiceDialogComponent.Builder singleChoiceDialogBuilder() {
                        return new SingleChoiceDialogBuilderImpl();
                    }

                    @Override
                    public SoundDialogComponent.Builder soundDialogBuilder() {
                        // This sound dialog lives directly under settings and is built by
                        // SoundDialogRibBuilder. It is separate from the one reached through
                        // soundSettingsBuilder().
                        return new SoundDialogRibBuilder();
                    }

                    @Override
                    public DefaultDialogComponent.Builder defaultDialogBuilder() {
                        return new DefaultDialogRibBuilder();
                    }

                    /**
                     * The first call creates the presenter through the factory above; later calls
                     * on this component return that same presenter. A new component from
                     * SettingsBuilderImpl gets a new one.
                     */
                    @Override
                    public BaseController getController() {
                        return settingsPresenterProvider.get();
                    }

                    /**
                     * Combines the caller's callback with the app-wide SettingsStore into one
                     * interactor per component.
                     */
                    private final class NavigatorsComponentImpl implements NavigatorsComponent {
                        private javax.inject.Provider<NavigatorsInteractor.Callback> navigatorsCallbackProvider;
                        private javax.inject.Provider<NavigatorsInteractor> navigatorsInteractorProvider;

                        NavigatorsComponentImpl(NavigatorsModule module, NavigatorsInteractor.Callback callback) {
                            // Set before the next lines because NavigatorsInteractorFactory
                            // captures this provider when it is constructed.
                            this.navigatorsCallbackProvider = dagger.internal.InstanceFactory.create(callback);
                            javax.inject.Provider<SettingsStore> settingsStore = AppComponentImpl.this.settingsStoreProvider;
                            this.navigatorsInteractorProvider = dagger.internal.DoubleCheck.provider(new NavigatorsInteractorFactory(module, settingsStore, navigatorsCallbackProvider));
                        }

                        @Override
                        public BaseController getController() {
                            // The interactor is created on the first call and reused for later
                            // calls on this component.
                            return navigatorsInteractorProvider.get();
                        }
                    }

                    /**
                     * A new builder holds no callback, so build() on it alone throws
                     * IllegalStateException.
                     */
                    private final class NavigatorsBuilderImpl implements NavigatorsComponent.Builder {
                        private NavigatorsInteractor.Callback callback;

                        @Override
                        public NavigatorsComponent.Builder setCallback(NavigatorsInteractor.Callback callback) {
                            // A null callback is stored as is. Only the checkBuilderRequirement call in build sees
                            // it.
                            this.callback = callback;
                            return this;
                        }

                        @Override
                        public NavigatorsComponent build() {
                            // A null callback stored by setCallback fails here with
                            // IllegalStateException naming NavigatorsInteractor.Callback.
                            dagger.internal.Preconditions.checkBuilderRequirement(callback, NavigatorsInteractor.Callback.class);
                            return new NavigatorsComponentImpl(new NavigatorsModule(), callback);
                        }
                    }

                    /**
                     * The interactor gets the app-wide SoundPlayer, so every sound settings
                     * component shares one player with the rest of the app.
                     */
                    private final class SoundSettingsComponentImpl implements SoundSettingsComponent {
                        private javax.inject.Provider<SoundSettingsInteractor> soundSettingsInteractorProvider;

                        SoundSettingsComponentImpl(SoundSettingsModule module) {
                            javax.inject.Provider<SoundPlayer> soundPlayer = AppComponentImpl.this.soundPlayerProvider;
                            this.soundSettingsInteractorProvider = dagger.internal.DoubleCheck.provider(new SoundSettingsPresenterFactory(module, soundPlayer));
                        }

                        @Override
                        public SoundDialogComponent.Builder soundDialogBuilder() {
                            // Dialogs built here are instances of this component's own
                            // SoundDialogComponentImpl, nested under sound settings.
                            return new SoundDialogBuilderImpl();
                        }

                        @Override
                        public BaseController getController() {
                            return soundSettingsInteractorProvider.get();
                        }

                        /**
                         * Gives the sound dialog interactor its args and callback; both are fixed
                         * for the life of the component.
                         */
                        private final class SoundDialogComponentImpl implements SoundDialogComponent {
                            private javax.inject.Provider<SoundArgs> soundArgsProvider;
                            private javax.inject.Provider<SoundDialogInteractor.Callback> soundDialogCallbackProvider;
                            private javax.inject.Provider<SoundDialogInteractor> soundDialogInteractorProvider;

                            SoundDialogComponentImpl(SoundDialogModule module, SoundDialogInteractor.Callback callback, SoundArgs soundArgs) {
                                this.soundArgsProvider = dagger.internal.InstanceFactory.create(soundArgs);
                                this.soundDialogCallbackProvider = dagger.internal.InstanceFactory.create(callback);
                                this.soundDialogInteractorProvider = dagger.internal.DoubleCheck.provider(new SoundDialogInteractorFactory(module, soundArgsProvider, soundDialogCallbackProvider));
                            }

                            @Override
                            public BaseController getController() {
                                // Creates the interactor on the first call and returns the same
                                // one afterwards.
                                return soundDialogInteractorProvider.get();
                            }
                        }

                        /**
                         * Neither setter checks for null, so a missing or null value is caught
                         * only in build. For example, setCallback(cb) alone passes the first check
                         * and then fails the second with IllegalStateException naming SoundArgs.
                         */
                        private final class SoundDialogBuilderImpl implements SoundDialogComponent.Builder {
                            private SoundDialogInteractor.Callback callback;
                            private SoundArgs soundArgs;

                            @Override
                            public SoundDialogComponent.Builder setCallback(SoundDialogInteractor.Callback callback) {
                                this.callback = callback;
                                return this;
                            }

                            @Override
                            public SoundDialogComponent.Builder setArgs(SoundArgs args) {
                                this.soundArgs = args;
                                return this;
                            }

                            @Override
                            public SoundDialogComponent build() {
                                // The callback is checked before the args, so when both are
                                // missing the error names the callback type.
                                dagger.internal.Preconditions.checkBuilderRequirement(callback, SoundDialogInteractor.Callback.class);
                                dagger.internal.Preconditions.checkBuilderRequirement(soundArgs, SoundArgs.class);
                                return new SoundDialogComponentImpl(new SoundDialogModule(), callback, soundArgs);
                            }
                        }
                    }

                    /**
                     * No inputs; each build creates a new SoundSettingsModule and component with
                     * its own interactor.
                     */
                    private final class SoundSettingsBuilderImpl implements SoundSettingsComponent.Builder {

                        @Override
                        public SoundSettingsComponent build() {
                            return new SoundSettingsComponentImpl(new SoundSettingsModule());
                        }
                    }

                    /**
                     * Combines the app-wide SettingsStore with the caller's listener into one
                     * presenter per component.
                     */
                    private final class FontDialogComponentImpl implements FontDialogComponent {
                        private javax.inject.Provider<FontDialogPresenter.Listener> listenerProvider;
                        private javax.inject.Provider<FontDialogPresenter> fontDialogPresenterProvider;

                        FontDialogComponentImpl(FontDialogModule module, FontDialogPresenter.Listener listener) {
                            this.listenerProvider = dagger.internal.InstanceFactory.create(listener);
                            javax.inject.Provider<SettingsStore> settingsStore = AppComponentImpl.this.settingsStoreProvider;
                            // listenerProvider is assigned on the line before because the factory
                            // captures it here.
                            this.fontDialogPresenterProvider = dagger.internal.DoubleCheck.provider(new FontDialogPresenterFactory(module, settingsStore, listenerProvider));
                        }

                        @Override
                        public BaseController getController() {
                            return fontDialogPresenterProvider.get();
                        }
                    }

                    /**
                     * setListener accepts null without complaint; build then throws
                     * IllegalStateException naming FontDialogPresenter.Listener.
                     */
                    private final class FontDialogBuilderImpl implements FontDialogComponent.FontDialogBuilder {
                        private FontDialogPresenter.Listener listener;

                        @Override
                        public FontDialogComponent.FontDialogBuilder setListener(FontDialogPresenter.Listener listener) {
                            this.listener = listener;
                            return this;
                        }

                        @Override
                        public FontDialogComponent build() {
                            dagger.internal.Preconditions.checkBuilderRequirement(listener, FontDialogPresenter.Listener.class);
                            return new FontDialogComponentImpl(new FontDialogModule(), listener);
                        }
                    }

                    /**
                     * Wraps the dialog arguments and hands them to a presenter provider made by
                     * ProviderHelpers.
                     */
                    private final class SingleChoiceDialogComponentImpl implements SingleChoiceDialogComponent {
                        private javax.inject.Provider<SingleChoiceDialogArgs> singleChoiceArgsProvider;
                        private javax.inject.Provider<SingleChoiceDialogPresenter> singleChoiceDialogPresenterProvider;

                        SingleChoiceDialogComponentImpl(SingleChoiceDialogModule module, SingleChoiceDialogArgs dialogArgs) {
                            this.singleChoiceArgsProvider = dagger.internal.InstanceFactory.create(dialogArgs);
                            // The cast to Factory has the same requirement as in the default dialog
                            // components. The argument provider must be assigned on the line
                            // before.
                            this.singleChoiceDialogPresenterProvider = ProviderHelpers.createSingleChoiceDialogProvider(module, (dagger.internal.Factory) singleChoiceArgsProvider);
                        }

                        @Override
                        public BaseController getController() {
                            // Whether repeated calls return one presenter depends on the provider
                            // returned by ProviderHelpers.
                            return singleChoiceDialogPresenterProvider.get();
                        }
                    }

                    /**
                     * Null passed to setArgs throws NullPointerException at once. build checks
                     * only the case where setArgs was never called.
                     */
                    private final class SingleChoiceDialogBuilderImpl implements SingleChoiceDialogComponent.Builder {
                        private SingleChoiceDialogArgs args;

                        @Override
                        public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs dialogArgs) {
                            this.args = Objects.requireNonNull(dialogArgs);
                            return this;
                        }

                        @Override
                        public SingleChoiceDialogComponent build() {
                            dagger.internal.Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
                            return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogModule(), args);
                        }
                    }

                    /**
                     * Wired the same way as SoundDialogComponentImpl, but created from the
                     * settings level by SoundDialogRibBuilder rather than from inside sound
                     * settings.
                     */
                    private final class SoundDialogSubcomponent implements SoundDialogComponent {
                        private javax.inject.Provider<SoundArgs> soundArgsProvider;
                        private javax.inject.Provider<SoundDialogInteractor.Callback> soundDialogCallbackProvider;
                        private javax.inject.Provider<SoundDialogInteractor> soundDialogInteractorProvider;

                        SoundDialogSubcomponent(SoundDialogModule module, SoundDialogInteractor.Callback callback, SoundArgs soundArgs) {
                            this.soundArgsProvider = dagger.internal.InstanceFactory.create(soundArgs);
                            this.soundDialogCallbackProvider = dagger.internal.InstanceFactory.create(callback);
                            // The args and callback providers must be assigned first because this
                            // factory captures them.
                            this.soundDialogInteractorProvider = dagger.internal.DoubleCheck.provider(new SoundDialogInteractorFactory(module, soundArgsProvider, soundDialogCallbackProvider));
                        }

                        @Override
                        public BaseController getController() {
                            return soundDialogInteractorProvider.get();
                        }
                    }

                    /**
                     * Stores null values as given. build checks callback, then soundArgs, and
                     * throws IllegalStateException for the first one missing.
                     */
                    private final class SoundDialogRibBuilder implements SoundDialogComponent.Builder {
                        private SoundDialogInteractor.Callback callback;
                        private SoundArgs soundArgs;

                        @Override
                        public SoundDialogComponent.Builder setCallback(SoundDialogInteractor.Callback callback) {
                            this.callback = callback;
                            return this;
                        }

                        @Override
                        public SoundDialogComponent.Builder setArgs(SoundArgs args) {
                            this.soundArgs = args;
                            return this;
                        }

                        @Override
                        public SoundDialogComponent build() {
                            dagger.internal.Preconditions.checkBuilderRequirement(callback, SoundDialogInteractor.Callback.class);
                            dagger.internal.Preconditions.checkBuilderRequirement(soundArgs, SoundArgs.class);
                            return new SoundDialogSubcomponent(new SoundDialogModule(), callback, soundArgs);
                        }
                    }

                    /**
                     * Same wiring as DefaultDialogComponentImpl, created from settings through
                     * DefaultDialogRibBuilder.
                     */
                    private final class DefaultDialogSubcomponent implements DefaultDialogComponent {
                        private javax.inject.Provider<DefaultDialogButton> defaultDialogButtonProvider;
                        private javax.inject.Provider<DefaultDialogPresenter> dialogPresenterProvider;

                        DefaultDialogSubcomponent(DefaultDialogModule module, DefaultDialogButton dialogArgs) {
                            this.defaultDialogButtonProvider = dagger.internal.InstanceFactory.create(dialogArgs);
                            // Reads defaultDialogButtonProvider, which must be assigned on the
                            // line above.
                            this.dialogPresenterProvider = ProviderHelpers.createDefaultDialogProvider(module, (dagger.internal.Factory) defaultDialogButtonProvider);
                        }

                        @Override
                        public BaseController getController() {
                            return dialogPresenterProvider.get();
                        }
                    }

                    /**
                     * Rejects null in setCallbacks with NullPointerException. build throws
                     * IllegalStateException only if setCallbacks was never called.
                     */
                    private final class DefaultDialogRibBuilder implements DefaultDialogComponent.Builder {
                        private DefaultDialogButton dialogArgs;

                        @Override
                        public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton callbacks) {
                            this.dialogArgs = Objects.requireNonNull(callbacks);
                            return this;
                        }

                        @Override
                        public DefaultDialogComponent build() {
                            dagger.internal.Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
                            return new DefaultDialogSubcomponent(new DefaultDialogModule(), dialogArgs);
                        }
                    }
                }

                /**
                 * Nested in HomeComponentImpl, so each settings component it builds is an inner
                 * object of that home component.
                 */
                private final class SettingsBuilderImpl implements SettingsRib.Builder {

                    @Override
                    public SettingsRib build() {
                        // Each call makes a new SettingsModule and component, so each build yields
                        // a separate SettingsPresenter. They share the same app-wide store and
                        // providers.
                        return new SettingsComponentImpl(new SettingsModule());
                    }
                }
            }
        }
    }
}
