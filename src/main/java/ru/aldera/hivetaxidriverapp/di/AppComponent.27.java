/*
 * Builds the driver app's object graph by hand in Dagger style. The root holds app-wide providers,
 * and nested non-static component classes read those fields from their enclosing instance while
 * adding per-screen values captured by builders. Most builders collect values through chained
 * setters and check the required ones in build with Preconditions.checkBuilderRequirement. Build
 * then constructs a component that wraps each value in an InstanceFactory and, for the address
 * screens, wraps the presenter factory in DoubleCheck. Address screens nest: validate-address
 * hands out an edit-list builder, which hands out a choose-address builder, and a parallel
 * edit-list to choose-address chain sits directly under the taximeter component.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule_ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule_EditAddressListPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/**
 * Root of the graph. The inner component classes below read its provider fields directly, so every
 * nested component created from one AppComponent reads the same bus, location, settings and API
 * provider fields.
 */
public final class AppComponent implements ApplicationComponent {
  private Context context;

  private Provider<Context> contextProvider;

  /**
   * Passed as a provider, not an instance, into the validate-address, edit-list and choose-address
   * presenter factories, so resolving the value is left to those factories.
   */
  private Provider<HiveBus> hiveBusProvider;

  /**
   * Location source handed to both the edit-list and the choose-address presenter factories.
   */
  private Provider<LocationMonitor> locationProvider;

  /**
   * API provider, the last argument of the choose-address presenter factory.
   */
  private Provider<ApiProvider> apiProviderProvider;

  /**
   * Settings provider, passed only to the choose-address presenter factories, in the slot after
   * the location provider.
   */
  private Provider<SettingsDriver> driverRepositoryProvider2;

  private Provider<WeakHandler> weakHandlerProvider;

  private Provider<SoundPlayer> soundPlayerProvider;

  private Provider<StatusTracker> statusTrackerProvider;

  /**
   * Builder that needs no arguments. Each build call creates a new MainModule and a new component,
   * so nothing is cached between calls.
   */
  private final class MainSubcomponentBuilder implements MainSubcomponent.Builder {
    private MainSubcomponentBuilder() {
    }

    @Override
    public MainSubcomponent build() {
      return new MainComponentImpl(new MainModule());
    }
  }

  /**
   * Component for the driver service scope. Being inner classes, the builders and components
   * nested in it keep a reference to this instance and to the enclosing AppComponent.
   */
  private final class DriverServiceComponent
      implements ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent {

    private Provider<DriverServiceInteractor> driverServiceProvider;

    private final class OfferBuilder implements OfferComponent.Builder {

      /**
       * Kept boxed so that build can tell an unset id (null) from a set one.
       */
      private Long offerId;

      private OfferBuilder() {
      }

      @Override
      public OfferComponent.Builder setOfferId(long offerId) {
        // The primitive is autoboxed before requireNonNull sees it, so the check always passes.
        // Its effect is that offerId becomes non-null, which is what build tests.
        this.offerId = Objects.requireNonNull(offerId);
        return this;
      }

      @Override
      public OfferComponent build() {
        // Throws IllegalStateException when setOfferId was never called; for example, new
        // OfferBuilder().build() fails here before any module is created.
        Preconditions.checkBuilderRequirement(offerId, Long.class);
        return new OfferComponentImpl(new OfferModule(), offerId);
      }
    }

    /**
     * Dialog component whose presenter is built from the button callbacks passed to its builder.
     */
    private final class DefaultDialogComponent
        implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent {

      private Provider<DefaultDialogButtons.DefaultDialogButton> dialogArgsProvider;

      private Provider<DefaultDialogPresenter> defaultDialogPresenterProvider;

      private DefaultDialogComponent(
          DefaultDialogModule dialogModule,
          DefaultDialogButtons.DefaultDialogButton dialogArgs) {
        // InstanceFactory.create rejects null, but the builder's requireNonNull has already
        // ensured a value is present.
        this.dialogArgsProvider = InstanceFactory.create(dialogArgs);
        // The cast to Factory holds because InstanceFactory implements Factory. The helper
        // receives the module and this factory and returns the presenter provider that
        // getController reads.
        this.defaultDialogPresenterProvider =
            generated.outline.shared.support.OutlineSupport.defaultDialogPresenterProvider(
                dialogModule, (Factory) dialogArgsProvider);
      }

      @Override
      public BaseController getController() {
        // Delegates to the helper-supplied provider. Unlike the address components, no DoubleCheck
        // wrapper is applied here, so whether repeated calls return the same presenter depends on
        // that provider.
        return defaultDialogPresenterProvider.get();
      }
    }

    private final class DefaultDialogBuilder
        implements ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder {

      private DefaultDialogButtons.DefaultDialogButton dialogArgs;

      private DefaultDialogBuilder() {
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent.Builder setCallbacks(
          DefaultDialogButtons.DefaultDialogButton args) {
        // A null callback fails immediately here with NullPointerException rather than later in
        // build.
        this.dialogArgs = Objects.requireNonNull(args);
        return this;
      }

      @Override
      public ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent build() {
        // Covers the path where setCallbacks was skipped, in which case build throws
        // IllegalStateException.
        Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
        return new DefaultDialogComponent(new DefaultDialogModule(), dialogArgs);
      }
    }

    /**
     * Main subcomponent inside the driver service scope. It hosts the chat builder and the
     * taximeter component with its address-editing chains.
     */
    private final class ServiceMainComponentImpl implements MainSubcomponent {

      private Provider<MainInteractor> mainPresenterProvider;

      private final class ChatBuilder implements ChatComponent.Builder {

        private Long chatId;

        private String title;

        private ChatBuilder() {
        }

        @Override
        public ChatComponent.Builder setChatId(long chatId) {
          // Autoboxing makes chatId non-null once this setter runs, which satisfies the first
          // check in build.
          this.chatId = Objects.requireNonNull(chatId);
          return this;
        }

        @Override
        public ChatComponent.Builder setTitle(String title) {
          // A null title is rejected here with NullPointerException.
          this.title = Objects.requireNonNull(title);
          return this;
        }

        @Override
        public ChatComponent build() {
          // Both id and title are required. For example, calling only setChatId(7) leaves title
          // null, and build throws IllegalStateException on the second check.
          Preconditions.checkBuilderRequirement(chatId, Long.class);
          Preconditions.checkBuilderRequirement(title, String.class);
          return new ChatComponentImpl(new ChatModule(), chatId, title);
        }
      }

      /**
       * Taximeter component. Its inner builders start the validate-address chain and the direct
       * edit-list to choose-address chain.
       */
      private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {

        private Provider<Long> taximeterHiveId;

        private Provider<TaximeterHiveInteractor> taximeterHiveRouterProvider;

        /**
         * Validate-address screen component, the first link of the validate, edit-list,
         * choose-address chain. Its children read fields of the enclosing taximeter and app
         * components.
         */
        private final class ValidateAddressComponentImpl implements ValidateAddressComponent {

          private Provider<Long> idProvider;

          private Provider<Boolean> editModeProvider;

          private Provider<ValidateAddressPresenter.OnAddressValidateSuccessListener> callbackProvider;

          private Provider<ValidateAddressPresenter> validateAddressPresenterProvider;

          private ValidateAddressComponentImpl(
              ValidateAddressModule validateAddressModule,
              Long id,
              Boolean editMode,
              ValidateAddressPresenter.OnAddressValidateSuccessListener callback) {
            // Each builder value becomes a fixed provider. create throws on null, a case that the
            // checks in build have already excluded.
            this.idProvider = InstanceFactory.create(id);
            this.editModeProvider = InstanceFactory.create(editMode);
            this.callbackProvider = InstanceFactory.create(callback);
            // DoubleCheck memoises the first presenter, so repeated getController calls on this
            // component return the same instance, while a new component gets a new presenter. The
            // factory takes its arguments by position: module, id, edit mode, callback, then the
            // app-wide bus.
            this.validateAddressPresenterProvider = DoubleCheck.provider(
                ValidateAddressPresenterFactory.create(validateAddressModule, idProvider, editModeProvider,
                    callbackProvider, hiveBusProvider));
          }

          @Override
          public EditAddressListComponent.Builder getEditAddressListBuilder() {
            // Returns a fresh builder on each call, and the edit-list components it creates are
            // nested inside this validate component.
            return new ValidateEditAddressListBuilder();
          }

          @Override
          public BaseController getController() {
            return validateAddressPresenterProvider.get();
          }

          /**
           * Edit-list component reached from the validate-address screen. Its wiring matches the
           * taximeter-level EditAddressListComponentImpl, so a change to the presenter factory's
           * arguments has to be made in both places.
           */
          private final class ValidateEditAddressListComponentImpl implements EditAddressListComponent {

            private Provider<Boolean> editableProvider;

            private Provider<ArrayList<WS_Address>> addressesProvider;

            private Provider<EditAddressListInteractor.OnEditAddressCallback> callbackProvider;

            private Provider<EditAddressListInteractor> editAddressListPresenterProvider;

            private ValidateEditAddressListComponentImpl(
                EditAddressListModule editAddressListModule,
                Boolean editable,
                ArrayList addressModels,
                EditAddressListInteractor.OnEditAddressCallback onEditAddressCallback) {
              // All three values use create, not createNullable, so the address list is mandatory
              // here, unlike in the choose-address components.
              this.editableProvider = InstanceFactory.create(editable);
              this.addressesProvider = InstanceFactory.create(addressModels);
              this.callbackProvider = InstanceFactory.create(onEditAddressCallback);
              // Memoised like the validate presenter. The factory gets the three screen values
              // followed by the app-wide location and bus providers, in that order.
              this.editAddressListPresenterProvider = DoubleCheck.provider(
                  EditAddressListModule_EditAddressListPresenterFactory.create(editAddressListModule,
                      editableProvider, addressesProvider, callbackProvider, locationProvider, hiveBusProvider));
            }

            @Override
            public ChooseAddressComponent.Builder getChooseAddressComponentBuilder() {
              // Each call yields a new builder whose components nest inside this edit-list
              // component.
              return new ValidateChooseAddressBuilder();
            }

            @Override
            public BaseController getController() {
              return editAddressListPresenterProvider.get();
            }

            /**
             * Choose-address component under the validate-address chain, wired the same way as the
             * taximeter-level ChooseAddressComponentImpl.
             */
            private final class ValidateChooseAddressComponentImpl implements ChooseAddressComponent {

              private Provider<ArrayList<WS_Address>> addressesProvider;

              private Provider<Boolean> allowSearchProvider;

              private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback> callbackProvider;

              private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> chooseAddressCloseListenerProvider;

              private Provider<ChooseAddressInteractor> chooseAddressPresenterProvider;

              private ValidateChooseAddressComponentImpl(
                  ChooseAddressModule chooseAddressModule,
                  ArrayList addresses,
                  Boolean allowSearch,
                  ChooseAddressInteractor.ChooseAddressSuccessCallback callback,
                  ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
                // Addresses and close listener are optional.
                this.addressesProvider = InstanceFactory.createNullable(addresses);
                // The search flag and success callback stay mandatory, because create throws
                // NullPointerException on null.
                this.allowSearchProvider = InstanceFactory.create(allowSearch);
                this.callbackProvider = InstanceFactory.create(callback);
                this.chooseAddressCloseListenerProvider = InstanceFactory.createNullable(closeListener);
                // Memoised presenter. The factory receives the four screen values and then the
                // bus, location, settings and API providers from AppComponent, in that fixed
                // order.
                this.chooseAddressPresenterProvider = DoubleCheck.provider(
                    ChooseAddressModule_ChooseAddressPresenterFactory.create(chooseAddressModule, addressesProvider,
                        allowSearchProvider, callbackProvider, chooseAddressCloseListenerProvider, hiveBusProvider,
                        locationProvider, driverRepositoryProvider2, apiProviderProvider));
              }

              @Override
              public BaseController getController() {
                return chooseAddressPresenterProvider.get();
              }
            }

            /**
             * Builder for the choose-address screen. Addresses and the close listener may be left
             * unset, but the search flag and success callback may not.
             */
            private final class ValidateChooseAddressBuilder implements ChooseAddressComponent.Builder {

              private ArrayList<WS_Address> addressModels;

              private Boolean allowSearch;

              private ChooseAddressInteractor.ChooseAddressSuccessCallback callback;

              private ChooseAddressInteractor.ChooseAddressCloseListener closeListener;

              private ValidateChooseAddressBuilder() {
              }

              @Override
              public ChooseAddressComponent.Builder setCallbacks(
                  ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
                // No null check here: a null or never-set listener reaches createNullable, and the
                // presenter receives null.
                this.closeListener = closeListener;
                return this;
              }

              @Override
              public ChooseAddressComponent.Builder setAllowSearch(boolean allowSearch) {
                // Autoboxing guarantees a non-null Boolean, which marks the flag as set for build.
                this.allowSearch = Objects.requireNonNull(allowSearch);
                return this;
              }

              @Override
              public ChooseAddressComponent build() {
                // Example: setAllowSearch(true) plus setSuccessCallback(cb) with no addresses
                // passes both checks and yields a component whose address provider returns null.
                // Omitting setSuccessCallback throws IllegalStateException here.
                Preconditions.checkBuilderRequirement(allowSearch, Boolean.class);
                Preconditions.checkBuilderRequirement(callback,
                    ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
                return new ValidateChooseAddressComponentImpl(new ChooseAddressModule(), addressModels,
                    allowSearch, callback, closeListener);
              }

              @Override
              public ChooseAddressComponent.Builder setSuccessCallback(
                  ChooseAddressInteractor.ChooseAddressSuccessCallback callback) {
                this.callback = Objects.requireNonNull(callback);
                return this;
              }

              @Override
              public ChooseAddressComponent.Builder setAddresses(ArrayList addressModels) {
                // Null is accepted and forwarded to createNullable, so leaving out the list is
                // allowed.
                this.addressModels = addressModels;
                return this;
              }
            }
          }

          /**
           * Edit-list builder handed out by the validate-address component, where all three values
           * are required.
           */
          private final class ValidateEditAddressListBuilder implements EditAddressListComponent.Builder {

            private Boolean editable;

            private ArrayList<WS_Address> addressModels;

            private EditAddressListInteractor.OnEditAddressCallback onEditAddressCallback;

            private ValidateEditAddressListBuilder() {
            }

            @Override
            public EditAddressListComponent.Builder setEditable(boolean editable) {
              this.editable = Objects.requireNonNull(editable);
              return this;
            }

            @Override
            public EditAddressListComponent.Builder setAddresses(ArrayList addressModels) {
              // Rejects a null list immediately, matching the create call the component uses for
              // it.
              this.addressModels = Objects.requireNonNull(addressModels);
              return this;
            }

            @Override
            public EditAddressListComponent build() {
              // Any unset value makes build throw IllegalStateException. The checks run in the
              // order editable, addresses, callback, so the first missing value is the one
              // reported.
              Preconditions.checkBuilderRequirement(editable, Boolean.class);
              Preconditions.checkBuilderRequirement(addressModels, ArrayList.class);
              Preconditions.checkBuilderRequirement(onEditAddressCallback,
                  EditAddressListInteractor.OnEditAddressCallback.class);
              return new ValidateEditAddressListComponentImpl(new EditAddressListModule(), editable,
                  addressModels, onEditAddressCallback);
            }

            @Override
            public EditAddressListComponent.Builder setCallback(
                EditAddressListInteractor.OnEditAddressCallback onEditAddressCallback) {
              this.onEditAddressCallback = Objects.requireNonNull(onEditAddressCallback);
              return this;
            }
          }
        }

        /**
         * Builder that starts the validate-address chain. The order id becomes the id value given
         * to the presenter factory.
         */
        private final class ValidateAddressBuilder implements ValidateAddressComponent.Builder {

          private Long orderId;

          private Boolean editMode;

          private ValidateAddressPresenter.OnAddressValidateSuccessListener callback;

          private ValidateAddressBuilder() {
          }

          @Override
          public ValidateAddressComponent.Builder setOrderId(long orderId) {
            // Autoboxed, so never null after this call; an id that was never set stays null and
            // fails in build.
            this.orderId = Objects.requireNonNull(orderId);
            return this;
          }

          @Override
          public ValidateAddressComponent.Builder setEditMode(boolean editMode) {
            this.editMode = Objects.requireNonNull(editMode);
            return this;
          }

          @Override
          public ValidateAddressComponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            Preconditions.checkBuilderRequirement(editMode, Boolean.class);
            // The listener setter does no null check, so a null or missing listener is caught only
            // here, as IllegalStateException.
            Preconditions.checkBuilderRequirement(callback,
                ValidateAddressPresenter.OnAddressValidateSuccessListener.class);
            // Example: setOrderId(42), setEditMode(false) and a listener produce a component whose
            // id provider yields 42L and whose edit-mode provider yields false.
            return new ValidateAddressComponentImpl(new ValidateAddressModule(), orderId, editMode, callback);
          }

          @Override
          public ValidateAddressComponent.Builder setValidateListener(
              ValidateAddressPresenter.OnAddressValidateSuccessListener onListener) {
            // Null is stored as-is and rejected only in build.
            this.callback = onListener;
            return this;
          }
        }

        /**
         * Edit-list component created directly under the taximeter component, outside the
         * validate-address chain. Its choose-address builder nests components inside it.
         */
        private final class EditAddressListComponentImpl implements EditAddressListComponent {

          private Provider<Boolean> editableProvider;

          private Provider<ArrayList<WS_Address>> addressesProvider;

          private Provider<EditAddressListInteractor.OnEditAddressCallback> callbackProvider;

          private Provider<EditAddressListInteractor> editAddressListPresenterProvider;

          private EditAddressListComponentImpl(
              EditAddressListModule editAddressListModule,
              Boolean editable,
              ArrayList addressModels,
              EditAddressListInteractor.OnEditAddressCallback onEditAddressCallback) {
            this.editableProvider = InstanceFactory.create(editable);
            // Uses create, so a null list would throw here; EditAddressListBuilder already refuses
            // null through requireNonNull.
            this.addressesProvider = InstanceFactory.create(addressModels);
            this.callbackProvider = InstanceFactory.create(onEditAddressCallback);
            this.editAddressListPresenterProvider = DoubleCheck.provider(
                EditAddressListModule_EditAddressListPresenterFactory.create(editAddressListModule,
                    editableProvider, addressesProvider, callbackProvider, locationProvider, hiveBusProvider));
          }

          @Override
          public ChooseAddressComponent.Builder getChooseAddressComponentBuilder() {
            return new ChooseAddressBuilder();
          }

          @Override
          public BaseController getController() {
            return editAddressListPresenterProvider.get();
          }

          /**
           * Choose-address component under the taximeter edit-list. The optional addresses and
           * close listener use createNullable, and the required values use create.
           */
          private final class ChooseAddressComponentImpl implements ChooseAddressComponent {

            private Provider<ArrayList<WS_Address>> addressesProvider;

            private Provider<Boolean> allowSearchProvider;

            private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback> callbackProvider;

            private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> chooseAddressCloseListenerProvider;

            private Provider<ChooseAddressInteractor> chooseAddressPresenterProvider;

            private ChooseAddressComponentImpl(
                ChooseAddressModule chooseAddressModule,
                ArrayList addresses,
                Boolean allowSearch,
                ChooseAddressInteractor.ChooseAddressSuccessCallback callback,
                ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
              // Addresses and close listener are optional.
              this.addressesProvider = InstanceFactory.createNullable(addresses);
              this.allowSearchProvider = InstanceFactory.create(allowSearch);
              this.callbackProvider = InstanceFactory.create(callback);
              this.chooseAddressCloseListenerProvider = InstanceFactory.createNullable(closeListener);
              // One presenter per component via DoubleCheck. The argument order matches the
              // validate-chain copy: screen values, then bus, location, settings and API.
              this.chooseAddressPresenterProvider = DoubleCheck.provider(
                  ChooseAddressModule_ChooseAddressPresenterFactory.create(chooseAddressModule, addressesProvider,
                      allowSearchProvider, callbackProvider, chooseAddressCloseListenerProvider, hiveBusProvider,
                      locationProvider, driverRepositoryProvider2, apiProviderProvider));
            }

            @Override
            public BaseController getController() {
              return chooseAddressPresenterProvider.get();
            }
          }

          private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {

            private ArrayList<WS_Address> addressModels;

            private Boolean allowSearch;

            private ChooseAddressInteractor.ChooseAddressSuccessCallback callback;

            private ChooseAddressInteractor.ChooseAddressCloseListener closeListener;

            private ChooseAddressBuilder() {
            }

            @Override
            public ChooseAddressComponent.Builder setCallbacks(
                ChooseAddressInteractor.ChooseAddressCloseListener closeListener) {
              // Stored without a null check. Leaving it null is allowed because the component
              // wraps it with createNullable.
              this.closeListener = closeListener;
              return this;
            }

            @Override
            public ChooseAddressComponent.Builder setAllowSearch(boolean allowSearch) {
              this.allowSearch = Objects.requireNonNull(allowSearch);
              return this;
            }

            @Override
            public ChooseAddressComponent build() {
              Preconditions.checkBuilderRequirement(allowSearch, Boolean.class);
              Preconditions.checkBuilderRequirement(callback,
                  ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
              // Reached only after the search flag and success callback are confirmed set. The
              // optional fields are passed through even when null.
              return new ChooseAddressComponentImpl(new ChooseAddressModule(), addressModels,
                  allowSearch, callback, closeListener);
            }

            @Override
            public ChooseAddressComponent.Builder setSuccessCallback(
                ChooseAddressInteractor.ChooseAddressSuccessCallback callback) {
              // A null success callback fails here with NullPointerException instead of at build.
              this.callback = Objects.requireNonNull(callback);
              return this;
            }

            @Override
            public ChooseAddressComponent.Builder setAddresses(ArrayList addressModels) {
              this.addressModels = addressModels;
              return this;
            }
          }
        }

        /**
         * Edit-list builder for the taximeter-level chain, following the same rules as the
         * validate-chain builder.
         */
        private final class EditAddressListBuilder implements EditAddressListComponent.Builder {

          private Boolean editable;

          private ArrayList<WS_Address> addressModels;

          private EditAddressListInteractor.OnEditAddressCallback onEditAddressCallback;

          private EditAddressListBuilder() {
          }

          @Override
          public EditAddressListComponent.Builder setEditable(boolean editable) {
            this.editable = Objects.requireNonNull(editable);
            return this;
          }

          @Override
          public EditAddressListComponent.Builder setAddresses(ArrayList addressModels) {
            this.addressModels = Objects.requireNonNull(addressModels);
            return this;
          }

          @Override
          public EditAddressListComponent build() {
            // Throws IllegalStateException for the first unset value; for example, calling only
            // setEditable(true) fails on the address list check.
            Preconditions.checkBuilderRequirement(editable, Boolean.class);
            Preconditions.checkBuilderRequirement(addressModels, ArrayList.class);
            Preconditions.checkBuilderRequirement(onEditAddressCallback,
                EditAddressListInteractor.OnEditAddressCallback.class);
            return new EditAddressListComponentImpl(new EditAddressListModule(), editable,
                addressModels, onEditAddressCallback);
          }

          @Override
          public EditAddressListComponent.Builder setCallback(
              EditAddressListInteractor.OnEditAddressCallback onEditAddressCallback) {
            // Rejects null at once, so the callback check in build only catches a setter that was
            // never called.
            this.onEditAddressCallback = Objects.requireNonNull(onEditAddressCallback);
            return this;
          }
        }
      }
    }
  }
}
