/*
 * Builds the object graph for the main screen and for the screens opened from it. The classes are
 * nested inner classes, so each level reaches its parents' fields and providers through the
 * enclosing instance. Each builder collects its arguments through chained setters and checks the
 * required ones in build(), which then creates a fresh component with a new module object.
 * Components that expose getController() mostly wrap their factory in DoubleCheck, so one
 * component instance hands out one controller, created on the first call. The outer database
 * helper and driver state providers are read when the news and certificate components are
 * constructed.
 */
package ru.aldera.hivetaxidriverapp.di;

import app.util.text.StringUtils;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutInteractor;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificatePresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateViewModelImpl;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponent;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugInteractor;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsConstants;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent2;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportComponent;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportInteractor;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportModule;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportScreenFactory;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

// Dagger component implementation: the main screen subcomponent and the builders and
// components of the screens opened from it.
public final class AppComponent implements AppComponent2 {
    /**
     * Providers held by the outer component. Inner classes read them through AppComponent.this, so
     * every screen built from one AppComponent sees the same provider objects.
     */
    private Provider<StatusTracker> analyticsProvider;
    private Provider<LocationMonitor> locationProvider;
    /**
     * Read once, when a NewsComponent is constructed, and handed to the news presenter factory.
     */
    private Provider<DatabaseHelper> databaseHelperProvider;
    /**
     * Read once, when a CertificateComponentImpl is constructed, and passed to the certificate
     * presenter factory together with its module.
     */
    private Provider<DriverState> dataProvider;

    /**
     * Main screen subcomponent. Because it is an inner class, each of its builders and components
     * keeps a reference to the enclosing AppComponent and can read its providers.
     */
    private final class MainComponentImpl implements MainSubcomponent {

        /**
         * Collects the chat id and title. build() rejects a builder on which either setter was
         * never called.
         */
        private final class ChatBuilder implements ChatComponent2.Builder {
            private Long chatId;
            private String chatTitle;

            private ChatBuilder() {
            }

            @Override
            public ChatComponent2.Builder setChatId(long chatId) {
                Objects.requireNonNull(chatId);
                // The long is boxed into a Long field, so an unset id stays null, and that null is
                // what build() tests.
                this.chatId = chatId;
                return this;
            }

            @Override
            public ChatComponent2.Builder setUrl(String chatTitle) {
                Objects.requireNonNull(chatTitle);
                this.chatTitle = chatTitle;
                return this;
            }

            @Override
            public ChatComponent2 build() {
                // checkBuilderRequirement throws IllegalStateException naming the type while the
                // field is still null, so build() fails before any component is created.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(chatTitle, String.class);
                // Each build() creates its own ChatComponent object rather than reusing one.
                return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
            }
        }

        /**
         * Dialog component built around a single button value, which is wrapped as a provider that
         * returns that same instance.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButton> defaultDialogPresenterProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            private DefaultDialogComponentImpl(DefaultDialogComponent2 component, DefaultDialogButton button) {
                // InstanceFactory returns the given object from every get() call. The builder has
                // already ensured that the object is non-null.
                this.defaultDialogPresenterProvider = InstanceFactory.create(button);
                // The cast holds because InstanceFactory implements Factory. The presenter
                // provider is produced by StringUtils from the component object and that button
                // factory.
                this.dialogPresenterProvider = StringUtils.createDefaultDialogProvider(component, (Factory) this.defaultDialogPresenterProvider);
            }

            @Override
            public BaseController getController() {
                // Each call goes to the provider built in the constructor. Whether it returns a
                // new presenter depends on the provider that StringUtils returned.
                return this.dialogPresenterProvider.get();
            }
        }

        /**
         * Only the button is required. build() pairs it with a newly created
         * DefaultDialogComponent2.
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButton button;

            private DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setButton(DefaultDialogButton button) {
                Objects.requireNonNull(button);
                this.button = button;
                return this;
            }

            @Override
            public DefaultDialogComponent build() {
                Preconditions.checkBuilderRequirement(button, DefaultDialogButton.class);
                return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), button);
            }
        }

        /**
         * Takes the interactor directly in its constructor rather than through a builder, and
         * combines it with the outer database helper provider.
         */
        private final class NewsComponent implements NewsComponent2 {
            private Provider<NewsPresenter> newsPresenterProvider;

            private NewsComponent(NewsInteractor2 interactor) {
                Provider<DatabaseHelper> dbHelperProvider = AppComponent.this.databaseHelperProvider;
                // DoubleCheck memoizes the factory. The first get() creates the presenter under a
                // lock, and later calls return that same object, so one NewsComponent yields one
                // presenter.
                this.newsPresenterProvider = DoubleCheck.provider(new NewsPresenterFactory(interactor, dbHelperProvider));
            }

            @Override
            public BaseController getController() {
                // Repeated calls return the same presenter for the life of this component.
                return this.newsPresenterProvider.get();
            }
        }

        /**
         * The order id is required. A caller that chains only build() without setOrderId gets an
         * IllegalStateException.
         */
        private final class OrderInfoBuilder implements OrderInfoComponent.Builder {
            private Long orderId;

            private OrderInfoBuilder() {
            }

            @Override
            public OrderInfoComponent.Builder setOrderId(long orderId) {
                Objects.requireNonNull(orderId);
                // Boxed into the Long field, so null can mark "not set" for the check in build().
                this.orderId = orderId;
                return this;
            }

            @Override
            public OrderInfoComponent build() {
                Preconditions.checkBuilderRequirement(orderId, Long.class);
                return new OrderInfoComponentImpl(new OrderInfoModule(), orderId);
            }
        }

        /**
         * Takes no arguments. Each build() returns a new component with its own DriverPlansModule.
         */
        private final class DriverPlansBuilder implements DriverPlansComponent.Builder {
            private DriverPlansBuilder() {
            }

            @Override
            public DriverPlansComponent build() {
                return new DriverPlansComponentImpl(new DriverPlansModule());
            }
        }

        /**
         * Home screen component. Its nested builders create the tickets, certificate, support,
         * debug and about screens, each with a new module object per build.
         */
        private final class HomeComponent implements HomeComponent2 {

            /**
             * Tickets screen component holding the constants object it was built with. Its inner
             * history builder and subcomponent reach this instance through the enclosing
             * reference.
             */
            private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {
                private final HitchhikeTicketsConstants ticketsConstants;

                private HitchhikeTicketsComponentImpl(HitchhikeTicketsConstants ticketsConstants) {
                    this.ticketsConstants = ticketsConstants;
                }

                /**
                 * History component keyed by an origin id that may be null, because neither its
                 * builder nor this constructor checks it.
                 */
                private final class HistorySubcomponent implements HitchhikeHistoryComponent {
                    private final HitchhikeHistoryModule historyModule;
                    private final Long originId;

                    private HistorySubcomponent(HitchhikeHistoryModule historyModule, Long originId) {
                        this.historyModule = historyModule;
                        this.originId = originId;
                    }

                    /**
                     * Ticket type and ticket id are required. The client id and the closed
                     * listener are optional and are passed on as null when not set.
                     */
                    private final class HitchhikeTicketInfoBuilder implements HitchhikeTicketInfoComponent.Builder {
                        private Byte ticketType;
                        private Long ticketId;
                        private Long clientId;
                        private HitchhikeTicketInfoInteractor.TicketClosedListener args;

                        private HitchhikeTicketInfoBuilder() {
                        }

                        @Override
                        public HitchhikeTicketInfoComponent.Builder setTicketType(byte ticketType) {
                            Objects.requireNonNull(ticketType);
                            // Boxing into Byte lets build() tell an unset type (null) apart from a
                            // type value of zero.
                            this.ticketType = ticketType;
                            return this;
                        }

                        @Override
                        public HitchhikeTicketInfoComponent.Builder setTicketId(long ticketId) {
                            Objects.requireNonNull(ticketId);
                            this.ticketId = ticketId;
                            return this;
                        }

                        @Override
                        public HitchhikeTicketInfoComponent.Builder setClientId(Long clientId) {
                            // No null check here, so a null client id is accepted and stored.
                            this.clientId = clientId;
                            return this;
                        }

                        @Override
                        public HitchhikeTicketInfoComponent.Builder parentListener(HitchhikeTicketInfoInteractor.TicketClosedListener listener) {
                            // The listener is kept in the field named args and may stay null.
                            this.args = listener;
                            return this;
                        }

                        @Override
                        public HitchhikeTicketInfoComponent build() {
                            // The type is checked before the id. A builder missing both therefore
                            // reports the Byte requirement first.
                            Preconditions.checkBuilderRequirement(ticketType, Byte.class);
                            Preconditions.checkBuilderRequirement(ticketId, Long.class);
                            // Passes a new module and then, in order, the type, the id, the client
                            // id and the listener. The last two may be null.
                            return new TicketInfoSubcomponent(new HitchhikeTicketInfoModule(), ticketType, ticketId, clientId, args);
                        }
                    }
                }

                /**
                 * Builds the history screen. The origin id is optional, so build() succeeds even
                 * when setOriginId was never called.
                 */
                private final class HitchhikeHistoryBuilder implements HitchhikeHistoryComponent.Builder {
                    private Long originId;

                    private HitchhikeHistoryBuilder() {
                    }

                    @Override
                    public HitchhikeHistoryComponent.Builder setOriginId(Long originId) {
                        this.originId = originId;
                        return this;
                    }

                    @Override
                    public HitchhikeHistoryComponent build() {
                        return new HistorySubcomponent(new HitchhikeHistoryModule(), originId);
                    }
                }
            }

            /**
             * Each build() creates a tickets component around a newly created constants object.
             */
            private final class HitchhikeTicketsBuilder implements HitchhikeTicketsComponent.Builder {
                private HitchhikeTicketsBuilder() {
                }

                @Override
                public HitchhikeTicketsComponent build() {
                    return new HitchhikeTicketsComponentImpl(new HitchhikeTicketsConstants());
                }
            }

            private final class CertificateComponentImpl implements CertificateComponent {
                private Provider<CertificateViewModelImpl> certificateViewModelProvider;

                /**
                 * Memoized as in the news component: each certificate component creates its view
                 * model once, from the module passed in and the outer driver state provider.
                 */
                private CertificateComponentImpl(CertificateModule module) {
                    Provider<DriverState> driverDataProvider = AppComponent.this.dataProvider;
                    this.certificateViewModelProvider = DoubleCheck.provider(new CertificatePresenterFactory(module, driverDataProvider));
                }

                @Override
                public BaseController getController() {
                    // Returns the cached view model on every call after the first.
                    return this.certificateViewModelProvider.get();
                }
            }

            private final class CertificateBuilder implements CertificateComponent.Builder {
                private CertificateBuilder() {
                }

                @Override
                public CertificateComponent build() {
                    return new CertificateComponentImpl(new CertificateModule());
                }
            }

            private final class SupportSubcomponentImpl implements SupportComponent {
                private Provider<SupportInteractor> supportInteractorProvider;

                /**
                 * Same pattern with no outer dependency. The support factory needs only the module
                 * it is given.
                 */
                private SupportSubcomponentImpl(SupportModule supportModule) {
                    this.supportInteractorProvider = DoubleCheck.provider(new SupportScreenFactory(supportModule));
                }

                @Override
                public BaseController getController() {
                    return this.supportInteractorProvider.get();
                }
            }

            private final class SupportBuilder implements SupportComponent.Builder {
                private SupportBuilder() {
                }

                @Override
                public SupportComponent build() {
                    return new SupportSubcomponentImpl(new SupportModule());
                }
            }

            private final class DebugSubcomponentImpl implements DebugComponent {
                private Provider<DebugInteractor> debugInteractorProvider;

                /**
                 * The debug interactor is created on the first getController() call and reused
                 * afterwards by this component.
                 */
                private DebugSubcomponentImpl(DebugModule debugModule) {
                    this.debugInteractorProvider = DoubleCheck.provider(new DebugInteractorFactory(debugModule));
                }

                @Override
                public BaseController getController() {
                    return this.debugInteractorProvider.get();
                }
            }

            private final class DebugBuilder implements DebugComponent.Builder {
                private DebugBuilder() {
                }

                @Override
                public DebugComponent build() {
                    return new DebugSubcomponentImpl(new DebugModule());
                }
            }

            private final class AboutSubcomponentImpl implements AboutComponent {
                private Provider<AboutInteractor> aboutInteractorProvider;

                /**
                 * The about interactor is created lazily from the module and cached for this
                 * component instance.
                 */
                private AboutSubcomponentImpl(AboutModule aboutModule) {
                    this.aboutInteractorProvider = DoubleCheck.provider(new AboutInteractorFactory(aboutModule));
                }

                @Override
                public BaseController getController() {
                    // Returns the same interactor on every call after the first. A new component
                    // from AboutBuilder gets a new one.
                    return this.aboutInteractorProvider.get();
                }
            }

            private final class AboutBuilder implements AboutComponent.Builder {
                private AboutBuilder() {
                }

                @Override
                public AboutComponent build() {
                    return new AboutSubcomponentImpl(new AboutModule());
                }
            }
        }
    }
}
