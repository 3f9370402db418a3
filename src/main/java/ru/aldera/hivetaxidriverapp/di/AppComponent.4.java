/*
 * Builds the per-screen dependency graphs reached from the main screen as nested component
 * classes, each usually paired with a builder that collects that screen's arguments. A caller gets
 * a builder, calls its setters, then build(), which checks the required values and constructs the
 * component with a fresh module instance; getRib then hands out the screen's controller. Each
 * component wraps its arguments in instance providers and passes them, together with the app-wide
 * providers held in AppComponent's fields, to a factory. Most of those factories are wrapped in
 * DoubleCheck, so one controller is created per component instance. Nesting the classes lets inner
 * components read enclosing providers directly, with no extra wiring.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Objects;

import app.common.di.helpers.ProviderHelpers;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent.CallsComponentBuilder;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2.ChatComponentBuilder;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent.ChooseAddressBuilderBuilder;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.DefaultDialogComponentBuilder;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent.DriverPlansComponentBuilder;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent.EditAddressListComponentBuilder;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor.OnEditAddressCallback;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent.EditDialogComponentBuilder;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsBuilderComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsBuilderComponent.OrderDetailsBuilderBuilder;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsModule;
import ru.aldera.hivetaxidriverapp.di.OrderFinishComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractor;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenter;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterComponent2;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent.TaximeterMenuComponentBuilder;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

// This part of AppComponent wires the main screen and the screens opened from it, such as
// chats, dialogs, calls, order screens and the taximeter. Members used here but declared in other parts:
//   private Provider<ru.aldera.hivetaxidriverapp.data.DriverState> dataProvider;
public final class AppComponent implements AppComponent2 {
  private Context context;

  private Provider<Context> contextProvider;

  /**
   * Shared by every nested component below, which read this field when they are constructed, so it
   * needs to hold a provider before any of them is built.
   */
  private Provider<HiveBus> hiveBusProvider;

  /**
   * Read by the address list, address picker and calls components at construction time, so all of
   * them share this one location provider.
   */
  private Provider<LocationMonitor> locationProvider;

  /**
   * Used here only by the address picker component, which passes it to
   * ChooseAddressPresenterFactory.
   */
  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Holds a SettingsDriver provider; in this part only the address picker component consumes it.
   */
  private Provider<SettingsDriver> driverRepositoryProvider2;

  /**
   * Holds a RemoteConfig provider, passed to the calls and order-finish factories.
   */
  private Provider<RemoteConfig> cacheProvider;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<SoundPlayer> orderRepositoryProvider;

  private Provider<StatusTracker> analyticsProvider;

  private final class MainComponentImpl implements MainSubcomponent {
    private Provider<MainInteractor> mainPresenterProvider;

    /**
     * Built directly from a parent interactor and an integer code; the code reaches PushModule
     * only as a provider, never as a plain value.
     */
    private final class PushComponentImpl implements PushComponent {
      private Provider<Integer> codeProvider;

      private Provider<PushPresenter> pushRibProvider;

      private PushComponentImpl(PushInteractor parent, Integer code) {
        // Wrapped first because PushModule receives this provider object; InstanceFactory.create
        // throws NullPointerException on a null code, so a push component always has a code.
        this.codeProvider = InstanceFactory.create(code);

        // DoubleCheck runs PushModule on the first get() and caches the result, so every getRib
        // call on this component returns the same controller.
        this.pushRibProvider = DoubleCheck.provider(new PushModule(parent, codeProvider));
      }

      @Override
      public BaseController getRib() {
        return pushRibProvider.get();
      }
    }

    /**
     * Keeps the dialog callbacks between setCallbacks and build; a second setCallbacks call
     * replaces the earlier value.
     */
    private final class DefaultDialogBuilder implements DefaultDialogComponentBuilder {
      private DefaultDialogBuilder() {}

      private DefaultDialogButton dialogArgs;

      @Override
      public DefaultDialogComponentBuilder setCallbacks(DefaultDialogButton dialogCallbacks) {
        // Null is refused here with NullPointerException, so dialogArgs can only be null at build
        // time when setCallbacks was never called.
        this.dialogArgs = Objects.requireNonNull(dialogCallbacks);
        return this;
      }

      @Override
      public DefaultDialogComponent build() {
        // Throws IllegalStateException naming DefaultDialogButton when setCallbacks was skipped;
        // every build creates its own DefaultDialogComponent2 module.
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButton.class);
        return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
      }
    }

    /**
     * Takes no arguments, so build can be called at once; each call yields a new component over a
     * new DriverPlansModule.
     */
    private final class DriverPlansBuilder implements DriverPlansComponentBuilder {
      private DriverPlansBuilder() {}

      @Override
      public DriverPlansComponent build() {
        return new DriverPlansComponentImpl(new DriverPlansModule());
      }
    }

    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
      private Provider<DefaultDialogButton> defaultDialogPresenterProvider;

      private Provider<DefaultDialogPresenter> dialogPresenterProvider;

      private DefaultDialogComponentImpl(DefaultDialogComponent2 module, DefaultDialogButton arg) {
        // InstanceFactory also implements Factory, which is what makes the cast below valid; a
        // null arg would throw NullPointerException here.
        this.defaultDialogPresenterProvider = InstanceFactory.create(arg);

        // Unlike most components in this part, the presenter provider comes from ProviderHelpers
        // rather than a DoubleCheck wrapper, so whether repeated getRib calls share one presenter
        // depends on that helper.
        this.dialogPresenterProvider =
            ProviderHelpers.createDefaultDialogProvider(
                module, (Factory<DefaultDialogButton>) defaultDialogPresenterProvider);
      }

      @Override
      public BaseController getRib() {
        return dialogPresenterProvider.get();
      }
    }

    private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
      private Provider<Long> idProvider;

      private Provider<TaximeterHiveInteractor> ribProvider;

      /**
       * Nested inside the hive component so that the builders and components declared within it
       * can reach this scope and AppComponent's providers alike.
       */
      private final class TaximeterComponent implements TaximeterComponent2 {
        private Provider<Long> idProvider;

        private Provider<TaximeterInteractorImpl> ribProvider;

        private final class TaximeterMenuBuilder implements TaximeterMenuComponentBuilder {
          private TaximeterMenuBuilder() {}

          private Long id;

          /**
           * The long is boxed into a Long that is never null, so id stays null only until setId
           * has been called.
           */
          @Override
          public TaximeterMenuComponentBuilder setId(long id) {
            this.id = Objects.requireNonNull(id);
            return this;
          }

          @Override
          public TaximeterMenuComponent build() {
            // Example: build() without setId throws IllegalStateException naming Long; after
            // setId(42) it builds a menu component whose interactor receives 42 through its
            // provider.
            Preconditions.checkBuilderRequirement(id, Long.class);
            return new TaximeterMenuImpl(new TaximeterMenuModule(), id);
          }
        }

        /**
         * Menu component for one order id; besides its own controller it hands out builders for
         * the address list, order details and dialog screens, a new builder object on each call,
         * so values set on one never carry into another.
         */
        private final class TaximeterMenuImpl implements TaximeterMenuComponent {
          private Provider<Long> menuOrderIdProvider;

          private Provider<TaximeterMenuInteractor> interactorProvider;

          private TaximeterMenuImpl(TaximeterMenuModule param0, final Long idOrder) {
            // Assigned before the factory call because the factory receives this field's current
            // value; with the two statements swapped it would receive null.
            this.menuOrderIdProvider = InstanceFactory.create(idOrder);

            // Memoized: the first getRib runs TaximeterMenuInteractorFactory with the module and
            // id, and later calls return that same interactor.
            this.interactorProvider =
                DoubleCheck.provider(
                    new TaximeterMenuInteractorFactory(
                        param0,
                        menuOrderIdProvider));
          }

          @Override
          public EditAddressListComponentBuilder getEditAddressListBuilder() {
            return new EditAddressListBuilder();
          }

          @Override
          public OrderDetailsBuilderBuilder getOrderDetailsBuilder() {
            return new OrderDetailsBuilder();
          }

          @Override
          public DefaultDialogComponentBuilder getDefaultDialogBuilder() {
            return new TaximeterDefaultDialogBuilder();
          }

          @Override
          public BaseController getRib() {
            return interactorProvider.get();
          }

          /**
           * Address list component; as an inner class of the menu component it combines its three
           * arguments with the outer location and bus providers.
           */
          private final class EditAddressListImpl implements EditAddressListComponent {
            private Provider<Boolean> editableProvider;

            private Provider<ArrayList<WS_Address>> addressesProvider;

            private Provider<OnEditAddressCallback> callbackProvider;

            private Provider<EditAddressListInteractor> interactorProvider;

            private EditAddressListImpl(EditAddressListModule param0, Boolean editable,
                ArrayList<WS_Address> addresses, OnEditAddressCallback callback) {
              // All three go through InstanceFactory.create, which throws on null;
              // EditAddressListBuilder already refuses nulls, so these always hold values.
              this.editableProvider = InstanceFactory.create(editable);
              this.addressesProvider = InstanceFactory.create(addresses);
              this.callbackProvider = InstanceFactory.create(callback);

              // The factory gets providers rather than values; DoubleCheck defers the call until
              // the first getRib and reuses the result afterwards.
              this.interactorProvider =
                  DoubleCheck.provider(
                      EditAddressListInteractorFactory.create(
                          param0,
                          editableProvider,
                          addressesProvider,
                          callbackProvider,
                          locationProvider,
                          hiveBusProvider));
            }

            @Override
            public ChooseAddressBuilderBuilder getChooseAddressBuilder() {
              // A new builder on each call, so the picker opened from this list starts with no
              // addresses, callbacks or search flag set.
              return new ChooseAddressBuilder();
            }

            @Override
            public BaseController getRib() {
              return interactorProvider.get();
            }

            /**
             * Only allowSearch and successCallback are required by build(); addresses and
             * closeListener may stay null.
             */
            private final class ChooseAddressBuilder implements ChooseAddressBuilderBuilder {
              private ChooseAddressBuilder() {}

              private ArrayList<WS_Address> addresses;

              private Boolean allowSearch;

              private ChooseAddressSuccessCallback successCallback;

              private ChooseAddressCloseListener closeListener;

              @Override
              public ChooseAddressBuilderBuilder setCallbacks(
                  ChooseAddressCloseListener closeListener) {
                // No null check here: a missing close listener is allowed and reaches the
                // component as null.
                this.closeListener = closeListener;
                return this;
              }

              @Override
              public ChooseAddressBuilderBuilder setAllowSearch(boolean allowSearch) {
                // The boxed boolean is never null; the field stays null only until this setter
                // runs, and build() requires that it has.
                this.allowSearch = Objects.requireNonNull(allowSearch);
                return this;
              }

              @Override
              public ChooseAddressBuilderBuilder setSuccessCallback(
                  ChooseAddressSuccessCallback successCallback) {
                this.successCallback = Objects.requireNonNull(successCallback);
                return this;
              }

              @Override
              public ChooseAddressBuilderBuilder setAddresses(ArrayList<WS_Address> value) {
                // Stored as given, null included; ChooseAddressImpl wraps it with createNullable,
                // so a null list does not throw.
                this.addresses = value;
                return this;
              }

              @Override
              public ChooseAddressComponent build() {
                // Example: setAllowSearch(true) plus setSuccessCallback(cb) builds with a null
                // list and listener; leaving out setSuccessCallback throws IllegalStateException
                // naming ChooseAddressSuccessCallback before any component exists.
                Preconditions.checkBuilderRequirement(allowSearch, Boolean.class);
                Preconditions.checkBuilderRequirement(successCallback, ChooseAddressSuccessCallback.class);
                return new ChooseAddressImpl(
                    new ChooseAddressModule(),
                    addresses,
                    allowSearch,
                    successCallback,
                    closeListener);
              }
            }

            private final class ChooseAddressImpl implements ChooseAddressComponent {
              private Provider<ArrayList<WS_Address>> addressesProvider;

              private Provider<Boolean> enabledProvider;

              private Provider<ChooseAddressSuccessCallback> successCallbackProvider;

              private Provider<ChooseAddressCloseListener> closeListenerProvider;

              private Provider<ChooseAddressInteractor> interactorProvider;

              private ChooseAddressImpl(ChooseAddressModule param0, ArrayList<WS_Address> addresses,
                  Boolean allowSearch, ChooseAddressSuccessCallback successCallback,
                  ChooseAddressCloseListener closeListener) {
                // createNullable is used for the two optional values and create for the two
                // required ones; create on a null list or listener would throw
                // NullPointerException here.
                this.addressesProvider = InstanceFactory.createNullable(addresses);
                this.enabledProvider = InstanceFactory.create(allowSearch);
                this.successCallbackProvider = InstanceFactory.create(successCallback);
                this.closeListenerProvider = InstanceFactory.createNullable(closeListener);

                // Besides the four arguments the factory also receives the outer bus, location,
                // settings and API providers, the same provider objects every other component from
                // this AppComponent uses.
                this.interactorProvider =
                    DoubleCheck.provider(
                        ChooseAddressPresenterFactory.create(
                            param0,
                            addressesProvider,
                            enabledProvider,
                            successCallbackProvider,
                            closeListenerProvider,
                            hiveBusProvider,
                            locationProvider,
                            driverRepositoryProvider2,
                            apiProviderProvider));
              }

              @Override
              public BaseController getRib() {
                return interactorProvider.get();
              }
            }
          }

          /**
           * All three values are required here, unlike the picker builder, where the address list
           * may be left out.
           */
          private final class EditAddressListBuilder implements EditAddressListComponentBuilder {
            private EditAddressListBuilder() {}

            private Boolean editable;

            private ArrayList<WS_Address> addresses;

            private OnEditAddressCallback callback;

            @Override
            public EditAddressListComponentBuilder setEditable(boolean editable) {
              this.editable = Objects.requireNonNull(editable);
              return this;
            }

            @Override
            public EditAddressListComponentBuilder setAddresses(ArrayList<WS_Address> addresses) {
              // A null list is refused immediately with NullPointerException, and build() also
              // fails if this setter was never called.
              this.addresses = Objects.requireNonNull(addresses);
              return this;
            }

            @Override
            public EditAddressListComponentBuilder setCallback(OnEditAddressCallback callback) {
              this.callback = Objects.requireNonNull(callback);
              return this;
            }

            @Override
            public EditAddressListComponent build() {
              // Checks run in the order editable, addresses, callback, so with several values
              // missing the exception names Boolean first.
              Preconditions.checkBuilderRequirement(editable, Boolean.class);
              Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
              Preconditions.checkBuilderRequirement(callback, OnEditAddressCallback.class);
              return new EditAddressListImpl(
                  new EditAddressListModule(), editable, addresses, callback);
            }
          }

          private final class OrderDetailsImpl implements OrderDetailsBuilderComponent {
            private Provider<Long> orderIdProvider;

            private Provider<OrderDetailsInteractorImpl> interactorProvider;

            private OrderDetailsImpl(OrderDetailsModule param0, Long orderId) {
              // Set before the factory below captures it; create throws on a null id, though the
              // builder only ever passes a boxed long.
              this.orderIdProvider = InstanceFactory.create(orderId);

              // DoubleCheck keeps one details interactor per component, created on the first
              // getRib.
              this.interactorProvider =
                  DoubleCheck.provider(
                      new OrderDetailsInteractorFactory(
                          param0,
                          orderIdProvider));
            }

            @Override
            public BaseController getRib() {
              return interactorProvider.get();
            }
          }

          private final class OrderDetailsBuilder implements OrderDetailsBuilderBuilder {
            private OrderDetailsBuilder() {}

            private Long orderId;

            /**
             * The value passed to setOfferId is stored as orderId and becomes the details
             * component's id; the boxed long is never null.
             */
            @Override
            public OrderDetailsBuilderBuilder setOfferId(long orderId) {
              this.orderId = Objects.requireNonNull(orderId);
              return this;
            }

            @Override
            public OrderDetailsBuilderComponent build() {
              // Example: setOfferId(7) then build() gives a component whose interactor receives 7
              // through orderIdProvider; without setOfferId, build throws IllegalStateException
              // naming Long.
              Preconditions.checkBuilderRequirement(orderId, Long.class);
              return new OrderDetailsImpl(new OrderDetailsModule(), orderId);
            }
          }

          /**
           * Same wiring as DefaultDialogComponentImpl, but reached through the menu component's
           * getDefaultDialogBuilder, so the dialog lives in the menu's scope.
           */
          private final class TaximeterDefaultDialogImpl implements DefaultDialogComponent {
            private Provider<DefaultDialogButton> dialogButtonsProvider;

            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            private TaximeterDefaultDialogImpl(DefaultDialogComponent2 module, DefaultDialogButton arg) {
              this.dialogButtonsProvider = InstanceFactory.create(arg);

              // As with the main-level dialog, the provider comes from ProviderHelpers, and the
              // InstanceFactory is cast to the Factory type that helper takes.
              this.dialogPresenterProvider =
                  ProviderHelpers.createDefaultDialogProvider(
                      module, (Factory<DefaultDialogButton>) dialogButtonsProvider);
            }

            @Override
            public BaseController getRib() {
              return dialogPresenterProvider.get();
            }
          }

          private final class TaximeterDefaultDialogBuilder implements DefaultDialogComponentBuilder {
            private TaximeterDefaultDialogBuilder() {}

            private DefaultDialogButton buttons;

            @Override
            public DefaultDialogComponentBuilder setCallbacks(DefaultDialogButton callbacks) {
              this.buttons = Objects.requireNonNull(callbacks);
              return this;
            }

            @Override
            public DefaultDialogComponent build() {
              // Throws IllegalStateException naming DefaultDialogButton if setCallbacks was
              // skipped; a fresh DefaultDialogComponent2 module is made per build.
              Preconditions.checkBuilderRequirement(buttons, DefaultDialogButton.class);
              return new TaximeterDefaultDialogImpl(new DefaultDialogComponent2(), buttons);
            }
          }
        }

        /**
         * Calls component for an optional trip id; it draws the driver data, location, remote
         * config and bus providers from AppComponent.
         */
        private final class CallsImpl implements CallsComponent {
          private Provider<Long> orderIdProvider;

          private Provider<CallsInteractor> callsProvider;

          private CallsImpl(CallsEmptyModule param0, final Long tripId) {
            // createNullable lets the id be null, which matches CallsBuilder, where withTripId is
            // optional.
            this.orderIdProvider = InstanceFactory.createNullable(tripId);

            // Memoized, so getRib returns one CallsInteractor per component, built on the first
            // call.
            this.callsProvider =
                DoubleCheck.provider(
                    CallsInteractorFactory.create(
                        param0,
                        orderIdProvider,
                        dataProvider,
                        locationProvider,
                        cacheProvider,
                        hiveBusProvider));
          }

          @Override
          public BaseController getRib() {
            return callsProvider.get();
          }
        }

        /**
         * Has no required values: build() works even if withTripId was never called, giving the
         * component a null id.
         */
        private final class CallsBuilder implements CallsComponentBuilder {
          private Long tripId;

          private CallsBuilder() {}

          @Override
          public CallsComponentBuilder withTripId(Long tripId) {
            // Null is accepted here and overwrites any id set earlier.
            this.tripId = tripId;
            return this;
          }

          @Override
          public CallsComponent build() {
            return new CallsImpl(new CallsEmptyModule(), tripId);
          }
        }

        /**
         * Order-finish component; its only child is the edit dialog, whose builder it hands out
         * anew on each getEditDialogBuilder call.
         */
        private final class OrderFinishImpl implements OrderFinishComponent {
          private Provider<Long> orderFinishIdProvider;

          private Provider<OrderFinishInteractor> orderFinishInteractorProvider;

          private OrderFinishImpl(OrderFinishModule param0, final Long idOrderFinish) {
            // Unlike the calls id, this id goes through create, so a null id throws
            // NullPointerException here.
            this.orderFinishIdProvider = InstanceFactory.create(idOrderFinish);

            // DoubleCheck makes the order-finish interactor a single instance per component,
            // created on the first getRib.
            this.orderFinishInteractorProvider =
                DoubleCheck.provider(
                    OrderFinishFactory.create(
                        param0,
                        orderFinishIdProvider,
                        dataProvider,
                        cacheProvider,
                        hiveBusProvider));
          }

          @Override
          public EditDialogComponentBuilder getEditDialogBuilder() {
            return new EditDialogBuilder();
          }

          @Override
          public BaseController getRib() {
            return orderFinishInteractorProvider.get();
          }

          private final class EditDialogImpl implements EditDialogComponent {
            private Provider<EditDialogArgs> argsProvider;

            private Provider<EditDialogInteractor> interactorProvider;

            private EditDialogImpl(EditDialogModule param0, EditDialogArgs args) {
              this.argsProvider = InstanceFactory.create(args);

              // Like the dialog components, this uses ProviderHelpers instead of DoubleCheck,
              // passing the args provider cast to Factory.
              this.interactorProvider =
                  ProviderHelpers.createEditDialogProvider(
                      param0, (Factory<EditDialogArgs>) argsProvider);
            }

            @Override
            public BaseController getRib() {
              return interactorProvider.get();
            }
          }

          private final class EditDialogBuilder implements EditDialogComponentBuilder {
            private EditDialogBuilder() {}

            private EditDialogArgs args;

            @Override
            public EditDialogComponentBuilder setArgs(EditDialogArgs args) {
              // A null args object throws NullPointerException here rather than at build time.
              this.args = Objects.requireNonNull(args);
              return this;
            }

            @Override
            public EditDialogComponent build() {
              // Throws IllegalStateException naming EditDialogArgs if setArgs was skipped; each
              // build gets its own EditDialogModule.
              Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
              return new EditDialogImpl(new EditDialogModule(), args);
            }
          }
        }
      }
    }

    /**
     * Both the chat id and the string passed to setUrl are required; the string is kept as
     * chatTitle and passed, with a new ChatComponent instance, to the chat component.
     */
    private final class ChatBuilder implements ChatComponentBuilder {
      private Long chatId;

      private String chatTitle;

      private ChatBuilder() {}

      @Override
      public ChatComponentBuilder setChatId(long chatId) {
        // The boxed long is never null, so chatId is null only until this setter runs.
        this.chatId = Objects.requireNonNull(chatId);
        return this;
      }

      @Override
      public ChatComponentBuilder setUrl(String chatTitle) {
        // A null string throws NullPointerException at once, before build is reached.
        this.chatTitle = Objects.requireNonNull(chatTitle);
        return this;
      }

      @Override
      public ChatComponent2 build() {
        // The id is checked before the title, so a builder with neither set reports Long in its
        // exception.
        Preconditions.checkBuilderRequirement(chatId, Long.class);
        Preconditions.checkBuilderRequirement(chatTitle, String.class);
        return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
      }
    }
  }
}
