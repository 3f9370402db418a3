/*
 * Builds a hand-wired Dagger-style dependency graph that hands out screen controllers for the
 * driver app. The root component keeps the context plus memoized providers for the event bus and a
 * weak handler. Nested non-static component classes read those root providers through
 * AppComponent.this, so each screen graph they build shares one bus. Each builder must have its
 * setters called before build(): the setters reject null at once, and build() throws if a required
 * value was never set. Each component's constructor then wraps its arguments in InstanceFactory,
 * composes the controller provider from them, and getController() returns that provider's result.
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
import ru.aldera.hivetaxidriverapp.data.DataCache;
import ru.aldera.hivetaxidriverapp.data.DataRepository;
import ru.aldera.hivetaxidriverapp.data.DataStorage;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;
import shared.inject.factory.support.ProviderMethods;

/**
 * Root of the graph. Every nested class below is an inner class rather than a static one, which is
 * what lets deep subcomponents such as order finish and chat reach the root providers without
 * being passed them.
 */
public final class AppComponent implements AppComponent2 {
    private final Context context;
    private Provider<Context> contextProvider;
    /**
     * Wrapped in DoubleCheck, so the order finish and chat factories that take this provider all
     * receive the same bus instance on each get().
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<DataStorage> storageProvider;
    private Provider<DataCache> cacheProvider;
    private Provider<DataRepository> dataProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<StatusTracker> statusTrackerProvider;

    /**
     * The module is used only to create the two factories here. DoubleCheck makes each module
     * method run on the first get() only, with later calls returning the cached object.
     * InstanceFactory.create fails fast with a NullPointerException if the context is null.
     */
    public AppComponent(AppModule appModule, Context context) {
        this.context = context;
        contextProvider = InstanceFactory.create(context);
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    }

    /**
     * Needs no arguments, and each call makes a fresh MainModule, so every build() yields a
     * separate subcomponent.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {
        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Groups the builders and component classes for the offer, dialog, main, chat, taximeter and
     * order finish screens.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {

        private Provider<DriverServiceInteractor> driverServiceProvider;

        /**
         * Collects the offer id; setOfferId must come before build().
         */
        private final class OfferBuilder implements OfferComponent.Builder {

            private Long offerId;

            @Override
            public OfferComponent.Builder setOfferId(long offerId) {
                // The long argument is boxed into a Long here, so this check cannot fail. The
                // field is null only until the setter runs, and build() checks exactly that.
                this.offerId = Objects.requireNonNull(offerId);
                return this;
            }

            @Override
            public OfferComponent build() {
                // Throws IllegalStateException naming Long when build() is called on a builder
                // whose setOfferId was never called.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferComponentImpl(new OfferModule(), offerId);
            }
        }

        /**
         * Holds the dialog callbacks as a fixed-instance provider and derives the dialog
         * controller provider from it.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {

            private Provider<DefaultDialogButton> defaultDialogPresenterProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            DefaultDialogComponentImpl(DefaultDialogComponent2 module, DefaultDialogButton callbacks) {
                defaultDialogPresenterProvider = InstanceFactory.create(callbacks);
                // The cast succeeds because the object held in the field is an InstanceFactory,
                // which implements Dagger's Factory.
                dialogPresenterProvider = ProviderMethods.createDefaultDialogProvider(module, (Factory) defaultDialogPresenterProvider);
            }

            @Override
            public BaseController getController() {
                // Delegates to the provider from ProviderMethods on every call; this class adds no
                // DoubleCheck caching of its own.
                return dialogPresenterProvider.get();
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton defaultDialogPresenter;

            @Override
            public DefaultDialogComponent.Builder setCallbacks(DefaultDialogButton defaultDialogPresenter) {
                // A null callbacks object is rejected here with a NullPointerException, before
                // build() is ever reached.
                this.defaultDialogPresenter = Objects.requireNonNull(defaultDialogPresenter);
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                // Catches a build() with no prior setCallbacks call.
                Preconditions.checkBuilderRequirement(defaultDialogPresenter, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), defaultDialogPresenter);
            }
        }

        private final class MainComponent implements MainSubcomponent {

            private Provider<MainInteractor> mainPresenterProvider;

            /**
             * Both values are required. If both are missing, the check for chatId runs first, so
             * the error names Long rather than String.
             */
            private final class ChatBuilder implements ChatComponent2.ChatComponentBuilder {

                private Long chatId;
                private String chatTag;

                @Override
                public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
                    this.chatId = Objects.requireNonNull(chatId);
                    return this;
                }

                @Override
                public ChatComponent2.ChatComponentBuilder setUrl(String tag) {
                    // The value passed to setUrl is what ends up stored as the chat tag.
                    chatTag = Objects.requireNonNull(tag);
                    return this;
                }

                @Override
                public ChatComponent2 build() {
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(chatTag, String.class);
                    // A fresh ChatModule is created for each build(), so two builds never share
                    // module state.
                    return new MainChatComponent(new ChatModule(), chatId, chatTag);
                }
            }

            private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
                private Provider<Long> taximeterHiveId;

                private Provider<TaximeterHiveInteractor> taximeterHiveRouterProvider;

                private final class TaximeterComponent implements TaximeterParentComponent {
                    private Provider<Long> taximeterId;

                    private Provider<TaximeterInteractorImpl> taximeterRouterProvider;

                    /**
                     * Nested inside the taximeter component, so its factory reads the data, cache
                     * and bus providers straight from the root.
                     */
                    private final class OrderFinishComponentImpl implements OrderFinishComponent {

                        private Provider<Long> orderFinishId;
                        private Provider<OrderFinishInteractor> orderFinishRouterProvider;

                        /**
                         * The order id becomes a fixed-instance provider. The router provider is
                         * memoized, so repeated getController() calls on one component return the
                         * same interactor, while each new build() yields a new one.
                         */
                        OrderFinishComponentImpl(OrderFinishModule module, Long orderId) {
                            orderFinishId = InstanceFactory.create(orderId);
                            orderFinishRouterProvider = DoubleCheck.provider(OrderFinishFactory.create(module, orderFinishId,
                                    AppComponent.this.dataProvider, AppComponent.this.cacheProvider,
                                    AppComponent.this.hiveBusProvider));
                        }

                        @Override
                        public EditDialogComponent.Builder getEditDialogBuilder() {
                            // Returns a new builder on each call, so args set on one builder never
                            // reach another.
                            return new EditDialogBuilder();
                        }

                        @Override
                        public BaseController getController() {
                            // The first call constructs the interactor through OrderFinishFactory;
                            // later calls return the cached one.
                            return orderFinishRouterProvider.get();
                        }

                        private final class EditDialogComponentImpl implements EditDialogComponent {

                            private Provider<EditDialogArgs> editDialogViewProvider;
                            private Provider<EditDialogInteractor> editDialogPresenterProvider;

                            EditDialogComponentImpl(EditDialogModule module, EditDialogArgs editDialogView) {
                                this.editDialogViewProvider = InstanceFactory.create(editDialogView);
                                // Same pattern as the default dialog: the args instance is wrapped
                                // and handed to ProviderMethods, with the cast relying on
                                // InstanceFactory implementing Factory.
                                this.editDialogPresenterProvider = ProviderMethods.createEditDialogProvider(module, (Factory) editDialogViewProvider);
                            }

                            @Override
                            public BaseController getController() {
                                return editDialogPresenterProvider.get();
                            }
                        }

                        private final class EditDialogBuilder implements EditDialogComponent.Builder {
                            private EditDialogArgs editDialogView;

                            @Override
                            public EditDialogComponent.Builder setArgs(EditDialogArgs editDialogView) {
                                // A null args object fails here rather than at build().
                                this.editDialogView = Objects.requireNonNull(editDialogView);
                                return this;
                            }

                            @Override
                            public EditDialogComponent build() {
                                // Throws IllegalStateException naming EditDialogArgs if setArgs
                                // was skipped.
                                Preconditions.checkBuilderRequirement(editDialogView, EditDialogArgs.class);
                                return new EditDialogComponentImpl(new EditDialogModule(), editDialogView);
                            }
                        }
                    }

                    /**
                     * The value given to setOfferId is passed on as the order id of the new
                     * OrderFinishComponentImpl.
                     */
                    private final class OrderFinishBuilder implements OrderFinishComponent.Builder {
                        private Long orderFinishId;

                        @Override
                        public OrderFinishComponent.Builder setOfferId(long orderFinishId) {
                            // Boxing a long cannot yield null, so this check always passes; the
                            // build() check still catches a setter that was never called.
                            this.orderFinishId = Objects.requireNonNull(orderFinishId);
                            return this;
                        }

                        @Override
                        public OrderFinishComponent build() {
                            Preconditions.checkBuilderRequirement(orderFinishId, Long.class);
                            return new OrderFinishComponentImpl(new OrderFinishModule(), orderFinishId);
                        }
                    }

                    /**
                     * Chat graph at taximeter level. It combines a local id, tag and connector
                     * with the root's data provider and bus.
                     */
                    private final class ChatComponent implements ChatComponent2 {

                        private Provider<Long> chatId;
                        private Provider<String> chatTag;

                        private Provider<WsChatConnector> wsChatConnectorProvider;

                        private Provider<ChatInteractor> chatRouterProvider;

                        /**
                         * Only the router provider is wrapped in DoubleCheck here; the connector
                         * provider is used as ProviderMethods returns it.
                         */
                        ChatComponent(ChatModule module, Long chatId, String tag) {
                            this.chatId = InstanceFactory.create(chatId);
                            this.chatTag = InstanceFactory.create(tag);
                            this.wsChatConnectorProvider = ProviderMethods.createChatProvider(module);
                            // Argument order matters to ChatPresenterFactory.create: module, id,
                            // tag, data, connector, bus.
                            this.chatRouterProvider = DoubleCheck.provider(ChatPresenterFactory.create(module, this.chatId, this.chatTag,
                                    AppComponent.this.dataProvider, wsChatConnectorProvider, AppComponent.this.hiveBusProvider));
                        }

                        @Override
                        public BaseController getController() {
                            // Memoized, so every call on one component returns the same chat
                            // interactor.
                            return chatRouterProvider.get();
                        }
                    }

                    /**
                     * Same contract as the main-level chat builder, but it builds the
                     * taximeter-level ChatComponent.
                     */
                    private final class TaximeterChatBuilder implements ChatComponent2.ChatComponentBuilder {

                        private Long chatId;
                        private String chatTag;

                        @Override
                        public ChatComponent2.ChatComponentBuilder setChatId(long chatId) {
                            this.chatId = Objects.requireNonNull(chatId);
                            return this;
                        }

                        @Override
                        public ChatComponent2.ChatComponentBuilder setUrl(String tag) {
                            chatTag = Objects.requireNonNull(tag);
                            return this;
                        }

                        @Override
                        public ChatComponent2 build() {
                            // Both values are required, and chatId is checked first. For example,
                            // a builder with only setUrl("x") called fails with the Long message.
                            Preconditions.checkBuilderRequirement(chatId, Long.class);
                            Preconditions.checkBuilderRequirement(chatTag, String.class);
                            return new ChatComponent(new ChatModule(), chatId, chatTag);
                        }
                    }
                }
            }
        }
    }
}
