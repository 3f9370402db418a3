/*
 * Builds the dependency graphs for screens nested under the main screen: chat, default dialogs,
 * push, news and driver plans, and, inside the taximeter hive, the taximeter's order finish, chat
 * and dialog screens. Builders that take arguments store them, reject a missing one in build(),
 * and every builder creates its component with a fresh module instance. The leaf components set up
 * their providers in the constructor and hand back the screen's interactor or presenter through
 * getController(). Application-wide providers on the enclosing AppComponent, such as the database
 * helper, driver state and HiveBus, reach the inner components through AppComponent.this, so the
 * same provider objects serve every nested component that uses them. Callers must invoke each
 * required setter before build().
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import java.util.Objects;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseInteractor;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractor;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.di.TaximeterComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.status.StatusTracker;

// Nested builders and components that wire the main screen's child screens: chat, default dialogs,
// push, news, driver plans and the taximeter inside the taximeter hive.
public final class AppComponent implements AppComponent2 {
    private Context context;
    private javax.inject.Provider<StatusTracker> statusTracker;
    /**
     * Application-level provider read by NewsComponentImpl through AppComponent.this when it
     * creates its news interactor factory.
     */
    private javax.inject.Provider<DatabaseHelper> databaseHelperProvider;
    /**
     * Supplies DriverState to the taximeter chat interactor; TaximeterChatComponent reaches it via
     * AppComponent.this.
     */
    private javax.inject.Provider<DriverState> dataProvider;
    /**
     * HiveBus provider passed, together with the driver state, into each chat interactor that
     * TaximeterChatComponent creates.
     */
    private javax.inject.Provider<HiveBus> hiveBusProvider;

    /**
     * Groups the builders and components for screens opened from the main screen; its inner
     * classes are non-static, so each holds a reference to this instance and, through it, to the
     * enclosing AppComponent.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        /**
         * Collects the chat id and the string from setUrl, then builds ChatComponentImpl; both
         * values are mandatory.
         */
        private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {
            private Long chatId;
            private String chatTitle;

            private ChatBuilder() {
            }

            @Override
            public ChatComponent2.ChatComponentBuilder setChatId(long id) {
                // Boxing into Long lets the field start as null, which is how build() tells
                // whether setChatId was ever called; a boxed primitive is never null, so the
                // requireNonNull check after it cannot throw.
                Long boxedId = id;
                Objects.requireNonNull(boxedId);
                this.chatId = boxedId;
                return this;
            }

            @Override
            public ChatComponent2.ChatComponentBuilder setUrl(String str) {
                // A null string fails here at once with a NullPointerException instead of reaching
                // the built component.
                Objects.requireNonNull(str);
                this.chatTitle = str;
                return this;
            }

            @Override
            public ChatComponent2 build() {
                // Dagger's requirement check throws IllegalStateException naming the missing type;
                // for example, calling build() after only setChatId(42) passes this line and fails
                // on the String check on the next one.
                dagger.internal.Preconditions.checkBuilderRequirement(this.chatId, Long.class);
                dagger.internal.Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
                // A new ChatModule is made per build, so two components built from one builder
                // share the id and title values but not the module.
                return new ChatComponentImpl(new ChatModule(), this.chatId, this.chatTitle);
            }
        }

        /**
         * Dialog graph for the main screen: the button model given to the builder becomes a
         * provider, and the presenter provider is made from the module and that provider.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private javax.inject.Provider<DefaultDialogButton> modelProvider;
            private javax.inject.Provider<DefaultDialogPresenter> presenterProvider;

            private DefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule, DefaultDialogButton defaultDialogButton) {
                // InstanceFactory hands back the same DefaultDialogButton object on every get().
                this.modelProvider = dagger.internal.InstanceFactory.create(defaultDialogButton);
                // The model provider is cast to dagger.internal.Factory for this call;
                // InstanceFactory implements that interface, so the cast succeeds.
                this.presenterProvider = e.a.a.a.a.E(defaultDialogModule, (dagger.internal.Factory) this.modelProvider);
            }

            @Override
            public BaseInteractor getController() {
                // This provider is not wrapped in DoubleCheck here, unlike the push, news and chat
                // ones, so whether repeated calls return the same presenter depends on the
                // provider built in the constructor.
                return this.presenterProvider.get();
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton dialogButton;

            private DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButton defaultDialogButton) {
                // A null model fails here at once; without this setter, build() would instead
                // throw IllegalStateException from the requirement check.
                Objects.requireNonNull(defaultDialogButton);
                this.dialogButton = defaultDialogButton;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.dialogButton, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogModule(), this.dialogButton);
            }
        }

        /**
         * Push screen graph keyed by an Integer push id, which is wrapped as a provider and fed to
         * PushInteractorFactory.
         */
        private final class PushComponentImpl implements PushComponent {
            private javax.inject.Provider<Integer> pushIdProvider;
            private javax.inject.Provider<PushInteractor> pushInteractorProvider;

            private PushComponentImpl(PushModule pushModule, Integer num) {
                this.pushIdProvider = dagger.internal.InstanceFactory.create(num);
                // DoubleCheck caches the first interactor, so every getController() call on one
                // PushComponentImpl returns the same PushInteractor, created lazily on the first
                // call.
                this.pushInteractorProvider = dagger.internal.DoubleCheck.provider(new PushInteractorFactory(pushModule, this.pushIdProvider));
            }

            @Override
            public BaseInteractor getController() {
                return this.pushInteractorProvider.get();
            }
        }

        private final class NewsComponentImpl implements NewsComponent {
            private javax.inject.Provider<NewsInteractor> newsInteractorProvider;

            private NewsComponentImpl(NewsModule newsModule) {
                // DoubleCheck makes the NewsInteractor a single, lazily created instance per
                // NewsComponentImpl, built from the news module and the application's database
                // helper provider.
                this.newsInteractorProvider = dagger.internal.DoubleCheck.provider(new NewsInteractorFactory(newsModule, AppComponent.this.databaseHelperProvider));
            }

            @Override
            public BaseInteractor getController() {
                return this.newsInteractorProvider.get();
            }
        }

        /**
         * Takes no arguments, so build() has no requirement checks and cannot fail for missing
         * input.
         */
        private final class NewsBuilder implements NewsComponent.Builder {
            private NewsBuilder() {
            }

            @Override
            public NewsComponent build() {
                return new NewsComponentImpl(new NewsModule());
            }
        }

        private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
            private DriverPlansBuilder() {
            }

            @Override
            public DriverPlansComponent build() {
                // Like NewsBuilder, there are no setters to call first; the component gets only a
                // fresh DriverPlansModule.
                return new DriverPlansComponentImpl(new DriverPlansModule());
            }
        }

        /**
         * Holds the taximeter's own nested graph; it declares no providers of its own, only
         * TaximeterComponentImpl.
         */
        private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

            /**
             * Wraps the builders and components for screens opened from the taximeter: order
             * finish, chat and default dialog, each with its own copy of the chat and dialog
             * wiring used under the main screen.
             */
            private final class TaximeterComponentImpl implements TaximeterComponent {

                private final class OrderFinishBuilder implements OrderFinishComponent.Builder {
                    /**
                     * Boxed so that null means setOrderId has not been called yet.
                     */
                    private Long orderId;

                    private OrderFinishBuilder() {
                    }

                    @Override
                    public OrderFinishComponent.Builder setOrderId(long id) {
                        Long boxedId = id;
                        Objects.requireNonNull(boxedId);
                        this.orderId = boxedId;
                        return this;
                    }

                    @Override
                    public OrderFinishComponent build() {
                        // Without setOrderId this throws IllegalStateException; otherwise the id
                        // reaches OrderFinishComponentImpl together with a fresh
                        // OrderFinishModule.
                        dagger.internal.Preconditions.checkBuilderRequirement(this.orderId, Long.class);
                        return new OrderFinishComponentImpl(new OrderFinishModule(), this.orderId);
                    }
                }

                private final class TaximeterChatComponent implements ChatComponent2 {
                    private javax.inject.Provider<Long> chatIdProvider;
                    private javax.inject.Provider<String> chatTitleProvider;
                    private javax.inject.Provider<WsChatConnector> wsChatConnectorProvider;
                    private javax.inject.Provider<ChatInteractor> chatInteractorProvider;

                    private TaximeterChatComponent(ChatModule chatModule, Long l, String str) {
                        this.chatIdProvider = dagger.internal.InstanceFactory.create(l);
                        this.chatTitleProvider = dagger.internal.InstanceFactory.create(str);
                        this.wsChatConnectorProvider = e.a.a.a.a.D(chatModule);
                        // Chat id and title come from the builder, driver state and HiveBus from
                        // the application graph, and the connector from the module; DoubleCheck
                        // keeps one ChatInteractor per component, created on the first
                        // getController() call.
                        this.chatInteractorProvider = dagger.internal.DoubleCheck.provider(ChatPresenterFactory.create(chatModule, this.chatIdProvider, this.chatTitleProvider,
                                AppComponent.this.dataProvider, this.wsChatConnectorProvider, AppComponent.this.hiveBusProvider));
                    }

                    @Override
                    public BaseInteractor getController() {
                        return this.chatInteractorProvider.get();
                    }
                }

                /**
                 * Same contract as ChatBuilder, but it builds TaximeterChatComponent, so the
                 * taximeter's chat is wired by this nested graph.
                 */
                private final class TaximeterChatBuilder implements ChatComponent2.ChatComponentBuilder {
                    private Long chatId;
                    private String chatTitle;

                    private TaximeterChatBuilder() {
                    }

                    @Override
                    public ChatComponent2.ChatComponentBuilder setChatId(long id) {
                        Long boxedId = id;
                        Objects.requireNonNull(boxedId);
                        this.chatId = boxedId;
                        return this;
                    }

                    @Override
                    public ChatComponent2.ChatComponentBuilder setUrl(String str) {
                        // The string given to setUrl is stored as chatTitle and later provided as
                        // the chat interactor's String dependency.
                        Objects.requireNonNull(str);
                        this.chatTitle = str;
                        return this;
                    }

                    @Override
                    public ChatComponent2 build() {
                        dagger.internal.Preconditions.checkBuilderRequirement(this.chatId, Long.class);
                        dagger.internal.Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
                        return new TaximeterChatComponent(new ChatModule(), this.chatId, this.chatTitle);
                    }
                }

                private final class TaximeterDefaultDialogComponent implements DefaultDialogComponent {
                    /**
                     * Despite its name, this field holds the button model instance; routerProvider
                     * below yields the DefaultDialogPresenter.
                     */
                    private javax.inject.Provider<DefaultDialogButton> viewProvider;
                    private javax.inject.Provider<DefaultDialogPresenter> routerProvider;

                    private TaximeterDefaultDialogComponent(DefaultDialogModule defaultDialogModule, DefaultDialogButton defaultDialogButton) {
                        this.viewProvider = dagger.internal.InstanceFactory.create(defaultDialogButton);
                        // Same wiring as DefaultDialogComponentImpl: the model provider is cast to
                        // Factory and combined with the module to produce the presenter provider.
                        this.routerProvider = e.a.a.a.a.E(defaultDialogModule, (dagger.internal.Factory) this.viewProvider);
                    }

                    @Override
                    public BaseInteractor getController() {
                        return this.routerProvider.get();
                    }
                }

                private final class TaximeterDefaultDialogBuilder implements DefaultDialogComponent.Builder {
                    private DefaultDialogButton dialogView;

                    private TaximeterDefaultDialogBuilder() {
                    }

                    @Override
                    public DefaultDialogComponent.Builder setModel(DefaultDialogButton defaultDialogButton) {
                        Objects.requireNonNull(defaultDialogButton);
                        this.dialogView = defaultDialogButton;
                        return this;
                    }

                    @Override
                    public DefaultDialogComponent build() {
                        dagger.internal.Preconditions.checkBuilderRequirement(this.dialogView, DefaultDialogButton.class);
                        // Each build pairs a fresh DefaultDialogModule with the stored model; the
                        // builder keeps the model, so building again yields a second component for
                        // the same button.
                        return new TaximeterDefaultDialogComponent(new DefaultDialogModule(), this.dialogView);
                    }
                }
            }
        }
    }
}
