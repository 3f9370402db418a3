/*
 * Wires the application's dependency graph. The outer component builds one set of app-wide
 * providers from four modules and a Context. Nested classes build per-screen graphs that reuse
 * those providers. Scoped objects (the bus, location monitor, API access, settings, driver state
 * and status tracker) are created lazily on the first get() and then cached, so screen components
 * created here share those instances. A caller obtains a screen through its builder: it sets the
 * inputs, calls build(), then asks the resulting component for its controller through
 * getController().
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import app.generated.outline.support.OutlineSupport;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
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
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

/**
 * Holds the app-level providers. Inner component classes read them through
 * DaggerAppComponent.this, so they stay reachable as long as this component does.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Kept alongside contextProvider, which wraps this same instance for factories that take a
     * Provider<Context>.
     */
    private Context context;
    private Provider<Context> contextProvider;
    private Provider<HiveBus> hiveBusProvider;
    private Provider<ru.aldera.hivetaxidriverapp.data.location.LocationMonitor> locationProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<ru.aldera.hivetaxidriverapp.data.SettingsDriver> settingsDriverProvider;
    private Provider<ru.aldera.hivetaxidriverapp.data.RemoteConfig> remoteConfigProvider;
    private Provider<ru.aldera.hivetaxidriverapp.data.DriverState> driverStateProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<ru.aldera.hivetaxidriverapp.analytics.StatusTracker> statusTrackerProvider;

    /**
     * The modules are used as given, with no null checks here. A null context fails at the next
     * line, because InstanceFactory.create throws NullPointerException on null.
     */
    public DaggerAppComponent(NetworkModule networkModule, LocationModule locationModule, AppModule appModule,
            DataModule dataModule, Context context) {
        this.context = context;
        // InstanceFactory returns this same context on every get(), so it needs no DoubleCheck
        // wrapper.
        contextProvider = InstanceFactory.create(context);
        // DoubleCheck makes the bus a lazy singleton: the module method runs on the first get(),
        // and later calls return the cached object. This line must run before the next ones,
        // because their factories capture the current value of this field.
        hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // The factory receives provider references rather than values, so the context and bus are
        // resolved only when the location monitor is first requested.
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
        // Uses the same bus provider as the location monitor, so both end up holding the one
        // cached bus.
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
        // Settings depend only on the context, so the provider just above is the only one passed
        // in.
        settingsDriverProvider = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        remoteConfigProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        // Must be assigned before the status tracker line, which passes this field in. Moving it
        // later would give that factory a null provider.
        driverStateProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        // Assigned last because it needs three providers built above: driver state, location
        // monitor and bus.
        statusTrackerProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, driverStateProvider, locationProvider, hiveBusProvider));
    }

    // Subcomponent of the main screen and the builders of its child screens
    private final class MainComponentImpl implements ru.aldera.hivetaxidriverapp.di.MainComponent {
        private Provider<ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor> mainInteractorProvider;

        /**
         * Collects the chat id and URL for a chat component; build() requires both.
         */
        private final class ChatComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent.Builder {
            /**
             * Boxed, so null can mark "not yet set" for the check in build().
             */
            private Long chatId;
            private String url;

            private ChatComponentBuilder() {
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent.Builder setChatId(long chatId) {
                // The long argument is boxed into a Long here, so the field becomes non-null only
                // once this setter has run.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent.Builder setUrl(String url) {
                // A null URL fails here with NullPointerException instead of later in build().
                this.url = Objects.requireNonNull(url);
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent build() {
                // checkBuilderRequirement throws IllegalStateException naming the type when the
                // value is still null. For example, calling build() after only setUrl fails on
                // Long.
                Preconditions.checkBuilderRequirement(chatId, Long.class);
                Preconditions.checkBuilderRequirement(url, String.class);
                // Each build creates its own ChatModule instance and passes the two collected
                // values.
                return new ChatComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule(), chatId, url);
            }
        }

        /**
         * Dialog component reached from the main screen. Its only output is the controller built
         * from the button model.
         */
        private final class MainDefaultDialogComponent implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
            private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton> defaultDialogProvider;
            private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter> dialogPresenterProvider;

            private MainDefaultDialogComponent(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule module,
                    ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton model) {
                // Wraps the button model so it can be handed on where a provider is expected. A
                // null model would throw here, but the builder rejects null first.
                defaultDialogProvider = InstanceFactory.create(model);
                // The cast is valid because InstanceFactory implements Dagger's Factory interface.
                // The provider returned here yields the dialog presenter.
                dialogPresenterProvider = OutlineSupport.createDefaultDialogProvider(module, (Factory) defaultDialogProvider);
            }

            @Override
            public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
                // The presenter is returned as a BaseController. Whether repeated calls return the
                // same presenter depends on the provider that createDefaultDialogProvider
                // returned.
                return dialogPresenterProvider.get();
            }
        }

        /**
         * Builder for the main screen's dialog. Its one input, the button model, is required.
         */
        private final class MainDefaultDialogBuilder implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
            private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton model;

            private MainDefaultDialogBuilder() {
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton model) {
                // A null model is rejected at once with NullPointerException.
                this.model = Objects.requireNonNull(model);
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
                // Guards against calling build() before setModel.
                Preconditions.checkBuilderRequirement(model, ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton.class);
                return new MainDefaultDialogComponent(new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule(), model);
            }
        }

        /**
         * Collects the order id for an order-info component; build() requires it.
         */
        private final class OrderInfoComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.Builder {
            private Long orderId;

            private OrderInfoComponentBuilder() {
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent.Builder setOrderId(long orderId) {
                // Boxing makes the field non-null from this call on.
                this.orderId = Objects.requireNonNull(orderId);
                return this;
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent build() {
                // Throws IllegalStateException when setOrderId was never called.
                Preconditions.checkBuilderRequirement(orderId, Long.class);
                // A new OrderInfoModule is created for each build.
                return new OrderInfoComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule(), orderId);
            }
        }

        /**
         * Takes no inputs. Each build() returns a new component with a fresh DriverPlansModule.
         */
        private final class DriverPlansComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent.Builder {
            private DriverPlansComponentBuilder() {
            }

            @Override
            public ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent build() {
                return new DriverPlansComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule());
            }
        }

        /**
         * Home screen component, the parent of the certificate and return-trip builders nested
         * below.
         */
        private final class HomeComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent {
            private Provider<ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor> homeInteractorProvider;

            /**
             * Needs no inputs; build() only creates the component with a new CertificateModule.
             */
            private final class CertificateComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent.Builder {
                private CertificateComponentBuilder() {
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent build() {
                    return new CertificateComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateModule());
                }
            }

            /**
             * Return-trip screen component. It combines the mode byte passed to its builder with
             * the app-wide driver state and bus.
             */
            private final class ReturnTripComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent {
                /**
                 * Provides the byte stored by the builder's setMode.
                 */
                private Provider<Byte> amountProvider;
                private Provider<ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripInteractor> returnTripProvider;

                private ReturnTripComponentImpl(ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripModule module, Byte amount) {
                    // create rejects null; the builder makes sure the value is non-null before
                    // calling this constructor.
                    amountProvider = InstanceFactory.create(amount);
                    // Reads the outer component's providers, so the interactor uses the same
                    // cached driver state and bus as the rest of the app.
                    Provider driverDataProvider = DaggerAppComponent.this.driverStateProvider;
                    Provider busProvider = DaggerAppComponent.this.hiveBusProvider;
                    // DoubleCheck caches the interactor, so getController() returns one instance
                    // for the life of this component.
                    returnTripProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripFactory(module, amountProvider, driverDataProvider, busProvider));
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent.Builder chooseAddressBuilder() {
                    // Each call returns a new builder, so values set for one address picker do not
                    // carry over to the next.
                    return new ChooseAddressComponentBuilder();
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder defaultDialogBuilder() {
                    // This dialog builder belongs to the return-trip screen and builds components
                    // separate from the main screen's dialog.
                    return new ReturnTripDefaultDialogBuilder();
                }

                @Override
                public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
                    // Creates the interactor on the first call through DoubleCheck and returns it
                    // as a BaseController.
                    return returnTripProvider.get();
                }

                /**
                 * Address-picker component. Its interactor combines the four builder values with
                 * four app-wide providers: bus, location monitor, settings and API access.
                 */
                private final class ChooseAddressComponentImpl implements ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent {
                    private Provider<ArrayList<WS_Address>> addressesProvider;
                    private Provider<Boolean> isEnabledProvider;
                    private Provider<ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback> successCallbackProvider;
                    private Provider<ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener> listenerProvider;
                    private Provider<ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor> chooseAddressProvider;

                    private ChooseAddressComponentImpl(ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule module, ArrayList<WS_Address> addresses, Boolean isEnabled,
                            ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback,
                            ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener listener) {
                        // createNullable accepts a missing address list; the provider then returns
                        // null.
                        addressesProvider = InstanceFactory.createNullable(addresses);
                        // create rejects null. The builder has already checked this value, so it
                        // cannot be null here.
                        isEnabledProvider = InstanceFactory.create(isEnabled);
                        // Required value: create would throw on null, and build() checks it first.
                        successCallbackProvider = InstanceFactory.create(successCallback);
                        // The close listener is optional, so it uses the nullable factory.
                        listenerProvider = InstanceFactory.createNullable(listener);
                        // Shared providers are passed as references, so the interactor's
                        // dependencies are resolved on its first get(). DoubleCheck then caches
                        // the interactor for this component.
                        chooseAddressProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory.create(module, addressesProvider, isEnabledProvider, successCallbackProvider, listenerProvider,
                                DaggerAppComponent.this.hiveBusProvider, DaggerAppComponent.this.locationProvider, DaggerAppComponent.this.settingsDriverProvider, DaggerAppComponent.this.apiProviderProvider));
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
                        // Returns the cached address-picker interactor as the screen's controller.
                        return chooseAddressProvider.get();
                    }
                }

                /**
                 * Address-picker builder. isEnabled and successCallback are required, while
                 * addresses and closeListener may stay null.
                 */
                private final class ChooseAddressComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent.Builder {
                    private ArrayList<WS_Address> addresses;
                    private Boolean isEnabled;
                    private ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback;
                    private ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener closeListener;

                    private ChooseAddressComponentBuilder() {
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent.Builder setCallbacks(ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
                        // Stores only the close listener and accepts null. The success callback
                        // has its own setter.
                        this.closeListener = closeListener;
                        return this;
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent.Builder setAllowSearch(boolean isEnabled) {
                        // Boxing makes the field non-null, which is what build() checks.
                        this.isEnabled = Objects.requireNonNull(isEnabled);
                        return this;
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent build() {
                        // The checks run in order, so when both required values are missing the
                        // error names Boolean first.
                        Preconditions.checkBuilderRequirement(isEnabled, Boolean.class);
                        Preconditions.checkBuilderRequirement(successCallback, ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
                        // Optional fields go through unchanged as null when they were never set.
                        return new ChooseAddressComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule(), addresses, isEnabled, successCallback, closeListener);
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent.Builder setSuccessCallback(ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback) {
                        // Unlike the close listener, the success callback must be non-null.
                        this.successCallback = Objects.requireNonNull(successCallback);
                        return this;
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
                        // No null check: a null or omitted address list is accepted and reaches
                        // createNullable.
                        this.addresses = addresses;
                        return this;
                    }
                }

                /**
                 * Built like the main screen's dialog component, but created only through the
                 * return-trip screen's builder.
                 */
                private final class ReturnTripDefaultDialogComponent implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {
                    private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton> defaultDialogProvider;
                    private Provider<ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter> dialogPresenterProvider;

                    private ReturnTripDefaultDialogComponent(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule module,
                            ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton model) {
                        // Wraps the checked, non-null button model as a provider.
                        defaultDialogProvider = InstanceFactory.create(model);
                        // Relies on InstanceFactory implementing Factory to make the cast valid.
                        dialogPresenterProvider = OutlineSupport.createDefaultDialogProvider(module, (Factory) defaultDialogProvider);
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.common.baserib.BaseController getController() {
                        // Returns the dialog presenter as the controller.
                        return dialogPresenterProvider.get();
                    }
                }

                /**
                 * Return-trip dialog builder; its button model is required.
                 */
                private final class ReturnTripDefaultDialogBuilder implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {
                    private ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton model;

                    private ReturnTripDefaultDialogBuilder() {
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setModel(ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton model) {
                        // A null model fails here rather than at build().
                        this.model = Objects.requireNonNull(model);
                        return this;
                    }

                    @Override
                    public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
                        // Throws IllegalStateException when setModel was never called.
                        Preconditions.checkBuilderRequirement(model, ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons.DefaultDialogButton.class);
                        return new ReturnTripDefaultDialogComponent(new ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule(), model);
                    }
                }
            }

            /**
             * Builder for the return-trip component. Its single input, set through setMode, is
             * kept in the amount field.
             */
            private final class ReturnTripComponentBuilder implements ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent.Builder {
                private Byte amount;

                private ReturnTripComponentBuilder() {
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent.Builder setMode(byte amount) {
                    // The byte is boxed, so the field is non-null from here on.
                    this.amount = Objects.requireNonNull(amount);
                    return this;
                }

                @Override
                public ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent build() {
                    // Throws IllegalStateException if setMode was never called before build().
                    Preconditions.checkBuilderRequirement(amount, Byte.class);
                    // Passes the boxed byte to the component, which wraps it with
                    // InstanceFactory.create.
                    return new ReturnTripComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripModule(), amount);
                }
            }
        }
    }
}
