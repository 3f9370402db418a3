/*
 * Builds the app's Dagger object graph. The root constructor turns the app and data modules plus
 * the Android Context into providers, and wraps the bus, driver settings, driver state and weak
 * handler in DoubleCheck so that each is created once on first use and then reused. Nested inner
 * classes serve as builders and components for the chat, default-dialog, home, taximeter-menu and
 * calls screens. Each builder collects its arguments, checks the required ones in build(), and
 * creates a new component around a new module instance. Because these classes are inner, the
 * taximeter chat component uses the root's driver-state and bus providers, so all such chats share
 * those single instances.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import app.util.text.StringUtils;
import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.analytics.StatusTracker;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideDriverStateFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsDriverFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;

// Dagger component: the main screen's subcomponent and its nested builders and
// components for chat, default dialogs, home, calls and the taximeter.
public final class AppComponent implements AppComponent2 {

    /**
     * Kept as a plain field as well as behind contextProvider, so code in this component can use
     * the Context directly without going through a provider.
     */
    private final Context context;
    private Provider<Context> contextProvider;
    private Provider<HiveBus> hiveBusProvider;
    private Provider<SettingsDriver> driverRepositoryProvider2;
    private Provider<DriverState> dataProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<StatusTracker> analyticsProvider;

    /**
     * Only wires providers and creates nothing eagerly. Each DoubleCheck wrapper calls its module
     * factory the first time get() is called, then returns that same object on every later call
     * for the life of this component.
     */
    public AppComponent(AppModule appModule, DataModule dataModule, Context context) {
        this.context = context;
        contextProvider = InstanceFactory.create(context);
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // Settings and driver state both depend on contextProvider, so that provider must be
        // assigned first; otherwise these factories would receive a null provider.
        driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    }

    private final class MainComponentImpl implements MainSubcomponent {

        private Provider<MainInteractor> mainPresenterProvider;

        /**
         * Builder for the chat screen reached directly from the main subcomponent. Both setters
         * must be called before build(), which otherwise fails.
         */
        private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {
            private Long chatId;
            private String chatTitle;

            private ChatBuilder() {
            }

            @Override
            public ChatComponent2.ChatComponentBuilder setChatId(long id) {
                // The long is boxed into a Long, so the field becomes non-null and the requirement
                // check in build() passes.
                this.chatId = Objects.requireNonNull(id);
                return this;
            }

            @Override
            public ChatComponent2.ChatComponentBuilder setUrl(String url) {
                this.chatTitle = Objects.requireNonNull(url);
                return this;
            }

            @Override
            public ChatComponent2 build() {
                // Dagger's requirement check throws IllegalStateException naming the missing type
                // when a setter was skipped. For example, calling only setChatId fails here on the
                // String check.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(chatTitle, String.class);
                // Each build() creates a new ChatComponent module, so two chats built one after
                // the other do not share module state.
                return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
            }
        }

        /**
         * One instance per dialog. It binds the caller's button callbacks as an instance provider,
         * and the dialog module turns them into a presenter.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogPresenterProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            /**
             * The order matters here. The arguments provider has to exist before it is handed to
             * the module's presenter provider.
             */
            private DefaultDialogComponentImpl(DefaultDialogComponent2 dialogComponent, DefaultDialogButtons.DefaultDialogButton dialogArgs) {
                defaultDialogPresenterProvider = InstanceFactory.create(dialogArgs);
                // the instance provider is a Factory, as the module's factory expects
                dialogPresenterProvider = StringUtils.createDefaultDialogProvider(dialogComponent, (Factory) defaultDialogPresenterProvider);
            }

            /**
             * The presenter provider is not wrapped in DoubleCheck, so whether repeated calls
             * return the same controller depends on the provider returned by StringUtils.
             */
            @Override
            public BaseController getController() {
                return dialogPresenterProvider.get();
            }
        }

        /**
         * setCallbacks is mandatory. Calling build() without it throws before any component is
         * created.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButtons.DefaultDialogButton dialogArgs;

            private DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButtons.DefaultDialogButton args) {
                this.dialogArgs = Objects.requireNonNull(args);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
            }
        }

        /**
         * Takes no arguments. Each build() returns a home component with its own new HomeModule.
         */
        private final class HomeBuilder implements HomeComponent.Builder {

            private HomeBuilder() {
            }

            @Override
            public HomeComponent build() {
                return new HomeComponentImpl(new HomeModule());
            }
        }

        /**
         * Scope for the taximeter flow. The builders nested inside it create the menu, calls, chat
         * and dialog components for screens shown under the taximeter.
         */
        private final class TaximeterComponent implements TaximeterParentComponent {
            private Provider<Long> taxiOrderIdProvider;
            private Provider<TaximeterInteractorImpl> taximeterInteractorProvider;

            /**
             * Builds the taximeter menu for one order. setOrderId must come before build().
             */
            private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {
                private Long taximeterMenuId;

                private TaximeterMenuBuilder() {
                }

                @Override
                public TaximeterMenuComponent.Builder setOrderId(long id) {
                    // The order id passes through unchanged as a boxed Long. It is never null once
                    // set, so it satisfies the check in build().
                    this.taximeterMenuId = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public TaximeterMenuComponent build() {
                    Preconditions.checkBuilderRequirement(taximeterMenuId, Long.class);
                    return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), taximeterMenuId);
                }
            }

            /**
             * Unlike the other builders, this one checks nothing. The trip id may be left unset or
             * set to null.
             */
            private final class CallsBuilder implements CallsComponent.CallsComponentBuilder {
                private Long callsId;

                private CallsBuilder() {
                }

                @Override
                public CallsComponent.CallsComponentBuilder withTripId(Long tripId) {
                    // No null check here, so a null trip id is stored as is.
                    this.callsId = tripId;
                    return this;
                }

                @Override
                public CallsComponent build() {
                    // Without a requirement check, callsId is passed to the component even when it
                    // is null, so the calls component must handle a missing trip id.
                    return new CallsSubcomponentImpl(new CallsEmptyModule(), callsId);
                }
            }

            /**
             * Taximeter chat component. It combines the per-chat id and name with the root-level
             * driver state and bus.
             */
            private final class TaximeterChatComponentImpl implements ChatComponent2 {
                private Provider<Long> chatIdProvider;
                private Provider<String> chatNameProvider;
                private Provider<WsChatConnector> wsChatConnectorProvider;
                private Provider<ChatInteractor> chatPresenterProvider;

                /**
                 * The id and name providers are built before the presenter provider, because
                 * ChatPresenterFactory receives them as arguments.
                 */
                private TaximeterChatComponentImpl(ChatComponent chatComponent, Long chatId, String chatName) {
                    chatIdProvider = InstanceFactory.create(chatId);
                    chatNameProvider = InstanceFactory.create(chatName);
                    wsChatConnectorProvider = StringUtils.createChatProvider(chatComponent);
                    // DoubleCheck gives one ChatInteractor per component instance. The
                    // driver-state and bus providers come from the enclosing AppComponent, so
                    // every chat shares the same instances of them.
                    chatPresenterProvider = DoubleCheck.provider(ChatPresenterFactory.create(chatComponent, chatIdProvider, chatNameProvider,
                            AppComponent.this.dataProvider, wsChatConnectorProvider, AppComponent.this.hiveBusProvider));
                }

                /**
                 * Returns the cached interactor, so repeated calls on the same component return
                 * the same controller object.
                 */
                @Override
                public BaseController getController() {
                    return chatPresenterProvider.get();
                }
            }

            /**
             * Same contract as ChatBuilder, but it builds TaximeterChatComponentImpl. Both the
             * chat id and the title are required.
             */
            private final class TaximeterChatBuilder implements ChatComponent2.ChatComponentBuilder {
                private Long chatId;
                private String chatTitle;

                private TaximeterChatBuilder() {
                }

                @Override
                public ChatComponent2.ChatComponentBuilder setChatId(long id) {
                    this.chatId = Objects.requireNonNull(id);
                    return this;
                }

                @Override
                public ChatComponent2.ChatComponentBuilder setUrl(String url) {
                    this.chatTitle = Objects.requireNonNull(url);
                    return this;
                }

                @Override
                public ChatComponent2 build() {
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(chatTitle, String.class);
                    return new TaximeterChatComponentImpl(new ChatComponent(), chatId, chatTitle);
                }
            }

            /**
             * Dialog component used under the taximeter. It is wired the same way as
             * DefaultDialogComponentImpl but holds its own fields.
             */
            private final class TaximeterDefaultDialogImpl implements DefaultDialogComponent {
                private Provider<DefaultDialogButtons.DefaultDialogButton> taximeterDialogArgsProvider;
                private Provider<DefaultDialogPresenter> taximeterDialogPresenterProvider;

                private TaximeterDefaultDialogImpl(DefaultDialogComponent2 dialogComponent, DefaultDialogButtons.DefaultDialogButton dialogArgs) {
                    taximeterDialogArgsProvider = InstanceFactory.create(dialogArgs);
                    // the instance provider is a Factory, as the module's factory expects
                    taximeterDialogPresenterProvider = StringUtils.createDefaultDialogProvider(dialogComponent, (Factory) taximeterDialogArgsProvider);
                }

                @Override
                public BaseController getController() {
                    return taximeterDialogPresenterProvider.get();
                }
            }

            /**
             * Builder for taximeter dialogs. The callbacks are required and are checked for null
             * twice, once in the setter and again in build().
             */
            private final class TaximeterDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                private DefaultDialogButtons.DefaultDialogButton taximeterDialogArgs;

                private TaximeterDefaultDialogBuilder() {
                }

                @Override
                public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButtons.DefaultDialogButton args) {
                    this.taximeterDialogArgs = Objects.requireNonNull(args);
                    return this;
                }

                @Override
                public DefaultDialogComponent build() {
                    // Fails with IllegalStateException when setCallbacks was never called. A null
                    // passed to setCallbacks is rejected earlier by requireNonNull.
                    Preconditions.checkBuilderRequirement(taximeterDialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
                    return new TaximeterDefaultDialogImpl(new DefaultDialogComponent2(), taximeterDialogArgs);
                }
            }
        }
    }
}
