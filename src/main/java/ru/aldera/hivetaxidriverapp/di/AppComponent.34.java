/*
 * Builds screen controllers through a chain of Dagger builders and nested components. Each builder
 * collects its arguments through chained setters and checks in build that the required ones were
 * set. It then passes them to a component constructor, which wraps each argument in an
 * InstanceFactory provider and combines those with app-wide providers held by the outermost
 * AppComponent. The three address screens wrap their presenter factory in DoubleCheck, so one
 * component returns the same presenter on every call. Control flows down the nesting: a
 * validate-address component hands out an edit-address-list builder, whose component hands out a
 * choose-address builder, and the inner components reach the outer providers through
 * AppComponent.this.
 */
package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

import app.di.factories.shared.SharedFactories;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.DataRepository;
import ru.aldera.hivetaxidriverapp.data.local.LocalStore;
import ru.aldera.hivetaxidriverapp.data.location.LocationRepository;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatModule;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.di.ChooseAddressSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.di.DefaultDialogSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressSubcomponent;
import ru.aldera.hivetaxidriverapp.utils.AppUtils;

// Dagger wiring: builders and subcomponents for the main screen and the driver service,
// with their nested taximeter and address screens.
public final class AppComponent implements ApplicationComponent {
    private Context context;
    private Provider<Context> contextProvider;
    /**
     * The nested address components read these app-wide providers through AppComponent.this.
     * hiveBusProvider goes to all three address presenter factories, and
     * locationRepositoryProvider goes to the edit-list and choose-address factories.
     */
    private Provider<HiveBus> hiveBusProvider;
    private Provider<LocationRepository> locationRepositoryProvider;
    private Provider<ApiProvider> apiProviderProvider;
    private Provider<DataRepository> dataRepositoryProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<LocalStore> localStoreProvider;
    private Provider<AppUtils> appUtilsProvider;

    /**
     * Takes no arguments. Each build call creates a fresh component over a new MainModule, so two
     * builds share only what the outer providers share.
     */
    private final class MainBuilder implements MainSubcomponent.Builder {
        MainBuilder() {
        }

        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    /**
     * Holds the offer and default-dialog builders. Nested inside it is the main component, with
     * its chat builder and taximeter scope.
     */
    private final class DriverServiceComponent implements DriverServiceSubcomponent {
        private Provider<DriverServiceInteractor> driverServiceProvider;

        private final class OfferBuilder implements OfferSubcomponent.Builder {
            /**
             * Boxed so that an id that was never set stays null, which lets build detect it.
             */
            private Long offerId;

            OfferBuilder() {
            }

            @Override
            public OfferSubcomponent.Builder setOfferId(long offerId) {
                // The primitive argument is boxed before this check, so the call cannot throw
                // here; the guard that matters is checkBuilderRequirement in build.
                Objects.requireNonNull(offerId);
                this.offerId = offerId;
                return this;
            }

            @Override
            public OfferSubcomponent build() {
                // Throws IllegalStateException if setOfferId was never called, because offerId is
                // then still null.
                Preconditions.checkBuilderRequirement(offerId, Long.class);
                return new OfferComponent(new OfferModule(), offerId);
            }
        }

        private final class DefaultDialogComponent implements DefaultDialogSubcomponent {
            private Provider<DefaultDialogButtons.DefaultDialogButton> defaultDialogPresenterProvider;
            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            /**
             * The callback becomes a provider that always returns this same object.
             * InstanceFactory.create throws NullPointerException on null, but the builder has
             * already ruled that out.
             */
            DefaultDialogComponent(DefaultDialogModule defaultDialogModule, DefaultDialogButtons.DefaultDialogButton callback) {
                defaultDialogPresenterProvider = InstanceFactory.create(callback);
                // The raw Factory cast succeeds at run time because InstanceFactory implements
                // Factory.
                dialogPresenterProvider = SharedFactories.createDefaultDialogProvider(defaultDialogModule, (Factory) defaultDialogPresenterProvider);
            }

            @Override
            public BaseController getController() {
                // Each call goes to the provider returned by SharedFactories. Unlike the address
                // screens, it is not wrapped in DoubleCheck here.
                return dialogPresenterProvider.get();
            }
        }

        private final class DefaultDialogBuilder implements DefaultDialogSubcomponent.Builder {
            private DefaultDialogButtons.DefaultDialogButton dialogArgs;

            DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogSubcomponent.Builder setCallbacks(DefaultDialogButtons.DefaultDialogButton defaultDialogCallbackListener) {
                // Rejects null as soon as it is passed. build still checks the field, in case
                // setCallbacks was never called at all.
                Objects.requireNonNull(defaultDialogCallbackListener);
                this.dialogArgs = defaultDialogCallbackListener;
                return this;
            }

            @Override
            public DefaultDialogSubcomponent build() {
                Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogButtons.DefaultDialogButton.class);
                // Throws IllegalStateException when no callback was set. Otherwise a new
                // DefaultDialogModule is paired with the stored callback.
                return new DefaultDialogComponent(new DefaultDialogModule(), dialogArgs);
            }
        }

        /**
         * Main screen scope nested inside the driver-service component; it contains the chat
         * builder and the taximeter component.
         */
        private final class MainComponent implements MainSubcomponent {
            private Provider<MainInteractor> mainPresenterProvider;

            /**
             * Both an id and a title must be set before build. Note that setUrl stores its
             * argument as the title.
             */
            private final class ChatBuilder implements ChatSubcomponent.ChatComponentBuilder {
                private Long chatId;
                private String chatTitle;

                ChatBuilder() {
                }

                @Override
                public ChatSubcomponent.ChatComponentBuilder setChatId(long chatId) {
                    Objects.requireNonNull(chatId);
                    this.chatId = chatId;
                    return this;
                }

                @Override
                public ChatSubcomponent.ChatComponentBuilder setUrl(String chatTitle) {
                    Objects.requireNonNull(chatTitle);
                    this.chatTitle = chatTitle;
                    return this;
                }

                @Override
                public ChatSubcomponent build() {
                    // If either value is missing, build throws IllegalStateException naming the
                    // unset type, Long or String, checked in that order.
                    Preconditions.checkBuilderRequirement(chatId, Long.class);
                    Preconditions.checkBuilderRequirement(chatTitle, String.class);
                    return new ChatComponent(new ChatModule(), chatId, chatTitle);
                }
            }

            /**
             * Taximeter screen scope. The validate-address component and its builder are nested in
             * it.
             */
            private final class TaximeterComponent implements TaximeterParentComponent {
                private Provider<Long> taximeterIdProvider;
                private Provider<TaximeterInteractorImpl> taximeterPresenterProvider;

                /**
                 * Validate-address screen scope; it also serves as the parent that hands out the
                 * edit-address-list builder.
                 */
                private final class ValidateAddressComponent implements ValidateAddressSubcomponent {
                    private Provider<Long> validateAddressIdProvider;
                    private Provider<Boolean> validateFlagProvider;
                    private Provider<ValidateAddressPresenter.OnAddressValidateSuccessListener> validateArgsProvider;
                    private Provider<ValidateAddressPresenter> validatePresenterProvider;

                    ValidateAddressComponent(ValidateAddressModule validateAddressModule, Long validateAddressId, Boolean validateFlag, ValidateAddressPresenter.OnAddressValidateSuccessListener validateAddressArgs) {
                        // Each argument becomes a provider that always returns that exact object.
                        // None can be null here, because build has checked all three.
                        validateAddressIdProvider = InstanceFactory.create(validateAddressId);
                        validateFlagProvider = InstanceFactory.create(validateFlag);
                        validateArgsProvider = InstanceFactory.create(validateAddressArgs);
                        // DoubleCheck caches the first presenter it builds, so getPresenter
                        // returns one instance for the life of this component. The bus provider
                        // comes from the outermost component.
                        validatePresenterProvider = DoubleCheck.provider(ValidateAddressPresenterFactory.create(validateAddressModule, validateAddressIdProvider, validateFlagProvider, validateArgsProvider, AppComponent.this.hiveBusProvider));
                    }

                    @Override
                    public EditAddressListSubcomponent.Builder getEditAddressListBuilder() {
                        // Returns a new builder on every call. Because the builder is an inner
                        // class, the list component it builds is bound to this validate-address
                        // instance.
                        return new EditAddressListBuilder();
                    }

                    @Override
                    public BaseController getPresenter() {
                        return validatePresenterProvider.get();
                    }

                    /**
                     * Edit-address-list screen scope; it in turn hands out the choose-address
                     * builder.
                     */
                    private final class EditAddressListComponent implements EditAddressListSubcomponent {
                        private Provider<Boolean> editListFlagProvider;
                        private Provider<ArrayList<WS_Address>> editListAddressesProvider;
                        private Provider<EditAddressListInteractor.OnEditAddressCallback> editListArgsProvider;
                        private Provider<EditAddressListInteractor> editListPresenterProvider;

                        EditAddressListComponent(EditAddressListModule editAddressListModule, Boolean editListFlag, ArrayList<WS_Address> addresses, EditAddressListInteractor.OnEditAddressCallback editAddressListArgs) {
                            // The flag, the list and the callback were all checked by build.
                            // InstanceFactory.create would otherwise throw NullPointerException on
                            // a null value.
                            editListFlagProvider = InstanceFactory.create(editListFlag);
                            editListAddressesProvider = InstanceFactory.create(addresses);
                            editListArgsProvider = InstanceFactory.create(editAddressListArgs);
                            // The presenter is cached like the validate presenter. Besides the
                            // three builder values, it takes the location repository and the bus
                            // from AppComponent.
                            editListPresenterProvider = DoubleCheck.provider(EditAddressListInteractorFactory.create(editAddressListModule, editListFlagProvider, editListAddressesProvider, editListArgsProvider, AppComponent.this.locationRepositoryProvider, AppComponent.this.hiveBusProvider));
                        }

                        @Override
                        public ChooseAddressSubcomponent.Builder getChooseAddressBuilder() {
                            // Returns a new builder on every call, tied to this edit-list
                            // component instance.
                            return new ChooseAddressBuilder();
                        }

                        @Override
                        public BaseController getRib() {
                            return editListPresenterProvider.get();
                        }

                        private final class ChooseAddressComponent implements ChooseAddressSubcomponent {
                            private Provider<ArrayList<WS_Address>> chooseAddressListProvider;
                            private Provider<Boolean> chooseAddressFlagProvider;
                            private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback> chooseAddressArgsProvider;
                            private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> chooseAddressSelectedProvider;
                            private Provider<ChooseAddressInteractor> chooseAddressPresenterProvider;

                            /**
                             * The flag and the success callback go through create, which throws on
                             * null; build has checked both of them first.
                             */
                            ChooseAddressComponent(ChooseAddressModule chooseAddressModule, ArrayList<WS_Address> addresses, Boolean flag, ChooseAddressInteractor.ChooseAddressSuccessCallback chooseAddressArgs, ChooseAddressInteractor.ChooseAddressCloseListener chooseAddressCloseListener) {
                                // The address list and the close listener are optional
                                chooseAddressListProvider = InstanceFactory.createNullable(addresses);
                                chooseAddressFlagProvider = InstanceFactory.create(flag);
                                chooseAddressArgsProvider = InstanceFactory.create(chooseAddressArgs);
                                chooseAddressSelectedProvider = InstanceFactory.createNullable(chooseAddressCloseListener);
                                // The presenter needs four app-wide providers on top of the four
                                // screen values. DoubleCheck makes getRib return the same instance
                                // for as long as this component lives.
                                chooseAddressPresenterProvider = DoubleCheck.provider(ChooseAddressPresenterFactory.create(chooseAddressModule, chooseAddressListProvider, chooseAddressFlagProvider, chooseAddressArgsProvider, chooseAddressSelectedProvider, AppComponent.this.hiveBusProvider, AppComponent.this.locationRepositoryProvider, AppComponent.this.dataRepositoryProvider, AppComponent.this.apiProviderProvider));
                            }

                            @Override
                            public BaseController getRib() {
                                return chooseAddressPresenterProvider.get();
                            }
                        }

                        /**
                         * Two values are required, allowSearch and the success callback, and two
                         * are optional, the addresses and the close listener. For example,
                         * setAllowSearch(true) plus setSuccessCallback(cb) builds a component
                         * whose list provider yields null. Leaving out setSuccessCallback makes
                         * build throw IllegalStateException.
                         */
                        private final class ChooseAddressBuilder implements ChooseAddressSubcomponent.Builder {
                            private ArrayList<WS_Address> chooseAddressList;
                            private Boolean chooseAddressFlag;
                            /**
                             * Holds the callback given to setSuccessCallback. The field below
                             * holds the close listener given to setCallbacks.
                             */
                            private ChooseAddressInteractor.ChooseAddressSuccessCallback chooseAddressSelected;
                            private ChooseAddressInteractor.ChooseAddressCloseListener chooseAddressPresenterArgs;

                            ChooseAddressBuilder() {
                            }

                            @Override
                            public ChooseAddressSubcomponent.Builder setCallbacks(ChooseAddressInteractor.ChooseAddressCloseListener callbacks) {
                                // There is no null check, because the close listener is optional
                                // and reaches the component through createNullable.
                                this.chooseAddressPresenterArgs = callbacks;
                                return this;
                            }

                            @Override
                            public ChooseAddressSubcomponent.Builder setAllowSearch(boolean allowSearch) {
                                // The boolean is boxed before the check, so a value is always
                                // stored; build only fails if this setter was never called.
                                Objects.requireNonNull(allowSearch);
                                this.chooseAddressFlag = allowSearch;
                                return this;
                            }

                            @Override
                            public ChooseAddressSubcomponent build() {
                                // The flag is checked before the success callback, so when both
                                // are missing the exception names Boolean.
                                Preconditions.checkBuilderRequirement(chooseAddressFlag, Boolean.class);
                                Preconditions.checkBuilderRequirement(chooseAddressSelected, ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
                                // Arguments are passed in the constructor's order: list, flag,
                                // success callback, close listener.
                                return new ChooseAddressComponent(new ChooseAddressModule(), chooseAddressList, chooseAddressFlag, chooseAddressSelected, chooseAddressPresenterArgs);
                            }

                            @Override
                            public ChooseAddressSubcomponent.Builder setSuccessCallback(ChooseAddressInteractor.ChooseAddressSuccessCallback chooseAddressSuccessCallback) {
                                Objects.requireNonNull(chooseAddressSuccessCallback);
                                this.chooseAddressSelected = chooseAddressSuccessCallback;
                                return this;
                            }

                            @Override
                            public ChooseAddressSubcomponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
                                // May be null, or never set at all. Either way, null is carried
                                // through to the presenter through createNullable.
                                this.chooseAddressList = addresses;
                                return this;
                            }
                        }
                    }

                    /**
                     * All three values are required. For example, setEditable(false),
                     * setAddresses(new ArrayList<>()) and setCallback(cb) build without error,
                     * because an empty list is still non-null. Omitting setCallback makes build
                     * throw IllegalStateException.
                     */
                    private final class EditAddressListBuilder implements EditAddressListSubcomponent.Builder {
                        private Boolean editListFlag;
                        private ArrayList<WS_Address> editListAddresses;
                        private EditAddressListInteractor.OnEditAddressCallback editListArgs;

                        EditAddressListBuilder() {
                        }

                        @Override
                        public EditAddressListSubcomponent.Builder setEditable(boolean editable) {
                            Objects.requireNonNull(editable);
                            this.editListFlag = editable;
                            return this;
                        }

                        @Override
                        public EditAddressListSubcomponent.Builder setAddresses(ArrayList<WS_Address> editAddresses) {
                            // A null list is rejected at once with NullPointerException. This
                            // differs from the choose-address builder, which accepts null
                            // addresses.
                            Objects.requireNonNull(editAddresses);
                            this.editListAddresses = editAddresses;
                            return this;
                        }

                        @Override
                        public EditAddressListSubcomponent build() {
                            // Checks run in this order: flag, list, callback. When several values
                            // are unset, the exception names the first missing one.
                            Preconditions.checkBuilderRequirement(editListFlag, Boolean.class);
                            Preconditions.checkBuilderRequirement(editListAddresses, ArrayList.class);
                            Preconditions.checkBuilderRequirement(editListArgs, EditAddressListInteractor.OnEditAddressCallback.class);
                            return new EditAddressListComponent(new EditAddressListModule(), editListFlag, editListAddresses, editListArgs);
                        }

                        @Override
                        public EditAddressListSubcomponent.Builder setCallback(EditAddressListInteractor.OnEditAddressCallback editCallback) {
                            // Rejects a null callback immediately; build still guards against the
                            // setter never being called.
                            Objects.requireNonNull(editCallback);
                            this.editListArgs = editCallback;
                            return this;
                        }
                    }
                }

                /**
                 * Collects the order id, the edit-mode flag and the success listener. All three
                 * must be set before build.
                 */
                private final class ValidateAddressBuilder implements ValidateAddressSubcomponent.Builder {
                    private Long validateAddressId;
                    private Boolean validateFlag;
                    private ValidateAddressPresenter.OnAddressValidateSuccessListener validateArgs;

                    ValidateAddressBuilder() {
                    }

                    @Override
                    public ValidateAddressSubcomponent.Builder setOrderId(long validateAddressId) {
                        // Boxing the long means this check always passes. An id that was never set
                        // is caught by build instead.
                        Objects.requireNonNull(validateAddressId);
                        this.validateAddressId = validateAddressId;
                        return this;
                    }

                    @Override
                    public ValidateAddressSubcomponent.Builder setEditMode(boolean validateFlag) {
                        Objects.requireNonNull(validateFlag);
                        this.validateFlag = validateFlag;
                        return this;
                    }

                    @Override
                    public ValidateAddressSubcomponent build() {
                        // Checks run in the order id, flag, listener, so the exception names the
                        // first value that is missing.
                        Preconditions.checkBuilderRequirement(validateAddressId, Long.class);
                        Preconditions.checkBuilderRequirement(validateFlag, Boolean.class);
                        Preconditions.checkBuilderRequirement(validateArgs, ValidateAddressPresenter.OnAddressValidateSuccessListener.class);
                        // Each build creates a new component with its own DoubleCheck cache, so
                        // two builds yield two separate presenters.
                        return new ValidateAddressComponent(new ValidateAddressModule(), validateAddressId, validateFlag, validateArgs);
                    }

                    @Override
                    public ValidateAddressSubcomponent.Builder setValidateListener(ValidateAddressPresenter.OnAddressValidateSuccessListener validateArgs) {
                        // The setter does no null check. A null listener is caught later by build,
                        // which throws IllegalStateException.
                        this.validateArgs = validateArgs;
                        return this;
                    }
                }
            }
        }
    }
}
