/*
 * Builds the object graph for the driver app's screens by hand in the Dagger style. Each screen
 * component wraps its builder arguments in providers and passes them, along with app-wide
 * providers held by `AppComponent`, into a factory. It then hands out the resulting controller
 * through `getController`. Components nest as inner classes, so a child reads its ancestors'
 * provider fields directly instead of receiving them. Every builder collects arguments, checks the
 * required ones in `build()`, and only then creates the component, so `build()` must come after
 * the setters.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.ArrayList;
import java.util.Objects;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsBuilderComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishBuilder;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/**
 * Root of the hand-written graph: the provider fields below are the shared dependencies that every
 * nested component passes into its factories.
 */
public final class AppComponent implements AppComponent2 {
  private Context context;
  private Provider<Context> contextProvider;

  /**
   * Read by the chooser, address list, calls, order finish and news-free screens alike, so one
   * provider instance feeds the bus to all of them.
   */
  private Provider<HiveBus> hiveBusProvider;

  /**
   * Passed into the choose-address, edit-address-list and calls factories, which reach it through
   * the outer instance.
   */
  private Provider<LocationMonitor> locationProvider;

  private Provider<ApiProvider> apiProviderProvider;

  private Provider<SettingsDriver> driverRepositoryProvider2;

  private Provider<RemoteConfig> cacheProvider;

  /**
   * Given to the calls and order-finish factories together with `cacheProvider`.
   */
  private Provider<DriverState> dataProvider;

  /**
   * Only the news presenter factory takes this provider among the shown components.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<SoundPlayer> orderRepositoryProvider;

  private Provider<StatusTracker> analyticsProvider;

  /**
   * Scope for the main screen; besides the taximeter subtree it builds news, chat and a top-level
   * default dialog.
   */
  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Intermediate scope whose inner components for the menu, calls and order finish all take an
     * order id as a boxed `Long`.
     */
    private final class TaximeterComponent implements TaximeterParentComponent {
      private Provider<TaximeterInteractorImpl> taximeterInteractorProvider;

      private Provider<Long> taxiOrderIdProvider;

      /**
       * Menu component for one order: it owns a single menu interactor and hands out builders for
       * the order details, default dialog and address-list screens opened from it.
       */
      private final class TaximeterMenuComponentImpl implements TaximeterMenuComponent {
        private Provider<TaximeterMenuInteractor> menuInteractorProvider;

        private Provider<Long> menuOrderIdProvider;

        /**
         * Holds one order-details interactor keyed by the order id passed to its constructor.
         */
        private final class OrderDetailsComponentImpl implements OrderDetailsBuilderComponent {
          private Provider<OrderDetailsInteractorImpl> orderDetailsInteractorProvider;

          private Provider<Long> orderIdProvider;

          /**
           * The id provider must be assigned before the factory is created, because the factory
           * keeps the provider reference it is given; reversing the two lines would hand it null.
           */
          OrderDetailsComponentImpl(OrderDetailsModule orderDetailsModuleParam, Long orderIdParam) {
            // `InstanceFactory.create` rejects null, so a null id fails here rather than later
            // inside the interactor.
            this.orderIdProvider = InstanceFactory.create(orderIdParam);
            // `DoubleCheck` memoizes: the first `getController` call builds the interactor, and
            // every later call on this component returns that same instance.
            this.orderDetailsInteractorProvider =
                DoubleCheck.provider(
                    new OrderDetailsInteractorFactory(orderDetailsModuleParam, orderIdProvider));
          }

          /**
           * For example, after `orderId(42)` and `build()`, two `getController()` calls return one
           * interactor that was constructed with id 42.
           */
          @Override
          public BaseController getController() {
            return orderDetailsInteractorProvider.get();
          }
        }

        /**
         * Collects the single required order id; each call to `getOrderDetailsBuilder` yields a
         * fresh builder and so a separate component.
         */
        private final class OrderDetailsComponentBuilder implements OrderDetailsBuilderComponent.Builder {
          private Long orderId;

          @Override
          public OrderDetailsBuilderComponent.Builder orderId(long orderId) {
            // The `long` is boxed before the null check, so any numeric value passes and the field
            // is non-null from this point on.
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public OrderDetailsBuilderComponent build() {
            // Throws `IllegalStateException` if `orderId(...)` was never called, since the field
            // then stays null.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderDetailsComponentImpl(new OrderDetailsModule(), orderId);
          }
        }

        /**
         * Dialog component opened from the taximeter menu; its presenter provider comes from the
         * helper on the line below rather than from a named factory.
         */
        private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
          private Provider<DefaultDialogButton> defaultDialogButtonProvider;

          private Provider<DefaultDialogPresenter> dialogPresenterProvider;

          DefaultDialogComponentImpl(DefaultDialogComponent2 defaultDialogComponentParam,
              DefaultDialogButton dialogArgsParam) {
            // The dialog model is mandatory here; a null model fails in `InstanceFactory.create`.
            this.defaultDialogButtonProvider = InstanceFactory.create(dialogArgsParam);

            // The cast is needed because the helper takes a `Factory`, while the field is declared
            // as a plain `Provider`; `InstanceFactory` implements `Factory`.
            this.dialogPresenterProvider =
                e.a.a.a.a.E(defaultDialogComponentParam, (Factory) defaultDialogButtonProvider);
          }

          @Override
          public BaseController getController() {
            return dialogPresenterProvider.get();
          }
        }

        /**
         * A new builder is returned on each `defaultDialogBuilder()` call, so state never carries
         * over between dialogs.
         */
        private final class DefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {
          private DefaultDialogButton dialogArgs;

          @Override
          public DefaultDialogComponent.Builder setModel(DefaultDialogButton params) {
            this.dialogArgs = Objects.requireNonNull(params);
            return this;
          }

          @Override
          public DefaultDialogComponent build() {
            // Throws if `setModel` was not called before `build`.
            Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
            return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
          }
        }

        /**
         * Address-list editor scope; it keeps its own editable flag, list and callback, and it can
         * open a nested address chooser that shares the outer app-wide providers.
         */
        private final class EditAddressListComponentImpl implements EditAddressListComponent {
          private Provider<EditAddressListInteractor.OnEditAddressCallback> callbackProvider;

          private Provider<Boolean> editableProvider;

          private Provider<ArrayList<WS_Address>> addressListProvider;

          private Provider<EditAddressListInteractor> addressListPresenterProvider;

          /**
           * Address chooser opened from the list editor; its presenter gets the builder arguments
           * plus the bus, location, settings and API providers from `AppComponent`.
           */
          private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
            private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> closeListenerProvider;

            private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback>
                successCallbackProvider;

            private Provider<Boolean> isEnabledProvider;

            private Provider<ArrayList<WS_Address>> addressesProvider;

            private Provider<ChooseAddressInteractor> chooseAddressPresenterProvider;

            ChooseAddressComponentImpl(ChooseAddressModule chooseAddressModuleParam,
                ArrayList<WS_Address> addressesParam, Boolean isEnabledParam,
                ChooseAddressInteractor.ChooseAddressSuccessCallback successCallbackParam,
                ChooseAddressInteractor.ChooseAddressCloseListener closeListenerParam) {
              // The address list and the close listener use `createNullable`, so they may
              // legitimately be null; the flag and the success callback below use `create` and
              // must be present.
              this.addressesProvider = InstanceFactory.createNullable(addressesParam);
              this.isEnabledProvider = InstanceFactory.create(isEnabledParam);
              this.successCallbackProvider = InstanceFactory.create(successCallbackParam);
              this.closeListenerProvider = InstanceFactory.createNullable(closeListenerParam);
              // Wrapped in `DoubleCheck`, so repeated `getController` calls on one chooser return
              // the same interactor.
              this.chooseAddressPresenterProvider =
                  DoubleCheck.provider(
                      ChooseAddressPresenterFactory.create(
                          chooseAddressModuleParam,
                          addressesProvider,
                          isEnabledProvider,
                          successCallbackProvider,
                          closeListenerProvider,
                          hiveBusProvider,
                          locationProvider,
                          driverRepositoryProvider2,
                          apiProviderProvider));
            }

            @Override
            public BaseController getController() {
              return chooseAddressPresenterProvider.get();
            }
          }

          /**
           * Required inputs are the search flag and the success callback, and both are enforced in
           * `build()`; the addresses and the close listener are optional and may be left unset or
           * set to null.
           */
          private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {
            private ChooseAddressInteractor.ChooseAddressSuccessCallback successCallback;

            private ChooseAddressInteractor.ChooseAddressCloseListener closeListener;

            private ArrayList<WS_Address> addresses;

            /**
             * Kept as a boxed `Boolean` so that null can mean "never set", which `build()` checks.
             */
            private Boolean allowSearch;

            @Override
            public ChooseAddressComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
              // There is no null check here, which matches the nullable provider the list is later
              // wrapped in.
              this.addresses = addresses;
              return this;
            }

            @Override
            public ChooseAddressComponent.Builder setSuccessCallback(
                ChooseAddressInteractor.ChooseAddressSuccessCallback callback) {
              // A null callback fails immediately here instead of at `build()`.
              this.successCallback = Objects.requireNonNull(callback);
              return this;
            }

            @Override
            public ChooseAddressComponent.Builder setCallbacks(
                ChooseAddressInteractor.ChooseAddressCloseListener callback) {
              // There is no null check here, because the close listener is optional.
              this.closeListener = callback;
              return this;
            }

            @Override
            public ChooseAddressComponent.Builder setAllowSearch(boolean isEnabled) {
              // Boxing a primitive `boolean` cannot yield null, so this check always passes; the
              // value is later passed as `isEnabledParam`.
              this.allowSearch = Objects.requireNonNull(isEnabled);
              return this;
            }

            @Override
            public ChooseAddressComponent build() {
              // The search flag is checked first, so when both it and the success callback are
              // missing, the error names `Boolean`.
              Preconditions.checkBuilderRequirement(allowSearch, Boolean.class);
              Preconditions.checkBuilderRequirement(successCallback,
                  ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
              return new ChooseAddressComponentImpl(
                  new ChooseAddressModule(),
                  addresses,
                  allowSearch,
                  successCallback,
                  closeListener);
            }
          }

          /**
           * All three arguments are wrapped with `create`, so the list, flag and callback must all
           * be non-null; the builder enforces this before calling here.
           */
          EditAddressListComponentImpl(EditAddressListModule editAddressListModuleParam,
              Boolean editableParam, ArrayList<WS_Address> addressListParam,
              EditAddressListInteractor.OnEditAddressCallback callbackParam) {
            this.editableProvider = InstanceFactory.create(editableParam);
            this.addressListProvider = InstanceFactory.create(addressListParam);
            this.callbackProvider = InstanceFactory.create(callbackParam);
            // The factory receives the providers, not the values, so the list passed in is the
            // same object the caller gave the builder.
            this.addressListPresenterProvider =
                DoubleCheck.provider(
                    EditAddressListInteractorFactory.create(
                        editAddressListModuleParam,
                        editableProvider,
                        addressListProvider,
                        callbackProvider,
                        locationProvider,
                        hiveBusProvider));
          }

          /**
           * Each call returns a new chooser builder, and its component sees this list editor's
           * outer providers.
           */
          @Override
          public ChooseAddressComponent.Builder getChooseAddressBuilder() {
            return new ChooseAddressBuilder();
          }

          @Override
          public BaseController getController() {
            return addressListPresenterProvider.get();
          }
        }

        /**
         * All three inputs are required; `build()` fails on whichever field is still null,
         * checking them in the order editable, addresses, callback.
         */
        private final class EditAddressListBuilder implements EditAddressListComponent.Builder {
          private Boolean editable;

          private ArrayList<WS_Address> addresses;

          private EditAddressListInteractor.OnEditAddressCallback callback;

          @Override
          public EditAddressListComponent.Builder setEditable(boolean isEditable) {
            this.editable = Objects.requireNonNull(isEditable);
            return this;
          }

          @Override
          public EditAddressListComponent.Builder setAddresses(ArrayList list) {
            this.addresses = Objects.requireNonNull(list);
            return this;
          }

          @Override
          public EditAddressListComponent.Builder setCallback(
              EditAddressListInteractor.OnEditAddressCallback c) {
            this.callback = Objects.requireNonNull(c);
            return this;
          }

          @Override
          public EditAddressListComponent build() {
            // For example, calling only `setAddresses` and `setCallback` makes this first check
            // throw, naming `Boolean`.
            Preconditions.checkBuilderRequirement(editable, Boolean.class);
            Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
            Preconditions.checkBuilderRequirement(callback,
                EditAddressListInteractor.OnEditAddressCallback.class);
            return new EditAddressListComponentImpl(
                new EditAddressListModule(),
                editable,
                addresses,
                callback);
          }
        }

        /**
         * The menu order id is wrapped first because the menu interactor factory needs that
         * provider when it is constructed.
         */
        TaximeterMenuComponentImpl(TaximeterMenuModule taximeterMenuModuleParam,
            Long menuOrderIdParam) {
          this.menuOrderIdProvider = InstanceFactory.create(menuOrderIdParam);
          this.menuInteractorProvider =
              DoubleCheck.provider(new TaximeterMenuInteractorFactory(
                      taximeterMenuModuleParam, menuOrderIdProvider));
        }

        /**
         * Child builders come from this menu component, so the screens they create live inside
         * this menu's scope.
         */
        @Override
        public EditAddressListComponent.Builder getEditAddressListBuilder() {
          return new EditAddressListBuilder();
        }

        @Override
        public OrderDetailsBuilderComponent.Builder getOrderDetailsBuilder() {
          return new OrderDetailsComponentBuilder();
        }

        @Override
        public DefaultDialogComponent.Builder defaultDialogBuilder() {
          return new DefaultDialogComponentBuilder();
        }

        /**
         * Memoized by `DoubleCheck`: one menu interactor per menu component.
         */
        @Override
        public BaseController getController() {
          return menuInteractorProvider.get();
        }
      }

      /**
       * Requires the order id; `build()` throws if `setOrderId` was never called.
       */
      private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {
        private Long taximeterMenuId;

        @Override
        public TaximeterMenuComponent.Builder setOrderId(long orderId) {
          this.taximeterMenuId = Objects.requireNonNull(orderId);
          return this;
        }

        @Override
        public TaximeterMenuComponent build() {
          Preconditions.checkBuilderRequirement(taximeterMenuId, Long.class);
          return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), taximeterMenuId);
        }
      }

      /**
       * Call screen scope; unlike its siblings, its trip id is optional.
       */
      private final class CallsComponentImpl implements CallsComponent {
        private Provider<CallsInteractor> callsPresenterProvider;

        private Provider<Long> callsOrderIdProvider;

        CallsComponentImpl(CallsEmptyModule callsEmptyModuleParam, Long callsOrderIdParam) {
          // `createNullable` lets a missing trip id reach the calls interactor as null.
          this.callsOrderIdProvider = InstanceFactory.createNullable(callsOrderIdParam);
          this.callsPresenterProvider =
              DoubleCheck.provider(
                  CallsInteractorFactory.create(
                      callsEmptyModuleParam,
                      callsOrderIdProvider,
                      dataProvider,
                      locationProvider,
                      cacheProvider,
                      hiveBusProvider));
        }

        @Override
        public BaseController getController() {
          return callsPresenterProvider.get();
        }
      }

      /**
       * There is no requirement check in `build()`, so building without `withTripId` produces a
       * component whose id provider yields null.
       */
      private final class CallsBuilder implements CallsComponent.Builder {
        private Long callsId;

        @Override
        public CallsComponent.Builder withTripId(Long callsId) {
          // Accepts a boxed `Long` directly, so null passes through unchanged.
          this.callsId = callsId;
          return this;
        }

        @Override
        public CallsComponent build() {
          return new CallsComponentImpl(
              new CallsEmptyModule(),
              callsId);
        }
      }

      /**
       * Order-finish scope: it owns one finish interactor for the given order id and can open an
       * edit dialog within the same scope.
       */
      private final class OrderFinishComponentImpl implements OrderFinishBuilder {
        private Provider<OrderFinishInteractor> orderFinishPresenterProvider;

        private Provider<Long> orderFinishIdProvider;

        /**
         * Edit dialog opened from the finish screen, built from a required args object.
         */
        private final class EditDialogComponentImpl implements EditDialogComponent {
          private Provider<EditDialogInteractor> editDialogPresenterProvider;

          private Provider<EditDialogArgs> editDialogViewProvider;

          EditDialogComponentImpl(EditDialogModule editDialogModuleParam,
              EditDialogArgs editDialogViewParam) {
            this.editDialogViewProvider = InstanceFactory.create(editDialogViewParam);
            // The cast exists for the same reason as the default dialog's: the helper takes a
            // `Factory`, while the field is typed as a `Provider`.
            this.editDialogPresenterProvider =
                e.a.a.a.a.F(editDialogModuleParam, (Factory) editDialogViewProvider);
          }

          @Override
          public BaseController getController() {
            return editDialogPresenterProvider.get();
          }
        }

        private final class EditDialogComponentBuilder implements EditDialogComponent.Builder {
          private EditDialogArgs editDialogView;

          @Override
          public EditDialogComponent.Builder setArgs(EditDialogArgs params) {
            this.editDialogView = Objects.requireNonNull(params);
            return this;
          }

          @Override
          public EditDialogComponent build() {
            Preconditions.checkBuilderRequirement(editDialogView, EditDialogArgs.class);
            return new EditDialogComponentImpl(new EditDialogModule(), editDialogView);
          }
        }

        /**
         * The id must be non-null because it is wrapped with `create`; the builder guarantees this
         * with its requirement check.
         */
        OrderFinishComponentImpl(OrderFinishModule orderFinishModuleParam, Long orderFinishIdParam) {
          this.orderFinishIdProvider = InstanceFactory.create(orderFinishIdParam);
          // The finish interactor gets the order id together with the same data, cache and bus
          // providers that the calls screen uses.
          this.orderFinishPresenterProvider =
              DoubleCheck.provider(
                  OrderFinishFactory.create(
                      orderFinishModuleParam,
                      orderFinishIdProvider,
                      dataProvider,
                      cacheProvider,
                      hiveBusProvider));
        }

        @Override
        public EditDialogComponent.Builder getEditDialogBuilder() {
          return new EditDialogComponentBuilder();
        }

        @Override
        public BaseController getController() {
          return orderFinishPresenterProvider.get();
        }
      }

      /**
       * Requires the order id before `build`; the boxed `long` is never null once set.
       */
      private final class OrderFinishComponentBuilder implements OrderFinishBuilder.Builder {
        private Long orderId;

        @Override
        public OrderFinishBuilder.Builder setOrderId(long params) {
          this.orderId = Objects.requireNonNull(params);
          return this;
        }

        @Override
        public OrderFinishBuilder build() {
          Preconditions.checkBuilderRequirement(orderId, Long.class);
          return new OrderFinishComponentImpl(new OrderFinishModule(), orderId);
        }
      }
    }

    /**
     * News scope with no builder arguments; its presenter depends only on the module and the
     * database helper provider.
     */
    private final class NewsComponentImpl implements NewsComponent {
      private Provider<NewsPresenter> newsPresenterProvider;

      NewsComponentImpl(NewsInteractor2 newsModuleParam) {
        // Memoized, so one news presenter per component.
        this.newsPresenterProvider =
            DoubleCheck.provider(
                new NewsPresenterFactory(
                    newsModuleParam, databaseHelperProvider));
      }

      @Override
      public BaseController getController() {
        return newsPresenterProvider.get();
      }
    }

    /**
     * Chat needs both an id and a title; `build()` fails on the id first when both are missing.
     */
    private final class ChatBuilder implements ChatComponent2.Builder {
      private Long id;

      private String title;

      @Override
      public ChatComponent2.Builder setId(long idParam) {
        // Boxing means this check passes for any `long` value.
        this.id = Objects.requireNonNull(idParam);
        return this;
      }

      @Override
      public ChatComponent2.Builder setTitle(String titleParam) {
        // A null title fails here, before `build()`.
        this.title = Objects.requireNonNull(titleParam);
        return this;
      }

      @Override
      public ChatComponent2 build() {
        Preconditions.checkBuilderRequirement(id, Long.class);
        Preconditions.checkBuilderRequirement(title, String.class);
        // A `ChatComponent` instance is passed as the module argument, alongside the checked id
        // and title.
        return new ChatComponentImpl(new ChatComponent(), id, title);
      }
    }

    /**
     * Top-level default dialog within the main scope, wired the same way as the menu's dialog but
     * not nested under the taximeter.
     */
    private final class MainDefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> defaultDialogButtonProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      MainDefaultDialogComponentImpl(DefaultDialogComponent2 defaultDialogComponentParam,
          DefaultDialogButton dialogArgsParam) {
        this.defaultDialogButtonProvider = InstanceFactory.create(dialogArgsParam);

        this.dialogPresenterProvider =
            e.a.a.a.a.E(defaultDialogComponentParam, (Factory) defaultDialogButtonProvider);
      }

      @Override
      public BaseController getController() {
        return dialogPresenterProvider.get();
      }
    }

    private final class MainDefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {
      private DefaultDialogButton dialogArgs;

      @Override
      public DefaultDialogComponent.Builder setModel(DefaultDialogButton params) {
        this.dialogArgs = Objects.requireNonNull(params);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Throws if `setModel` was never called, which keeps the non-null requirement of
        // `InstanceFactory.create` in the constructor from being hit.
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new MainDefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
      }
    }
  }
}
