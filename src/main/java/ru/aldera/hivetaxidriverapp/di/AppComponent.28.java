/*
 * Builds the screen controllers of the driver app from nested Dagger component implementations
 * whose nesting mirrors the screen tree: a driver-service scope holds a main scope, which holds a
 * taximeter scope, which holds a menu scope, then an address-list scope and an address-choice
 * scope. Each builder collects per-screen arguments, checks the required ones in build(), and
 * creates a component. The component wraps those arguments in providers and joins them with the
 * outer AppComponent's shared providers through an interactor factory. Callers set builder values,
 * call build(), then getController() to get the interactor as a BaseController.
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

import ru.aldera.hivetaxidriverapp.app.support.di.outlines.ProviderOutlines;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DialogModel;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.di.MainComponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.di.OrderDetailsComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.LateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.LateArrivalModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

// Dagger component implementation: nested builders and subcomponents wire the RIB screens
// to the shared providers of the outer class.
public final class AppComponent implements ApplicationComponent {
  private Context context;

  private Provider<Context> contextProvider;

  /**
   * Event bus provider handed to the EditAddressList, ChooseAddress and Calls interactor
   * factories, so all of them get their bus from this one outer field.
   */
  private Provider<HiveBus> hiveBusProvider;

  /**
   * Location provider passed to the same three interactor factories as the bus: EditAddressList,
   * ChooseAddress and Calls.
   */
  private Provider<LocationMonitor> locationMonitorProvider;

  /**
   * Network provider; of the components here, only ChooseAddressInteractorFactory receives it.
   */
  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Driver settings provider; like apiProviderProvider, only the ChooseAddress interactor factory
   * takes it.
   */
  private Provider<SettingsDriver> settingsDriverProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<StatusTracker> statusTrackerProvider;

  /**
   * Typed as a DatabaseHelper provider despite its name; it is the only outer dependency
   * NewsInteractorFactory gets.
   */
  private Provider<DatabaseHelper> newsRepositoryProvider;

  /**
   * Typed as a DriverState provider; CallsInteractorFactory receives it as its first outer
   * dependency.
   */
  private Provider<DriverState> ordersRepositoryProvider;

  /**
   * Typed as a RemoteConfig provider; CallsInteractorFactory receives it after the location
   * monitor.
   */
  private Provider<RemoteConfig> driverRepositoryProvider;

  /**
   * Needs no arguments, so build() can be called straight away and has nothing to validate.
   */
  private final class MainComponentBuilder implements MainComponent.Builder {
    private MainComponentBuilder() {
    }

    @Override
    public MainComponent build() {
      // Each call creates a new MainModule and a separate component, so two builds never share
      // interactors.
      return new MainComponentImpl(new MainModule());
    }
  }

  /**
   * Driver-service scope: offer and dialog builders plus the main component nested beneath it.
   */
  private final class DriverServiceComponentImpl implements DriverServiceComponent {
    private Provider<DriverServiceInteractor> interactorProvider;

    private final class OfferComponentBuilder implements OfferComponent.Builder {
      /**
       * Boxed so that null can mean the setter was never called, which build() checks.
       */
      private Long offerId;

      private OfferComponentBuilder() {
      }

      @Override
      public OfferComponent.Builder offerId(long offerId) {
        // The long parameter is boxed before the check, so requireNonNull cannot fail here; the
        // missing-value guard is the check in build().
        this.offerId = Objects.requireNonNull(offerId);
        return this;
      }

      @Override
      public OfferComponent build() {
        // Dagger's checkBuilderRequirement throws IllegalStateException when offerId was never
        // set. For example, offerId(42) then build() passes 42 into the new component, while
        // build() alone throws.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    private final class DefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {
      private DialogModel model;

      private DefaultDialogComponentBuilder() {
      }

      @Override
      public DefaultDialogComponent.Builder model(DialogModel model) {
        // Unlike the long-valued setters, this check can fire: model(null) throws
        // NullPointerException at once rather than at build().
        this.model = Objects.requireNonNull(model);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Guards against build() being called before model(...), which would leave the field null.
        Preconditions.checkBuilderRequirement(model, DialogModel.class);
        return new DefaultDialogComponentImpl(new DefaultDialogModule(), model);
      }
    }

    /**
     * Main scope inside the driver-service scope; its inner classes can reach both enclosing
     * instances and AppComponent's shared providers.
     */
    private final class ServiceMainComponentImpl implements MainComponent {
      private Provider<MainInteractor> interactorProvider;

      /**
       * Both arguments are required; build() checks chatId first, so when both are missing the
       * error names Long.
       */
      private final class ChatComponentBuilder implements ChatComponent.Builder {
        private Long chatId;

        private String chatTitle;

        private ChatComponentBuilder() {
        }

        @Override
        public ChatComponent.Builder chatId(long chatId) {
          this.chatId = Objects.requireNonNull(chatId);
          return this;
        }

        @Override
        public ChatComponent.Builder chatTitle(String chatTitle) {
          // Rejects a null title right away, so a missing title is reported here instead of later
          // in build().
          this.chatTitle = Objects.requireNonNull(chatTitle);
          return this;
        }

        @Override
        public ChatComponent build() {
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(chatTitle, String.class);
          return new ChatComponentImpl(new ChatModule(), chatId, chatTitle);
        }
      }

      private final class NewsComponentImpl implements NewsComponent {
        private Provider<NewsInteractor> interactorProvider;

        private NewsComponentImpl(NewsModule newsModule) {
          // DoubleCheck creates the interactor on the first get() and returns that same instance
          // afterward, so one NewsComponentImpl yields exactly one NewsInteractor.
          this.interactorProvider = DoubleCheck.provider(
              new NewsInteractorFactory(newsModule, AppComponent.this.newsRepositoryProvider));
        }

        @Override
        public BaseController getController() {
          // Repeated calls return the cached interactor, typed as the BaseController that the
          // component interface requires.
          return interactorProvider.get();
        }
      }

      /**
       * Order-level scope: its late-arrival, order-details, menu and calls children all receive an
       * order id through their builders.
       */
      private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
        private Provider<Long> orderIdProvider;

        private final class LateArrivalComponentBuilder implements LateArrivalComponent.Builder {
          private Long orderId;

          private LateArrivalComponentBuilder() {
          }

          @Override
          public LateArrivalComponent.Builder orderId(long orderId) {
            // The primitive argument is boxed, so this check always passes; the required-value
            // check happens in build().
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public LateArrivalComponent build() {
            // Throws IllegalStateException if orderId(...) was not called before build().
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new LateArrivalComponentImpl(new LateArrivalModule(), orderId);
          }
        }

        /**
         * Order-details component built from this hive scope; it takes only its order id and no
         * shared outer providers.
         */
        private final class OrderDetailsComponentImpl implements OrderDetailsComponent {
          private Provider<Long> orderIdProvider;

          private Provider<OrderDetailsInteractor> interactorProvider;

          private OrderDetailsComponentImpl(OrderDetailsModule orderDetailsModule, Long orderId) {
            // InstanceFactory.create rejects null; the builder's required check has already
            // ensured the id is present.
            this.orderIdProvider = InstanceFactory.create(orderId);
            // The factory gets only the module and the order id, and DoubleCheck caches the
            // interactor it builds.
            this.interactorProvider = DoubleCheck.provider(
                new OrderDetailsInteractorFactory(orderDetailsModule, orderIdProvider));
          }

          @Override
          public BaseController getController() {
            return interactorProvider.get();
          }
        }

        /**
         * Builder for the hive-level order details; it must have an order id before build().
         */
        private final class OrderDetailsComponentBuilder implements OrderDetailsComponent.Builder {
          private Long orderId;

          private OrderDetailsComponentBuilder() {
          }

          @Override
          public OrderDetailsComponent.Builder orderId(long orderId) {
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public OrderDetailsComponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderDetailsComponentImpl(new OrderDetailsModule(), orderId);
          }
        }

        /**
         * Menu scope for one order: it exposes builders for the address list, order details and a
         * dialog, and caches its own interactor.
         */
        private final class TaximeterMenuComponentImpl implements TaximeterMenuComponent {
          private Provider<Long> orderIdProvider;

          private Provider<TaximeterMenuInteractor> interactorProvider;

          private TaximeterMenuComponentImpl(TaximeterMenuModule taximeterMenuModule, Long orderId) {
            // The order id is wrapped once here and shared by the menu interactor factory.
            this.orderIdProvider = InstanceFactory.create(orderId);
            this.interactorProvider = DoubleCheck.provider(
                new TaximeterMenuInteractorFactory(taximeterMenuModule, orderIdProvider));
          }

          @Override
          public EditAddressListComponent.Builder editAddressListBuilder() {
            // Each call returns a new builder, so values set on one builder never leak into
            // another.
            return new EditAddressListComponentBuilder();
          }

          @Override
          public OrderDetailsComponent.Builder orderDetailsBuilder() {
            // Returns the menu-level builder, so the component it builds is a
            // MenuOrderDetailsComponentImpl nested in this menu scope, not the hive-level class.
            return new MenuOrderDetailsComponentBuilder();
          }

          @Override
          public DefaultDialogComponent.Builder defaultDialogBuilder() {
            // A new dialog builder on each call; the dialog it builds lives inside this menu
            // instance.
            return new TaximeterMenuComponentImpl.MenuDefaultDialogComponentBuilder();
          }

          @Override
          public BaseController getController() {
            return interactorProvider.get();
          }

          /**
           * Address-list component; all three caller values are required, and location and bus
           * come from AppComponent.
           */
          private final class EditAddressListComponentImpl implements EditAddressListComponent {
            private Provider<Boolean> editableProvider;

            private Provider<ArrayList<WS_Address>> addressesProvider;

            private Provider<EditAddressListInteractor.Listener> listenerProvider;

            private Provider<EditAddressListInteractor> interactorProvider;

            private EditAddressListComponentImpl(EditAddressListModule editAddressListModule,
                Boolean editable, ArrayList<WS_Address> addresses,
                EditAddressListInteractor.Listener listener) {
              // create() throws on null, which is consistent with the builder requiring all three
              // values.
              this.editableProvider = InstanceFactory.create(editable);
              this.addressesProvider = InstanceFactory.create(addresses);
              this.listenerProvider = InstanceFactory.create(listener);
              // Factory argument order is module, editable, addresses, listener, location monitor,
              // bus; reordering the providers would not compile because their types differ.
              this.interactorProvider = DoubleCheck.provider(EditAddressListInteractorFactory.create(
                  editAddressListModule, editableProvider, addressesProvider, listenerProvider,
                  AppComponent.this.locationMonitorProvider, AppComponent.this.hiveBusProvider));
            }

            @Override
            public ChooseAddressComponent.Builder chooseAddressBuilder() {
              // Nested in the address list, so the choose-address component it builds can read the
              // outer shared providers.
              return new EditAddressListComponentImpl.ChooseAddressComponentBuilder();
            }

            @Override
            public BaseController getController() {
              return interactorProvider.get();
            }

            /**
             * Choose-address component: the addresses list and close listener may be null, while
             * editable and listener must be present.
             */
            private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
              private Provider<ArrayList<WS_Address>> addressesProvider;

              private Provider<Boolean> editableProvider;

              private Provider<ChooseAddressInteractor.Listener> listenerProvider;

              private Provider<ChooseAddressInteractor.CloseListener> closeListenerProvider;

              private Provider<ChooseAddressInteractor> interactorProvider;

              private ChooseAddressComponentImpl(ChooseAddressModule chooseAddressModule,
                  ArrayList<WS_Address> addresses, Boolean editable,
                  ChooseAddressInteractor.Listener listener,
                  ChooseAddressInteractor.CloseListener closeListener) {
                // createNullable lets a null list through, matching the builder's addresses(...)
                // setter, which has no null check.
                this.addressesProvider = InstanceFactory.createNullable(addresses);
                this.editableProvider = InstanceFactory.create(editable);
                this.listenerProvider = InstanceFactory.create(listener);
                // Nullable as well, because closeListener(...) is optional in the builder.
                this.closeListenerProvider = InstanceFactory.createNullable(closeListener);
                // Combines four caller-supplied providers with the bus, location, settings and
                // network providers from AppComponent.
                this.interactorProvider = DoubleCheck.provider(ChooseAddressInteractorFactory.create(
                    chooseAddressModule, addressesProvider, editableProvider, listenerProvider,
                    closeListenerProvider, AppComponent.this.hiveBusProvider,
                    AppComponent.this.locationMonitorProvider, AppComponent.this.settingsDriverProvider,
                    AppComponent.this.apiProviderProvider));
              }

              @Override
              public BaseController getController() {
                return interactorProvider.get();
              }
            }

            /**
             * editable and listener are checked in build(); addresses and closeListener may stay
             * unset or be set to null.
             */
            private final class ChooseAddressComponentBuilder implements ChooseAddressComponent.Builder {
              private ArrayList<WS_Address> addresses;

              private Boolean editable;

              private ChooseAddressInteractor.Listener listener;

              private ChooseAddressInteractor.CloseListener closeListener;

              private ChooseAddressComponentBuilder() {
              }

              @Override
              public ChooseAddressComponent.Builder closeListener(
                  ChooseAddressInteractor.CloseListener closeListener) {
                // Stored without a check; calling it again replaces the earlier listener.
                this.closeListener = closeListener;
                return this;
              }

              @Override
              public ChooseAddressComponent.Builder editable(boolean editable) {
                // Boxing means the check cannot fail; build() detects a missing value instead.
                this.editable = Objects.requireNonNull(editable);
                return this;
              }

              @Override
              public ChooseAddressComponent build() {
                // editable is checked before listener, so if both are missing the exception names
                // Boolean.
                Preconditions.checkBuilderRequirement(editable, Boolean.class);
                Preconditions.checkBuilderRequirement(listener, ChooseAddressInteractor.Listener.class);
                return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses, editable,
                    listener, closeListener);
              }

              @Override
              public ChooseAddressComponent.Builder listener(ChooseAddressInteractor.Listener listener) {
                this.listener = Objects.requireNonNull(listener);
                return this;
              }

              @Override
              public ChooseAddressComponent.Builder addresses(ArrayList<WS_Address> addresses) {
                // No null check here, unlike EditAddressListComponentBuilder.addresses, which
                // requires a non-null list.
                this.addresses = addresses;
                return this;
              }
            }
          }

          /**
           * Address-list builder: editable, addresses and listener must all be set before build().
           */
          private final class EditAddressListComponentBuilder implements EditAddressListComponent.Builder {
            private Boolean editable;

            private ArrayList<WS_Address> addresses;

            private EditAddressListInteractor.Listener listener;

            private EditAddressListComponentBuilder() {
            }

            @Override
            public EditAddressListComponent.Builder editable(boolean editable) {
              this.editable = Objects.requireNonNull(editable);
              return this;
            }

            @Override
            public EditAddressListComponent.Builder addresses(ArrayList<WS_Address> addresses) {
              // addresses(null) throws NullPointerException immediately.
              this.addresses = Objects.requireNonNull(addresses);
              return this;
            }

            @Override
            public EditAddressListComponent build() {
              // Checks run in the order editable, addresses, listener, and the first missing one
              // stops the build.
              Preconditions.checkBuilderRequirement(editable, Boolean.class);
              Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
              Preconditions.checkBuilderRequirement(listener, EditAddressListInteractor.Listener.class);
              return new EditAddressListComponentImpl(new EditAddressListModule(), editable, addresses,
                  listener);
            }

            @Override
            public EditAddressListComponent.Builder listener(EditAddressListInteractor.Listener listener) {
              this.listener = Objects.requireNonNull(listener);
              return this;
            }
          }

          /**
           * Same wiring as the hive-level OrderDetailsComponentImpl, but reached through the menu
           * scope; DoubleCheck caches one interactor per instance.
           */
          private final class MenuOrderDetailsComponentImpl implements OrderDetailsComponent {
            private Provider<Long> orderIdProvider;

            private Provider<OrderDetailsInteractor> interactorProvider;

            private MenuOrderDetailsComponentImpl(OrderDetailsModule orderDetailsModule, Long orderId) {
              // Rejects a null id; the menu builder guarantees one has been set.
              this.orderIdProvider = InstanceFactory.create(orderId);
              this.interactorProvider = DoubleCheck.provider(
                  new OrderDetailsInteractorFactory(orderDetailsModule, orderIdProvider));
            }

            @Override
            public BaseController getController() {
              return interactorProvider.get();
            }
          }

          private final class MenuOrderDetailsComponentBuilder implements OrderDetailsComponent.Builder {
            private Long orderId;

            private MenuOrderDetailsComponentBuilder() {
            }

            @Override
            public OrderDetailsComponent.Builder orderId(long orderId) {
              // The boxed primitive is never null; the required check is left to build().
              this.orderId = Objects.requireNonNull(orderId);
              return this;
            }

            @Override
            public OrderDetailsComponent build() {
              // Throws IllegalStateException when orderId(...) was skipped.
              Preconditions.checkBuilderRequirement(orderId, Long.class);
              return new MenuOrderDetailsComponentImpl(new OrderDetailsModule(), orderId);
            }
          }

          /**
           * Menu-scoped dialog component that takes its interactor provider from ProviderOutlines
           * instead of wrapping a factory in DoubleCheck here.
           */
          private final class MenuDefaultDialogComponentImpl implements DefaultDialogComponent {
            private Provider<DialogModel> modelProvider;

            private Provider<DefaultDialogInteractor> interactorProvider;

            private MenuDefaultDialogComponentImpl(DefaultDialogModule defaultDialogModule,
                DialogModel model) {
              this.modelProvider = InstanceFactory.create(model);
              // The cast holds because InstanceFactory is a Factory; the ProviderOutlines helper
              // decides whether the interactor is cached.
              this.interactorProvider = ProviderOutlines.defaultDialogInteractor(defaultDialogModule,
                  (Factory<DialogModel>) modelProvider);
            }

            @Override
            public BaseController getController() {
              return interactorProvider.get();
            }
          }

          private final class MenuDefaultDialogComponentBuilder implements DefaultDialogComponent.Builder {
            private DialogModel model;

            private MenuDefaultDialogComponentBuilder() {
            }

            @Override
            public DefaultDialogComponent.Builder model(DialogModel model) {
              // model(null) fails immediately with NullPointerException.
              this.model = Objects.requireNonNull(model);
              return this;
            }

            @Override
            public DefaultDialogComponent build() {
              // Guards against build() being called without ever calling model(...).
              Preconditions.checkBuilderRequirement(model, DialogModel.class);
              return new MenuDefaultDialogComponentImpl(new DefaultDialogModule(), model);
            }
          }
        }

        /**
         * Menu builder for the hive scope; each menu component it builds gets its own order id.
         */
        private final class TaximeterMenuComponentBuilder implements TaximeterMenuComponent.Builder {
          private Long orderId;

          private TaximeterMenuComponentBuilder() {
          }

          @Override
          public TaximeterMenuComponent.Builder orderId(long orderId) {
            // Boxing makes this check pass every time; build() enforces that the id was set.
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public TaximeterMenuComponent build() {
            // For example, orderId(7) then build() creates a menu whose order id provider returns
            // 7.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), orderId);
          }
        }

        /**
         * Calls component; the only order-scoped child here whose order id may be null.
         */
        private final class CallsComponentImpl implements CallsComponent {
          private Provider<Long> orderIdProvider;

          private Provider<CallsInteractor> interactorProvider;

          private CallsComponentImpl(CallsModule callsModule, Long orderId) {
            // createNullable accepts a null id, unlike the create() calls in the sibling
            // components.
            this.orderIdProvider = InstanceFactory.createNullable(orderId);
            // Combines the order id with the DriverState, location, RemoteConfig and bus providers
            // from AppComponent, in that order.
            this.interactorProvider = DoubleCheck.provider(CallsInteractorFactory.create(callsModule,
                orderIdProvider, AppComponent.this.ordersRepositoryProvider,
                AppComponent.this.locationMonitorProvider, AppComponent.this.driverRepositoryProvider,
                AppComponent.this.hiveBusProvider));
          }

          @Override
          public BaseController getController() {
            return interactorProvider.get();
          }
        }

        /**
         * Has no required values, so build() works even when orderId(...) is never called.
         */
        private final class CallsComponentBuilder implements CallsComponent.Builder {
          private Long orderId;

          private CallsComponentBuilder() {
          }

          /**
           * Takes a boxed Long and stores it without a check, so null is a valid argument.
           */
          @Override
          public CallsComponent.Builder orderId(Long orderId) {
            this.orderId = orderId;
            return this;
          }

          @Override
          public CallsComponent build() {
            // No requirement check: build() without orderId passes null to createNullable, and the
            // calls interactor factory then receives a provider that returns null.
            return new CallsComponentImpl(new CallsModule(), orderId);
          }
        }
      }
    }
  }
}
