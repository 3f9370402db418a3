/*
 * Builds and holds the app-wide object graph for dependency injection. The constructor wraps
 * module factory methods in providers, and all but the context provider are memoized, so each
 * shared service is created once on first use. Nested builder classes collect per-screen arguments
 * and check the required ones in build(). They then pass the arguments to component classes, which
 * turn each one into a constant provider and combine it with the outer providers to create that
 * screen's interactor. Components return the interactor from getController, and some also hand out
 * builders for child screens, so control runs builder, then component, then controller or child
 * builder.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import app.util.text.StringUtils;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.analytics.StatusTracker;
import ru.aldera.hivetaxidriverapp.common.baserib.RibController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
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
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsBuilderComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishBuilder;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.PresenterModule_OrderFinishPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;

// Dagger component: shared providers plus the nested subcomponents and their builders.
public final class AppComponent implements AppComponent2 {
  /**
   * Holds the same instance that contextProvider wraps below.
   */
  private final Context context;

  /**
   * Modules and context come in ready-made; each module is kept only inside the factories built
   * from it.
   */
  public AppComponent(NetworkModule networkModule, LocationModule locationModule, AppModule appModule,
      DataModule dataModule, Context context) {
    this.context = context;
    // InstanceFactory.create rejects null, so a null context fails here with a
    // NullPointerException rather than later on first use.
    contextProvider = InstanceFactory.create(context);
    // Created first because the location, API and status-tracker factories take this provider.
    // Each factory captures the provider reference it receives, so a dependency must be assigned
    // before the provider that needs it.
    hiveBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
    locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, hiveBusProvider));
    apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, hiveBusProvider));
    // DoubleCheck makes get() build the SettingsDriver on the first call and return that same
    // object on every later call.
    driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
    cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
    dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
    weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
    // The field name stands as it is, but it holds the SoundPlayer provider from AppModule.
    orderRepositoryProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
    // Assigned last because its factory takes dataProvider, locationProvider and hiveBusProvider,
    // which must already be set.
    analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, hiveBusProvider));
  }

  /**
   * These provider fields are assigned only in the constructor. Nested components read them
   * through AppComponent.this, so every screen built from one AppComponent shares the same
   * singletons.
   */
  private Provider<Context> contextProvider;

  /**
   * Passed to the location and API factories, the status tracker, and most screen interactors
   * below.
   */
  private Provider<HiveBus> hiveBusProvider;

  /**
   * Reaches the status tracker and the edit-address, choose-address and calls interactors.
   */
  private Provider<LocationMonitor> locationProvider;

  /**
   * Among the components here, only the choose-address presenter receives the ApiProvider.
   */
  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Supplies SettingsDriver to the choose-address presenter.
   */
  private Provider<SettingsDriver> driverRepositoryProvider2;

  /**
   * Supplies RemoteConfig to the calls and order-finish interactors.
   */
  private Provider<RemoteConfig> cacheProvider;

  /**
   * Supplies DriverState to the status tracker and to the calls and order-finish interactors.
   */
  private Provider<DriverState> dataProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<SoundPlayer> orderRepositoryProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * Needs no arguments, so build() always succeeds and each call returns a new component with a
   * new MainModule.
   */
  private final class MainBuilder implements MainSubcomponent.Builder {
    private MainBuilder() {
    }

    @Override
    public MainSubcomponent build() {
      return new MainComponentImpl(new MainModule());
    }
  }

  /**
   * Its nested builders and components reach the app-wide providers directly through
   * AppComponent.this.
   */
  private final class DriverServiceComponentImpl implements DriverServiceComponent {
    private Provider<DriverServiceInteractor> driverServiceProvider;

    /**
     * The offer id is the only required value; build() fails until setOfferId has been called.
     */
    private final class OfferBuilder implements OfferComponent.Builder {
      private Long offerId;

      private OfferBuilder() {
      }

      @Override
      public OfferComponent.Builder setOfferId(long offerId) {
        // The long is boxed before the check, so the check cannot throw. Its effect is to make
        // offerId non-null, which build() relies on.
        this.offerId = Objects.requireNonNull(offerId);
        return this;
      }

      @Override
      public OfferComponent build() {
        // Throws IllegalStateException naming Long if setOfferId was never called.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    /**
     * Wraps the dialog model in a constant provider and derives the presenter from it and the
     * module.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogPresenterProvider;

      private Provider<DefaultDialogPresenter> defaultDialogPresenterProvider2;

      private DefaultDialogComponentImpl(DefaultDialogComponent2 defaultDialogModule,
          DefaultDialogButtons.DefaultDialogButton defaultDialogPresenter) {

        // create() rejects null; the builder has already ensured a non-null model.
        this.defaultDialogPresenterProvider =
            InstanceFactory.create(defaultDialogPresenter);

        // The args provider is passed as a raw Factory. Unlike the interactor components, the
        // result is not wrapped in DoubleCheck here.
        this.defaultDialogPresenterProvider2 =
            StringUtils.createDefaultDialogProvider(defaultDialogModule, (Factory) defaultDialogPresenterProvider);
      }

      @Override
      public RibController getController() {
        // Returns whatever the provider built in the constructor yields on this call.
        return defaultDialogPresenterProvider2.get();
      }
    }

    /**
     * Setting the model is required; calling setModel again overwrites the earlier value.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButtons.DefaultDialogButton dialogArgs;

      private DefaultDialogBuilder() {
      }

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton args) {
        // A null model fails immediately with NullPointerException, before build() is reached.
        this.dialogArgs = Objects.requireNonNull(args);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
        // Each build() creates a new module and component, so two builds give two separate
        // dialogs.
        return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
      }
    }

    /**
     * Hosts the builders and components for chat and the taximeter flow under the main screen.
     */
    private final class MainComponent implements MainSubcomponent {
      private Provider<MainInteractor> mainPresenterProvider;

      /**
       * Both the chat id and the title are required before build().
       */
      private final class ChatBuilder implements ChatComponent2.Builder {
        private Long chatId;

        private String chatTitle;

        private ChatBuilder() {
        }

        @Override
        public ChatComponent2.Builder setChatId(long id) {
          this.chatId = Objects.requireNonNull(id);
          return this;
        }

        @Override
        public ChatComponent2.Builder setUrl(String title) {
          // setUrl stores its argument in chatTitle; a null value throws here.
          this.chatTitle = Objects.requireNonNull(title);
          return this;
        }

        @Override
        public ChatComponent2 build() {
          // The id is checked before the title, so when both are missing the error names Long.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(chatTitle, String.class);
          return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
        }
      }

      /**
       * Its nested components read the outer AppComponent providers, not anything stored in this
       * class.
       */
      private final class TaximeterComponentImpl implements TaximeterParentComponent {
        private Provider<Long> taximeterIdProvider;

        private Provider<TaximeterInteractorImpl> taximeterPresenterProvider;

        /**
         * Creates the menu interactor for one order id and hands out builders for the child
         * screens it can open.
         */
        private final class TaximeterMenuComponentImpl implements TaximeterMenuComponent {
          private Provider<Long> menuOrderIdProvider;

          private Provider<TaximeterMenuInteractor> menuPresenterProvider;

          private TaximeterMenuComponentImpl(TaximeterMenuModule taximeterMenuModule, Long orderId) {

            // Example: an order id of 42 becomes a provider that returns 42L on every get().
            this.menuOrderIdProvider = InstanceFactory.create(orderId);

            // Memoized per menu component, so repeated getController calls return one interactor,
            // while a new menu component gets a new one.
            this.menuPresenterProvider = DoubleCheck.provider(new TaximeterMenuInteractorFactory(taximeterMenuModule, menuOrderIdProvider));
          }

          @Override
          public EditAddressListComponent.Builder getEditAddressListBuilder() {
            // Each call returns a fresh builder, so values set on one builder never carry over to
            // another.
            return new EditAddressListBuilder();
          }

          @Override
          public OrderDetailsBuilderComponent.Builder getOrderDetailsBuilder() {
            return new OrderDetailsBuilder();
          }

          @Override
          public DefaultDialogComponent.Builder getDefaultDialogBuilder() {
            return new MenuDefaultDialogBuilder();
          }

          @Override
          public RibController getController() {
            return menuPresenterProvider.get();
          }

          /**
           * Combines the edit flag, address list and callback with the app-wide location monitor
           * and bus to build the list interactor.
           */
          private final class EditAddressListComponentImpl implements EditAddressListComponent {
            private Provider<Boolean> addressesEnabledProvider;

            private Provider<ArrayList<WS_Address>> addressListProvider;

            private Provider<EditAddressListInteractor.OnEditAddressCallback> addressListArgsProvider;

            private Provider<EditAddressListInteractor> addressListPresenterProvider;

            private EditAddressListComponentImpl(EditAddressListModule editAddressListModule,
                Boolean addressListEnabled, ArrayList addressList,
                EditAddressListInteractor.OnEditAddressCallback addressListArgs) {

              // All three arguments go through create(), which rejects null;
              // EditAddressListBuilder checks that all three are set before this point.
              this.addressesEnabledProvider = InstanceFactory.create(addressListEnabled);

              this.addressListProvider = InstanceFactory.create(addressList);

              this.addressListArgsProvider = InstanceFactory.create(addressListArgs);

              // Argument order must match the factory's parameters: module, flag, list, callback,
              // location, bus.
              this.addressListPresenterProvider = DoubleCheck.provider(EditAddressListInteractorFactory.create(editAddressListModule, addressesEnabledProvider, addressListProvider, addressListArgsProvider, AppComponent.this.locationProvider, AppComponent.this.hiveBusProvider));
            }

            @Override
            public ChooseAddressComponent.Builder getChooseAddressBuilder() {
              // Returns a new child builder for picking an address from within the edit list.
              return new ChooseAddressBuilder();
            }

            @Override
            public RibController getController() {
              return addressListPresenterProvider.get();
            }

            /**
             * Builds the address-picker presenter from four screen arguments and four app-wide
             * services.
             */
            private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
              private Provider<ArrayList<WS_Address>> chooseAddressListProvider;

              private Provider<Boolean> chooseAddressEnabledProvider;

              private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback> chooseListenerProvider;

              private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> chooseViewArgsProvider;

              private Provider<ChooseAddressInteractor> chooseAddressPresenterProvider;

              private ChooseAddressComponentImpl(ChooseAddressModule chooseAddressModule,
                  ArrayList chooseAddressList, Boolean chooseAddressEnabled,
                  ChooseAddressInteractor.ChooseAddressSuccessCallback chooseListener,
                  ChooseAddressInteractor.ChooseAddressCloseListener chooseViewArgs) {

                // createNullable is used because the address list is optional and may be absent.
                this.chooseAddressListProvider = InstanceFactory.createNullable(chooseAddressList);

                // The search flag and the success callback are required, so plain create() is used
                // for them.
                this.chooseAddressEnabledProvider = InstanceFactory.create(chooseAddressEnabled);

                this.chooseListenerProvider = InstanceFactory.create(chooseListener);

                // The close listener is also optional, so a null value here yields a provider that
                // returns null.
                this.chooseViewArgsProvider = InstanceFactory.createNullable(chooseViewArgs);

                // Argument order must match the factory's parameters. The last four providers are
                // the app-wide bus, location monitor, driver settings and API provider.
                this.chooseAddressPresenterProvider = DoubleCheck.provider(ChooseAddressPresenterFactory.create(chooseAddressModule, chooseAddressListProvider, chooseAddressEnabledProvider, chooseListenerProvider, chooseViewArgsProvider, AppComponent.this.hiveBusProvider, AppComponent.this.locationProvider, AppComponent.this.driverRepositoryProvider2, AppComponent.this.apiProviderProvider));
              }

              @Override
              public RibController getController() {
                return chooseAddressPresenterProvider.get();
              }
            }

            /**
             * Only the search flag and the success callback are required; the address list and the
             * close listener may stay null.
             */
            private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {
              private ArrayList<WS_Address> addressList;

              private Boolean addressEnabled;

              private ChooseAddressInteractor.ChooseAddressSuccessCallback chooseListener;

              private ChooseAddressInteractor.ChooseAddressCloseListener chooseViewArgs;

              private ChooseAddressBuilder() {
              }

              @Override
              public ChooseAddressComponent.Builder setCallbacks(ChooseAddressInteractor.ChooseAddressCloseListener args) {
                // No null check, because the close listener is optional.
                this.chooseViewArgs = args;
                return this;
              }

              /**
               * The boolean is boxed, so requireNonNull cannot fail. Calling this method is what
               * makes addressEnabled non-null.
               */
              @Override
              public ChooseAddressComponent.Builder setAllowSearch(boolean enabled) {
                this.addressEnabled = Objects.requireNonNull(enabled);
                return this;
              }

              @Override
              public ChooseAddressComponent build() {
                // Example: setSuccessCallback(cb).build() without setAllowSearch throws
                // IllegalStateException naming Boolean.
                Preconditions.checkBuilderRequirement(addressEnabled, Boolean.class);
                Preconditions.checkBuilderRequirement(chooseListener, ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
                // A new module is made for each build, and any unset optional values pass through
                // as null.
                return new ChooseAddressComponentImpl(new ChooseAddressModule(), addressList, addressEnabled, chooseListener, chooseViewArgs);
              }

              @Override
              public ChooseAddressComponent.Builder setSuccessCallback(
                  ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback) {
                // A null success callback throws here at once instead of at build().
                this.chooseListener = Objects.requireNonNull(successCallback);
                return this;
              }

              @Override
              public ChooseAddressComponent.Builder setAddresses(ArrayList addresses) {
                // Stored unchecked; null or unset becomes a null list for the presenter.
                this.addressList = addresses;
                return this;
              }
            }
          }

          /**
           * All three values (flag, address list and callback) are required.
           */
          private final class EditAddressListBuilder implements EditAddressListComponent.Builder {
            private Boolean addressListEnabled;

            private ArrayList<WS_Address> addressListItems;

            private EditAddressListInteractor.OnEditAddressCallback addressListArgs;

            private EditAddressListBuilder() {
            }

            @Override
            public EditAddressListComponent.Builder setEditable(boolean enabled) {
              this.addressListEnabled = Objects.requireNonNull(enabled);
              return this;
            }

            @Override
            public EditAddressListComponent.Builder setAddresses(ArrayList addressList) {
              // Unlike the choose-address builder, a null list is rejected at once.
              this.addressListItems = Objects.requireNonNull(addressList);
              return this;
            }

            @Override
            public EditAddressListComponent build() {
              // The checks run in order, so a builder given setEditable(true) and a list but no
              // callback fails on the third check, naming OnEditAddressCallback.
              Preconditions.checkBuilderRequirement(addressListEnabled, Boolean.class);
              Preconditions.checkBuilderRequirement(addressListItems, ArrayList.class);
              Preconditions.checkBuilderRequirement(addressListArgs, EditAddressListInteractor.OnEditAddressCallback.class);
              return new EditAddressListComponentImpl(new EditAddressListModule(), addressListEnabled, addressListItems, addressListArgs);
            }

            @Override
            public EditAddressListComponent.Builder setCallback(EditAddressListInteractor.OnEditAddressCallback callback) {
              this.addressListArgs = Objects.requireNonNull(callback);
              return this;
            }
          }

          /**
           * Builds the order-details interactor from the order id alone.
           */
          private final class OrderDetailsComponentImpl implements OrderDetailsBuilderComponent {
            private Provider<Long> orderDetailsOrderIdProvider;

            private Provider<OrderDetailsInteractorImpl> orderDetailsPresenterProvider;

            private OrderDetailsComponentImpl(OrderDetailsModule orderDetailsModule, Long orderId) {

              this.orderDetailsOrderIdProvider = InstanceFactory.create(orderId);

              // Memoized per component, so the interactor is created on the first getController
              // call.
              this.orderDetailsPresenterProvider = DoubleCheck.provider(new OrderDetailsInteractorFactory(orderDetailsModule, orderDetailsOrderIdProvider));
            }

            @Override
            public RibController getController() {
              return orderDetailsPresenterProvider.get();
            }
          }

          /**
           * The order id is required; calling orderId again replaces the earlier value.
           */
          private final class OrderDetailsBuilder implements OrderDetailsBuilderComponent.Builder {
            private Long orderDetailsOrderId;

            private OrderDetailsBuilder() {
            }

            @Override
            public OrderDetailsBuilderComponent.Builder orderId(long orderId) {
              this.orderDetailsOrderId = Objects.requireNonNull(orderId);
              return this;
            }

            @Override
            public OrderDetailsBuilderComponent build() {
              // Throws IllegalStateException if orderId was never called.
              Preconditions.checkBuilderRequirement(orderDetailsOrderId, Long.class);
              return new OrderDetailsComponentImpl(new OrderDetailsModule(), orderDetailsOrderId);
            }
          }

          /**
           * Wired the same way as DefaultDialogComponentImpl, but nested under the taximeter menu.
           */
          private final class DefaultDialogComponentImpl2 implements DefaultDialogComponent {
            private Provider<DefaultDialogButtons.DefaultDialogButton> menuDialogArgsProvider;

            private Provider<DefaultDialogPresenter> menuDialogPresenterProvider;

            private DefaultDialogComponentImpl2(DefaultDialogComponent2 defaultDialogModule,
                DefaultDialogButtons.DefaultDialogButton menuDialogArgs) {

              this.menuDialogArgsProvider = InstanceFactory.create(menuDialogArgs);

              // The args provider is passed as a raw Factory, and the result is not memoized here.
              this.menuDialogPresenterProvider = StringUtils.createDefaultDialogProvider(defaultDialogModule, (Factory) menuDialogArgsProvider);
            }

            @Override
            public RibController getController() {
              return menuDialogPresenterProvider.get();
            }
          }

          /**
           * Returned by the menu's getDefaultDialogBuilder; the model must be set before build().
           */
          private final class MenuDefaultDialogBuilder implements DefaultDialogComponent.Builder {
            private DefaultDialogButtons.DefaultDialogButton menuDialogArgs;

            private MenuDefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder setModel(DefaultDialogButtons.DefaultDialogButton args) {
              this.menuDialogArgs = Objects.requireNonNull(args);
              return this;
            }

            @Override
            public DefaultDialogComponent build() {
              // Throws IllegalStateException naming DefaultDialogButton if setModel was never
              // called.
              Preconditions.checkBuilderRequirement(menuDialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
              return new DefaultDialogComponentImpl2(new DefaultDialogComponent2(), menuDialogArgs);
            }
          }
        }

        /**
         * Example: setOrderId(42).build() stores 42L, passes the check and yields a menu component
         * whose order-id provider returns 42L.
         */
        private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {
          private Long menuOrderId;

          private TaximeterMenuBuilder() {
          }

          @Override
          public TaximeterMenuComponent.Builder setOrderId(long orderId) {
            // Boxing means this check never throws; it only marks the id as set.
            this.menuOrderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public TaximeterMenuComponent build() {
            Preconditions.checkBuilderRequirement(menuOrderId, Long.class);
            return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), menuOrderId);
          }
        }

        /**
         * The trip id is optional here, unlike the order ids of the other screens.
         */
        private final class CallsComponentImpl implements CallsComponent {
          private Provider<Long> callsOrderIdProvider;

          private Provider<CallsInteractor> callsPresenterProvider;

          private CallsComponentImpl(CallsEmptyModule callsEmptyModule, Long orderId) {

            // createNullable accepts a null id, for example when withTripId was never called or
            // was given null.
            this.callsOrderIdProvider = InstanceFactory.createNullable(orderId);

            // Besides the id, the interactor gets the app-wide driver state, location monitor,
            // remote config and bus.
            this.callsPresenterProvider = DoubleCheck.provider(CallsInteractorFactory.create(callsEmptyModule, callsOrderIdProvider, AppComponent.this.dataProvider, AppComponent.this.locationProvider, AppComponent.this.cacheProvider, AppComponent.this.hiveBusProvider));
          }

          @Override
          public RibController getController() {
            return callsPresenterProvider.get();
          }
        }

        /**
         * build() makes no checks, so it always succeeds.
         */
        private final class CallsBuilder implements CallsComponent.Builder {
          private Long callsId;

          private CallsBuilder() {
          }

          @Override
          public CallsComponent.Builder withTripId(Long orderId) {
            // Stored as given: withTripId(7L) yields 7, and withTripId(null) keeps null.
            this.callsId = orderId;
            return this;
          }

          @Override
          public CallsComponent build() {
            // A missing id simply reaches the component as null.
            return new CallsComponentImpl(new CallsEmptyModule(), callsId);
          }
        }

        /**
         * Builds the order-finish interactor and offers a builder for an edit dialog opened from
         * that screen.
         */
        private final class OrderFinishComponentImpl implements OrderFinishBuilder {
          private Provider<Long> orderFinishIdProvider;

          private Provider<OrderFinishInteractor> orderFinishPresenterProvider;

          private OrderFinishComponentImpl(OrderFinishModule orderFinishModule, Long orderId) {

            // create() rejects null, so a null order id fails here when the component is
            // constructed.
            this.orderFinishIdProvider = InstanceFactory.create(orderId);

            // Argument order must match the factory: module, order id, driver state, remote
            // config, bus.
            this.orderFinishPresenterProvider = DoubleCheck.provider(PresenterModule_OrderFinishPresenterFactory.create(orderFinishModule, orderFinishIdProvider, AppComponent.this.dataProvider, AppComponent.this.cacheProvider, AppComponent.this.hiveBusProvider));
          }

          @Override
          public EditDialogComponent.Builder getEditDialogBuilder() {
            // Returns a new builder on each call.
            return new EditDialogBuilder();
          }

          @Override
          public RibController getController() {
            return orderFinishPresenterProvider.get();
          }

          /**
           * Wraps the edit-dialog arguments in a constant provider and derives the interactor from
           * it.
           */
          private final class EditDialogComponentImpl implements EditDialogComponent {
            private Provider<EditDialogArgs> editDialogViewProvider;

            private Provider<EditDialogInteractor> editDialogPresenterProvider;

            private EditDialogComponentImpl(EditDialogModule editDialogModule,
                EditDialogArgs editDialogView) {

              this.editDialogViewProvider = InstanceFactory.create(editDialogView);

              // Passed as a raw Factory, like the dialog components above, and not memoized here.
              this.editDialogPresenterProvider = StringUtils.createEditDialogProvider(editDialogModule, (Factory) editDialogViewProvider);
            }

            @Override
            public RibController getController() {
              return editDialogPresenterProvider.get();
            }
          }

          /**
           * The arguments are required before build().
           */
          private final class EditDialogBuilder implements EditDialogComponent.Builder {
            private EditDialogArgs editDialogView;

            private EditDialogBuilder() {
            }

            @Override
            public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
              // A null argument object throws NullPointerException immediately.
              this.editDialogView = Objects.requireNonNull(args);
              return this;
            }

            @Override
            public EditDialogComponent build() {
              // Throws IllegalStateException naming EditDialogArgs if setArgs was never called.
              Preconditions.checkBuilderRequirement(editDialogView, EditDialogArgs.class);
              return new EditDialogComponentImpl(new EditDialogModule(), editDialogView);
            }
          }
        }
      }
    }
  }
}
