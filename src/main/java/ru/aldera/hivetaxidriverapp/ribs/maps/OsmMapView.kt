/*
 * Shows an osmdroid map for the driver app and puts on it the driver and client markers, a route
 * line, numbered address markers, stand zones with queue badges and clickable order markers. The
 * constructor builds the map from the optional config: the tile source, the start camera, a centre
 * pin that reports its position, navigation-mode touch tracking and rotation. All drawing goes
 * through the overlay list of the map view, and the list order decides what is drawn on top, so
 * several methods reorder it. The isZoomAnimating flag links touches, showLocation and
 * setCameraFollowing: a touch stops the automatic navigation zoom until following is turned on
 * again.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.StrictMode
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.severskcomfort.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.osmdroid.config.Configuration
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.DefaultOverlayManager
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow
import ru.aldera.hivetaxidriverapp.binding.ViewMapOsmBinding
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.maps.models.AddressMarkerModel
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RouteModel
import ru.aldera.hivetaxidriverapp.utils.UiUtils

/**
 * CommonMapView implementation backed by osmdroid; it also handles clicks on the style and
 * my-location buttons of its own layout.
 */
@SuppressLint("ViewConstructor")
class OsmMapView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    config: CommonMapView.MapViewConfig?,
    onMapReadyCallback2: CommonMapView.OnMapReadyCallback2? = null,
    onPinPositionChangedCallback: CommonMapView.OnPinPositionChangedCallback? = null,
    onFreeOrderClickListener: CommonMapView.OnFreeOrderClickListener? = null,
) : CommonMapView(
    context,
    null,
    defStyleAttr,
    config,
    onMapReadyCallback2,
    onPinPositionChangedCallback,
    onFreeOrderClickListener,
), View.OnClickListener {

    /**
     * The layout is inflated and attached to this view, so the map and buttons are children of it.
     */
    private val viewBinding =
        ViewMapOsmBinding.inflate(LayoutInflater.from(context), this, true)
    private val mapView = viewBinding.mapOsm
    /**
     * Exposes the inner osmdroid view for callers that need direct access.
     */
    fun getMapView() = mapView
    /**
     * Null until the first showLocation call creates it; after that, later fixes animate it.
     */
    private var driverMarker: Marker? = null
    /**
     * Null until centerCamera creates it; clearMap removes it and resets this to null, so the next
     * centerCamera call makes a new one.
     */
    private var clientMarker: Marker? = null

    init {
        // Replaces the calling thread's StrictMode policy with one that permits every operation,
        // before any map setup runs.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        viewBinding.apply {
            cvMapOsmStyle.setOnClickListener(this@OsmMapView)
            cvMapOsmMyLocation.setOnClickListener(this@OsmMapView)
        }

        mapView.apply {
            setMinZoomLevel(5.0)
            setMaxZoomLevel(18.0)
            isTilesScaledToDpi = true
            // Built-in zoom buttons are hidden, so zooming is by gestures and code only.
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            overlays.add(CopyrightOverlay(context).apply {
                setTextSize(15)
            })
            setMultiTouchControls(true)
            // onMapReady fires after the first layout pass, when the map has a size and
            // projection.
            addOnFirstLayoutListener { _, _, _, _, _ ->
                onMapReadyCallback2?.onMapReady()
            }
        }

        // Everything in this block, including the tile source and the rotation overlay, is set up
        // only when a config is passed.
        config?.let { cfg ->
            var tileSet = false
            cfg.osmTileUrl?.let { url ->
                // Собственный тайл-сервер из конфигурации
                val tileSource = XYTileSource(
                    "CustomTiles",
                    5,
                    18,
                    256,
                    ".png",
                    arrayOf(url),
                    "© OpenStreetMap contributors",
                    TileSourcePolicy(2, 15)
                )
                // The provider's completion handlers are cleared and replaced by the map view's
                // own handler, so finished tiles make this map redraw.
                val mapTileProviderBasic = MapTileProviderBasic(context, tileSource)
                mapTileProviderBasic.tileRequestCompleteHandlers.clear()
                mapTileProviderBasic.tileRequestCompleteHandlers.add(mapView.tileRequestCompleteHandler)
                mapView.tileProvider = mapTileProviderBasic
                tileSet = true
            }
            // With no custom tile URL, the standard Mapnik tiles are used.
            if (!tileSet) {
                mapView.setTileSource(TileSourceFactory.MAPNIK)
            }

            // The start position always opens at zoom 15.
            cfg.cameraPosition?.let {
                mapView.controller.setZoom(15.0)
                mapView.controller.setCenter(GeoPoint(it.latitude, it.longitude))
            }

            // Пин геокодинга: следит за центром карты
            if (cfg.geoCodingEnabled == true) {
                viewBinding.ivMapPin.visibility = View.VISIBLE
                mapView.addMapListener(
                    DelayedMapListener(
                        object : MapListener {
                            // DelayedMapListener passes this call on only after 500 ms without new
                            // events, so one report is sent after a drag ends, not one per frame.
                            override fun onScroll(event: ScrollEvent?): Boolean {
                                val center = mapView.mapCenter
                                this@OsmMapView.onPinPositionChangedCallback?.onPinPositionChanged(
                                    LatLng(center.latitude, center.longitude)
                                )
                                return true
                            }

                            // Zoom alone does not move the centre, so nothing is reported here.
                            override fun onZoom(event: ZoomEvent?): Boolean = true
                        },
                        500L
                    )
                )
            }

            // Режим навигации: касание карты передаётся в колбэк, затем штатная обработка
            if (cfg.navigationMode == true) {
                mapView.overlayManager = TouchNotifyingOverlayManager(mapView.mapOverlay) {
                    // After any touch, showLocation stops applying the speed-based zoom until
                    // setCameraFollowing(true) clears this flag.
                    isZoomAnimating = true
                }
            }

            mapView.overlays.add(RotationGestureOverlay(mapView).apply {
                setEnabled(cfg.rotateCamera)
            })
        }

        // Sets the user agent that osmdroid sends with tile requests.
        Configuration.getInstance().userAgentValue = "com.example.driver"
        updateThemeColors()
    }

    /**
     * Tiles are inverted for style 2 and, for style 0, only under a dark theme; style 1 never
     * inverts. The pin is tinted in the same two cases so it stays visible on the inverted tiles:
     * style 2, or style 0 with a dark theme.
     */
    private fun updateThemeColors() {
        val mapStyle = mapStyle
        val isLightTheme = UiUtils.isLightTheme(context)
        when (mapStyle) {
            1 -> mapView.overlayManager.tilesOverlay.setColorFilter(null)
            2 -> mapView.overlayManager.tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
            else -> mapView.overlayManager.tilesOverlay.setColorFilter(
                if (!isLightTheme) TilesOverlay.INVERT_COLORS else null
            )
        }
        val pinImage = viewBinding.ivMapPin
        if (mapStyle != 2 && (mapStyle != 0 || isLightTheme)) {
            pinImage.clearColorFilter()
        } else {
            pinImage.setColorFilter(
                ContextCompat.getColor(pinImage.context, R.color.color_text_primary_dark_theme)
            )
        }
        mapView.invalidate()
    }

    /**
     * Despite the name, the camera is not moved: the first call adds the client marker at the
     * point, and later calls only move it.
     */
    override fun centerCamera(latLng: LatLng) {
        val geoPoint = GeoPoint(latLng.latitude, latLng.longitude)
        if (clientMarker == null) {
            try {
                clientMarker = Marker(mapView).apply {
                    id = "client_marker"
                    position = geoPoint
                    infoWindow = null
                    icon = ContextCompat.getDrawable(context, getClientPositionIcon())
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }
                // The marker is appended at the end of the overlay list, so it is drawn above
                // everything already there.
                mapView.overlays.add(
                    mapView.overlays?.lastIndex?.plus(1) ?: 0,
                    clientMarker
                )
                // The stable sort puts the driver marker last and keeps the others in order, so
                // the client marker never covers the driver.
                val list = ArrayList<Overlay>(mapView.overlays)
                if (list.size > 1) {
                    list.sortWith(DriverMarkerOrderComparator())
                }
                mapView.overlays.clear()
                mapView.overlays.addAll(list)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        } else {
            clientMarker!!.position = geoPoint
        }
        mapView.invalidate()
    }

    /**
     * The first fix creates the driver marker. Each later fix animates the marker from its current
     * position and, in navigation mode, sets the zoom and camera.
     */
    override fun showLocation(locationPoint: LocationFix) {
        val geoPoint = GeoPoint(locationPoint.latitude, locationPoint.longitude)

        // A null or zero accuracy leaves the zoom alone.
        locationPoint.accuracy?.toFloat()?.let {
            if (it != 0f) {
                setZoom2(it)
            }
        }

        if (driverMarker == null) {
            try {
                driverMarker = Marker(mapView).apply {
                    id = "driver_marker"
                    position = geoPoint
                    infoWindow = null
                    icon = AppCompatResources.getDrawable(context, getNavigationIcon())
                    // A flat marker is drawn flush with the map, so it rotates along with it.
                    setFlat(true)
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }
                mapView.overlays.add(
                    mapView.overlays?.lastIndex?.plus(1) ?: 0,
                    driverMarker
                )
                mapView.invalidate()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        } else {
            val speed = locationPoint.speed ?: 0f

            val handler = Handler()
            val start = SystemClock.uptimeMillis()
            val proj = mapView.projection
            val startPixel = proj.toPixels(driverMarker!!.position, null)
            // The start point is the marker position taken to screen pixels and back, so the
            // animation starts from where it is drawn now.
            val startPoint = proj.fromPixels(startPixel.x, startPixel.y)
            val interpolator = LinearInterpolator()

            // Bearing is 360 minus zoom, wrapped into 0..360. For example, zoom 400 gives -40,
            // which becomes 320; zoom -30 gives 390, which becomes 30.
            var bearing = 360 - zoom
            if (bearing < 0) bearing += 360
            if (bearing > 360) bearing -= 360

            // The animator runs on the handler, moving the marker from startPoint to geoPoint over
            // time with the linear interpolator.
            val animator = GeoMarkerAnimator(
                start, interpolator, geoPoint, startPoint, driverMarker!!,
                bearing, handler, this
            )
            handler.post(animator)

            // A missing speed counts as 0, so it gets 16.2. Exactly 60 falls into the 10.2 band
            // and exactly 90 into the 7.2 band.
            if (config?.navigationMode == true && !isZoomAnimating) {
                // Speed 30 or less gives 16.2; for example, speed 60 gives 10.2 and 90 gives 7.2.
                val targetZoom = when {
                    speed > 30f && speed < 60f -> 13.2
                    speed >= 60f && speed < 90f -> 10.2
                    speed >= 90f -> 7.199999999999999
                    else -> 16.2
                }
                mapView.controller.setZoom(targetZoom)
                // The camera moves at the zoom just set and turns by the computed bearing.
                mapView.controller.animateTo(geoPoint, mapView.zoomLevelDouble, null, bearing)
            }
        }
    }

    /**
     * The route is kept in mapLayer so setCameraFollowing can fit it in view. Each call adds two
     * new polylines over what is already on the map.
     */
    override fun applyMapLayer(route: RouteModel) {
        mapLayer = route

        val geoPoints = route.points.map { GeoPoint(it.latitude, it.longitude) }

        // The white, wider line is added first and drawn under the coloured, narrower one, giving
        // the route a white border.
        val outline = Polyline().apply {
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            outlinePaint.color = Color.WHITE
            outlinePaint.strokeWidth = resources.getDimension(largePadding)
        }.also { it.setPoints(geoPoints) }

        val line = Polyline().apply {
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            outlinePaint.color = ContextCompat.getColor(context, route.lineColor)
            outlinePaint.strokeWidth = resources.getDimension(smallPadding)
        }.also { it.setPoints(geoPoints) }

        mapView.overlays.add(outline)
        mapView.overlays.add(line)

        // Маркер водителя — поверх остальных слоёв
        val list = ArrayList<Overlay>(mapView.overlays)
        if (list.size > 1) {
            list.sortWith(DriverMarkerOrderRouteComparator())
        }
        mapView.overlays.clear()
        mapView.overlays.addAll(list)

        mapView.invalidate()
    }

    /**
     * Stores the addresses for setCameraFollowing and appends one numbered marker per address,
     * labelled from 1.
     */
    override fun drawRoutes(addresses: List<AddressMarkerModel>) {
        routes = addresses

        addresses.forEachIndexed { index, address ->
            val isFirst = index == 0 && index != addresses.size - 1
            val color =
                if (isFirst) ContextCompat.getColor(context, accentColor)
                else ContextCompat.getColor(context, goodColor)

            val bitmap = createTextMarker(
                (index + 1).toString(), Color.WHITE, color
            )
            val geoPoint = GeoPoint(address.latLng.latitude, address.latLng.longitude)
            try {
                Marker(mapView).apply {
                    position = geoPoint
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    title = address.addressName
                    icon = BitmapDrawable(resources, bitmap)
                    mapView.overlays.add(this)
                    mapView.invalidate()
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Draws the first ring of the zone as a polygon with a queue badge at its centre. Each point
     * is read as [longitude, latitude].
     */
    override fun drawZones(
        coordinates: List<List<List<Double>>>,
        standName: String,
        standQueue: String,
        standIsPrivate: Boolean,
    ) {
        var latSum = 0.0
        var lngSum = 0.0
        // Only the outer ring is used; an empty coordinates list throws here.
        val coors = coordinates[0]
        val listGeoPoints = ArrayList<GeoPoint>()
        // An empty ring gives count 0, and the centre later becomes NaN from 0.0 / 0.
        val count = coors.size
        coors.forEach {
            latSum += it[1]
            lngSum += it[0]
            listGeoPoints.add(GeoPoint(it[1], it[0]))
        }

        // Private stands use their own fill and stroke colours.
        val fillColorRes =
            if (standIsPrivate) R.color.fill_color_private else R.color.fill_color_def
        val strokeColorRes =
            if (standIsPrivate) R.color.stroke_color_private else R.color.stroke_color_def

        try {
            Polygon(mapView).apply {
                fillPaint.color = ContextCompat.getColor(context, fillColorRes)
                outlinePaint.color = ContextCompat.getColor(context, strokeColorRes)
                outlinePaint.strokeWidth =
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp).toFloat()
                points = listGeoPoints
                infoWindow = null

                // Полигон — под маркеры, но над фоном
                val index = mapView.overlays.size - 1
                for (i in index downTo 0) {
                    if (mapView.overlays[i] !is Marker) {
                        mapView.overlays.add(i, this)
                        break
                    }
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // Центр полигона
        val center = LatLng(latSum / count, lngSum / count)

        // Бейдж с очередью
        val bitmap = createCountBadge(standIsPrivate, standQueue)
        val geoPoint = GeoPoint(center.latitude, center.longitude)
        try {
            Marker(mapView).apply {
                position = geoPoint
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                title = standName
                icon = BitmapDrawable(resources, bitmap)

                // Бейдж тоже под другие маркеры, но над полигоном
                val index = mapView.overlays.size - 1
                for (i in index downTo 0) {
                    if (mapView.overlays[i] !is Marker) {
                        mapView.overlays.add(i, this)
                        break
                    }
                }

                mapView.invalidate()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Adds an order marker whose id is the order id as a string; setOrderTimer finds and removes
     * it by that id.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun addMarker(latLng: LatLng, addressName: String, id: Long) {
        try {
            val bitmap = createLocationMarker()
            val geoPoint = GeoPoint(latLng.latitude, latLng.longitude)
            val marker = Marker(mapView).apply {
                this.id = id.toString()
                position = geoPoint
                title = addressName
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                icon = BitmapDrawable(resources, bitmap)
                infoWindow = MarkerInfoWindow(R.layout.view_osm_info_window, mapView).apply {
                    // The info window's view carries the order id as its tag.
                    view.tag = id
                }
                // Returning false lets touches on the info window go on to normal handling.
                infoWindow.view?.setOnTouchListener { _, _ -> false }
                // Returning true consumes the click, so a tap opens this marker's info window and
                // nothing else.
                setOnMarkerClickListener { clickedMarker, _ ->
                    clickedMarker.showInfoWindow()
                    true
                }
            }
            // Маркер — поверх маршрута
            mapView.overlays.add(marker)
            mapView.invalidate()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        // A null view ends the handler at once.
        when (view?.id ?: return) {
            R.id.cv_map_osm_my_location -> {
                setCameraFollowing(true)
            }
            R.id.cv_map_osm_style -> {
                var styleInt = mapStyle
                // Styles cycle 0 → 1 → 2 → 0; for example, 1 becomes 2 and 2 becomes 0. The new
                // value is saved, applied to tiles and pin, then announced.
                styleInt = if (styleInt == 2) 0 else ++styleInt
                saveMapStyle(styleInt)
                updateThemeColors()
                showMapStyleToast(styleInt)
            }
        }
    }

    /**
     * Removes only the client marker. The field is reset even when no such marker is on the map,
     * so the next centerCamera call creates a fresh one.
     */
    override fun clearMap() {
        mapView.overlays
            .find { (it is Marker) && it.id == "client_marker" }
            ?.let {
                val marker = it as Marker
                marker.closeInfoWindow()
                mapView.overlays.remove(marker)
                mapView.invalidate()
            }
        clientMarker = null
    }

    override fun setCameraFollowing(isFollowing: Boolean) {
        // In navigation mode, turning following on only clears the touch flag, so the next
        // showLocation fix takes the camera back; nothing moves here.
        if(config?.navigationMode == true && isFollowing) {
            isZoomAnimating = false
            return
        }

        // With no addresses, the camera goes to the driver at zoom 15. Without a driver marker,
        // nothing happens.
        if (routes.isNullOrEmpty()) {
            val marker = driverMarker ?: return
            mapView.controller.setZoom(15.0)
            mapView.controller.animateTo(marker.position)
        } else {
            // The zoom to the single address is followed by the bounding-box fit below, which sets
            // the final camera.
            if (routes!!.size == 1) {
                // Если в роутах один адрес показываем его сразу
                mapView.controller.animateTo(
                    GeoPoint(routes!!.first().latLng.latitude, routes!!.first().latLng.longitude)
                )
                mapView.controller.setZoom(15.0)
            }

            // Collects the driver position, every route-layer point and every address, then fits
            // their bounding box.
            ArrayList<GeoPoint>().apply {
                driverMarker?.position?.let { add(it) }
                mapLayer?.points?.forEach { point ->
                    GeoPoint(point.latitude, point.longitude).let { add(it) }
                }
                routes?.forEach {
                    GeoPoint(it.latLng.latitude, it.latLng.longitude).let { point -> add(point) }
                }

                var newMaxLat = -Double.MAX_VALUE
                var newMinLat = Double.MAX_VALUE
                var newMinLng = Double.MAX_VALUE
                var newMaxLng = -Double.MAX_VALUE
                for (point in this) {
                    newMaxLat = max(point.latitude, newMaxLat)
                    newMinLat = min(point.latitude, newMinLat)
                    newMaxLng = max(point.longitude, newMaxLng)
                    newMinLng = min(point.longitude, newMinLng)
                }
                // The span is the box extent with no padding, and the centre is its midpoint. For
                // example, latitudes 10 and 12 with longitudes 20 and 21 give a 2 by 1 span
                // centred at (11, 20.5).
                mapView.controller.zoomToSpan(
                    abs(newMaxLat - newMinLat) * 1.0,
                    1.0 * abs(newMaxLng - newMinLng)
                )
                mapView.controller.animateTo(
                    GeoPoint(
                        (newMaxLat + newMinLat) / 2.0,
                        (newMaxLng + newMinLng) / 2.0
                    )
                )
            }
        }
    }

    /**
     * The camera animates to the point, and zoom is set to 15.
     */
    override fun moveCameraTo(latLng: LatLng) {
        mapView.controller.animateTo(GeoPoint(latLng.latitude, latLng.longitude))
        mapView.controller.setZoom(15.0)
    }

    /**
     * Despite the name, this removes the order marker whose id matches and closes its info window
     * first; an unknown id does nothing.
     */
    override fun setOrderTimer(orderId: Long) {
        mapView.overlays
            .find { (it is Marker) && it.id == orderId.toString() }
            ?.let {
                val marker = it as Marker
                marker.closeInfoWindow()
                mapView.overlays.remove(marker)
                mapView.invalidate()
            }
    }

    /**
     * Overlay manager that reports every touch to a callback before normal overlay handling.
     */
    private inner class TouchNotifyingOverlayManager(
        tilesOverlay: TilesOverlay,
        private val onTouchEventCallback: (MotionEvent?) -> Unit,
    ) : DefaultOverlayManager(tilesOverlay) {

        override fun onTouchEvent(event: MotionEvent?, view: MapView?): Boolean {
            // The callback runs first, so it sees even events that the default handling consumes.
            // The return value comes from the default handling.
            onTouchEventCallback(event)
            return super.onTouchEvent(event, view)
        }
    }

    /**
     * Booleans compare false before true, so the marker with id driver_marker sorts last and is
     * drawn on top; all other overlays compare equal.
     */
    private class DriverMarkerOrderComparator<T> : Comparator<T> {
        override fun compare(p0: T?, p1: T?): Int = compareValues(
            (p0 as? Marker)?.id == "driver_marker",
            (p1 as? Marker)?.id == "driver_marker"
        )
    }

    /**
     * Same ordering as DriverMarkerOrderComparator, used after a route layer is added.
     */
    private class DriverMarkerOrderRouteComparator<T> : Comparator<T> {
        override fun compare(p0: T?, p1: T?): Int = compareValues(
            (p0 as? Marker)?.id == "driver_marker",
            (p1 as? Marker)?.id == "driver_marker"
        )
    }

    companion object {
        /**
         * Style 0 is the one whose tile inversion follows the system theme.
         */
        const val MAP_STYLE_DEFAULT = 0
    }
}
