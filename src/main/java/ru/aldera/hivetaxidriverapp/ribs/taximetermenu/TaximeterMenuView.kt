/*
 * Shows the taximeter menu for one order and opens child screens from it. On creation it checks
 * that the order still exists in the driver state: it shows the cashless notice only for cashless
 * orders, and closes the menu if the order is gone. Clicking the addresses row opens an
 * address-list editor whose save callback sends the edited route over the socket. Clicking the
 * info row opens order details. Both child screens are built from the view model's component and
 * added to Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.binding.OtherTaximeterBinding
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter

/**
 * Меню таксометра: редактирование адресов маршрута и просмотр деталей заказа
 */
@SuppressLint("ViewConstructor")
class TaximeterMenuView(viewBinding: OtherTaximeterBinding,
                        viewModel: TaximeterMenuViewModel, context: Context):
        BaseFrameLayout<OtherTaximeterBinding, TaximeterMenuViewModel>(viewBinding, viewModel, context) {

    /**
     * Both views are lateinit and usable only after ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.fragment_taximiter_other_toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.cont_name_disallow_contractor) lateinit var contNameDisallowContractor: LinearLayout

    /**
     * банки данных
     */
    private val cacheRepository: RemoteConfig = (App.appComponent() as AppComponent).remoteConfig()
    /**
     * Like the config above, these services are taken from the app component when the view is
     * constructed.
     */
    private val locationRepository: LocationMonitor = (App.appComponent() as AppComponent).locationMonitor()
    private val driverRepository: DriverState = (App.appComponent() as AppComponent).driverState()
    private val hiveBus: HiveBus = (App.appComponent() as AppComponent).hiveBus()

    /**
     * This is a getter, so each access reads the id through the view model.
     */
    private val orderId get() = viewModel.orderId //ключ заказа

    override fun onCreate() {
        super.onCreate()
        // Must run before the toolbar and the notice row are touched, or the lateinit fields
        // throw.
        ButterKnife.bind(this)
        //Рисуем заголовок
        toolbar.setTitleText(resources.getString(R.string.tt_title_order_other))
        // The back arrow delegates to viewModel.close, which the interactor implements by removing
        // its router.
        toolbar.setOnBackClickListener{
            viewModel.close()
        }

        /**
         * получаем заказ; если его нет, закрываем экран
         */
        val orderEntity = driverRepository.orders.getOrder(orderId)
        // Example: a cashless order shows the notice row, and a cash order sets it to GONE so it
        // takes no space.
        if(orderEntity != null){
            val cashless = orderEntity.cashless
            contNameDisallowContractor.visibility = if(cashless) View.VISIBLE else View.GONE
        }else{
            // A missing order closes the menu by its class-name tag and returns before the view
            // registers on the bus.
            Navigation.removeRouterByTag(TaximeterMenuRouter::class.simpleName!!)
            return
        }
        hiveBus.register(this)
    }

    /**
     * Unregisters before the base detach so no bus events reach a detached view.
     */
    override fun onDetachedFromWindow() {
        hiveBus.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Клик по кнопке редактирования точки и промежуточной точки
     */
    @OnClick(R.id.other_layout_addresses)
    fun onAddAddress() { //Создание нового адреса или редактирование
        // The order is looked up again at click time because it may have gone since onCreate; if
        // so, the menu closes instead of opening the editor.
        val orderEntity = driverRepository.orders.getOrder(orderId) ?: run {
            Navigation.removeRouterByTag(TaximeterMenuRouter::class.simpleName!!)
            return
        }

        /**
         * Собираем компонент редактирования адресов и открываем экран
         */
        val isAllowed =  cacheRepository.isAddressEditAllowed()
        // The editor receives the stored route list itself, and the cast needs that list to be an
        // ArrayList at runtime.
        val addressInputList: ArrayList<WS_Address> = orderEntity.route.route as ArrayList<WS_Address>

        // Both callbacks close the editor by its router tag; only a save also sends the edited
        // route for this order.
        val callback = object : EditAddressListInteractor.OnEditAddressCallback{

            override fun onClose() {
                Navigation.removeRouterByTag(EditAddressListRouter::class.simpleName!!)
            }

            override fun onAddressesSaved(editedAddressesList: ArrayList<WS_Address>) {
                WSOrderEditRoute.request(orderId, editedAddressesList)
                Navigation.removeRouterByTag(EditAddressListRouter::class.simpleName!!)
            }
        }

        // Editability comes from remote config, so when edits are disallowed the list still opens
        // with setEditable(false).
        val componentEditAddressList =  viewModel.component.editAddressListBuilder()
                .setEditable(isAllowed)
                .setAddresses(addressInputList)
                .setCallback(callback)
                .build()

        // The controller must get its router before onEnter(), and the router is added to Navigation
        // only after the controller has started.
        val addressListRouter = EditAddressListRouter(componentEditAddressList)
        val addressListController = addressListRouter.controller
        addressListController.withRouter(addressListRouter)
        addressListController.onEnter()
        Navigation.addRouter(addressListRouter)
    }

    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute){
        if (event.error != null) {
        }
    }
    /**
     * Клик по кнопке вывода инфы
     */
    @OnClick(R.id.other_layout_info)
    fun onShowOrderWorkInfo() {
        // Order details receives the same order id, and its router is attached to its controller
        // before it is added to Navigation.
        val componentOrderDetails =  viewModel.component.orderDetailsBuilder()
                .orderId(orderId)
                .build()
        val orderDetailsRouter = OrderDetailsRouter(componentOrderDetails)
        orderDetailsRouter.controller.withRouter(orderDetailsRouter)
        Navigation.addRouter(orderDetailsRouter)
    }

}
