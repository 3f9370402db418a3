/*
 * Builds dependency-injection components for the app's screens. Each nested builder collects the
 * arguments one screen needs and checks the required ones in build(). It then creates a component
 * that wraps those arguments in providers and passes them, with the app-wide providers held in
 * AppComponent's fields, to a presenter or interactor factory. The components nest as inner
 * classes: the taximeter scope builds the address-validation component, which hands out an
 * edit-address-list builder, whose component in turn hands out a choose-address builder. Every
 * component wraps its factory in DoubleCheck, so the first getRib() or getController() call
 * creates the controller and later calls on that component return the same instance, while each
 * new build() yields a new component and a new controller.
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
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogButton;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsInteractor2;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/**
 * Holds the app-wide providers that the nested components share. The nested classes are
 * non-static, so they read these fields through AppComponent.this. A component constructor copies
 * the provider reference it finds at that moment into its factory, so these fields must be
 * assigned before any builder's build() runs.
 */
public final class AppComponent implements AppComponent2 {
    private Context context;
    private Provider<Context> contextProvider;
    /**
     * Event bus provider, passed to the choose-address, edit-address-list and validate-address
     * factories.
     */
    private Provider<HiveBus> hiveBusProvider;
    /**
     * Passed to the choose-address and edit-address-list factories.
     */
    private Provider<LocationMonitor> locationProvider;
    /**
     * In the code here, only the choose-address factory receives this provider.
     */
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * As with apiProviderProvider, only the choose-address factory receives this settings
     * provider.
     */
    private Provider<SettingsDriver> driverRepositoryProvider2;
    /**
     * Despite its name, this provides a DatabaseHelper; NewsComponent hands it to
     * NewsPresenterFactory.
     */
    private Provider<DatabaseHelper> newsRepositoryProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    private Provider<SoundPlayer> orderRepositoryProvider;
    private Provider<StatusTracker> analyticsProvider;

    /**
     * Scope that owns the chat, news, taximeter and default-dialog builders and components, so all
     * of them can reach the outer providers.
     */
    private final class MainComponentImpl implements MainSubcomponent {
        private Provider<MainInteractor> mainPresenterProvider;

        /**
         * Both setters must be called before build(); otherwise build() throws.
         */
        private final class ChatBuilder implements ChatComponent2.Builder {

            private Long chatId;

            private String chatTitle;

            private ChatBuilder() {
            }

            @Override
            public ChatComponent2.Builder setChatId(long chatId) {
                // The long argument is boxed to Long, so it is never null here; the call just
                // stores the boxed value. The field stays null until this setter runs, and build()
                // checks for exactly that.
                this.chatId = Objects.requireNonNull(chatId);
                return this;
            }

            @Override
            public ChatComponent2.Builder setUrl(String chatTitle) {
                // A null title throws NullPointerException here, at the setter, rather than later
                // at build().
                this.chatTitle = Objects.requireNonNull(chatTitle);
                return this;
            }

            @Override
            public ChatComponent2 build() {
                // Dagger's checkBuilderRequirement throws IllegalStateException naming the type
                // when the field is still null, so a missing setChatId or setUrl call fails before
                // any component is created.
                Preconditions.checkBuilderRequirement(this.chatId, Long.class);
                Preconditions.checkBuilderRequirement(this.chatTitle, String.class);
                // Each build() creates a fresh ChatComponent module instance, so two builds never
                // share module state.
                return new ChatComponentImpl(new ChatComponent(), this.chatId, this.chatTitle);
            }
        }

        private final class NewsComponent implements ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent {
            private Provider<NewsPresenter> newsPresenterProvider;

            /**
             * The interactor is passed as a ready instance, while the database helper goes in as a
             * provider read from the outer field at construction time.
             */
            private NewsComponent(NewsInteractor2 newsInteractor2) {
                Provider newsRepositoryProvider = AppComponent.this.newsRepositoryProvider;
                // DoubleCheck memoises the factory, so this component creates the news presenter
                // at most once.
                newsPresenterProvider = DoubleCheck.provider(new NewsPresenterFactory(newsInteractor2, newsRepositoryProvider));
            }

            @Override
            public BaseController getRib() {
                // The first call creates the presenter; repeated calls return that same object.
                return newsPresenterProvider.get();
            }

        }

        /**
         * Taximeter-level scope whose builders create the address-validation and taximeter-menu
         * components.
         */
        private final class TaximeterComponent implements TaximeterParentComponent {
            private Provider<Long> taxiOrderIdProvider;

            private Provider<TaximeterInteractorImpl> taximeterInteractorProvider;

            /**
             * Each instance holds its own validation arguments and presenter, and it hands out
             * edit-address-list builders whose components reach the outer providers through this
             * chain of inner classes.
             */
            private final class ValidateAddressComponentImpl implements ValidateAddressComponent {
                private Provider<Long> validateAddressIdProvider;
                private Provider<Boolean> validateFlagProvider;
                private Provider<ValidateAddressPresenter.OnAddressValidateSuccessListener> validateListenerProvider;
                private Provider<ValidateAddressPresenter> validatePresenterProvider;

                /**
                 * All three setters are required; build() rejects any that was not called.
                 */
                private final class EditAddressListBuilder implements EditAddressListComponent.Builder {

                    private Boolean editListFlag;

                    private ArrayList<WS_Address> editListAddresses;

                    private EditAddressListInteractor.OnEditAddressCallback editListArgs;

                    private EditAddressListBuilder() {
                    }

                    @Override
                    public EditAddressListComponent.Builder setEditable(boolean editListFlag) {
                        // Autoboxing makes this Boolean non-null, so the check can never throw; an
                        // unset field is still null and is caught in build().
                        this.editListFlag = Objects.requireNonNull(editListFlag);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent.Builder setAddresses(ArrayList addresses) {
                        // The raw ArrayList reference is kept exactly as passed. A null list
                        // throws NullPointerException here.
                        this.editListAddresses = Objects.requireNonNull(addresses);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent.Builder setCallback(EditAddressListInteractor.OnEditAddressCallback OnEditAddressCallback) {
                        // A null callback is rejected at once with NullPointerException.
                        this.editListArgs = Objects.requireNonNull(OnEditAddressCallback);
                        return this;
                    }

                    @Override
                    public EditAddressListComponent build() {
                        // The three checks run in field order, so the first missing setter is the
                        // one reported in the IllegalStateException.
                        Preconditions.checkBuilderRequirement(this.editListFlag, Boolean.class);
                        Preconditions.checkBuilderRequirement(this.editListAddresses, ArrayList.class);
                        Preconditions.checkBuilderRequirement(this.editListArgs, EditAddressListInteractor.OnEditAddressCallback.class);
                        return new EditAddressListComponentImpl(new EditAddressListModule(), this.editListFlag, this.editListAddresses, this.editListArgs);
                    }
                }

                /**
                 * Wraps the builder's arguments in providers and owns the edit-list interactor; it
                 * also creates choose-address builders nested under it.
                 */
                private final class EditAddressListComponentImpl implements EditAddressListComponent {
                    private Provider<Boolean> editListFlagProvider;
                    private Provider<ArrayList<WS_Address>> editListAddressesProvider;
                    private Provider<EditAddressListInteractor.OnEditAddressCallback> editListArgsProvider;
                    private Provider<EditAddressListInteractor> editListPresenterProvider;

                    private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
                        private Provider<ArrayList<WS_Address>> chooseAddressListProvider;
                        private Provider<Boolean> chooseAddressFlagProvider;
                        private Provider<ChooseAddressInteractor.ChooseAddressSuccessCallback> chooseAddressArgsProvider;
                        private Provider<ChooseAddressInteractor.ChooseAddressCloseListener> chooseAddressSelectedProvider;
                        private Provider<ChooseAddressInteractor> chooseAddressPresenterProvider;

                        /**
                         * The address list and the close listener go through createNullable
                         * because the builder may leave them null. The flag and success callback
                         * use create, which rejects null. For example, a build without
                         * setAddresses gives a list provider whose get() returns null.
                         */
                        private ChooseAddressComponentImpl(ChooseAddressModule chooseAddressModule, ArrayList chooseAddressList, Boolean chooseAddressFlag, ChooseAddressInteractor.ChooseAddressSuccessCallback chooseAddressSelected, ChooseAddressInteractor.ChooseAddressCloseListener chooseAddressPresenterArgs) {
                            this.chooseAddressListProvider = InstanceFactory.createNullable(chooseAddressList);
                            this.chooseAddressFlagProvider = InstanceFactory.create(chooseAddressFlag);
                            this.chooseAddressArgsProvider = InstanceFactory.create(chooseAddressSelected);
                            this.chooseAddressSelectedProvider = InstanceFactory.createNullable(chooseAddressPresenterArgs);
                            // The factory receives the module, the four per-build providers and
                            // four app-wide providers; DoubleCheck then limits this component to
                            // one choose-address interactor.
                            chooseAddressPresenterProvider = DoubleCheck.provider(
                                    ChooseAddressPresenterFactory.create(
                                            chooseAddressModule,
                                            this.chooseAddressListProvider,
                                            this.chooseAddressFlagProvider,
                                            this.chooseAddressArgsProvider,
                                            this.chooseAddressSelectedProvider,
                                            AppComponent.this.hiveBusProvider,
                                            AppComponent.this.locationProvider,
                                            AppComponent.this.driverRepositoryProvider2,
                                            AppComponent.this.apiProviderProvider));
                        }

                        @Override
                        public BaseController getRib() {
                            // Returns the memoised interactor, creating it on the first call.
                            return chooseAddressPresenterProvider.get();
                        }
                    }

                    // The address list and the close listener may be left unset.
                    private final class ChooseAddressBuilder implements ChooseAddressComponent.Builder {

                        private ArrayList<WS_Address> chooseAddressList;

                        private Boolean chooseAddressFlag;

                        private ChooseAddressInteractor.ChooseAddressSuccessCallback chooseAddressSelected;

                        private ChooseAddressInteractor.ChooseAddressCloseListener chooseAddressPresenterArgs;

                        private ChooseAddressBuilder() {
                        }

                        @Override
                        public ChooseAddressComponent.Builder setCallbacks(ChooseAddressInteractor.ChooseAddressCloseListener chooseAddressPresenterArgs) {
                            // Stored without a null check, which matches the nullable provider the
                            // component builds for it.
                            this.chooseAddressPresenterArgs = chooseAddressPresenterArgs;
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAllowSearch(boolean chooseAddressFlag) {
                            // The boxed flag is never null; the field only stays null if this
                            // setter is skipped, and build() rejects that case.
                            this.chooseAddressFlag = Objects.requireNonNull(chooseAddressFlag);
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent build() {
                            // Only the search flag and the success callback are required. The
                            // address list and the close listener pass through even when null.
                            Preconditions.checkBuilderRequirement(this.chooseAddressFlag, Boolean.class);
                            Preconditions.checkBuilderRequirement(this.chooseAddressSelected, ChooseAddressInteractor.ChooseAddressSuccessCallback.class);
                            return new ChooseAddressComponentImpl(new ChooseAddressModule(), this.chooseAddressList, this.chooseAddressFlag, this.chooseAddressSelected, this.chooseAddressPresenterArgs);
                        }

                        @Override
                        public ChooseAddressComponent.Builder setSuccessCallback(ChooseAddressInteractor.ChooseAddressSuccessCallback chooseAddressSelected) {
                            // A null success callback is rejected here, so build() only fails when
                            // this setter was never called.
                            this.chooseAddressSelected = Objects.requireNonNull(chooseAddressSelected);
                            return this;
                        }

                        @Override
                        public ChooseAddressComponent.Builder setAddresses(ArrayList chooseAddressList) {
                            // No null check here, since the component wraps this value with
                            // createNullable.
                            this.chooseAddressList = chooseAddressList;
                            return this;
                        }
                    }

                    /**
                     * All three values use InstanceFactory.create, which rejects null; the
                     * builder's checks already guarantee that none of them is null.
                     */
                    private EditAddressListComponentImpl(EditAddressListModule editListModule, Boolean editListFlag, ArrayList editListAddresses, EditAddressListInteractor.OnEditAddressCallback editListArgs) {
                        this.editListFlagProvider = InstanceFactory.create(editListFlag);
                        this.editListAddressesProvider = InstanceFactory.create(editListAddresses);
                        this.editListArgsProvider = InstanceFactory.create(editListArgs);
                        // The interactor factory receives the three per-build providers plus the
                        // app-wide location and bus providers.
                        editListPresenterProvider = DoubleCheck.provider(
                                EditAddressListInteractorFactory.create(
                                        editListModule,
                                        this.editListFlagProvider,
                                        this.editListAddressesProvider,
                                        this.editListArgsProvider,
                                        AppComponent.this.locationProvider,
                                        AppComponent.this.hiveBusProvider));
                    }

                    @Override
                    public ChooseAddressComponent.Builder getChooseAddressBuilder() {
                        // Each call returns an independent builder, so each build() gives its own
                        // choose-address component and interactor.
                        return new ChooseAddressBuilder();
                    }

                    @Override
                    public BaseController getRib() {
                        // Creates the edit-list interactor on the first call and returns that same
                        // one afterwards.
                        return editListPresenterProvider.get();
                    }
                    
                }

                /**
                 * The id, flag and listener are wrapped with create, which rejects null; the
                 * builder's checks run first, so a missing value surfaces as IllegalStateException
                 * from build().
                 */
                private ValidateAddressComponentImpl(ValidateAddressModule validateAddressModule, Long validateAddressId, Boolean validateFlag, ValidateAddressPresenter.OnAddressValidateSuccessListener validateListener) {
                    validateAddressIdProvider = InstanceFactory.create(validateAddressId);
                    validateFlagProvider = InstanceFactory.create(validateFlag);
                    validateListenerProvider = InstanceFactory.create(validateListener);
                    // Only the app-wide bus provider is shared from AppComponent; everything else
                    // comes from this build's arguments.
                    validatePresenterProvider = DoubleCheck.provider(
                            ValidateAddressPresenterFactory.create(
                                    validateAddressModule,
                                    validateAddressIdProvider,
                                    validateFlagProvider,
                                    validateListenerProvider,
                                    AppComponent.this.hiveBusProvider));
                }

                @Override
                public BaseController getRib() {
                    // The first call creates the validate-address presenter; later calls return it
                    // again.
                    return validatePresenterProvider.get();
                }

                @Override
                public EditAddressListComponent.Builder getEditAddressListBuilder() {
                    // A fresh builder on every call, bound to this validation component's scope.
                    return new EditAddressListBuilder();
                }
            }

            /**
             * All three values are required by build(), including the listener.
             */
            private final class ValidateAddressBuilder implements ValidateAddressComponent.Builder {

                private Long validateAddressId;

                private Boolean validateFlag;

                private ValidateAddressPresenter.OnAddressValidateSuccessListener validateListener;

                private ValidateAddressBuilder() {
                }

                @Override
                public ValidateAddressComponent.Builder setValidateAddressId(long validateId) {
                    // The boxed id is never null; the field only stays null if this setter is
                    // never called.
                    this.validateAddressId = Objects.requireNonNull(validateId);
                    return this;
                }

                @Override
                public ValidateAddressComponent.Builder setAutoValidate(boolean validate) {
                    // As with the id, the check cannot throw on a boxed boolean; an unset flag is
                    // caught in build().
                    this.validateFlag  = Objects.requireNonNull(validate);
                    return this;
                }

                @Override
                public ValidateAddressComponent.Builder setPresenterBuilder(ValidateAddressPresenter.OnAddressValidateSuccessListener listener) {
                    // Unlike the other setters, a null listener is accepted here. It is rejected
                    // only later, when build() runs its requirement check and throws
                    // IllegalStateException.
                    this.validateListener = listener;
                    return this;
                }

                @Override
                public ValidateAddressComponent build() {
                    // The id is checked first, then the flag, then the listener, and the first one
                    // still null is the one reported.
                    Preconditions.checkBuilderRequirement(this.validateAddressId, Long.class);
                    Preconditions.checkBuilderRequirement(this.validateFlag, Boolean.class);
                    Preconditions.checkBuilderRequirement(this.validateListener, ValidateAddressPresenter.OnAddressValidateSuccessListener.class);
                    // Each build creates a new ValidateAddressModule along with the component.
                    return new ValidateAddressComponentImpl(new ValidateAddressModule(), this.validateAddressId, this.validateFlag, this.validateListener);
                }
            }

            /**
             * Collects the order id that the taximeter-menu component is built around.
             */
            private final class TaximeterMenuBuilder implements TaximeterMenuComponent.Builder {

                private Long taximeterMenuId;

                private TaximeterMenuBuilder() {
                }

                @Override
                public TaximeterMenuComponent.Builder setOrderId(long taxiOrderId) {
                    // The boxed order id is never null; an unset field is caught by build().
                    this.taximeterMenuId = Objects.requireNonNull(taxiOrderId);
                    return this;
                }

                @Override
                public TaximeterMenuComponent build() {
                    // Throws IllegalStateException when setOrderId was never called.
                    Preconditions.checkBuilderRequirement(this.taximeterMenuId, Long.class);
                    // Each build gets its own TaximeterMenuModule and the stored order id.
                    return new TaximeterMenuComponentImpl(new TaximeterMenuModule(), this.taximeterMenuId);
                }
            }

        }

        /**
         * Holds the dialog's button data in a provider and the presenter provider derived from it.
         */
        private final class DefaultDialogComponent implements DefaultDialogComponent2 {

            private Provider<DefaultDialogButton> defaultDialogPresenterProvider;

            private Provider<DefaultDialogPresenter> dialogPresenterProvider;

            private DefaultDialogComponent(DefaultDialogModule args, DefaultDialogButton dialogArgs) {
                // create rejects null, but the builder has already ensured dialogArgs is set.
                defaultDialogPresenterProvider = InstanceFactory.create(dialogArgs);
                // The cast to Factory holds because InstanceFactory implements Dagger's Factory
                // interface.
                dialogPresenterProvider = StringUtils.createDefaultDialogProvider(args, (Factory) defaultDialogPresenterProvider);
            }

            @Override
            public BaseController getController() {
                // Delegates to the provider built by createDefaultDialogProvider for each call.
                return dialogPresenterProvider.get();
            }
        }

        /**
         * Requires exactly one argument, the dialog button data, before build().
         */
        private final class DefaultDialogBuilder implements DefaultDialogComponent2.Builder {
            private DefaultDialogButton dialogArgs;

            private DefaultDialogBuilder() {
            }

            @Override
            public DefaultDialogComponent2.Builder setCallbacks(DefaultDialogButton dialogArgs) {
                // A null argument throws NullPointerException immediately.
                this.dialogArgs = Objects.requireNonNull(dialogArgs);
                return this;
            }

            @Override
            public DefaultDialogComponent2 build() {
                // Fails with IllegalStateException if setCallbacks was skipped, before any module
                // or component is created.
                Preconditions.checkBuilderRequirement(this.dialogArgs, DefaultDialogButton.class);
                return new DefaultDialogComponent(new DefaultDialogModule(), this.dialogArgs);
            }
        }

    }
}
