package ru.aldera.hivetaxidriverapp.di;

import android.content.Context;
import app.util.text.StringUtils;
import com.badoo.mobile.util.WeakHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.inject.Provider;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import ru.aldera.hivetaxidriverapp.data.DriverState;
import ru.aldera.hivetaxidriverapp.data.RemoteConfig;
import ru.aldera.hivetaxidriverapp.data.SettingsDriver;
import ru.aldera.hivetaxidriverapp.data.SettingsStore;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo;
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption;
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer;
import ru.aldera.hivetaxidriverapp.di.module.AppModule;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideHiveBusFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideRideTrackerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideSoundPlayerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideStatusTrackerFactory;
import ru.aldera.hivetaxidriverapp.di.module.AppModule_ProvideWeakHandlerFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideDriverStateFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideRemoteConfigFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsDriverFactory;
import ru.aldera.hivetaxidriverapp.di.module.DataModule_ProvideSettingsStoreFactory;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule;
import ru.aldera.hivetaxidriverapp.di.module.LocationModule_ProvideLocationMonitorFactory;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule;
import ru.aldera.hivetaxidriverapp.di.module.NetworkModule_ProvideApiProviderFactory;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule;
import ru.aldera.hivetaxidriverapp.di.module.SocketModule_ProvideDatabaseHelperFactory;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.geo.OrderFilter.FilterTemplate;
import ru.aldera.hivetaxidriverapp.geo.LocationFix;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponent;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutInteractor;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.about.AboutModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsComponent;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsEmptyModule;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateComponent;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateModule;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificatePresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateViewModelImpl;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent2;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatComponent;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerComponent;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor.OnDateSelectedListener;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponent;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugInteractor;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugModule;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansModule;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceComponent;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceInteractor;
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceModule;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListComponent;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListModule;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponent;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor.OnFilterStateListener;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor_Factory;
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorComponent;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor.EditorCallback;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorInteractor;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorModule;
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenter_Factory;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideModule;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsComponent;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsModule;
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsComponent;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.HitchhikeTicketInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeApiFactory;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsComponent;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsConstants;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeComponent;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractor;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.home.HomeModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractor;
import ru.aldera.hivetaxidriverapp.ribs.main.MainInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.main.MainModule;
import ru.aldera.hivetaxidriverapp.ribs.main.MainSubcomponent;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyComponent;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyInteractor;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyModule;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsComponent;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsComponent;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsModule;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.news.NewsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponent;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferInteractor;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsComponent;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsBuilderComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsInteractorImpl;
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsModule;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishBuilder;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishModule;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoModule;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent2;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteBuilder;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteModule;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkModule;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsComponent;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushModule;
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushPresenter;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillComponent;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillPresenter;
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneComponent;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneInteractor;
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneModule;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessComponent;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessControllerFactory;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessInteractor;
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessModule;
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripComponent;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsModule;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsPresenter;
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRib;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent2;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogPresenter;
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogComponent;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogInteractor;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogModule;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogModuleFactory;
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.args.SoundArgs;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsComponent;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsModule;
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsPresenterFactory;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsComponent;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsInteractor;
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsModule;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportComponent;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportInteractor;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportModule;
import ru.aldera.hivetaxidriverapp.ribs.support.SupportScreenFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterModule;
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterParentComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveModule;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuComponent;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractor;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuModule;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerBuilder;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerModule;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffInteractor;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffModule;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffRouter2;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyInteractor;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyInteractorFactory;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyModule;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter2;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressComponent;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressModule;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter.OnAddressValidateSuccessListener;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenter;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressPresenterFactory;
import ru.aldera.hivetaxidriverapp.tracking.RideTracker;
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker;

/**
 * Implements two component interfaces and Provider<AppComponent> at once. Every nested component
 * and builder class except AppBuilderImpl is a non-static inner class, so each one holds a hidden
 * reference to the AppComponent that made it and reads the provider fields below directly. A
 * component therefore always draws its shared services from the graph that built it, never from
 * another AppComponent.
 */
public final class AppComponent implements AppComponent2, ru.aldera.hivetaxidriverapp.context.AppComponent, Provider<AppComponent> {
    /**
     * The Context given to the builder, kept as is so context() and getContext() can return it
     * without going through contextProvider; both routes yield the same object.
     */
    private final Context context;

    /**
     * Set once in the constructor and not reassigned afterwards. Every Provider field apart from
     * contextProvider is a DoubleCheck, so its module method runs on the first get() and later
     * calls return that same object for the life of this AppComponent.
     */
    private Provider<Context> contextProvider;
    /**
     * Holds the HiveBus; most factories in this class take it, which is why it is the first shared
     * provider the constructor builds.
     */
    private Provider<HiveBus> providesEventBusProvider;
    /**
     * Holds the LocationMonitor, built by LocationModule from the context and the bus.
     */
    private Provider<LocationMonitor> locationProvider;
    /**
     * Holds the ApiProvider returned by apiProvider() and by all of its network-named aliases.
     */
    private Provider<ApiProvider> apiProviderProvider;
    /**
     * Despite the field name, this provider yields the SettingsStore, while its neighbour
     * driverRepositoryProvider2 yields the SettingsDriver. Factories receive them by field name,
     * so check which of the two a factory needs before passing one.
     */
    private Provider<SettingsStore> driverRepositoryProvider;
    private Provider<SettingsDriver> driverRepositoryProvider2;
    /**
     * Yields the RemoteConfig, built by DataModule with no dependency on the other providers.
     */
    private Provider<RemoteConfig> cacheProvider;
    /**
     * Yields the DriverState, which the main, order, offer, taximeter, chat, calls, home and many
     * other screen factories read.
     */
    private Provider<DriverState> dataProvider;
    /**
     * Yields the DatabaseHelper, built by SocketModule from the context and the bus.
     */
    private Provider<DatabaseHelper> databaseHelperProvider;
    private Provider<WeakHandler> weakHandlerProvider;
    /**
     * Yields the SoundPlayer, built by AppModule from the context.
     */
    private Provider<SoundPlayer> soundPlayerProvider;
    /**
     * Yields the StatusTracker, built from DriverState, LocationMonitor and the bus, so its
     * provider can only be created after those three fields are set.
     */
    private Provider<StatusTracker> analyticsProvider;
    /**
     * Yields the RideTracker; among the subcomponents in this class, only the driver-service
     * component is wired with it.
     */
    private Provider<RideTracker> rideTrackerProvider;

    /**
     * Package-private so that graphs are normally made through AppBuilderImpl.build(), which
     * passes a fresh instance of each module. The body only creates providers; the service objects
     * themselves wait for the first get() on their DoubleCheck.
     */
    AppComponent(NetworkModule networkModule,
                 LocationModule locationModule,
                 SocketModule socketModule,
                 AppModule appModule,
                 DataModule dataModule,
                 Context context) {
        this.context = context;
        // InstanceFactory.create throws NullPointerException on a null context.
        // AppBuilderImpl.build() rejects a missing context earlier with an IllegalStateException,
        // so this throw is reached only when the constructor is called directly with null.
        contextProvider = InstanceFactory.create(context);
        // Created before the location, network, database and status-tracker providers because
        // their factories take providesEventBusProvider as an argument; assigning it later would
        // hand those factories a null field.
        providesEventBusProvider = DoubleCheck.provider(new AppModule_ProvideHiveBusFactory(appModule));
        // Factories here receive provider objects rather than values, so building this one does
        // not create the bus yet; DoubleCheck defers all construction to the first get().
        locationProvider = DoubleCheck.provider(new LocationModule_ProvideLocationMonitorFactory(locationModule, contextProvider, providesEventBusProvider));
        apiProviderProvider = DoubleCheck.provider(new NetworkModule_ProvideApiProviderFactory(networkModule, contextProvider, providesEventBusProvider));
        // DataModule supplies the SettingsStore from the context; it is stored in
        // driverRepositoryProvider, the field without the trailing 2.
        driverRepositoryProvider = DoubleCheck.provider(new DataModule_ProvideSettingsStoreFactory(dataModule, contextProvider));
        // The SettingsDriver, also built from the context, goes in driverRepositoryProvider2.
        driverRepositoryProvider2 = DoubleCheck.provider(new DataModule_ProvideSettingsDriverFactory(dataModule, contextProvider));
        cacheProvider = DoubleCheck.provider(new DataModule_ProvideRemoteConfigFactory(dataModule));
        // DriverState has to be assigned before analyticsProvider and rideTrackerProvider further
        // down, because both of their factories take dataProvider.
        dataProvider = DoubleCheck.provider(new DataModule_ProvideDriverStateFactory(dataModule, contextProvider));
        // databaseHelperProvider must precede rideTrackerProvider, which is wired with it.
        databaseHelperProvider = DoubleCheck.provider(new SocketModule_ProvideDatabaseHelperFactory(socketModule, contextProvider, providesEventBusProvider));
        weakHandlerProvider = DoubleCheck.provider(new AppModule_ProvideWeakHandlerFactory(appModule));
        soundPlayerProvider = DoubleCheck.provider(new AppModule_ProvideSoundPlayerFactory(appModule, contextProvider));
        // Placed after dataProvider, locationProvider and providesEventBusProvider are assigned;
        // moving it above any of them would pass a null provider into the factory, which would
        // fail only on the first get().
        analyticsProvider = DoubleCheck.provider(new AppModule_ProvideStatusTrackerFactory(appModule, dataProvider, locationProvider, providesEventBusProvider));
        // Needs contextProvider, dataProvider, databaseHelperProvider and apiProviderProvider set
        // beforehand, so it stays last in the sequence.
        rideTrackerProvider = DoubleCheck.provider(new AppModule_ProvideRideTrackerFactory(appModule, contextProvider, dataProvider, databaseHelperProvider, apiProviderProvider));
    }

    /**
     * Entry point for a new graph: call context(...) on the returned builder, then build(). Each
     * builder() call starts from scratch, and each build() gives an AppComponent with its own set
     * of providers, so the memoized services of one graph are not handed to another.
     */
    public static AppComponent2.AppComponentBuilder builder() {
        return new AppBuilderImpl();
    }

    @Override
    public MainSubcomponent.Builder mainBuilder() {
        // Returns a new builder on each call; every MainSubcomponent it builds gets its own
        // memoized MainInteractor while sharing this graph's app-level providers.
        return new MainBuilderImpl();
    }

    public DriverServiceComponent.Builder driverServiceBuilder() {
        // Same pattern for the driver-service screen: a new builder per call and one
        // DriverServiceInteractor per built component.
        return new DriverServiceBuilderImpl();
    }

    @Override
    public ApiProvider apiProvider() {
        // The first call builds the ApiProvider through NetworkModule; later calls return the
        // cached instance. Every network-named alias below ends up here.
        return this.apiProviderProvider.get();
    }

    public Context context() {
        return context;
    }

    @Override
    public HiveBus hiveBus() {
        // Returns the single HiveBus of this graph; eventBus(), bus(), getBus() and getEventBus()
        // all delegate here.
        return providesEventBusProvider.get();
    }

    @Override
    public RemoteConfig remoteConfig() {
        // RemoteConfig from cacheProvider; getRemoteConfig() delegates here.
        return cacheProvider.get();
    }

    public DatabaseHelper databaseHelper() {
        // The DatabaseHelper singleton; getRepository() and newsHelper() are aliases for it.
        return databaseHelperProvider.get();
    }

    @Override
    public DriverState driverState() {
        // The DriverState singleton behind getDriverState, getAppState, getDriverProfile,
        // getOrderStore and orderRepository.
        return dataProvider.get();
    }

    @Override
    public LocationMonitor locationMonitor() {
        // The LocationMonitor singleton; getLocationMonitor() delegates here.
        return locationProvider.get();
    }

    public StatusTracker statusTracker() {
        // Returns the StatusTracker. No subcomponent factory in this class receives
        // analyticsProvider, so this accessor and getStatusTracker() are the only ways to reach it
        // from here.
        return analyticsProvider.get();
    }

    public RideTracker rideTracker() {
        // The RideTracker singleton; eventLogger() returns this same object.
        return rideTrackerProvider.get();
    }

    public SettingsDriver settingsDriver() {
        // The SettingsDriver, read through driverRepositoryProvider2; getSettingsDriver,
        // userSettings, getPreferences, getOrderFilterManager, localeManager and
        // taximeterComponent all return this same object.
        return driverRepositoryProvider2.get();
    }

    public SettingsStore settingsStore() {
        // The SettingsStore, read through driverRepositoryProvider; getSettings() and
        // authPreferences() return the same object.
        return driverRepositoryProvider.get();
    }

    @Override
    public SoundPlayer soundPlayer() {
        // The SoundPlayer singleton; getSoundPlayer() delegates here.
        return soundPlayerProvider.get();
    }

    /** The component is its own provider, for callers that hold it as one (App.component.get()). */
    @Override
    public AppComponent get() {
        return this;
    }

    /**
     * Alias of context(); returns the Context that was given to the builder.
     */
    public Context getContext() {
        return context();
    }

    /** The network manager: ApiProvider holds the main WebSocket, the REST APIs and the central login. */
    public ApiProvider networkManager() {
        return apiProvider();
    }

    /**
     * getNetworkManager, getSocketManager, getNetwork and getNetworkComponent, like
     * networkManager(), all delegate to apiProvider(), so they hand out one shared ApiProvider;
     * none of them creates a separate socket or network object.
     */
    @Override
    public ApiProvider getNetworkManager() {
        return apiProvider();
    }

    @Override
    public ApiProvider getSocketManager() {
        return apiProvider();
    }

    @Override
    public ApiProvider getNetwork() {
        return apiProvider();
    }

    @Override
    public ApiProvider getNetworkComponent() {
        return apiProvider();
    }

    /**
     * eventBus, bus, getBus and getEventBus are interchangeable names for hiveBus(), so an event
     * posted through one is on the same bus as the others.
     */
    public HiveBus eventBus() {
        return hiveBus();
    }

    @Override
    public HiveBus bus() {
        return hiveBus();
    }

    @Override
    public HiveBus getBus() {
        return hiveBus();
    }

    @Override
    public HiveBus getEventBus() {
        return hiveBus();
    }

    /**
     * Five DriverState aliases follow. Each returns driverState(), so state written through one
     * name is visible through every other.
     */
    @Override
    public DriverState getDriverState() {
        return driverState();
    }

    @Override
    public DriverState getAppState() {
        return driverState();
    }

    @Override
    public DriverState getDriverProfile() {
        return driverState();
    }

    @Override
    public DriverState getOrderStore() {
        return driverState();
    }

    @Override
    public DriverState orderRepository() {
        return driverState();
    }

    /**
     * Both getRepository() and newsHelper() return the same DatabaseHelper instance.
     */
    @Override
    public DatabaseHelper getRepository() {
        return databaseHelper();
    }

    @Override
    public DatabaseHelper newsHelper() {
        return databaseHelper();
    }

    @Override
    public RemoteConfig getRemoteConfig() {
        return remoteConfig();
    }

    /**
     * SettingsStore aliases. The group that starts with getSettingsDriver returns the
     * SettingsDriver, a different object, and the method names alone do not tell the two apart.
     */
    @Override
    public SettingsStore getSettings() {
        return settingsStore();
    }

    public SettingsStore authPreferences() {
        return settingsStore();
    }

    /**
     * From here to taximeterComponent(), every method returns the one SettingsDriver.
     */
    public SettingsDriver getSettingsDriver() {
        return settingsDriver();
    }

    @Override
    public SettingsDriver userSettings() {
        return settingsDriver();
    }

    @Override
    public SettingsDriver getPreferences() {
        return settingsDriver();
    }

    @Override
    public SettingsDriver getOrderFilterManager() {
        return settingsDriver();
    }

    public SettingsDriver localeManager() {
        return settingsDriver();
    }

    /** The taximeter settings (its type is kept in the driver's settings). */
    public SettingsDriver taximeterComponent() {
        return settingsDriver();
    }

    @Override
    public LocationMonitor getLocationMonitor() {
        return locationMonitor();
    }

    @Override
    public SoundPlayer getSoundPlayer() {
        return soundPlayer();
    }

    @Override
    public StatusTracker getStatusTracker() {
        return statusTracker();
    }

    /**
     * eventLogger() returns the RideTracker, not the StatusTracker.
     */
    @Override
    public RideTracker eventLogger() {
        return rideTracker();
    }

    /**
     * Static, unlike every other nested class here, because it runs before any AppComponent exists
     * and so has no outer instance to bind to.
     */
    private static final class AppBuilderImpl implements AppComponent2.AppComponentBuilder {
        /**
         * Null until context(...) is called; build() checks it.
         */
        private Context context;

        @Override
        public AppComponent2.AppComponentBuilder context(Context context) {
            // A null Context fails here at once with NullPointerException, before anything is
            // stored.
            Objects.requireNonNull(context);
            this.context = context;
            return this;
        }

        @Override
        public AppComponent2 build() {
            // Throws IllegalStateException with the message "android.content.Context must be set"
            // when context(...) was never called.
            Preconditions.checkBuilderRequirement(context, Context.class);
            // Each build creates fresh module objects and a new AppComponent, so repeated builds
            // on one builder produce separate graphs that share only the Context.
            return new AppComponent(new NetworkModule(),
                                    new LocationModule(),
                                    new SocketModule(),
                                    new AppModule(),
                                    new DataModule(),
                                    context);
        }
    }

    /**
     * Takes no arguments, so build() cannot fail; each build gets a new MainModule.
     */
    private final class MainBuilderImpl implements MainSubcomponent.Builder {
        @Override
        public MainSubcomponent build() {
            return new MainComponentImpl(new MainModule());
        }
    }

    private final class DriverServiceBuilderImpl implements DriverServiceComponent.Builder {
        @Override
        public DriverServiceComponent build() {
            return new DriverServiceComponentImpl(new DriverServiceModule());
        }
    }

    /**
     * Scope for the main screen. It holds only the MainInteractor provider; everything else it
     * hands out comes from the outer AppComponent.
     */
    private final class MainComponentImpl implements MainSubcomponent {
        private Provider<MainInteractor> mainPresenterProvider;

        MainComponentImpl(MainModule mainModule) {
            initialize(mainModule);
        }

        /**
         * Wraps the factory in DoubleCheck, so getController() returns one MainInteractor per
         * MainComponentImpl, created on the first call and reused after that.
         */
        private void initialize(final MainModule mainModule) {
            // The factory receives the bus, SoundPlayer, RemoteConfig, LocationMonitor,
            // DriverState and both settings providers, SettingsStore before SettingsDriver.
            this.mainPresenterProvider = DoubleCheck.provider(MainInteractorFactory.Companion.create(mainModule, providesEventBusProvider, soundPlayerProvider, cacheProvider, locationProvider, dataProvider, driverRepositoryProvider, driverRepositoryProvider2));
        }

        /**
         * Each builder method below returns a new AppComponent-level builder. Those builders are
         * not tied to this MainComponentImpl, so a child screen receives no state from it, only
         * the app-level providers and the arguments set on its own builder.
         */
        @Override
        public HomeComponent.Builder builder() {
            return new HomeBuilderImpl();
        }

        @Override
        public OrdersComponent.Builder getOrdersBuilder() {
            return new OrdersBuilderImpl();
        }

        @Override
        public TaximeterHiveComponent.Builder getTaximeterHiveBuilder() {
            return new TaximeterHiveBuilderImpl();
        }

        @Override
        public DriverPlansComponent.Builder driverPlansBuilder() {
            return new DriverPlansBuilderImpl();
        }

        @Override
        public OrderWorkComponent.Builder getOrderWorkBuilder() {
            return new OrderWorkBuilderImpl();
        }

        /**
         * createBuilder() yields the push builder in this scope, but in other scopes the same
         * method name yields the taximeter-menu or bill builder, so only the return type tells
         * them apart.
         */
        @Override
        public PushComponent.Builder createBuilder() {
            return new PushBuilderImpl();
        }

        /**
         * getBuilder() opens news here; elsewhere in this class the same name returns
         * late-arrival, stands, route, order-finish, edit-dialog, sound-dialog, payments and other
         * builders.
         */
        @Override
        public NewsComponent.Builder getBuilder() {
            return new NewsBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public TaximeterParentComponent.Builder taximeterBuilder() {
            return new TaximeterBuilderImpl();
        }

        @Override
        public OrderInfoComponent.Builder getOrderInfoBuilder() {
            return new OrderInfoBuilderImpl();
        }

        /**
         * Returns the memoized MainInteractor; the first call runs the factory.
         */
        @Override
        public MainInteractor getController() {
            return mainPresenterProvider.get();
        }

        @Override
        public ChatComponent2.ChatComponentBuilder getChatBuilder() {
            return new ChatBuilderImpl();
        }

    }

    /**
     * Scope for one order, identified by the id given to TaximeterHiveBuilderImpl. Its interactor
     * is keyed on that id, while the child screens it opens get builders that need the id set
     * again.
     */
    private final class TaximeterHiveComponentImpl implements TaximeterHiveComponent {
        private Provider<Long> orderIdProvider;

        private Provider<TaximeterHiveInteractor> taximeterHiveInteractorProvider;

        TaximeterHiveComponentImpl(TaximeterHiveModule module, Long orderId) {
            // InstanceFactory.create rejects null, but the builder has already ensured a value is
            // present.
            orderIdProvider = InstanceFactory.create(orderId);
            // Fully qualified because the hitchhike ticket-info package declares a class with the
            // same simple name, InteractorFactory. The interactor is created on the first
            // getController() and reused after that.
            taximeterHiveInteractorProvider = DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.taximeterhive.InteractorFactory.Companion.create(module, orderIdProvider, dataProvider, cacheProvider,
                    driverRepositoryProvider2, locationProvider, apiProviderProvider, providesEventBusProvider));
        }

        /**
         * The child builders here are AppComponent-level and know nothing of this order id, so
         * callers pass it again, for example to setOrderId on the order-work or late-arrival
         * builder.
         */
        @Override
        public EditAddressListComponent.Builder editAddressListBuilder() {
            return new EditAddressListBuilderImpl();
        }

        @Override
        public OrderLateArrivalComponent.Builder getBuilder() {
            return new OrderLateArrivalBuilderImpl();
        }

        public OrderFinishBuilder.Builder orderFinishBuilder() {
            return new OrderFinishBuilderImpl();
        }

        @Override
        public ValidateAddressComponent.Builder newBuilder() {
            return new ValidateAddressBuilderImpl();
        }

        @Override
        public OrderWorkComponent.Builder getOrderWorkBuilder() {
            return new OrderWorkBuilderImpl();
        }

        @Override
        public TaximeterMenuComponent.Builder createBuilder() {
            return new TaximeterMenuBuilderImpl();
        }

        @Override
        public OrderDetailsBuilderComponent.Builder orderDetailsBuilder() {
            return new OrderDetailsBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public TaximeterParentComponent.Builder taximeterBuilder() {
            return new TaximeterBuilderImpl();
        }

        @Override
        public TaximeterHiveInteractor getController() {
            return taximeterHiveInteractorProvider.get();
        }

        @Override
        public ChatComponent2.ChatComponentBuilder getChatBuilder() {
            return new ChatBuilderImpl();
        }

        /**
         * createBuilder2() returns the calls builder, where the trip id is optional and may be
         * left null.
         */
        @Override
        public CallsComponent.CallsComponentBuilder createBuilder2() {
            return new CallsBuilderImpl();
        }

    }

    private final class TaximeterHiveBuilderImpl implements TaximeterHiveComponent.Builder {
        /**
         * Boxed so build() can tell "never set", which is null, from a real id such as 0.
         */
        private Long taximeterHiveIdBuilder;

        private TaximeterHiveBuilderImpl() {}

        @Override
        public TaximeterHiveComponent.Builder setOrderId(long id) {
            // The long is boxed before requireNonNull sees it, so this check cannot throw; any id,
            // including 0 or a negative value, is accepted.
            this.taximeterHiveIdBuilder = Objects.requireNonNull(id);
            return this;
        }

        @Override
        public TaximeterHiveComponent build() {
            // Without setOrderId this throws IllegalStateException with the message
            // "java.lang.Long must be set".
            Preconditions.checkBuilderRequirement(taximeterHiveIdBuilder, Long.class);
            return new TaximeterHiveComponentImpl(new TaximeterHiveModule(), taximeterHiveIdBuilder);
        }
    }

    /**
     * No arguments; each build gives a new HomeComponentImpl and, on first use, a new
     * HomeInteractor.
     */
    private final class HomeBuilderImpl implements HomeComponent.Builder {
        @Override
        public HomeComponent build() {
            return new HomeComponentImpl(new HomeModule());
        }
    }

    private final class OrdersBuilderImpl implements OrdersComponent.Builder {
        /**
         * Null until selectedPage(...) runs; the value reaches OrdersComponentImpl as its mode
         * argument and the factory through integerProvider.
         */
        private Integer orderCount;

        @Override
        public OrdersComponent.Builder selectedPage(int value) {
            // Boxing the int means this never throws; for example selectedPage(2) stores Integer
            // 2, which the orders factory later receives as 2.
            this.orderCount = Objects.requireNonNull(value);
            return this;
        }

        @Override
        public OrdersComponent build() {
            // A missing selectedPage call gives IllegalStateException naming java.lang.Integer.
            Preconditions.checkBuilderRequirement(orderCount, Integer.class);
            return new OrdersComponentImpl(new OrdersModule(), orderCount);
        }
    }

    /**
     * Used from the main, taximeter-hive and taximeter scopes; all three produce the same
     * OrderWorkComponentImpl type.
     */
    private final class OrderWorkBuilderImpl implements OrderWorkComponent.Builder {
        private Long orderId;

        private OrderWorkBuilderImpl() {}

        @Override
        public OrderWorkComponent.Builder setOrderId(long id) {
            // As in the other long setters, the boxed value is never null, so only build() can
            // reject a missing id.
            this.orderId = Objects.requireNonNull(id);
            return this;
        }

        @Override
        public OrderWorkComponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderWorkComponentImpl(new OrderWorkModule(), orderId);
        }
    }

    /**
     * Reached from the main and orders scopes; setOrderId is required before build().
     */
    private final class OrderInfoBuilderImpl implements OrderInfoComponent.Builder {
        private Long id;

        @Override
        public OrderInfoComponent.Builder setOrderId(long value) {
            this.id = Objects.requireNonNull(value);
            return this;
        }

        @Override
        public OrderInfoComponent build() {
            Preconditions.checkBuilderRequirement(id, Long.class);
            return new OrderInfoComponentImpl(new OrderInfoModule(), id);
        }
    }

    /**
     * News scope; its presenter is wired only with the DatabaseHelper provider.
     */
    private final class NewsComponentImpl implements NewsComponent {
        private Provider<NewsPresenter> newsInteractorProvider;

        NewsComponentImpl(NewsModule module) {
            // One NewsPresenter per NewsComponentImpl, created on the first getController().
            newsInteractorProvider = DoubleCheck.provider(new NewsPresenterFactory(module, databaseHelperProvider));
        }

        @Override
        public NewsPresenter getController() {
            return newsInteractorProvider.get();
        }
    }

    private final class NewsBuilderImpl implements NewsComponent.Builder {
        @Override
        public NewsComponent build() {
            return new NewsComponentImpl(new NewsModule());
        }
    }

    /**
     * Push scope keyed on the int given to PushBuilderImpl.setMode.
     */
    private final class PushComponentImpl implements PushComponent {
        private Provider<Integer> pushIdProvider;

        private Provider<PushPresenter> pushInteractorProvider;

        PushComponentImpl(PushModule module, Integer pushId) {
            // Never null here, because PushBuilderImpl.build() has already checked the value.
            pushIdProvider = InstanceFactory.create(pushId);
            pushInteractorProvider = DoubleCheck.provider(new PushInteractorFactory(module, pushIdProvider));
        }

        @Override
        public PushPresenter getController() {
            return pushInteractorProvider.get();
        }
    }

    private final class PushBuilderImpl implements PushComponent.Builder {
        /**
         * Null until setMode runs; it then holds the boxed int passed to setMode.
         */
        private Integer pushId;

        @Override
        public PushComponent.Builder setMode(int value) {
            this.pushId = Objects.requireNonNull(value);
            return this;
        }

        @Override
        public PushComponent build() {
            // Throws IllegalStateException naming java.lang.Integer if setMode was skipped.
            Preconditions.checkBuilderRequirement(pushId, Integer.class);
            return new PushComponentImpl(new PushModule(), pushId);
        }
    }

    /**
     * Chat scope for one chat id and one string; the string passed to setUrl reaches the presenter
     * factory through chatTitleProvider.
     */
    private final class ChatComponentImpl implements ChatComponent2 {
        private Provider<Long> chatIdProvider;

        private Provider<String> chatTitleProvider;

        private Provider<WsChatConnector> chatConnectorProvider;

        private Provider<ChatInteractor> interactorProvider;

        /**
         * Private, so it is built only through ChatBuilderImpl.build(). Both the id and the string
         * go through InstanceFactory.create and must be non-null.
         */
        private ChatComponentImpl(ChatComponent chatComponent, Long id, String url) {
            this.chatIdProvider = InstanceFactory.create(id);
            this.chatTitleProvider = InstanceFactory.create(url);
            // The connector provider comes from StringUtils and is used as returned; this class
            // adds no DoubleCheck around it, so whether each get() yields the same connector is up
            // to that provider.
            this.chatConnectorProvider = StringUtils.createChatProvider(chatComponent);
            // The interactor is memoized; its factory reads the connector provider, DriverState
            // and the bus alongside the two arguments.
            this.interactorProvider =
                    DoubleCheck.provider(
                            ChatPresenterFactory.create(
                                    chatComponent,
                                    chatIdProvider,
                                    chatTitleProvider,
                                    dataProvider,
                                    chatConnectorProvider,
                                    providesEventBusProvider));
        }

        @Override
        public ChatInteractor getController() {
            return interactorProvider.get();
        }
    }

    /**
     * Shared by the main, taximeter-hive, order-work and taximeter scopes; each call starts with
     * both fields null.
     */
    private final class ChatBuilderImpl implements ChatComponent2.ChatComponentBuilder {
        private Long chatId;

        private String chatTitle;

        private ChatBuilderImpl() {}

        @Override
        public ChatComponent2.ChatComponentBuilder setChatId(long id) {
            // Never throws, because the long is boxed first.
            this.chatId = Objects.requireNonNull(id);
            return this;
        }

        @Override
        public ChatComponent2.ChatComponentBuilder setUrl(String url) {
            // Unlike the id setter, this check does throw: setUrl(null) fails at once with
            // NullPointerException.
            this.chatTitle = Objects.requireNonNull(url);
            return this;
        }

        @Override
        public ChatComponent2 build() {
            // The id is checked first, so when neither setter ran the exception names
            // java.lang.Long rather than java.lang.String.
            Preconditions.checkBuilderRequirement(chatId, Long.class);
            Preconditions.checkBuilderRequirement(chatTitle, String.class);
            return new ChatComponentImpl(new ChatComponent(), chatId, chatTitle);
        }
    }

    /**
     * Dialog scope around one DefaultDialogModel.
     */
    private final class DefaultDialogComponentImpl implements DefaultDialogComponent {
        private Provider<DefaultDialogModel> dialogArgsProvider;

        private Provider<DefaultDialogPresenter> dialogPresenterProvider;

        private DefaultDialogComponentImpl(
                DefaultDialogComponent2 defaultDialogComponent2, DefaultDialogModel model) {
            // InstanceFactory.create rejects a null model; the builder has already checked for
            // one.
            this.dialogArgsProvider = InstanceFactory.create(model);
            // The raw cast to Factory holds at run time because InstanceFactory implements
            // Factory. The returned provider is used without a DoubleCheck here, so repeat
            // getController() behaviour depends on what StringUtils returns.
            this.dialogPresenterProvider =
                    StringUtils.createDefaultDialogProvider(
                            defaultDialogComponent2, (Factory) dialogArgsProvider);
        }

        @Override
        public DefaultDialogPresenter getController() {
            return dialogPresenterProvider.get();
        }
    }

    /**
     * Every defaultDialogBuilder() in this class returns this builder, so a dialog receives
     * nothing from the screen that opened it except the model passed to setModel.
     */
    private final class DefaultDialogBuilderImpl implements DefaultDialogComponent.Builder {
        private DefaultDialogModel dialogArgs;

        private DefaultDialogBuilderImpl() {}

        @Override
        public DefaultDialogComponent.Builder setModel(DefaultDialogModel model) {
            // A null model fails immediately with NullPointerException.
            this.dialogArgs = Objects.requireNonNull(model);
            return this;
        }

        @Override
        public DefaultDialogComponent build() {
            // Throws IllegalStateException if setModel was never called.
            Preconditions.checkBuilderRequirement(dialogArgs, DefaultDialogModel.class);
            return new DefaultDialogComponentImpl(new DefaultDialogComponent2(), dialogArgs);
        }
    }

    /**
     * Calls scope with an optional trip id.
     */
    private final class CallsComponentImpl implements CallsComponent {
        private Provider<Long> idProvider;

        private Provider<CallsInteractor> providePresenterProvider;

        private CallsComponentImpl(CallsEmptyModule callsEmptyModule, Long id) {
            // createNullable, unlike create, accepts null, so the factory may receive a null trip
            // id when withTripId was skipped or given null.
            this.idProvider = InstanceFactory.createNullable(id);
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            CallsInteractorFactory.create(
                                    callsEmptyModule,
                                    idProvider,
                                    dataProvider,
                                    locationProvider,
                                    cacheProvider,
                                    providesEventBusProvider));
        }

        @Override
        public CallsInteractor getController() {
            return providePresenterProvider.get();
        }
    }

    /**
     * Reached from the taximeter-hive, order-work, taximeter and home scopes.
     */
    private final class CallsBuilderImpl implements CallsComponent.CallsComponentBuilder {
        private Long tripId;

        private CallsBuilderImpl() {}

        @Override
        public CallsComponent.CallsComponentBuilder withTripId(Long id) {
            // Takes a boxed Long and stores it without a check; null is a legal value here.
            this.tripId = id;
            return this;
        }

        @Override
        public CallsComponent build() {
            // No requirement checks: build() always succeeds, passing null as the trip id when
            // none was set.
            return new CallsComponentImpl(new CallsEmptyModule(), tripId);
        }
    }

    /**
     * Order-work scope for one order id; its presenter draws on seven of the shared providers.
     */
    private final class OrderWorkComponentImpl implements OrderWorkComponent {
        private Provider<Long> orderIdProvider;

        private Provider<OrderWorkInteractor> presenterProvider;

        private OrderWorkComponentImpl(OrderWorkModule orderWorkModule, Long id) {
            this.orderIdProvider = InstanceFactory.create(id);
            // Memoized per component: getController() builds the OrderWorkInteractor once and
            // returns it on every later call.
            this.presenterProvider =
                    DoubleCheck.provider(
                            OrderWorkPresenterFactory.create(
                                    orderWorkModule,
                                    orderIdProvider,
                                    dataProvider,
                                    driverRepositoryProvider2,
                                    cacheProvider,
                                    locationProvider,
                                    apiProviderProvider,
                                    soundPlayerProvider,
                                    providesEventBusProvider));
        }

        /**
         * The late-arrival builder returned here still needs setOrderId; the id of this component
         * is not passed on.
         */
        @Override
        public OrderLateArrivalComponent.Builder getBuilder() {
            return new OrderLateArrivalBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public OrderWorkInteractor getController() {
            return presenterProvider.get();
        }

        @Override
        public ChatComponent2.ChatComponentBuilder getChatBuilder() {
            return new ChatBuilderImpl();
        }

        @Override
        public CallsComponent.CallsComponentBuilder createBuilder2() {
            return new CallsBuilderImpl();
        }

    }

    /**
     * Late-arrival scope for one order id.
     */
    private final class OrderLateArrivalComponentImpl implements OrderLateArrivalComponent {
        private Provider<Long> idProvider;

        private Provider<OrderLateArrivalInteractor> interactorProvider;

        private OrderLateArrivalComponentImpl(
                OrderLateArrivalComponent2 orderLateArrivalComponent2, Long id) {
            this.idProvider = InstanceFactory.create(id);
            // Cast to raw Factory as in the default-dialog scope; the provider from StringUtils is
            // used without a DoubleCheck in this class.
            this.interactorProvider =
                    StringUtils.createOrderLateArrivalProvider(
                            orderLateArrivalComponent2, (Factory) idProvider, providesEventBusProvider);
        }

        @Override
        public OrderLateArrivalInteractor getController() {
            return interactorProvider.get();
        }
    }

    private final class OrderLateArrivalBuilderImpl implements OrderLateArrivalComponent.Builder {
        private Long orderId;

        private OrderLateArrivalBuilderImpl() {}

        @Override
        public OrderLateArrivalComponent.Builder setOrderId(long id) {
            this.orderId = Objects.requireNonNull(id);
            return this;
        }

        @Override
        public OrderLateArrivalComponent build() {
            // Throws IllegalStateException naming java.lang.Long when setOrderId was skipped.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderLateArrivalComponentImpl(new OrderLateArrivalComponent2(), orderId);
        }
    }

    /**
     * Driver-service scope. It is the only subcomponent here whose factory takes the RideTracker,
     * and it can open both the main screen and offers.
     */
    private final class DriverServiceComponentImpl implements DriverServiceComponent {
        private Provider<DriverServiceInteractor> driverServiceProvider;

        /**
         * Private; instances come from DriverServiceBuilderImpl.build() with a fresh
         * DriverServiceModule.
         */
        private DriverServiceComponentImpl(DriverServiceModule driverServiceModule) {
            // Memoized, so there is one DriverServiceInteractor per DriverServiceComponentImpl.
            this.driverServiceProvider =
                    DoubleCheck.provider(
                            new DriverInteractorFactory(
                                    driverServiceModule,
                                    dataProvider,
                                    driverRepositoryProvider2,
                                    cacheProvider,
                                    rideTrackerProvider,
                                    providesEventBusProvider,
                                    soundPlayerProvider,
                                    apiProviderProvider));
        }

        /**
         * Returns the same kind of builder as AppComponent.mainBuilder(); the MainSubcomponent
         * built from it has no link to this component.
         */
        @Override
        public MainSubcomponent.Builder builder2() {
            return new MainBuilderImpl();
        }

        /**
         * Offer builder; setOfferId is required before build().
         */
        @Override
        public OfferComponent.Builder builder() {
            return new OfferBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public DriverServiceInteractor getController() {
            return this.driverServiceProvider.get();
        }

    }

    /**
     * Offer scope for one offer id.
     */
    private final class OfferComponentImpl implements OfferComponent {
        private Provider<OfferInteractor> offerInteractorProvider;
        /**
         * The Provider for the offer id. The constructor parameter has the same name, which is why
         * the constructor writes this.offerId when it means the field.
         */
        private Provider<Long> offerId;

        private OfferComponentImpl(OfferModule offerModule, Long offerId) {
            // Here the bare name is the Long parameter, and this.offerId is the field that
            // receives the provider.
            this.offerId = InstanceFactory.create(offerId);
            // The factory takes this.offerId, the provider, not the raw Long; the interactor is
            // built once per component.
            this.offerInteractorProvider =
                    DoubleCheck.provider(
                            new OfferInteractorFactory(
                                    offerModule,
                                    this.offerId,
                                    dataProvider,
                                    cacheProvider,
                                    driverRepositoryProvider2,
                                    apiProviderProvider,
                                    soundPlayerProvider,
                                    locationProvider,
                                    providesEventBusProvider));
        }

        /**
         * Offers can open the orders list and the cars screen; both builders are
         * AppComponent-level.
         */
        @Override
        public OrdersComponent.Builder getOrdersBuilder() {
            return new OrdersBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public OfferInteractor getController() {
            return this.offerInteractorProvider.get();
        }

        @Override
        public CarsComponent.Builder carsComponentBuilder() {
            return new CarsBuilderImpl();
        }

    }

    private final class OfferBuilderImpl
            implements OfferComponent.Builder {
        private Long offerId;

        OfferBuilderImpl() {
        }

        @Override
        public OfferComponent.Builder setOfferId(long offerId) {
            // Boxing into a local before requireNonNull gives the same result as the other
            // setters: the check cannot fail for a primitive.
            Long boxedOfferId = offerId;
            Objects.requireNonNull(boxedOfferId);
            this.offerId = boxedOfferId;
            return this;
        }

        @Override
        public OfferComponent build() {
            Preconditions.checkBuilderRequirement(offerId, Long.class);
            // Fully qualified, but this is the same OfferModule class that is imported.
            return new OfferComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.offer.OfferModule(), offerId);
        }
    }

    /**
     * Plans scope wired with DriverState, RemoteConfig and the bus.
     */
    private final class DriverPlansComponentImpl implements DriverPlansComponent {
        private Provider<DriverPlansInteractor> driverPlansProvider;

        private DriverPlansComponentImpl(DriverPlansModule driverPlansModule) {
            this.driverPlansProvider =
                    DoubleCheck.provider(
                            new DriverPlansInteractorFactory(
                                    driverPlansModule,
                                    dataProvider,
                                    cacheProvider,
                                    providesEventBusProvider));
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public DriverPlansInteractor getController() {
            return this.driverPlansProvider.get();
        }

    }

    /**
     * Reached from the main and home scopes; no arguments, so build() always succeeds.
     */
    private final class DriverPlansBuilderImpl implements DriverPlansComponent.Builder {
        private DriverPlansBuilderImpl() {
        }

        @Override
        public DriverPlansComponent build() {
            return new DriverPlansComponentImpl(new DriverPlansModule());
        }
    }

    /**
     * Orders-list scope; the integer from OrdersBuilderImpl.selectedPage reaches the factory
     * through integerProvider.
     */
    private final class OrdersComponentImpl implements OrdersComponent {
        private Provider<Integer> integerProvider;

        private Provider<OrdersInteractor> ordersInteractorProvider;

        private OrdersComponentImpl(OrdersModule ordersModule, Integer mode) {
            this.integerProvider = InstanceFactory.create(mode);
            // Memoized OrdersInteractor; the factory takes the mode first, then DriverState, the
            // bus, SettingsDriver, RemoteConfig, ApiProvider and LocationMonitor.
            this.ordersInteractorProvider =
                    DoubleCheck.provider(
                            OrdersInteractorFactory.create(
                                    ordersModule,
                                    integerProvider,
                                    dataProvider,
                                    providesEventBusProvider,
                                    driverRepositoryProvider2,
                                    cacheProvider,
                                    apiProviderProvider,
                                    locationProvider));
        }

        /**
         * The filter, stands, order-info and cars screens can be opened from the list, and each
         * returned builder needs its own arguments.
         */
        @Override
        public FilterComponent.Builder filterComponentBuilder() {
            return new FilterBuilderImpl();
        }

        @Override
        public StandsComponent.Builder getBuilder() {
            return new StandsBuilderImpl();
        }

        @Override
        public OrderInfoComponent.Builder getOrderInfoBuilder() {
            return new OrderInfoBuilderImpl();
        }

        @Override
        public OrdersInteractor getController() {
            return ordersInteractorProvider.get();
        }

        @Override
        public CarsComponent.Builder carsComponentBuilder() {
            return new CarsBuilderImpl();
        }

    }

    /**
     * Cars component reached from the orders list. CarsComponentImpl has identical
     * wiring, reached from order info; keep the two in step when changing either.
     */
    private final class CarsComponentImpl implements CarsComponent {
        /**
         * Filled from StringUtils.createCarsProvider; this class does not wrap it in DoubleCheck.
         */
        private Provider<CarsInteractor> carsPresenter;

        private CarsComponentImpl(CarsModule carsModule) {
            // Wired only with the module and the DriverState provider.
            this.carsPresenter =
                    StringUtils.createCarsProvider(carsModule, dataProvider);
        }

        @Override
        public CarsInteractor getController() {
            return carsPresenter.get();
        }
    }

    /**
     * Returned by the offer, orders, order-info and home scopes; all of them build the same
     * CarsComponentImpl with no arguments.
     */
    private final class CarsBuilderImpl implements CarsComponent.Builder {
        private CarsBuilderImpl() {}

        @Override
        public CarsComponent build() {
            return new CarsComponentImpl(new CarsModule());
        }
    }

    private final class StandsComponentImpl implements StandsComponent {
        private Provider<StandsInteractor> standsPresenterProvider;

        private StandsComponentImpl(StandsModule standsModule) {
            // Not wrapped in DoubleCheck here. Repeat behaviour of getController is decided inside
            // StringUtils.
            this.standsPresenterProvider =
                    StringUtils.createStandsProvider(
                            standsModule,
                            dataProvider,
                            providesEventBusProvider);
        }

        @Override
        public StandsInteractor getController() {
            return standsPresenterProvider.get();
        }
    }

    /**
     * Reached from the orders and home scopes; takes no arguments.
     */
    private final class StandsBuilderImpl implements StandsComponent.Builder {
        private StandsBuilderImpl() {}

        @Override
        public StandsComponent build() {
            return new StandsComponentImpl(new StandsModule());
        }
    }

    /**
     * Filter scope around a listener that the caller supplies.
     */
    private final class FilterComponentImpl implements FilterComponent {
        private Provider<OnFilterStateListener> onFilterStateListenerProvider;

        private Provider<FilterInteractor> filterPresenter;

        private FilterComponentImpl(FilterModule filterModule, OnFilterStateListener onFilterStateListener) {
            // InstanceFactory.create rejects null, which the builder has already ruled out.
            this.onFilterStateListenerProvider = InstanceFactory.create(onFilterStateListener);
            // The FilterInteractor is memoized; its factory reads the SettingsDriver and
            // RemoteConfig plus the listener.
            this.filterPresenter =
                    DoubleCheck.provider(
                            new FilterInteractor_Factory(
                                    filterModule,
                                    driverRepositoryProvider2,
                                    cacheProvider,
                                    onFilterStateListenerProvider));
        }

        /**
         * Opens the filter editor, whose builder needs a create-mode flag, a template and a
         * callback.
         */
        @Override
        public FilterEditorComponent.FilterEditorComponentBuilder builder() {
            return new FilterEditorBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public FilterInteractor getController() {
            return filterPresenter.get();
        }

    }

    private final class FilterBuilderImpl implements FilterComponent.Builder {
        private OnFilterStateListener onFilterStateListener;

        private FilterBuilderImpl() {}

        @Override
        public FilterComponent.Builder setOnFilterStateListener(FilterInteractor.OnFilterStateListener onFilterStateListener) {
            // No immediate check; a null listener is caught by build() as IllegalStateException.
            this.onFilterStateListener = onFilterStateListener;
            return this;
        }

        @Override
        public FilterComponent build() {
            Preconditions.checkBuilderRequirement(onFilterStateListener, OnFilterStateListener.class);
            return new FilterComponentImpl(new FilterModule(), onFilterStateListener);
        }
    }

    /**
     * Filter-editor scope for one template, one callback and a create-mode flag.
     */
    private final class FilterEditorComponentImpl implements FilterEditorComponent {
        private Provider<Boolean> enabledProvider;

        private Provider<FilterTemplate> filterEditorDataProvider;

        private Provider<EditorCallback> filterEditorListenerProvider;

        private Provider<FilterEditorInteractor> filterEditorPresenter;

        private FilterEditorComponentImpl(
                FilterEditorModule filterEditorModule,
                Boolean createMode,
                FilterTemplate template,
                EditorCallback callback) {
            // The create-mode flag from setCreateMode travels to the factory through
            // enabledProvider.
            this.enabledProvider = InstanceFactory.create(createMode);
            this.filterEditorDataProvider = InstanceFactory.create(template);
            this.filterEditorListenerProvider = InstanceFactory.create(callback);
            // Memoized presenter; besides the three arguments it reads only RemoteConfig.
            this.filterEditorPresenter =
                    DoubleCheck.provider(
                            FilterEditorPresenterFactory.create(
                                    filterEditorModule,
                                    enabledProvider,
                                    filterEditorDataProvider,
                                    filterEditorListenerProvider,
                                    cacheProvider));
        }

        /**
         * Edit and single-choice dialogs opened from the editor get AppComponent-level builders
         * and take their arguments from the caller.
         */
        @Override
        public EditDialogComponent.Builder getBuilder() {
            return new EditDialogBuilderImpl();
        }

        @Override
        public SingleChoiceDialogComponent.Builder gimmeSingleChoice() {
            return new SingleChoiceDialogBuilderImpl();
        }

        @Override
        public FilterEditorInteractor getController() {
            return filterEditorPresenter.get();
        }

    }

    private final class FilterEditorBuilderImpl implements FilterEditorComponent.FilterEditorComponentBuilder {
        private Boolean createMode;

        private FilterTemplate template;

        private EditorCallback callback;

        private FilterEditorBuilderImpl() {}

        @Override
        public FilterEditorComponent.FilterEditorComponentBuilder setCallback(FilterEditorInteractor.EditorCallback callback) {
            // The callback and template setters store values without checking; build() rejects a
            // missing one.
            this.callback = callback;
            return this;
        }

        @Override
        public FilterEditorComponent.FilterEditorComponentBuilder setTemplate(FilterTemplate template) {
            this.template = template;
            return this;
        }

        @Override
        public FilterEditorComponent build() {
            // Checked in the order create mode, template, callback, and the exception names the
            // first one missing, for example java.lang.Boolean when setCreateMode was skipped.
            Preconditions.checkBuilderRequirement(createMode, Boolean.class);
            Preconditions.checkBuilderRequirement(template, FilterTemplate.class);
            Preconditions.checkBuilderRequirement(callback, EditorCallback.class);
            return new FilterEditorComponentImpl(new FilterEditorModule(), createMode, template, callback);
        }

        @Override
        public FilterEditorComponent.FilterEditorComponentBuilder setCreateMode(boolean createMode) {
            // Boxing means this never throws; true and false are both accepted. The order of the
            // three setter calls does not matter, only that all run before build().
            this.createMode = Objects.requireNonNull(createMode);
            return this;
        }
    }

    /**
     * Edit-dialog scope around one EditDialogArgs.
     */
    private final class EditDialogComponentImpl implements EditDialogComponent {
        private Provider<EditDialogArgs> editDialogParams;

        private Provider<EditDialogInteractor> editDialogPresenter;

        private EditDialogComponentImpl(EditDialogModule editDialogModule, EditDialogArgs args) {
            this.editDialogParams = InstanceFactory.create(args);
            // The unchecked cast to Factory<EditDialogArgs> holds because InstanceFactory
            // implements Factory; the presenter provider comes from StringUtils without a
            // DoubleCheck here.
            this.editDialogPresenter =
                    StringUtils.createEditDialogProvider(
                            editDialogModule,
                            (Factory<EditDialogArgs>) editDialogParams);
        }

        @Override
        public EditDialogInteractor getController() {
            return editDialogPresenter.get();
        }
    }

    /**
     * Reached from the filter-editor, order-finish and hitchhike create-ticket scopes.
     */
    private final class EditDialogBuilderImpl implements EditDialogComponent.Builder {
        private EditDialogArgs args;

        private EditDialogBuilderImpl() {}

        @Override
        public EditDialogComponent.Builder setArgs(EditDialogArgs args) {
            // A null argument object fails here immediately with NullPointerException.
            this.args = Objects.requireNonNull(args);
            return this;
        }

        @Override
        public EditDialogComponent build() {
            Preconditions.checkBuilderRequirement(args, EditDialogArgs.class);
            return new EditDialogComponentImpl(new EditDialogModule(), args);
        }
    }

    /**
     * Single-choice dialog scope around one SingleChoiceDialogArgs; reached from the filter editor
     * and settings.
     */
    private final class SingleChoiceDialogComponentImpl implements SingleChoiceDialogComponent {
        private Provider<SingleChoiceDialogArgs> singleChoiceParams;

        private Provider<SingleChoiceDialogPresenter> singleChoicePresenter;

        private SingleChoiceDialogComponentImpl(
                SingleChoiceDialogComponent2 singleChoiceDialogComponent2, SingleChoiceDialogArgs args) {
            this.singleChoiceParams = InstanceFactory.create(args);
            // Same cast, and the same reliance on StringUtils for memoization, as in the edit
            // dialog.
            this.singleChoicePresenter =
                    StringUtils.createSingleChoiceDialogProvider(
                            singleChoiceDialogComponent2,
                            (Factory<SingleChoiceDialogArgs>) singleChoiceParams);
        }

        @Override
        public SingleChoiceDialogPresenter getController() {
            return singleChoicePresenter.get();
        }
    }

    private final class SingleChoiceDialogBuilderImpl implements SingleChoiceDialogComponent.Builder {
        private SingleChoiceDialogArgs args;

        private SingleChoiceDialogBuilderImpl() {}

        @Override
        public SingleChoiceDialogComponent.Builder setArgs(SingleChoiceDialogArgs args) {
            // Null is rejected at once; build() also checks that setArgs ran.
            this.args = Objects.requireNonNull(args);
            return this;
        }

        @Override
        public SingleChoiceDialogComponent build() {
            Preconditions.checkBuilderRequirement(args, SingleChoiceDialogArgs.class);
            return new SingleChoiceDialogComponentImpl(new SingleChoiceDialogComponent2(), args);
        }
    }

    /**
     * Order-info scope for one order id.
     */
    private final class OrderInfoComponentImpl implements OrderInfoComponent {
        private Provider<Long> orderInfoId;

        private Provider<OrderInfoInteractor> orderInfoPresenter;

        private OrderInfoComponentImpl(OrderInfoModule orderInfoModule, Long orderId) {
            this.orderInfoId = InstanceFactory.create(orderId);
            // Memoized interactor wired with the id, DriverState, LocationMonitor, RemoteConfig
            // and the bus.
            this.orderInfoPresenter =
                    DoubleCheck.provider(
                            OrderInfoFactory.create(
                                    orderInfoModule,
                                    orderInfoId,
                                    dataProvider,
                                    locationProvider,
                                    cacheProvider,
                                    providesEventBusProvider));
        }

        /**
         * The route builder returned here needs setOrderId again; the id of this scope is not
         * passed on.
         */
        @Override
        public OrderRouteBuilder.Builder getBuilder() {
            return new OrderRouteBuilderImpl();
        }

        @Override
        public OrderInfoInteractor getController() {
            return orderInfoPresenter.get();
        }

        @Override
        public CarsComponent.Builder carsComponentBuilder() {
            return new CarsBuilderImpl();
        }

    }

    /**
     * Route scope for one order id. It implements OrderRouteBuilder, which serves as the component
     * interface despite its name.
     */
    private final class OrderRouteComponentImpl implements OrderRouteBuilder {
        private Provider<Long> orderRouteIdProvider;

        private Provider<OrderRouteInteractor> orderRouteInteractorProvider;

        private OrderRouteComponentImpl(OrderRouteModule orderRouteModule, Long orderRouteId) {
            this.orderRouteIdProvider = InstanceFactory.create(orderRouteId);
            // Memoized interactor built from the id plus the bus, DriverState, RemoteConfig,
            // LocationMonitor, SettingsDriver and ApiProvider.
            this.orderRouteInteractorProvider =
                    DoubleCheck.provider(
                            OrderRouteInteractorFactory.create(
                                    orderRouteModule,
                                    orderRouteIdProvider,
                                    providesEventBusProvider,
                                    dataProvider,
                                    cacheProvider,
                                    locationProvider,
                                    driverRepositoryProvider2,
                                    apiProviderProvider));
        }

        @Override
        public OrderRouteInteractor getController() {
            return orderRouteInteractorProvider.get();
        }
    }

    /**
     * Reached from the order-info and taximeter scopes.
     */
    private final class OrderRouteBuilderImpl implements OrderRouteBuilder.Builder {
        private Long orderRouteId;

        private OrderRouteBuilderImpl() {}

        @Override
        public OrderRouteBuilder.Builder setOrderId(long orderRouteId) {
            this.orderRouteId = Objects.requireNonNull(orderRouteId);
            return this;
        }

        @Override
        public OrderRouteBuilder build() {
            Preconditions.checkBuilderRequirement(orderRouteId, Long.class);
            return new OrderRouteComponentImpl(new OrderRouteModule(), orderRouteId);
        }
    }

    /**
     * Taximeter scope for one order id; it can open orders, order finish, address validation,
     * order work, route, menu, dialogs, chat and calls.
     */
    private final class TaximeterComponentImpl implements TaximeterParentComponent {
        /**
         * This field shares its name with the constructor parameter, hence this.taximeterId in the
         * constructor.
         */
        private Provider<Long> taximeterId;
        private Provider<TaximeterInteractor> taximeterRouterProvider;

        private TaximeterComponentImpl(TaximeterModule taximeterModule, Long taximeterId) {
            this.taximeterId = InstanceFactory.create(taximeterId);
            // The factory gets the field, which is a provider, not the raw Long; the
            // TaximeterInteractor is created once per component.
            this.taximeterRouterProvider = DoubleCheck.provider(TaximeterFactory.create(taximeterModule, this.taximeterId, dataProvider, cacheProvider, driverRepositoryProvider2, locationProvider, apiProviderProvider, providesEventBusProvider));
        }

        @Override
        public OrdersComponent.Builder getOrdersBuilder() {
            return new OrdersBuilderImpl();
        }

        /**
         * getBuilder() in this scope yields the order-finish builder, the same one taximeter-hive
         * exposes as orderFinishBuilder().
         */
        @Override
        public OrderFinishBuilder.Builder getBuilder() {
            return new OrderFinishBuilderImpl();
        }

        @Override
        public ValidateAddressComponent.Builder newBuilder() {
            return new ValidateAddressBuilderImpl();
        }

        @Override
        public OrderWorkComponent.Builder getOrderWorkBuilder() {
            return new OrderWorkBuilderImpl();
        }

        @Override
        public OrderRouteBuilder.Builder getOrderRouteBuilder() {
            return new OrderRouteBuilderImpl();
        }

        @Override
        public TaximeterMenuComponent.Builder createBuilder() {
            return new TaximeterMenuBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public TaximeterInteractor getController() {
            return taximeterRouterProvider.get();
        }

        @Override
        public ChatComponent2.ChatComponentBuilder getChatBuilder() {
            return new ChatBuilderImpl();
        }

        @Override
        public CallsComponent.CallsComponentBuilder createBuilder2() {
            return new CallsBuilderImpl();
        }

    }

    private final class TaximeterBuilderImpl implements TaximeterParentComponent.Builder {
        private Long orderId;

        private TaximeterBuilderImpl() {}

        @Override
        public TaximeterParentComponent.Builder setOrderId(long orderId) {
            this.orderId = Objects.requireNonNull(orderId);
            return this;
        }

        @Override
        public TaximeterParentComponent build() {
            // A missing setOrderId call gives IllegalStateException naming java.lang.Long.
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new TaximeterComponentImpl(new TaximeterModule(), orderId);
        }
    }

    /**
     * Address-validation scope: an order id, an edit-mode flag and a success listener.
     */
    private final class ValidateAddressComponentImpl implements ValidateAddressComponent {
        private Provider<Long> validateIdProvider;
        private Provider<Boolean> validateFlagProvider;
        /**
         * Despite its name, this provider holds the OnAddressValidateSuccessListener passed to the
         * builder.
         */
        private Provider<ValidateAddressPresenter.OnAddressValidateSuccessListener> validateInteractorProvider;
        private Provider<ValidateAddressPresenter> validatePresenterProvider;

        /**
         * The flag from setEditMode arrives here as stopsEnabled.
         */
        private ValidateAddressComponentImpl(ValidateAddressModule module, Long orderId, Boolean stopsEnabled, ValidateAddressPresenter.OnAddressValidateSuccessListener interactor) {
            this.validateIdProvider = InstanceFactory.create(orderId);
            this.validateFlagProvider = InstanceFactory.create(stopsEnabled);
            this.validateInteractorProvider = InstanceFactory.create(interactor);
            // All three arguments are non-null here, since create would throw otherwise; the
            // presenter also reads the bus.
            this.validatePresenterProvider = DoubleCheck.provider(ValidateAddressPresenterFactory.create(module, validateIdProvider, validateFlagProvider, validateInteractorProvider, providesEventBusProvider));
        }

        /**
         * Opens the address-list editor, whose builder needs the editable flag, the addresses and
         * a callback.
         */
        @Override
        public EditAddressListComponent.Builder editAddressListBuilder() {
            return new EditAddressListBuilderImpl();
        }

        @Override
        public ValidateAddressPresenter getController() {
            return validatePresenterProvider.get();
        }

    }

    private final class ValidateAddressBuilderImpl implements ValidateAddressComponent.Builder {
        /**
         * The capitalised field names are used as they stand; each field is null until its setter
         * runs.
         */
        private Long Id;
        private Boolean Flag;
        private ValidateAddressPresenter.OnAddressValidateSuccessListener Interactor;

        private ValidateAddressBuilderImpl() {
        }

        @Override
        public ValidateAddressComponent.Builder setOrderId(long id) {
            this.Id = Objects.requireNonNull(id);
            return this;
        }

        @Override
        public ValidateAddressComponent.Builder setEditMode(boolean flag) {
            this.Flag = Objects.requireNonNull(flag);
            return this;
        }

        @Override
        public ValidateAddressComponent build() {
            // Checks run in the order id, flag, listener, and the first missing value names the
            // exception, for example java.lang.Boolean when only setOrderId and
            // setValidateListener were called.
            Preconditions.checkBuilderRequirement(Id, Long.class);
            Preconditions.checkBuilderRequirement(Flag, Boolean.class);
            Preconditions.checkBuilderRequirement(Interactor, OnAddressValidateSuccessListener.class);
            return new ValidateAddressComponentImpl(
                    new ValidateAddressModule(),
                    Id,
                    Flag,
                    Interactor);
        }

        @Override
        public ValidateAddressComponent.Builder setValidateListener(ValidateAddressPresenter.OnAddressValidateSuccessListener interactor) {
            // Stored without a check; a null listener surfaces in build() rather than here.
            this.Interactor = interactor;
            return this;
        }
    }

    /**
     * Address-list editing scope.
     */
    private final class EditAddressListComponentImpl implements EditAddressListComponent {
        private Provider<Boolean> editEnabledProvider;
        private Provider<ArrayList<WS_Address>> editAddressesProvider;
        private Provider<EditAddressListInteractor.OnEditAddressCallback> editCallbackProvider;
        private Provider<EditAddressListInteractor> editInteractorProvider;

        /**
         * addresses is a raw ArrayList, so putting it into a Provider<ArrayList<WS_Address>>
         * compiles with an unchecked conversion and the element type is not checked here.
         */
        private EditAddressListComponentImpl(EditAddressListModule module, Boolean editable, ArrayList addresses, EditAddressListInteractor.OnEditAddressCallback callback) {
            this.editEnabledProvider = InstanceFactory.create(editable);
            // InstanceFactory hands out the very list object the builder received; this class
            // makes no copy of it.
            this.editAddressesProvider = InstanceFactory.create(addresses);
            this.editCallbackProvider = InstanceFactory.create(callback);
            // Memoized interactor wired with the three arguments, LocationMonitor and the bus.
            this.editInteractorProvider = DoubleCheck.provider(EditAddressListInteractorFactory.Companion.create(module, editEnabledProvider, editAddressesProvider, editCallbackProvider, locationProvider, providesEventBusProvider));
        }

        /**
         * Opens the address chooser through an AppComponent-level builder.
         */
        @Override
        public ChooseAddressComponent.Builder builder() {
            return new ChooseAddressBuilderImpl();
        }

        @Override
        public EditAddressListInteractor getController() {
            return editInteractorProvider.get();
        }

    }

    /**
     * Reached from the taximeter-hive, validate-address, taximeter-menu and free-ride scopes.
     */
    private final class EditAddressListBuilderImpl implements EditAddressListComponent.Builder {
        private Boolean enabled;
        private ArrayList<WS_Address> addresses;
        private EditAddressListInteractor.OnEditAddressCallback callback;

        @Override
        public EditAddressListComponent.Builder setEditable(boolean enabled) {
            // Never throws for a primitive; both true and false are stored.
            this.enabled = Objects.requireNonNull(enabled);
            return this;
        }

        @Override
        public EditAddressListComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
            // Null lists and null callbacks fail at their setters immediately; an empty list is
            // accepted.
            this.addresses = Objects.requireNonNull(addresses);
            return this;
        }

        @Override
        public EditAddressListComponent build() {
            // Checks editable, addresses and callback in that order; all three are required.
            Preconditions.checkBuilderRequirement(enabled, Boolean.class);
            Preconditions.checkBuilderRequirement(addresses, ArrayList.class);
            Preconditions.checkBuilderRequirement(callback, EditAddressListInteractor.OnEditAddressCallback.class);
            return new EditAddressListComponentImpl(new EditAddressListModule(), enabled, addresses, callback);
        }

        @Override
        public EditAddressListComponent.Builder setCallback(EditAddressListInteractor.OnEditAddressCallback callback) {
            this.callback = Objects.requireNonNull(callback);
            return this;
        }
    }

    /**
     * Address-chooser scope.
     */
    private final class ChooseAddressComponentImpl implements ChooseAddressComponent {
        private Provider<ArrayList<WS_Address>> chooseAddressesProvider;
        private Provider<Boolean> chooseEnabledProvider;
        private Provider<ChooseAddressSuccessCallback> chooseSuccessCallbackProvider;
        private Provider<ChooseAddressCloseListener> chooseCloseListenerProvider;
        private Provider<ChooseAddressInteractor> chooseAddressInteractorProvider;

        private ChooseAddressComponentImpl(ChooseAddressModule module, ArrayList addresses, Boolean enabled, ChooseAddressSuccessCallback callback, ChooseAddressCloseListener closeListener) {
            // The address list and the close listener are optional
            this.chooseAddressesProvider = InstanceFactory.createNullable(addresses);
            // The allow-search flag is required and non-null.
            this.chooseEnabledProvider = InstanceFactory.create(enabled);
            this.chooseSuccessCallbackProvider = InstanceFactory.create(callback);
            this.chooseCloseListenerProvider = InstanceFactory.createNullable(closeListener);
            // Memoized interactor; besides the four arguments it reads the bus, LocationMonitor,
            // SettingsDriver and ApiProvider.
            this.chooseAddressInteractorProvider = DoubleCheck.provider(ChooseAddressPresenterFactory.create(module, chooseAddressesProvider, chooseEnabledProvider, chooseSuccessCallbackProvider, chooseCloseListenerProvider, providesEventBusProvider, locationProvider, driverRepositoryProvider2, apiProviderProvider));
        }

        @Override
        public ChooseAddressInteractor getController() {
            return chooseAddressInteractorProvider.get();
        }
    }

    /**
     * Reached from the address-list editor and the return-trip scope.
     */
    private final class ChooseAddressBuilderImpl implements ChooseAddressComponent.Builder {
        private ArrayList<WS_Address> addresses;
        private Boolean enabled;
        private ChooseAddressSuccessCallback successCallback;
        private ChooseAddressCloseListener closeListener;

        /**
         * setCallbacks sets only the close listener and accepts null; the success callback has its
         * own setter.
         */
        @Override
        public ChooseAddressComponent.Builder setCallbacks(ChooseAddressCloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        @Override
        public ChooseAddressComponent.Builder setAllowSearch(boolean enabled) {
            // The value of setAllowSearch is stored as enabled; boxing means it never throws.
            this.enabled = Objects.requireNonNull(enabled);
            return this;
        }

        @Override
        public ChooseAddressComponent build() {
            // Only the flag and the success callback are required; addresses and close listener
            // may stay null.
            Preconditions.checkBuilderRequirement(enabled, Boolean.class);
            Preconditions.checkBuilderRequirement(successCallback, ChooseAddressSuccessCallback.class);
            return new ChooseAddressComponentImpl(new ChooseAddressModule(), addresses, enabled, successCallback, closeListener);
        }

        @Override
        public ChooseAddressComponent.Builder setSuccessCallback(ChooseAddressSuccessCallback successCallback) {
            // A null success callback fails here at once.
            this.successCallback = Objects.requireNonNull(successCallback);
            return this;
        }

        @Override
        public ChooseAddressComponent.Builder setAddresses(ArrayList<WS_Address> addresses) {
            // No check: null addresses are allowed and reach the factory through createNullable.
            this.addresses = addresses;
            return this;
        }
    }

    /**
     * Taximeter-menu scope for one order id; its factory uses only the module and the id, no
     * app-level provider.
     */
    private final class TaximeterMenuComponentImpl implements TaximeterMenuComponent {
        private Provider<TaximeterMenuInteractor> menuInteractorProvider;

        private Provider<Long> menuOrderIdProvider;

        TaximeterMenuComponentImpl(TaximeterMenuModule taximeterMenuModuleParam,
                Long menuOrderIdParam) {
            // The id comes from orderId(long) on the builder.
            this.menuOrderIdProvider = InstanceFactory.create(menuOrderIdParam);
            this.menuInteractorProvider =
                    DoubleCheck.provider(new TaximeterMenuInteractorFactory(
                                    taximeterMenuModuleParam, menuOrderIdProvider));
        }

        @Override
        public EditAddressListComponent.Builder editAddressListBuilder() {
            return new EditAddressListBuilderImpl();
        }

        /**
         * The order-details builder returned here requires the id again.
         */
        @Override
        public OrderDetailsBuilderComponent.Builder orderDetailsBuilder() {
            return new OrderDetailsBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public TaximeterMenuInteractor getController() {
            return menuInteractorProvider.get();
        }
    }

    /**
     * Reached from the taximeter-hive and taximeter scopes; the setter is named orderId, not
     * setOrderId.
     */
    private final class TaximeterMenuBuilderImpl implements TaximeterMenuComponent.Builder {
        private Long taximeterMenuId;

        @Override
        public TaximeterMenuComponent.Builder orderId(long orderId) {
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
     * Order-details scope for one order id; getController returns the concrete
     * OrderDetailsInteractorImpl type.
     */
    private final class OrderDetailsComponentImpl implements OrderDetailsBuilderComponent {
        private Provider<OrderDetailsInteractorImpl> orderDetailsInteractorProvider;

        private Provider<Long> orderIdProvider;

        OrderDetailsComponentImpl(OrderDetailsModule orderDetailsModuleParam, Long orderIdParam) {
            this.orderIdProvider = InstanceFactory.create(orderIdParam);
            // Memoized interactor built from the module and the id alone.
            this.orderDetailsInteractorProvider =
                    DoubleCheck.provider(
                            new OrderDetailsInteractorFactory(orderDetailsModuleParam, orderIdProvider));
        }

        @Override
        public OrderDetailsInteractorImpl getController() {
            return orderDetailsInteractorProvider.get();
        }
    }

    /**
     * Reached from the taximeter-hive and taximeter-menu scopes.
     */
    private final class OrderDetailsBuilderImpl implements OrderDetailsBuilderComponent.Builder {
        private Long orderId;

        @Override
        public OrderDetailsBuilderComponent.Builder orderId(long orderId) {
            this.orderId = Objects.requireNonNull(orderId);
            return this;
        }

        @Override
        public OrderDetailsBuilderComponent build() {
            Preconditions.checkBuilderRequirement(orderId, Long.class);
            return new OrderDetailsComponentImpl(new OrderDetailsModule(), orderId);
        }
    }

    /**
     * Order-finish scope; it implements OrderFinishBuilder, which serves as the component
     * interface.
     */
    private final class OrderFinishComponentImpl implements OrderFinishBuilder {
        private Provider<OrderFinishInteractor> orderFinishPresenterProvider;

        private Provider<Long> orderFinishIdProvider;

        OrderFinishComponentImpl(OrderFinishModule orderFinishModuleParam, Long orderFinishIdParam) {
            this.orderFinishIdProvider = InstanceFactory.create(orderFinishIdParam);
            // Memoized interactor wired with the id, DriverState, RemoteConfig and the bus.
            this.orderFinishPresenterProvider =
                    DoubleCheck.provider(
                            OrderFinishFactory.Companion.create(
                                    orderFinishModuleParam,
                                    orderFinishIdProvider,
                                    dataProvider,
                                    cacheProvider,
                                    providesEventBusProvider));
        }

        /**
         * Opens an edit dialog whose builder needs EditDialogArgs.
         */
        @Override
        public EditDialogComponent.Builder getBuilder() {
            return new EditDialogBuilderImpl();
        }

        @Override
        public OrderFinishInteractor getController() {
            return orderFinishPresenterProvider.get();
        }
    }

    /**
     * Reached from taximeter-hive as orderFinishBuilder() and from taximeter as getBuilder(); the
     * setter argument is the order id.
     */
    private final class OrderFinishBuilderImpl implements OrderFinishBuilder.Builder {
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

    /**
     * Home scope: it returns builders for settings, orders, options, plans, debug, push, support,
     * stands, return trip, certificate, cars, money, calls, about, hitchhike tickets and free
     * ride.
     */
    private final class HomeComponentImpl implements HomeComponent {
        private Provider<HomeInteractor> homeInteractorProvider;

        HomeComponentImpl(HomeModule homeModule) {
            // Memoized HomeInteractor wired with DriverState, SettingsDriver, RemoteConfig,
            // LocationMonitor and the bus.
            homeInteractorProvider = DoubleCheck.provider(new HomeInteractorFactory(homeModule, dataProvider,
                    driverRepositoryProvider2, cacheProvider, locationProvider, providesEventBusProvider));
        }

        @Override
        public SettingsRib.Builder getRIBSettingsBuilder() {
            return new SettingsBuilderImpl();
        }

        @Override
        public OrdersComponent.Builder getOrdersBuilder() {
            return new OrdersBuilderImpl();
        }

        @Override
        public OptionsComponent.Builder optionsComponentBuilder() {
            return new OptionsBuilderImpl();
        }

        @Override
        public DriverPlansComponent.Builder driverPlansBuilder() {
            return new DriverPlansBuilderImpl();
        }

        @Override
        public DebugComponent.Builder debugBuilder() {
            return new DebugBuilderImpl();
        }

        @Override
        public PushComponent.Builder createBuilder() {
            return new PushBuilderImpl();
        }

        @Override
        public SupportComponent.Builder supportBuilder() {
            return new SupportBuilderImpl();
        }

        @Override
        public StandsComponent.Builder getBuilder() {
            return new StandsBuilderImpl();
        }

        @Override
        public ReturnTripComponent.Builder returnTripBuilder() {
            return new ReturnTripBuilderImpl();
        }

        /**
         * Certificate builder; the component it builds needs no arguments.
         */
        @Override
        public CertificateComponent.CertificateComponentBuilder getCertificateBuilder() {
            return new CertificateBuilderImpl();
        }

        @Override
        public HomeInteractor getController() {
            return homeInteractorProvider.get();
        }

        @Override
        public CarsComponent.Builder carsComponentBuilder() {
            return new CarsBuilderImpl();
        }

        @Override
        public MoneyComponent.Builder moneyComponentBuilder() {
            return new MoneyBuilderImpl();
        }

        @Override
        public CallsComponent.CallsComponentBuilder createBuilder2() {
            return new CallsBuilderImpl();
        }

        @Override
        public AboutComponent.Builder builder6() {
            return new AboutBuilderImpl();
        }

        /**
         * Each call builds the hitchhike tickets scope afresh, and each such scope gets its own
         * HitchhikeApi.
         */
        @Override
        public HitchhikeTicketsComponent.Builder getHitchhikeTicketsBuilder() {
            return new HitchhikeTicketsBuilderImpl();
        }

        @Override
        public FreeRideComponent.FreeRideBuilder getComponentBuilder() {
            return new FreeRideBuilderImpl();
        }

    }

    /**
     * Hitchhike tickets scope. Unlike the other components, it declares its own nested builders
     * and components, which read hitchhikeApiProvider from the enclosing instance, so the history,
     * ticket-info, create-ticket and address screens opened under one tickets component share one
     * HitchhikeApi.
     */
    private final class HitchhikeTicketsComponentImpl implements HitchhikeTicketsComponent {
        /**
         * Scoped to this component instance; a new tickets component means a new HitchhikeApi.
         */
        private Provider<HitchhikeApi> hitchhikeApiProvider;

        private Provider<HitchhikeTicketsInteractor> hitchhikeTicketsInteractorProvider;

        private HitchhikeTicketsComponentImpl(HitchhikeTicketsConstants module) {
            // Both providers are scoped; the interactor shares the single HitchhikeApi instance.
            this.hitchhikeApiProvider =
                    DoubleCheck.provider(
                            new HitchhikeApiFactory(
                                    module, apiProviderProvider, driverRepositoryProvider));
            // The interactor factory also reads RemoteConfig and LocationMonitor, while the API
            // factory above takes the ApiProvider and the SettingsStore.
            this.hitchhikeTicketsInteractorProvider = DoubleCheck.provider(
                new HitchhikeTicketsInteractorFactory(module, hitchhikeApiProvider, cacheProvider, locationProvider));
        }

        /**
         * Nested builders like this one are bound to this tickets component and its HitchhikeApi.
         */
        public HitchhikeAddressesComponent.Builder hitchhikeAddressesComponentBuilder() {
            return new HitchhikeAddressesBuilderImpl();
        }

        /**
         * builder4() and builder() return AppComponent-level time-picker and date-picker builders,
         * which carry nothing from this scope.
         */
        @Override
        public TimePickerBuilder.Builder builder4() {
            return new TimePickerBuilderImpl();
        }

        /**
         * History builder; the origin id it takes may be null.
         */
        @Override
        public HitchhikeHistoryComponent.Builder getBuilder() {
            return new HitchhikeHistoryBuilderImpl();
        }

        @Override
        public HitchhikeTicketInfoComponent.Builder ticketInfoBuilder() {
            return new HitchhikeTicketInfoBuilderImpl();
        }

        public DatePickerComponent.DatePickerComponentBuilder builder() {
            return new DatePickerBuilderImpl();
        }

        @Override
        public HitchhikeCreateTicketComponent.Builder getHitchhikeCreateTicketBuilder() {
            return new HitchhikeCreateTicketBuilderImpl();
        }

        @Override
        public HitchhikeTicketsInteractor getController() {
            return hitchhikeTicketsInteractorProvider.get();
        }

        /**
         * Nested one level further; HitchhikeTicketsComponentImpl.this gives it the enclosing API
         * provider.
         */
        private final class HitchhikeHistoryComponentImpl implements HitchhikeHistoryComponent {
            private Provider<Long> ticketId;
            private Provider<HitchhikeHistoryInteractor> presenterProvider;

            HitchhikeHistoryComponentImpl(HitchhikeHistoryModule module, Long ticketId) {
                // The ticket id may be null, since createNullable is used.
                this.ticketId = InstanceFactory.createNullable(ticketId);
                Provider<HitchhikeApi> apiProvider = HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider;
                presenterProvider =
                        DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.PresenterFactory(module, this.ticketId, apiProvider, cacheProvider));
            }

            /**
             * The ticket-info builder comes from the same tickets component, so an info screen
             * opened from history shares its HitchhikeApi.
             */
            @Override
            public HitchhikeTicketInfoComponent.Builder ticketInfoBuilder() {
                return new HitchhikeTicketInfoBuilderImpl();
            }

            @Override
            public HitchhikeHistoryInteractor getController() {
                return presenterProvider.get();
            }
        }

        private final class HitchhikeHistoryBuilderImpl implements HitchhikeHistoryComponent.Builder {
            private Long originId;

            private HitchhikeHistoryBuilderImpl() {
            }

            @Override
            public HitchhikeHistoryComponent.Builder setOriginId(Long originId) {
                // Stored without a check, and build() has no requirement either, so null reaches
                // the presenter factory.
                this.originId = originId;
                return this;
            }

            @Override
            public HitchhikeHistoryComponent build() {
                return new HitchhikeHistoryComponentImpl(new HitchhikeHistoryModule(), originId);
            }
        }

        /** HitchhikeTicketInfo component implementation */
        private final class HitchhikeTicketInfoComponentImpl implements HitchhikeTicketInfoComponent {
            private Provider<Byte> ticketTypeProvider;
            private Provider<Long> ticketIdProvider;
            private Provider<Long> clientIdProvider;

            private Provider<HitchhikeTicketInfoInteractor.TicketClosedListener> listenerProvider;

            private Provider<HitchhikeTicketInfoInteractor> interactorProvider;

            HitchhikeTicketInfoComponentImpl(
                    HitchhikeTicketInfoModule module,
                    Byte ticketType,
                    Long ticketId,
                    Long clientId,
                    HitchhikeTicketInfoInteractor.TicketClosedListener listener) {
                ticketTypeProvider = InstanceFactory.create(ticketType);
                ticketIdProvider = InstanceFactory.create(ticketId);
                clientIdProvider = InstanceFactory.createNullable(clientId);
                listenerProvider = InstanceFactory.createNullable(listener);

                // DoubleCheck memoizes the interactor, so every getController() call on this
                // component returns the same instance; a new interactor needs a new component from a
                // builder. Ticket type and ticket id go through InstanceFactory.create, which throws on
                // null, while client id and listener may be null.
                interactorProvider =
                        DoubleCheck.provider(ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.InteractorFactory.Companion.create(
                                module,
                                ticketTypeProvider,
                                ticketIdProvider,
                                clientIdProvider,
                                listenerProvider,
                                HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                                cacheProvider));
            }

            /**
             * A create-ticket builder bound to the same tickets component and its HitchhikeApi.
             */
            @Override
            public HitchhikeCreateTicketComponent.Builder getHitchhikeCreateTicketBuilder() {
                return new HitchhikeCreateTicketBuilderImpl();
            }

            public DefaultDialogComponent.Builder defaultDialogBuilder() {
                return new DefaultDialogBuilderImpl();
            }

            @Override
            public HitchhikeTicketInfoInteractor getController() {
                return interactorProvider.get();
            }

        }

        private final class HitchhikeTicketInfoBuilderImpl implements HitchhikeTicketInfoComponent.Builder {
            /**
             * Boxed fields so build() can detect unset values; type and ticket id are required,
             * client id and listener are optional.
             */
            private Byte ticketType;
            private Long ticketId;
            private Long clientId;
            private HitchhikeTicketInfoInteractor.TicketClosedListener args;

            private HitchhikeTicketInfoBuilderImpl() {
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder ticketType(byte ticketType) {
                // The byte is boxed first, so this never throws; any value from -128 to 127 is
                // accepted.
                Objects.requireNonNull(ticketType);
                this.ticketType = ticketType;
                return this;
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder ticketId(long ticketId) {
                // The same holds for the long ticket id.
                Objects.requireNonNull(ticketId);
                this.ticketId = ticketId;
                return this;
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder clientId(Long clientId) {
                // Optional: null is stored here and later passed through createNullable.
                this.clientId = clientId;
                return this;
            }

            @Override
            public HitchhikeTicketInfoComponent.Builder args(HitchhikeTicketInfoInteractor.TicketClosedListener listener) {
                // The listener set here is the one the interactor receives; null is allowed.
                this.args = listener;
                return this;
            }

            @Override
            public HitchhikeTicketInfoComponent build() {
                // Only type and ticket id are checked, type first.
                Preconditions.checkBuilderRequirement(ticketType, Byte.class);
                Preconditions.checkBuilderRequirement(ticketId, Long.class);
                return new HitchhikeTicketInfoComponentImpl(new HitchhikeTicketInfoModule(), ticketType, ticketId, clientId, args);
            }
        }

        /**
         * Create-ticket scope; both its params and its listener are optional.
         */
        private final class HitchhikeCreateTicketComponentImpl implements HitchhikeCreateTicketComponent {
            private Provider<HitchhikeCreateTicketInteractor.TicketParams> ticketParamsProvider;

            private Provider<HitchhikeCreateTicketInteractor.TicketCreatedListener> listenerProvider;

            private Provider<HitchhikeCreateTicketInteractor> interactorProvider;

            HitchhikeCreateTicketComponentImpl(
                    HitchhikeCreateTicketModule module,
                    HitchhikeCreateTicketInteractor.TicketParams params,
                    HitchhikeCreateTicketInteractor.TicketCreatedListener listener) {
                // createNullable for both, matching a builder that checks nothing.
                ticketParamsProvider = InstanceFactory.createNullable(params);
                listenerProvider = InstanceFactory.createNullable(listener);

                // Memoized interactor wired with the enclosing HitchhikeApi, RemoteConfig and
                // LocationMonitor.
                interactorProvider =
                        DoubleCheck.provider(HitchhikeCreateTicketInteractorFactory.create(
                                module,
                                ticketParamsProvider,
                                listenerProvider,
                                HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                                cacheProvider,
                                locationProvider));
            }

            @Override
            public HitchhikeAddressesComponent.Builder hitchhikeAddressesComponentBuilder() {
                return new HitchhikeAddressesBuilderImpl();
            }

            @Override
            public TimePickerBuilder.Builder builder4() {
                return new TimePickerBuilderImpl();
            }

            @Override
            public EditDialogComponent.Builder getBuilder() {
                return new EditDialogBuilderImpl();
            }

            /**
             * The cars builder is AppComponent-level and needs the available car list and a
             * callback.
             */
            @Override
            public HitchhikeCarsComponent.Builder hitchhikeCarsComponentBuilder() {
                return new HitchhikeCarsBuilderImpl();
            }

            public DatePickerComponent.DatePickerComponentBuilder builder() {
                return new DatePickerBuilderImpl();
            }

            @Override
            public HitchhikeCreateTicketInteractor getController() {
                return interactorProvider.get();
            }

        }

        private final class HitchhikeCreateTicketBuilderImpl implements HitchhikeCreateTicketComponent.Builder {
            private HitchhikeCreateTicketInteractor.TicketParams ticketParams;

            private HitchhikeCreateTicketInteractor.TicketCreatedListener listener;

            HitchhikeCreateTicketBuilderImpl() {}

            @Override
            public HitchhikeCreateTicketComponent.Builder setParams(
                    HitchhikeCreateTicketInteractor.TicketParams params) {
                ticketParams = params;
                return this;
            }

            @Override
            public HitchhikeCreateTicketComponent.Builder setListener(
                    HitchhikeCreateTicketInteractor.TicketCreatedListener l) {
                listener = l;
                return this;
            }

            @Override
            public HitchhikeCreateTicketComponent build() {
                // build() has no requirement checks and always succeeds, even when no setter was
                // called.
                return new HitchhikeCreateTicketComponentImpl(
                        new HitchhikeCreateTicketModule(), ticketParams, listener);
            }
        }

        /** Addresses component implementation */
        private final class HitchhikeAddressesComponentImpl implements HitchhikeAddressesComponent {
            private Provider<HitchhikeAddressesInteractor.AddressCallback> callbackProvider;

            private Provider<Byte> typeProvider;

            private Provider<LocationFix> locationPointProvider;

            private Provider<HitchhikeAddressesInteractor> interactorProvider;

            HitchhikeAddressesComponentImpl(
                    HitchhikeAddressesModule module,
                    HitchhikeAddressesInteractor.AddressCallback callback,
                    Byte type,
                    LocationFix locationPoint) {
                // All three arguments go through create, so a null callback, type or location
                // would throw; build() rejects them first.
                callbackProvider = InstanceFactory.create(callback);
                typeProvider = InstanceFactory.create(type);
                locationPointProvider = InstanceFactory.create(locationPoint);

                // Memoized interactor reading the enclosing HitchhikeApi plus the three arguments.
                interactorProvider =
                        DoubleCheck.provider(
                                HitchhikeAddressesInteractorFactory.create(
                                        module,
                                        HitchhikeTicketsComponentImpl.this.hitchhikeApiProvider,
                                        callbackProvider,
                                        typeProvider,
                                        locationPointProvider));
            }

            @Override
            public HitchhikeAddressesInteractor getController() {
                return interactorProvider.get();
            }
        }

        /**
         * Reached from the tickets and create-ticket scopes.
         */
        private final class HitchhikeAddressesBuilderImpl implements HitchhikeAddressesComponent.Builder {
            private HitchhikeAddressesInteractor.AddressCallback callback;

            private Byte type;

            private LocationFix locationPoint;

            HitchhikeAddressesBuilderImpl() {}

            @Override
            public HitchhikeAddressesComponent.Builder setType(byte b) {
                // Explicit boxing into a local; requireNonNull cannot fail on it.
                Byte boxedType = b;
                Objects.requireNonNull(boxedType);
                type = boxedType;
                return this;
            }

            @Override
            public HitchhikeAddressesComponent.Builder setCallback(HitchhikeAddressesInteractor.AddressCallback a) {
                // No check here; null surfaces in build().
                callback = a;
                return this;
            }

            @Override
            public HitchhikeAddressesComponent build() {
                // Checks callback, then type, then location point.
                Preconditions.checkBuilderRequirement(callback, HitchhikeAddressesInteractor.AddressCallback.class);
                Preconditions.checkBuilderRequirement(type, Byte.class);
                Preconditions.checkBuilderRequirement(locationPoint, LocationFix.class);
                return new HitchhikeAddressesComponentImpl(
                        new HitchhikeAddressesModule(), callback, type, locationPoint);
            }

            @Override
            public HitchhikeAddressesComponent.Builder setLocationPoint(LocationFix c1) {
                // Stored unchecked, as with the callback.
                this.locationPoint = c1;
                return this;
            }
        }
    }

    /**
     * Creates a fresh HitchhikeTicketsConstants as the module, used by both the API factory and
     * the interactor factory.
     */
    private final class HitchhikeTicketsBuilderImpl implements HitchhikeTicketsComponent.Builder {
        private HitchhikeTicketsBuilderImpl() {
        }

        @Override
        public HitchhikeTicketsComponent build() {
            return new HitchhikeTicketsComponentImpl(new HitchhikeTicketsConstants());
        }
    }

    /** HitchhikeCars component implementation */
    private final class HitchhikeCarsComponentImpl implements HitchhikeCarsComponent {
        private Provider<List<CarInfo>> carInfoList;

        private Provider<HitchhikeCarsInteractor.Callback> callbackProvider;

        private Provider<HitchhikeCarsInteractor> interactorProvider;

        /**
         * Its arguments arrive only from HitchhikeCarsBuilderImpl.build(), which ensures both are
         * non-null.
         */
        HitchhikeCarsComponentImpl(
                HitchhikeCarsModule module,
                List<CarInfo> ci /*available cars*/,
                HitchhikeCarsInteractor.Callback a) {
            carInfoList = InstanceFactory.create(ci);
            callbackProvider = InstanceFactory.create(a);

            // The interactor is memoized per HitchhikeCarsComponentImpl, and the list from the builder
            // is passed through as given.
            interactorProvider =
                    DoubleCheck.provider(
                            new HitchhikeCarsFactory(
                                    module,
                                    carInfoList,
                                    callbackProvider));
        }

        @Override
        public HitchhikeCarsInteractor getController() {
            return interactorProvider.get();
        }
    }

    /**
     * Reached only from the create-ticket scope.
     */
    private final class HitchhikeCarsBuilderImpl implements HitchhikeCarsComponent.Builder {
        private List<CarInfo> availableCars;

        private HitchhikeCarsInteractor.Callback callback;

        HitchhikeCarsBuilderImpl() {}

        @Override
        public HitchhikeCarsComponent.Builder setCallback(HitchhikeCarsInteractor.Callback c) {
            // Neither setter checks; build() requires both list and callback, and an empty list
            // passes.
            this.callback = c;
            return this;
        }

        @Override
        public HitchhikeCarsComponent.Builder setAvailableCars(List<CarInfo> c) {
            availableCars = c;
            return this;
        }

        @Override
        public HitchhikeCarsComponent build() {
            // The list is checked before the callback.
            Preconditions.checkBuilderRequirement(availableCars, List.class);
            Preconditions.checkBuilderRequirement(callback, HitchhikeCarsInteractor.Callback.class);
            return new HitchhikeCarsComponentImpl(
                    new HitchhikeCarsModule(), availableCars, callback);
        }
    }

    /** TimePicker component implementation */
    private final class TimePickerComponentImpl implements TimePickerBuilder {
        private Provider<String> titleProvider;

        private Provider<LocalTime> timeProvider;

        private Provider<TimePickerInteractor.TimePickerCallback> callbackProvider;

        private Provider<TimePickerInteractor> interactorProvider;

        TimePickerComponentImpl(
                TimePickerModule module,
                String title,
                LocalTime time,
                TimePickerInteractor.TimePickerCallback callback) {
            // Title and time are optional; the factory may receive null for either.
            titleProvider = InstanceFactory.createNullable(title);
            timeProvider = InstanceFactory.createNullable(time);
            // The callback is required and non-null.
            callbackProvider = InstanceFactory.create(callback);

            // Memoized TimePickerInteractor, one per component.
            interactorProvider =
                    DoubleCheck.provider(
                            new TimePickerInteractorFactory(module, titleProvider, timeProvider, callbackProvider));
        }

        @Override
        public TimePickerInteractor getController() {
            return interactorProvider.get();
        }
    }

    /**
     * Reached from the tickets and create-ticket scopes.
     */
    private final class TimePickerBuilderImpl implements TimePickerBuilder.Builder {
        private String title;

        private LocalTime time;

        private TimePickerInteractor.TimePickerCallback callback;

        TimePickerBuilderImpl() {}

        @Override
        public TimePickerBuilder.Builder setCallback(TimePickerInteractor.TimePickerCallback c) {
            callback = c;
            return this;
        }

        @Override
        public TimePickerBuilder.Builder setTime(LocalTime b) {
            this.time = b;
            return this;
        }

        @Override
        public TimePickerBuilder build() {
            // Only the callback is required; build() with no title or time passes nulls on.
            Preconditions.checkBuilderRequirement(callback, TimePickerInteractor.TimePickerCallback.class);
            return new TimePickerComponentImpl(new TimePickerModule(), title, time, callback);
        }

        @Override
        public TimePickerBuilder.Builder setTitle(String a) {
            // Any string, including null or empty, is stored as is.
            title = a;
            return this;
        }
    }

    private final class DatePickerComponentImpl implements DatePickerComponent {
        private Provider<LocalDate> date;
        private Provider<OnDateSelectedListener> listener;
        private Provider<DatePickerInteractor> presenterProvider;

        DatePickerComponentImpl(DatePickerModule rib,
                                LocalDate date,
                                OnDateSelectedListener listener) {
            // A null date is accepted here; the listener is not.
            this.date = InstanceFactory.createNullable(date);
            this.listener = InstanceFactory.create(listener);
            // DoubleCheck builds the interactor on the first get() and returns that
            // same instance afterwards, so repeated getController() calls share one
            // controller.
            this.presenterProvider =
                    DoubleCheck.provider(new DatePickerInteractorFactory(rib, this.date, this.listener));
        }

        @Override
        public DatePickerInteractor getController() {
            return presenterProvider.get();
        }
    }

    /**
     * Reached from the tickets and create-ticket scopes, like the time picker.
     */
    private final class DatePickerBuilderImpl implements DatePickerComponent.DatePickerComponentBuilder {
        private LocalDate date;
        private OnDateSelectedListener listener;

        DatePickerBuilderImpl() {
        }

        @Override
        public DatePickerComponent.DatePickerComponentBuilder setOnDateSelectedListener(DatePickerInteractor.OnDateSelectedListener listener) {
            // Neither setter checks; only a missing listener stops build().
            this.listener = listener;
            return this;
        }

        @Override
        public DatePickerComponent.DatePickerComponentBuilder setDate(LocalDate date) {
            this.date = date;
            return this;
        }

        @Override
        public DatePickerComponent build() {
            Preconditions.checkBuilderRequirement(listener, OnDateSelectedListener.class);
            return new DatePickerComponentImpl(new DatePickerModule(), date, listener);
        }
    }

    /**
     * Money scope; the payments and transfer screens open from it.
     */
    private final class MoneyComponentImpl implements MoneyComponent {
        private Provider<MoneyInteractor> moneyControllerProvider;

        MoneyComponentImpl(MoneyModule module) {
            // The order matches the MoneyInteractorFactory constructor: driver state
            // first, then bus. The generic types differ, so a swap would not compile.
            moneyControllerProvider = DoubleCheck.provider(
                    new MoneyInteractorFactory(module, dataProvider, providesEventBusProvider));
        }

        /**
         * Payments builder; needs no arguments.
         */
        @Override
        public PaymentsComponent.Builder getBuilder() {
            return new PaymentsBuilderImpl();
        }

        /**
         * builder() here returns the transfer builder, whose component type is
         * TransferMoneyRouter2.
         */
        @Override
        public TransferMoneyRouter2.Builder builder() {
            return new TransferBuilderImpl();
        }

        @Override
        public MoneyInteractor getController() {
            return moneyControllerProvider.get();
        }

    }

    private final class MoneyBuilderImpl implements MoneyComponent.Builder {
        MoneyBuilderImpl() {}

        @Override
        public MoneyComponent build() {
            return new MoneyComponentImpl(new MoneyModule());
        }
    }

    /**
     * Payments scope; its factory uses only its module.
     */
    private final class PaymentsComponentImpl implements PaymentsComponent {
        private Provider<PaymentsInteractor> paymentsControllerProvider;

        PaymentsComponentImpl(PaymentsModule module) {
            // Memoized PaymentsInteractor.
            paymentsControllerProvider = DoubleCheck.provider(new PaymentsControllerFactory(module));
        }

        /**
         * Leads to the phone-entry component, which in turn opens the bill component.
         */
        @Override
        public QiwiPhoneComponent.QiwiPhoneComponentBuilder getQiwiPhoneBuilder() {
            return new QiwiPhoneBuilderImpl();
        }

        /**
         * builder() returns a second payment-method builder, whose component wraps a module-only
         * interactor.
         */
        @Override
        public TinkoffRouter2.Builder builder() {
            return new TinkoffBuilderImpl();
        }

        @Override
        public PaymentsInteractor getController() {
            return paymentsControllerProvider.get();
        }

    }

    private final class PaymentsBuilderImpl implements PaymentsComponent.Builder {
        PaymentsBuilderImpl() {}

        @Override
        public PaymentsComponent build() {
            return new PaymentsComponentImpl(new PaymentsModule());
        }
    }

    /**
     * Phone-entry payment scope; its factory uses only its module.
     */
    private final class QiwiPhoneComponentImpl implements QiwiPhoneComponent {
        private Provider<QiwiPhoneInteractor> qiwiPhoneControllerProvider;

        QiwiPhoneComponentImpl(QiwiPhoneModule module) {
            qiwiPhoneControllerProvider = DoubleCheck.provider(new QiwiPhoneControllerFactory(module));
        }

        /**
         * Opens the bill component.
         */
        @Override
        public QiwiBillComponent.Builder createBuilder() {
            return new QiwiBillBuilderImpl();
        }

        @Override
        public QiwiPhoneInteractor getController() {
            return qiwiPhoneControllerProvider.get();
        }

    }

    private final class QiwiPhoneBuilderImpl implements QiwiPhoneComponent.QiwiPhoneComponentBuilder {
        QiwiPhoneBuilderImpl() {}

        @Override
        public QiwiPhoneComponent build() {
            return new QiwiPhoneComponentImpl(new QiwiPhoneModule());
        }
    }

    /**
     * Bill scope; the presenter reads only the bus.
     */
    private final class QiwiBillComponentImpl implements QiwiBillComponent {
        private Provider<QiwiBillPresenter> qiwiBillControllerProvider;

        QiwiBillComponentImpl(QiwiBillModule module) {
            // A typed local alias for the bus provider; passing providesEventBusProvider directly
            // would give the same result.
            Provider<HiveBus> busProvider = providesEventBusProvider;
            qiwiBillControllerProvider = DoubleCheck.provider(
                    new QiwiBillPresenterFactory(module, busProvider));
        }

        /**
         * Leads to the success component.
         */
        @Override
        public QiwiSuccessComponent.QiwiSuccessComponentBuilder getBuilder() {
            return new QiwiSuccessBuilderImpl();
        }

        @Override
        public QiwiBillPresenter getController() {
            return qiwiBillControllerProvider.get();
        }

    }

    private final class QiwiBillBuilderImpl implements QiwiBillComponent.Builder {
        QiwiBillBuilderImpl() {}

        @Override
        public QiwiBillComponent build() {
            return new QiwiBillComponentImpl(new QiwiBillModule());
        }
    }

    /**
     * Success scope; module-only factory, memoized per component.
     */
    private final class QiwiSuccessComponentImpl implements QiwiSuccessComponent {
        private Provider<QiwiSuccessInteractor> qiwiSuccessControllerProvider;

        QiwiSuccessComponentImpl(QiwiSuccessModule module) {
            qiwiSuccessControllerProvider = DoubleCheck.provider(
                    new QiwiSuccessControllerFactory(module));
        }

        @Override
        public QiwiSuccessInteractor getController() {
            return qiwiSuccessControllerProvider.get();
        }
    }

    private final class QiwiSuccessBuilderImpl implements QiwiSuccessComponent.QiwiSuccessComponentBuilder {
        QiwiSuccessBuilderImpl() {}

        @Override
        public QiwiSuccessComponent build() {
            return new QiwiSuccessComponentImpl(new QiwiSuccessModule());
        }
    }

    /**
     * Module-only payment scope reached from the payments builder() method.
     */
    private final class TinkoffComponentImpl implements TinkoffRouter2 {
        private Provider<TinkoffInteractor> tinkoffInteractorProvider;

        TinkoffComponentImpl(TinkoffModule tinkoffModule) {
            tinkoffInteractorProvider = DoubleCheck.provider(new TinkoffInteractorFactory(tinkoffModule));
        }

        @Override
        public TinkoffInteractor getController() {
            return tinkoffInteractorProvider.get();
        }
    }

    private final class TinkoffBuilderImpl implements TinkoffRouter2.Builder {
        TinkoffBuilderImpl() {}

        @Override
        public TinkoffRouter2 build() {
            return new TinkoffComponentImpl(new TinkoffModule());
        }
    }

    /**
     * Transfer scope; the interactor reads the bus and DriverState.
     */
    private final class TransferComponentImpl implements TransferMoneyRouter2 {
        private Provider<TransferMoneyInteractor> transferInteractorProvider;

        TransferComponentImpl(TransferMoneyModule transferModule) {
            final Provider hiveBusProviderLocal = providesEventBusProvider;
            // Both locals are raw Provider, so the compiler does not check which
            // provider lands in which factory argument. This factory takes the bus
            // before the data provider, while MoneyInteractorFactory takes them
            // the other way round, and a swap would still compile with only an
            // unchecked warning.
            final Provider dataProviderLocal = dataProvider;
            transferInteractorProvider =
                    DoubleCheck.provider(
                            new TransferMoneyInteractorFactory(
                                    transferModule, hiveBusProviderLocal, dataProviderLocal));
        }

        /**
         * Dialogs opened here use the AppComponent-level default-dialog builder.
         */
        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public TransferMoneyInteractor getController() {
            return transferInteractorProvider.get();
        }
    }

    /**
     * Reached from the money scope's builder().
     */
    private final class TransferBuilderImpl implements TransferMoneyRouter2.Builder {
        TransferBuilderImpl() {}

        @Override
        public TransferMoneyRouter2 build() {
            return new TransferComponentImpl(new TransferMoneyModule());
        }
    }

    /**
     * Options scope; the presenter reads only the bus.
     */
    private final class OptionsComponentImpl implements OptionsComponent {
        private Provider<OptionsInteractor> optionsControllerProvider;

        OptionsComponentImpl(OptionsModule module) {
            Provider<HiveBus> busProvider = providesEventBusProvider;
            optionsControllerProvider = DoubleCheck.provider(new OptionsInteractorFactory(module, busProvider));
        }

        @Override
        public OptionsInteractor getController() {
            return optionsControllerProvider.get();
        }
    }

    private final class OptionsBuilderImpl implements OptionsComponent.Builder {
        OptionsBuilderImpl() {}

        @Override
        public OptionsComponent build() {
            return new OptionsComponentImpl(new OptionsModule());
        }
    }

    /**
     * Settings scope; it opens font, sound-settings, navigators, single-choice, sound and default
     * dialog builders.
     */
    private final class SettingsComponentImpl implements SettingsRib {
        private Provider<SettingsPresenter> settingsPresenterProvider;

        SettingsComponentImpl(SettingsModule module) {
            // Memoized SettingsPresenter built from both settings providers, DriverState,
            // RemoteConfig, DatabaseHelper, LocationMonitor and ApiProvider; SettingsDriver comes
            // before SettingsStore in the argument list.
            this.settingsPresenterProvider = DoubleCheck.provider(SettingsInteractorFactory.create(module,
                    driverRepositoryProvider2, driverRepositoryProvider,
                    dataProvider, cacheProvider,
                    databaseHelperProvider, locationProvider,
                    apiProviderProvider));
        }

        @Override
        public FontDialogComponent.FontDialogBuilder createFontDialogComponentBuilder() {
            return new FontDialogBuilderImpl();
        }

        @Override
        public SoundSettingsComponent.Builder getSoundSettingsBuilder() {
            return new SoundSettingsBuilderImpl();
        }

        @Override
        public NavigatorsComponent.Builder builder() {
            return new NavigatorsBuilderImpl();
        }

        @Override
        public SingleChoiceDialogComponent.Builder gimmeSingleChoice() {
            return new SingleChoiceDialogBuilderImpl();
        }

        @Override
        public SoundDialogComponent.Builder getBuilder() {
            return new SoundDialogBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            // This builder produces DefaultDialogComponentImpl, not the
            // DefaultDialogComponentImpl built under the driver service scope.
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public SettingsPresenter getController() {
            return settingsPresenterProvider.get();
        }

    }

    /**
     * Reached from home through getRIBSettingsBuilder().
     */
    private final class SettingsBuilderImpl implements SettingsRib.Builder {
        @Override
        public SettingsRib build() {
            return new SettingsComponentImpl(new SettingsModule());
        }
    }

    /**
     * Sound-settings scope; its presenter reads the SoundPlayer.
     */
    private final class SoundSettingsComponentImpl implements SoundSettingsComponent {
        private Provider<SoundSettingsInteractor> soundSettingsInteractorProvider;

        SoundSettingsComponentImpl(SoundSettingsModule module) {
            Provider<SoundPlayer> soundPlayer = soundPlayerProvider;
            this.soundSettingsInteractorProvider = DoubleCheck.provider(new SoundSettingsPresenterFactory(module, soundPlayer));
        }

        /**
         * Sound dialogs opened here and from settings come from the same builder class.
         */
        @Override
        public SoundDialogComponent.Builder getBuilder() {
            return new SoundDialogBuilderImpl();
        }

        @Override
        public SoundSettingsInteractor getController() {
            return soundSettingsInteractorProvider.get();
        }

    }

    private final class SoundSettingsBuilderImpl implements SoundSettingsComponent.Builder {
        @Override
        public SoundSettingsComponent build() {
            return new SoundSettingsComponentImpl(new SoundSettingsModule());
        }
    }

    /**
     * The wiring matches SoundDialogComponentImpl, but this class is reached
     * through sound settings. A change made to one of the two is not picked up
     * by the other.
     */
    private final class SoundDialogComponentImpl implements SoundDialogComponent {
        private Provider<SoundArgs> soundArgsProvider;
        private Provider<SoundDialogInteractor.SoundDialogCallback> soundDialogCallbackProvider;
        private Provider<SoundDialogInteractor> soundDialogInteractorProvider;

        SoundDialogComponentImpl(SoundDialogModule module, SoundDialogInteractor.SoundDialogCallback callback, SoundArgs soundArgs) {
            // Both arguments go through create; build() has ensured they are set.
            this.soundArgsProvider = InstanceFactory.create(soundArgs);
            this.soundDialogCallbackProvider = InstanceFactory.create(callback);
            // Memoized SoundDialogInteractor.
            this.soundDialogInteractorProvider = DoubleCheck.provider(new SoundDialogModuleFactory(module, soundArgsProvider, soundDialogCallbackProvider));
        }

        @Override
        public SoundDialogInteractor getController() {
            return soundDialogInteractorProvider.get();
        }
    }

    private final class SoundDialogBuilderImpl implements SoundDialogComponent.Builder {
        private SoundDialogInteractor.SoundDialogCallback callback;
        private SoundArgs soundArgs;

        @Override
        public SoundDialogComponent.Builder setCallback(SoundDialogInteractor.SoundDialogCallback callback) {
            // Neither setter checks; build() requires callback first, then args.
            this.callback = callback;
            return this;
        }

        @Override
        public SoundDialogComponent.Builder setArgs(SoundArgs args) {
            this.soundArgs = args;
            return this;
        }

        @Override
        public SoundDialogComponent build() {
            Preconditions.checkBuilderRequirement(callback, SoundDialogInteractor.SoundDialogCallback.class);
            Preconditions.checkBuilderRequirement(soundArgs, SoundArgs.class);
            return new SoundDialogComponentImpl(new SoundDialogModule(), callback, soundArgs);
        }
    }

    /**
     * Font-dialog scope; the presenter reads the SettingsDriver and a listener.
     */
    private final class FontDialogComponentImpl implements FontDialogComponent {
        private Provider<FontDialogPresenter.Listener> listenerProvider;
        private Provider<FontDialogPresenter> fontDialogPresenterProvider;

        FontDialogComponentImpl(FontDialogModule module, FontDialogPresenter.Listener listener) {
            this.listenerProvider = InstanceFactory.create(listener);
            this.fontDialogPresenterProvider = DoubleCheck.provider(new FontDialogPresenter_Factory(module, driverRepositoryProvider2, listenerProvider));
        }

        @Override
        public FontDialogPresenter getController() {
            return fontDialogPresenterProvider.get();
        }
    }

    private final class FontDialogBuilderImpl implements FontDialogComponent.FontDialogBuilder {
        private FontDialogPresenter.Listener listener;

        @Override
        public FontDialogComponent.FontDialogBuilder setListener(FontDialogPresenter.Listener listener) {
            // Stored unchecked; build() throws IllegalStateException if it is still null.
            this.listener = listener;
            return this;
        }

        @Override
        public FontDialogComponent build() {
            Preconditions.checkBuilderRequirement(listener, FontDialogPresenter.Listener.class);
            return new FontDialogComponentImpl(new FontDialogModule(), listener);
        }
    }

    /**
     * Navigators scope wired with the SettingsDriver and a required callback.
     */
    private final class NavigatorsComponentImpl implements NavigatorsComponent {
        private Provider<NavigatorsInteractor.NavigatorsCallback> navigatorsCallbackProvider;
        private Provider<NavigatorsInteractor> navigatorsInteractorProvider;

        NavigatorsComponentImpl(NavigatorsModule module, NavigatorsInteractor.NavigatorsCallback callback) {
            this.navigatorsCallbackProvider = InstanceFactory.create(callback);
            // Memoized NavigatorsInteractor.
            this.navigatorsInteractorProvider = DoubleCheck.provider(new NavigatorsInteractorFactory(module, driverRepositoryProvider2, navigatorsCallbackProvider));
        }

        @Override
        public NavigatorsInteractor getController() {
            return navigatorsInteractorProvider.get();
        }
    }

    private final class NavigatorsBuilderImpl implements NavigatorsComponent.Builder {
        private NavigatorsInteractor.NavigatorsCallback callback;

        @Override
        public NavigatorsComponent.Builder setCallback(NavigatorsInteractor.NavigatorsCallback callback) {
            // A null callback is stored as is. Only the checkBuilderRequirement call in build sees
            // it.
            this.callback = callback;
            return this;
        }

        @Override
        public NavigatorsComponent build() {
            Preconditions.checkBuilderRequirement(callback, NavigatorsInteractor.NavigatorsCallback.class);
            return new NavigatorsComponentImpl(new NavigatorsModule(), callback);
        }
    }

    /**
     * Free-ride scope; the presenter reads the bus and the SoundPlayer.
     */
    private final class FreeRideComponentImpl implements FreeRideComponent {
        private Provider<FreeRideInteractor> freeRidePresenterProvider;

        @SuppressWarnings("unchecked")
        private FreeRideComponentImpl(FreeRideModule module) {
            // These locals shadow outer fields of the same names, hence the
            // AppComponentImpl.this qualifier. Without it, each initializer would refer
            // to the local being declared and would not compile.
            this.freeRidePresenterProvider =
                    DoubleCheck.provider(new FreeRideFactory(module, providesEventBusProvider, soundPlayerProvider));
        }

        @Override
        public FreeRideInteractor getController() {
            return freeRidePresenterProvider.get();
        }

        @Override
        public EditAddressListComponent.Builder editAddressListBuilder() {
            return new EditAddressListBuilderImpl();
        }

        /**
         * The tariffs builder needs a list of tariffs and a listener, and builder3() below needs
         * options and a listener.
         */
        @Override
        public FreeRideTariffsComponent.FreeRideTariffsComponentBuilder getBuilder() {
            return new FreeRideTariffsBuilderImpl();
        }

        @Override
        public FreeRideOptionsComponent.Builder builder3() {
            return new FreeRideOptionsBuilderImpl();
        }

    }

    /**
     * Reached from home; no arguments.
     */
    private final class FreeRideBuilderImpl implements FreeRideComponent.FreeRideBuilder {
        private FreeRideBuilderImpl() {
        }

        @Override
        public FreeRideComponent build() {
            return new FreeRideComponentImpl(new FreeRideModule());
        }
    }

    /**
     * Free-ride options scope with a list of tariff options and a listener.
     */
    private final class FreeRideOptionsComponentImpl implements FreeRideOptionsComponent {
        private Provider<List<WS_ClientTariffOption>> optionsProvider;
        private Provider<FreeRideOptionsInteractor.Listener> listenerProvider;
        private Provider<FreeRideOptionsInteractor> presenterProvider;

        @SuppressWarnings("unchecked")
        private FreeRideOptionsComponentImpl(FreeRideOptionsModule module, FreeRideOptionsInteractor.Listener listener, List options) {
            // options is a raw List, so it fills the typed provider with an unchecked conversion,
            // which the annotation silences; an empty list passes, a null one would throw in
            // create.
            this.optionsProvider = InstanceFactory.create(options);
            this.listenerProvider = InstanceFactory.create(listener);
            this.presenterProvider = DoubleCheck.provider(new FreeRideOptionsPresenterFactory(module, optionsProvider, listenerProvider));
        }

        @Override
        public FreeRideOptionsInteractor getController() {
            return presenterProvider.get();
        }

    }

    private final class FreeRideOptionsBuilderImpl implements FreeRideOptionsComponent.Builder {
        private FreeRideOptionsInteractor.Listener listener;
        private List<WS_ClientTariffOption> options;

        private FreeRideOptionsBuilderImpl() {
        }

        @Override
        public FreeRideOptionsComponent.Builder listener(FreeRideOptionsInteractor.Listener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public FreeRideOptionsComponent.Builder options(List<WS_ClientTariffOption> options) {
            // Both setters store without checking; build() requires the listener first, then the
            // options.
            this.options = options;
            return this;
        }

        @Override
        public FreeRideOptionsComponent build() {
            Preconditions.checkBuilderRequirement(listener, FreeRideOptionsInteractor.Listener.class);
            Preconditions.checkBuilderRequirement(options, List.class);
            return new FreeRideOptionsComponentImpl(new FreeRideOptionsModule(), listener, options);
        }

    }

    /**
     * Free-ride tariffs scope.
     */
    private final class FreeRideTariffsComponentImpl implements FreeRideTariffsComponent {
        private Provider<List<WS_ClientTariff>> tariffsProvider;
        private Provider<FreeRideTariffsInteractor.FreeRideTariffsListener> listenerProvider;
        private Provider<FreeRideTariffsInteractor> presenterProvider;

        @SuppressWarnings("unchecked")
        private FreeRideTariffsComponentImpl(FreeRideTariffsModule module, List tariffs,
                                             FreeRideTariffsInteractor.FreeRideTariffsListener listener) {
            // A raw List goes into a typed provider, as in the options scope; null would throw in
            // create, but build() rules it out.
            this.tariffsProvider = InstanceFactory.create(tariffs);
            this.listenerProvider = InstanceFactory.create(listener);
            this.presenterProvider = DoubleCheck.provider(new FreeRideTariffsInteractorFactory(module, tariffsProvider, listenerProvider));
        }

        @Override
        public FreeRideTariffsInteractor getController() {
            return presenterProvider.get();
        }

    }

    private final class FreeRideTariffsBuilderImpl implements FreeRideTariffsComponent.FreeRideTariffsComponentBuilder {
        private List<WS_ClientTariff> tariffs;
        private FreeRideTariffsInteractor.FreeRideTariffsListener listener;

        private FreeRideTariffsBuilderImpl() {
        }

        @Override
        public FreeRideTariffsComponent.FreeRideTariffsComponentBuilder setTariffs(List<WS_ClientTariff> tariffs) {
            // No check; build() rejects a missing list before a missing listener.
            this.tariffs = tariffs;
            return this;
        }

        @Override
        public FreeRideTariffsComponent.FreeRideTariffsComponentBuilder setListener(FreeRideTariffsInteractor.FreeRideTariffsListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public FreeRideTariffsComponent build() {
            Preconditions.checkBuilderRequirement(tariffs, List.class);
            Preconditions.checkBuilderRequirement(listener, FreeRideTariffsInteractor.FreeRideTariffsListener.class);
            return new FreeRideTariffsComponentImpl(new FreeRideTariffsModule(),
                    this.tariffs,
                    this.listener);
        }
    }

    /**
     * Return-trip scope keyed on the byte given to setMode, stored under the name amount.
     */
    private final class ReturnTripComponentImpl implements ReturnTripComponent {
        private Provider<Byte> amountProvider;
        private Provider<ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripInteractor> returnTripProvider;

        private ReturnTripComponentImpl(ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripModule module, Byte amount) {
            amountProvider = InstanceFactory.create(amount);
            // Raw Provider locals: the compiler does not check which provider lands in which
            // ReturnTripFactory parameter, so their order in the call is the only guard.
            Provider driverDataProvider = dataProvider;
            Provider busProvider = providesEventBusProvider;
            returnTripProvider = DoubleCheck.provider(new ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripFactory(module, amountProvider, driverDataProvider, busProvider));
        }

        /**
         * Opens the address chooser; only allow-search and the success callback are required
         * there.
         */
        @Override
        public ChooseAddressComponent.Builder builder() {
            return new ChooseAddressBuilderImpl();
        }

        public DefaultDialogComponent.Builder defaultDialogBuilder() {
            return new DefaultDialogBuilderImpl();
        }

        @Override
        public ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripInteractor getController() {
            return returnTripProvider.get();
        }

    }

    private final class ReturnTripBuilderImpl implements ReturnTripComponent.Builder {
        private Byte amount;

        private ReturnTripBuilderImpl() {
        }

        @Override
        public ReturnTripComponent.Builder setMode(byte amount) {
            // setMode(byte) boxes its argument, so this never throws; build() checks that it ran.
            this.amount = Objects.requireNonNull(amount);
            return this;
        }

        @Override
        public ReturnTripComponent build() {
            Preconditions.checkBuilderRequirement(amount, Byte.class);
            return new ReturnTripComponentImpl(new ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripModule(), amount);
        }
    }

    /**
     * Certificate scope; its factory reads only DriverState, and getController returns a
     * CertificateViewModelImpl.
     */
    private final class CertificateComponentImpl implements CertificateComponent {
        private Provider<CertificateViewModelImpl> certificateViewModelProvider;

        private CertificateComponentImpl(CertificateModule module) {
            Provider<DriverState> driverDataProvider = dataProvider;
            this.certificateViewModelProvider = DoubleCheck.provider(new CertificatePresenterFactory(module, driverDataProvider));
        }

        @Override
        public CertificateViewModelImpl getController() {
            return this.certificateViewModelProvider.get();
        }
    }

    /**
     * Reached from home through getCertificateBuilder().
     */
    private final class CertificateBuilderImpl implements CertificateComponent.CertificateComponentBuilder {
    	CertificateBuilderImpl() {}

    	@Override
    	public CertificateComponent build() {
    		return new CertificateComponentImpl(new CertificateModule());
    	}
    }

    private final class SupportComponentImpl implements SupportComponent {
        private Provider<SupportInteractor> supportInteractorProvider;

        private SupportComponentImpl(SupportModule supportModule) {
            // The controller is memoized per component instance, so repeated
            // getController() calls return the same one. A new component from
            // SupportBuilderImpl gives a new controller.
            this.supportInteractorProvider = DoubleCheck.provider(new SupportScreenFactory(supportModule));
        }

        @Override
        public SupportInteractor getController() {
            return this.supportInteractorProvider.get();
        }
    }

    /**
     * Reached from home; no arguments.
     */
    private final class SupportBuilderImpl implements SupportComponent.Builder {
        private SupportBuilderImpl() {
        }

        @Override
        public SupportComponent build() {
            return new SupportComponentImpl(new SupportModule());
        }
    }

    /**
     * Debug scope with a module-only memoized interactor, reached from home.
     */
    private final class DebugComponentImpl implements DebugComponent {
        private Provider<DebugInteractor> debugInteractorProvider;

        private DebugComponentImpl(DebugModule debugModule) {
            this.debugInteractorProvider = DoubleCheck.provider(new DebugInteractorFactory(debugModule));
        }

        @Override
        public DebugInteractor getController() {
            return this.debugInteractorProvider.get();
        }
    }

    private final class DebugBuilderImpl implements DebugComponent.Builder {
        private DebugBuilderImpl() {
        }

        @Override
        public DebugComponent build() {
            return new DebugComponentImpl(new DebugModule());
        }
    }

    /**
     * About scope with a module-only memoized interactor, reached from home through builder6().
     */
    private final class AboutComponentImpl implements AboutComponent {
        private Provider<AboutInteractor> aboutInteractorProvider;

        private AboutComponentImpl(AboutModule aboutModule) {
            this.aboutInteractorProvider = DoubleCheck.provider(new AboutInteractorFactory(aboutModule));
        }

        @Override
        public AboutInteractor getController() {
            return this.aboutInteractorProvider.get();
        }
    }

    private final class AboutBuilderImpl implements AboutComponent.Builder {
        private AboutBuilderImpl() {
        }

        @Override
        public AboutComponent build() {
            return new AboutComponentImpl(new AboutModule());
        }
    }
}
