/*
 * Bottom sheet that shows the order route on a map. onCreate builds a CommonMapView from the
 * presenter's map settings and puts it in the map container. Once the map is ready, the view
 * subscribes to the route and location flows and only then asks for the route, so the result has a
 * map to draw on. Each route result draws the paths and address markers, then fits the camera.
 * Collapsing the sheet closes the route screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.widget.FrameLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.binding.DialogMapSheetBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.models.AddressMarkerModel
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RouteModel
import ru.aldera.hivetaxidriverapp.ribs.orderroute.model.OrderRoute
import com.hivetaxi.driver.severskcomfort.R

@SuppressLint("ViewConstructor")
class OrderRouteView(
	viewBinding: DialogMapSheetBinding,
	viewModel: OrderRoutePresenter,
	context: Context
) : BaseBottomSheet<DialogMapSheetBinding, OrderRoutePresenter>(viewBinding, viewModel, context), CommonMapView.OnMapReadyCallback2 {

	private var mapView: CommonMapView? = null

	/**
	 * Collapsing the sheet closes the whole screen through the presenter.
	 */
	override fun onCollapsed() {
		viewModel.closeRoute()
	}

	/**
	 * Subscribes before requestRoute so that the reply can be drawn as soon as it is emitted; null
	 * route or location values are skipped.
	 */
	override fun onMapReady() = with(viewModel) {

		routeState.observe {
			it ?: return@observe
			dispatchMapResult(it)
		}

		locationState.observe {
			it ?: return@observe

			mapView?.showLocation(it)
		}

		requestRoute()
	}

	override fun onCreate() {
		super.onCreate()

		val mapName = viewModel.mapName
		val settings = CommonMapView.Builder(mapName)
		// OSM and Yandex both take tilesUrl, and Yandex also gets a custom title; other map names
		// keep the builder defaults.
		if (mapName == "OSM") {
			settings.setOsmTileUrl(viewModel.tilesUrl)
		} else if (mapName == "Yandex") {
			settings.setOsmTileUrl(viewModel.tilesUrl)
			settings.setHasCustomTitle(true)
		}
		// The camera starts at the last known driver position when there is one.
		viewModel.currentLocation?.let {
			settings.setCameraPosition(it)
		}
        settings.setRotateCamera(false)
		settings.setOnMapReadyCallback(this)

		mapView = settings.build(context)

		// The layout must contain map_container, or the non-null assertion throws.
		findViewById<FrameLayout>(R.id.map_container)!!.addView(mapView, FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT
		))
	}

	/**
	 * The top margin is larger in portrait than in landscape.
	 */
	override fun getTopMargin(): Int = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
		resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
	else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

	private fun dispatchMapResult(route: OrderRoute) {
		mapView?.apply {

			// Each non-null path is drawn as its own layer in its own colour; a null path is left
			// out.
			route.pathOrderCar?.let {
				applyMapLayer(RouteModel(it, R.color.button_primary))
			}

			route.pathDriverOrder?.let {
				applyMapLayer(RouteModel(it, R.color.bg_blak))
			}

			this.drawRoutes(ArrayList<AddressMarkerModel>().apply {
				// A marker with an empty or null name gets the placeholder address text; a marker
				// without a position is skipped.
				route.markers?.forEach { marker ->
					add(
						AddressMarkerModel(
							marker.first.takeUnless { it.isNullOrEmpty() }
								?: this@OrderRouteView.context.getString(R.string.navi_null_adress_value),
							marker.second ?: return@forEach
						)
					)
				}
			})

			// Let the map settle before fitting the camera to the routes
			this@OrderRouteView.scope.launch {
				delay(300)
				setCameraFollowing()
			}
		}
	}
}
