/*
 * Draws the address chooser: a map with a movable pin, a search field, and a result list shown
 * only while the field has focus. Typing in the field sends a normalised query to findAddresses,
 * and moving the pin calls findNearestAddresses. Results come back through addressListFlow into
 * the adapter, and the chosen address comes back through addressFlow into the field. The flows are
 * observed only after the map reports ready. The ignoreCameraMove flag stops a camera move made by
 * the view itself from starting a lookup by pin position.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ViewChooseAddressBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.recycler.ChooseAddressAdapter
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.models.AddressMarkerModel

/**
 * The view is created only in code, by ChooseAddressRouter, so lint's warning about the missing
 * XML constructor is suppressed.
 */
@SuppressLint("ViewConstructor")
class ChooseAddressView(
    viewBinding: ViewChooseAddressBinding,
    viewModel: ChooseAddressContract,
    context: Context
) : BaseFrameLayout<ViewChooseAddressBinding, ChooseAddressContract>(viewBinding, viewModel, context),
    View.OnClickListener,
    ChooseAddressAdapter.OnAddressClickListener,
    CommonMapView.OnMapReadyCallback2,
    CommonMapView.OnPinPositionChangedCallback {


    // Guards against re-entering the text watcher while a query is being handled
    private var textChanging = false
    // Set when the camera is moved to a picked address, so the next pin callback is skipped
    private var ignoreCameraMove = false
    /**
     * Passing this as the listener makes taps on list rows arrive in onAddressClick.
     */
    private val adapter: ChooseAddressAdapter = ChooseAddressAdapter(this)
    /**
     * lateinit: assigned near the end of onCreate, and read later by onMapReady and
     * onAddressClick.
     */
    private lateinit var mapView: CommonMapView


    override fun onCreate() {
        super.onCreate()

        val viewBinding = viewBinding

        viewBinding.toolbarChooseAddress.setNavigationClickListener(ToolbarBackListener(this))

        // The list starts hidden. SearchFocusListener shows it while the field is focused, and
        // both the text watcher and updateAddresses act only while it is visible.
        viewBinding.llChooseAddressAddressesListContainer.visibility = View.GONE
        viewBinding.rvChooseAddressAddressesList.adapter = adapter
        viewBinding.rvChooseAddressAddressesList.layoutManager = LinearLayoutManager(viewBinding.rvChooseAddressAddressesList.context)
        viewBinding.etChooseAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editTextInput: Editable?) {
                // A query runs only while the list is visible, that is, while the field has focus.
                // Text set while the field is unfocused starts no search.
                if (!textChanging && viewBinding.llChooseAddressAddressesListContainer.visibility == View.VISIBLE) {
                    textChanging = true
                    // Commas become spaces without doubling them, for example "Lenina 5, apt 2"
                    // becomes "Lenina 5 apt 2" and "1,2" becomes "1 2".
                    val stringInput = editTextInput.toString().replace(", ", ",").replace(",", " ")
                    // The adapter gets the same normalised query that is sent to findAddresses.
                    adapter.setSearchQuery(stringInput)
                    viewModel.findAddresses(stringInput)
                    textChanging = false
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.etChooseAddress.onFocusChangeListener = SearchFocusListener(this, viewBinding)

        viewBinding.ivChooseAddressClearSearch.setOnClickListener(this)

        viewBinding.ibChooseAddressSuccess.setOnClickListener(this)

        // The map name decides the builder setup. "OSM" gets the tile URL, "Yandex" gets the tile
        // URL plus the custom title flag, and any other name keeps the builder defaults.
        val selectedMapName = viewModel.getSelectedMapName()
        val builder = CommonMapView.Builder(selectedMapName)
        when (selectedMapName) {
            "OSM" -> builder.setOsmTileUrl(viewModel.getTilesUrl())
            "Yandex" -> {
                builder.setOsmTileUrl(viewModel.getTilesUrl())
                builder.setHasCustomTitle(true)
            }
        }
        // The start camera is set only when a current position is known. With null, the builder
        // keeps its own default.
        viewModel.getCurrentPosition()?.let { builder.setCameraPosition(it) }

        // This view is registered for both callbacks, so readiness reaches onMapReady and pin
        // moves reach onPinPositionChanged.
        builder.setGeoCodingEnabled(true)
        builder.setOnMapReadyCallback(this)
        builder.setOnPinPositionChangedCallback(this)

        mapView = builder.build(context)
        viewBinding.flChooseAddressMapContainer.addView(mapView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * While the list is shown, back moves focus to the toolbar, and SearchFocusListener then hides
     * the list and keyboard. Only a back press with the list hidden dismisses the screen.
     */
    fun handleBack() {
        if (viewBinding.llChooseAddressAddressesListContainer.visibility == View.VISIBLE) {
            viewBinding.toolbarChooseAddress.requestFocus()
        } else {
            viewModel.onDismiss()
        }
    }


    ///////////
    // OBSERVER

    override fun onMapReady() {
        // Flow observation starts here, once the map is ready, rather than in onCreate.
        with(viewModel) {
            observe(addressListFlow) { updateAddresses(it) }
            observe(addressFlow) { showSelectedAddress(it) }

            val routes: MutableList<AddressMarkerModel> = mutableListOf()
            // Each initial address with coordinates becomes one marker. Addresses with null
            // coordinates are skipped, and an empty or null name falls back to the default point
            // label.
            viewModel.initialAddresses?.let { list ->
                list.forEach { address ->
                    val coords = address.coordinates ?: return@forEach
                    val name = if (address.name.isNullOrEmpty()) {
                        resources.getString(R.string.WS_o_a_adress_point_default)
                    } else {
                        address.name
                    }
                    // Coordinates are stored longitude first: [37.6, 55.7] gives LatLng(55.7,
                    // 37.6).
                    val latLng = LatLng(coords[1].toDouble(), coords[0].toDouble())
                    routes.add(AddressMarkerModel(name, latLng))
                }
            }

            // The location is shown only when a current position is known.
            getCurrentPosition()?.let { mapView.showLocation(it) }
            mapView.drawRoutes(routes)
            mapView.setCameraFollowing()

        }
    }

    private fun updateAddresses(addresses: List<WS_Address>?) {
        // Results are dropped while the list is hidden, so a response arriving after the field
        // lost focus leaves the adapter unchanged. The adapter receives a copy of the list.
        if (addresses == null || viewBinding.llChooseAddressAddressesListContainer.visibility == View.GONE) return
        adapter.updateAddresses(addresses.toList())
    }

    private fun showSelectedAddress(address: WS_Address) {
        // The text falls back from formatted to stringAddressSearch, and then to the default point
        // label when that text is empty.
        var str = address.formatted
        if (str == null) {
            str = address.stringAddressSearch
        }

        val all = if ("" != str) str else resources.getString(R.string.WS_o_a_adress_point_default)

        viewBinding.etChooseAddress.apply {
            setText(all)
            // Moves the cursor to the end of the new text.
            setSelection(length())
        }

        // For empty text, the default label is also written into point.alias when point is
        // non-null.
        if ("" == str) {
            address.point?.alias = resources.getString(R.string.WS_o_a_adress_point_default)
        }
    }

    ///////////////////////
    // IMPLEMENTATION START

    override fun onPinPositionChanged(latLng: LatLng) {
        // While the user is typing, pin moves start no lookup.
        if (viewBinding.etChooseAddress.isFocused) {
            return
        }
        // Consumes the flag set in onAddressClick, so the camera move caused by a picked address
        // is skipped once and later moves search again.
        if (ignoreCameraMove) {
            ignoreCameraMove = false
            return
        }
        viewModel.findNearestAddresses(latLng)
    }

    override fun onAddressClick(address: WS_Address) {
        viewBinding.run {
            // An address with an alias or with isName set is applied at once: the camera moves to
            // it, and the field loses focus, which hides the list. Any other address only puts its
            // stringAddressSearch into the focused field, so the text watcher runs a new search
            // with that text.
            if (address.alias != null || address.isName) {
                viewModel.setAddressFromTextSearch(address)
                val coords = address.point.point.coordinates
                val latLng = LatLng(coords[1].toDouble(), coords[0].toDouble())
                // Set before the camera moves, so the pin callback that follows does not replace
                // the picked address with one found near the pin.
                ignoreCameraMove = true
                mapView.moveCameraTo(latLng)
                etChooseAddress.clearFocus()
            } else {
                etChooseAddress.setText(address.stringAddressSearch)
                etChooseAddress.setSelection(etChooseAddress.length())
            }

        }
    }

    override fun onClick(view: View?) {
        // A click without a view is ignored.
        val id = view?.id ?: return
        when (id) {
            R.id.iv_choose_address_clear_search -> {
                // Clear empties the result list, focuses the field (which shows the list and
                // keyboard) and empties its text.
                adapter.addresses.clear()
                adapter.notifyDataSetChanged()
                viewBinding.etChooseAddress.run {
                    requestFocus()
                    text.clear()
                    setText("")
                }
            }
            // Confirm hands the current choice to the view model.
            R.id.ib_choose_address_success -> viewModel.confirmSelection()
        }
    }
}
