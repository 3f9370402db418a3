/*
 * Screen view that looks up the driver's nearest address and offers it as the order's new final
 * stop. On create it checks for a location fix, registers on the bus and sends one nearest-address
 * request. The matching reply, or a reverse-geocoding fallback when the reply is empty, sets
 * currentAddress and redraws. The buttons then append that address to the route or replace its
 * last point, and send the edited route over the socket.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.binding.ValidateOrderComplectBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.AddressFinder
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter

@SuppressLint("ViewConstructor")
class ValidateAddressView constructor(
    viewBinding: ValidateOrderComplectBinding, viewModel: ValidateAddressContract,
    context: Context
) : BaseFrameLayout<ValidateOrderComplectBinding, ValidateAddressContract>(
    viewBinding,
    viewModel, context
) {

    /**
     * Set once the request is sent. It stops a repeated onCreate from sending another request and
     * gates which replies are applied.
     */
    private var searchStarted = false
    /**
     * Recorded together with searchStarted; a non-empty reply is applied only while this still
     * equals this class's name.
     */
    private var searchViewClassName: String? = null
    /**
     * Id returned by the request; replies that carry any other id are ignored.
     */
    private var searchRequestId: Int? = null
    /**
     * The found address, null until a reply or a geocoding result arrives; updateViews is only
     * called after it has been set.
     */
    private var currentAddress: WS_Address? = null

    @BindView(R.id.order_work_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.button_validate_order0)
    lateinit var buttonValidateOrder0: TextView

    @BindView(R.id.button_validate_order1)
    lateinit var buttonValidateOrder1: TextView

    @BindView(R.id.button_validate_order_prev0)
    lateinit var buttonValidateOrderPrev0: TextView

    @BindView(R.id.validate_order_info)
    lateinit var validateOrderInfo: TextView

    @BindView(R.id.button_add_address)
    lateinit var buttonAddAddress: LinearLayout

    @BindView(R.id.cont_case2_order1)
    lateinit var buttonCase2AddresscontOrder1: LinearLayout

    @BindView(R.id.cont_button_one)
    lateinit var contButtonOne: LinearLayout

    @BindView(R.id.ic_button_add_address)
    lateinit var icAddAddress: ImageView


    /**
     * Dependencies are pulled from the app component when the view is constructed, not injected.
     */
    private val locationProvider: LocationMonitor = (App.appComponent() as AppComponent).locationMonitor()
    private val orderRepository: DriverState = (App.appComponent() as AppComponent).driverState()
    private val appSettings: RemoteConfig = (App.appComponent() as AppComponent).remoteConfig()
    private val bus: HiveBus = (App.appComponent() as AppComponent).hiveBus()

    private val orderId: Long
        get() = viewModel.orderId

    /**
     * Picks one of three layouts. Case 2 applies when the order has at least two points and the
     * last is null or has no address, e.g. points [A, B with null address]. Otherwise edit mode
     * shows case 1 with the replace label, and non-edit mode shows case 2 with the add-to-route
     * label. If the order is not found, nothing changes.
     */
    private fun updateViews() {
        val orderFlags = orderRepository.orderFlags
        val orderInfo = orderFlags.findOrder(orderId)?: return
        val points = orderInfo.points
        val isCase2 = (points.size >= 2 && (points[points.size - 1] == null || points[points.size - 1].address == null))
        if (isCase2) {
            contButtonOne.setPadding(0,0,0,0)
            validateOrderInfo.setText(R.string.validate_order_info_case2)
            buttonAddAddress.visibility = View.GONE
            buttonCase2AddresscontOrder1.visibility = View.VISIBLE
            icAddAddress.visibility = View.VISIBLE

        } else if (viewModel.isEditMode()) {
            buttonCase2AddresscontOrder1.visibility = View.GONE
            icAddAddress.visibility = View.GONE
            // case 1
            validateOrderInfo.setText(R.string.validate_order_info_case1)
            buttonValidateOrderPrev0.setText(R.string.b_v_order_pr0)

        } else {
            contButtonOne.setPadding(0,0,0,0)
            //case 2
            buttonCase2AddresscontOrder1.visibility = View.VISIBLE
            icAddAddress.visibility = View.VISIBLE
            validateOrderInfo.setText(R.string.validate_order_info_case2)
            buttonValidateOrderPrev0.setText(R.string.aa_add_adress_route)
        }


        // The replace button and the add button both show the same found address.
        buttonValidateOrder0.text = currentAddress!!.stringAddressSearch
        buttonValidateOrder1.text = currentAddress!!.stringAddressSearch
        // set title
        toolbar.setTitle(resources.getString(R.string.owf_header))
        toolbar.setOnBackClickListener { onToolbarBack() }
    }
    private fun onToolbarBack() {
        viewModel.goBack()
    }


    @OnClick(R.id.cont_case2_order1)
    fun onAdd() {
        updateRoute(currentAddress, orderId, true)
    }

    @OnClick(R.id.button_validate_order0)
    fun onRepl() {
        updateRoute(currentAddress, orderId, false)
    }

    /**
     * Opens the list editor for the whole route. Whether pickup may be edited comes from remote
     * config, and the editor gets its own copy of the route list.
     */
    @OnClick(R.id.button_edit_address)
    fun onEditAddressOrder() {
        val orderFlags = orderRepository.orderFlags
        val orderInfo = orderFlags.findOrder(orderId)?: return

        val router = EditAddressListRouter(
            viewModel.component
                .editAddressListBuilder()
                .setEditable(appSettings.isModifyPickupAllowed)
                .setAddresses(ArrayList(orderInfo.route.route))
                .setCallback(object : EditAddressListInteractor.OnEditAddressCallback {
                    override fun onClose() {
                        // Both callbacks remove the editor by a tag equal to its router's simple
                        // class name.
                        Navigation.detachByTag(EditAddressListRouter::class.simpleName!!)
                    }

                    override fun onAddressesSaved(editedAddressesList: ArrayList<WS_Address>) {
                        WSOrderEditRoute.request(orderId, editedAddressesList)
                        Navigation.detachByTag(EditAddressListRouter::class.simpleName!!)
                    }
                })
                .build()
        )

        // The interactor is linked to its router and entered before the router is attached to
        // navigation.
        val interactor = router.controller
        interactor.withRouter(router)
        interactor.onEnter()
        Navigation.attach(router)
    }

    /**
     * Works on a copy of the stored route. With add=true the address is appended, e.g. [A, B]
     * becomes [A, B, X]; otherwise the last entry is replaced, giving [A, X]. Nothing is sent if
     * the order is unknown or the address is null.
     */
    private fun updateRoute(address: WS_Address?, orderId: Long, add: Boolean) {
        val orderFromBus = orderRepository.orderFlags.findOrder(orderId) ?: return
        if (address != null) {
            val routeList = ArrayList(orderFromBus.route.route)
            if (add) {
                // add address to route to route-tail.
                routeList.add(address)
            } else {
                // replace route-tail address with new one.
                routeList[routeList.size - 1] = address
            }
            WSOrderEditRoute.request(orderId, routeList)
        }
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        // Only the reply to this view's own request is handled, because the bus may carry replies
        // to other requests.
        if (searchRequestId != event.requestId) return
        val latLng = locationProvider.getCurrentLatLng()
        // Without a location fix, neither the reply nor the fallback lookup is used; a toast is
        // shown and the screen stays open.
        if (latLng == null) {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()

            return
        }
        val addresses = event.result
        if (addresses == null || addresses.size == 0) {
            // A missing or empty result falls back to geocoding the current position.
            // onAddressFound then applies that result without the search-state check below.
            AddressFinder.create { onAddressFound(it) }
                .find(latLng)
            return
        } else {
            val address = addresses[0]
            // The first result is applied only if this view started the search.
            if (!searchStarted || ValidateAddressView::class.java.name != searchViewClassName) return
            currentAddress = address
            updateViews()
        }
    }

    private fun onAddressFound(currentAddress: WS_Address) {
        this.currentAddress = currentAddress
        updateViews()
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        //ленивое получение (возможно, уже полученного) адреса
        val latLng = locationProvider.getCurrentLatLng()
        if (latLng == null) {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
            // go back
            viewModel.goBack()
            return
        }
        if (searchStarted) {
            return
        }
        searchStarted = true
        searchViewClassName = ValidateAddressView::class.java.name
        bus.register(this)
        searchRequestId = WSAddressFindNearest.request(latLng.latitude, latLng.longitude)
    }

    /**
     * Stops receiving search replies once the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        bus.unregister(this)
    }

}
