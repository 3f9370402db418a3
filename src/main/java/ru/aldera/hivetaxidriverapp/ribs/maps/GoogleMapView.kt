/*
 * Shows a Google map for the driver and implements the shared map view operations: an animated
 * driver marker with speed-based zoom in navigation mode, a client point marker, route lines,
 * numbered address markers, zone polygons with badges, and tappable order markers. The GoogleMap
 * arrives later through getMapAsync, and every call that goes through map?. draws nothing until
 * onMapReady stores it. The embedded MapView's lifecycle follows window attach and detach. Order
 * markers are indexed by order id, and selectedTag lets a plain map tap reopen the last selected
 * one's info window.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ViewMapGoogleBinding
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.maps.models.AddressMarkerModel
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RouteModel
import ru.aldera.hivetaxidriverapp.utils.UiUtils

/**
 * Only this constructor exists and it requires config, so the view is created in code rather than
 * from XML; attrs is accepted but null is passed to the superclass.
 */
@SuppressLint("ViewConstructor")
class GoogleMapView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    config: CommonMapView.MapViewConfig,
    onMapReadyCallback: CommonMapView.OnMapReadyCallback2? = null,
    onPinPositionChangedCallback: CommonMapView.OnPinPositionChangedCallback? = null,
    onFreeOrderClickListener: CommonMapView.OnFreeOrderClickListener? = null
) :
    CommonMapView(
        context,
        null,
        defStyleAttr,
        config,
        onMapReadyCallback,
        onPinPositionChangedCallback,
        onFreeOrderClickListener
    ),
    OnMapReadyCallback, View.OnClickListener {

    /**
     * Declared before the init block so the inflated layout, attached to this view, exists when
     * init registers listeners and requests the map.
     */
    private val binding: ViewMapGoogleBinding = ViewMapGoogleBinding.inflate(LayoutInflater.from(context), this, true)
    private var map: GoogleMap? = null
    /**
     * Set once the MapView lifecycle has been started in onAttachedToWindow and cleared on detach,
     * so each attach starts it at most once.
     */
    private var mapCreated: Boolean = false
    /**
     * Driver marker: created on the first showLocation fix, then moved by animation on later
     * fixes.
     */
    private var locationMarker: Marker? = null
    private var pointMarker: Marker? = null
    /**
     * Order markers keyed by order id: filled by addMarker, entries removed by setOrderTimer.
     */
    private val markersById = LongSparseArray<Marker>()
    private var selectedTag: GoogleMapView.OrderMarkerTag? = null

    /**
     * Stored as Marker.tag on order markers so marker and info-window clicks can recover the order
     * id; as a data class, tags with the same orderId are equal.
     */
    data class OrderMarkerTag(val orderId: Long) {
        override fun toString(): String = "FreeOrderMarkerTag(orderId=$orderId)"
    }

    init {
        binding.cvMapGoogleStyle.setOnClickListener(this)
        binding.cvMapGoogleMyLocation.setOnClickListener(this)
        binding.mapGoogle.getMapAsync(this)
    }

    /**
     * Rasterises a drawable resource at its intrinsic size into an ARGB_8888 bitmap for a marker
     * icon; returns null when the drawable cannot be loaded.
     */
    private fun createBitmapDescriptor(res: Int): BitmapDescriptor? {
        return AppCompatResources.getDrawable(context, res)?.let { vectorDrawable ->
            vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            vectorDrawable.draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Style 1 forces the default map, 2 forces the night JSON, and any other value follows the app
     * theme, night only when it is dark. For example, style 0 in a dark theme loads the night
     * style and tints the pin.
     */
    private fun applyMapStyle(map: GoogleMap) {
        val style = mapStyle
        val isLightTheme = UiUtils.isLightTheme(context)
        when (style) {
            1 -> map.setMapStyle(null)
            2 -> map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_night))
            else -> {
                val nightStyle = MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_night)
                val stylePreference = if (isLightTheme) {
                    null
                } else {
                    nightStyle
                }
                map.setMapStyle(stylePreference)
            }
        }

        val backImage = binding.ivMapPin
        // The centre pin gets the dark-theme text colour for style 2, or for style 0 in a dark
        // theme; otherwise its filter is cleared.
        if (style == 2 || (style == 0 && !isLightTheme)) {
            backImage.setColorFilter(ContextCompat.getColor(backImage.context, R.color.color_text_primary_dark_theme))
        } else {
            backImage.clearColorFilter()
        }
    }

    /**
     * Runs on map taps and ignores the point: reopens the info window of the last selected order
     * marker if it is still in markersById and not already showing.
     */
    private fun showSelectedInfoWindow(point: LatLng) {
        val tag = selectedTag ?: return
        markersById.get(tag.orderId)?.takeIf { !it.isInfoWindowShown }?.showInfoWindow()
    }

    /**
     * Returning true consumes the click, so the SDK's default handling does not run and the info
     * window is opened here; only order markers update selectedTag.
     */
    internal fun onMarkerSelected(marker: Marker): Boolean {
        (marker.tag as? OrderMarkerTag)?.let {
            selectedTag = it
        }
        marker.showInfoWindow()
        return true
    }

    /**
     * Does not move the camera: the first call with a ready map adds the client point marker, and
     * later calls just move it. While map is null, pointMarker stays null and the next call tries
     * again.
     */
    override fun centerCamera(latLng: LatLng) {
        pointMarker.let {
            if (it == null) {
                try {
                    val options = MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .zIndex(1007f)
                        .icon(createBitmapDescriptor(getClientPositionIcon()))

                    pointMarker = map?.addMarker(options)
                } catch (exception: NullPointerException) {
                    exception.printStackTrace()
                    pointMarker = null
                }
            } else {
                it.position = latLng
            }
        }
    }

    /**
     * The first fix only places the driver marker. Later fixes animate it to the new point via
     * GoogleMarkerAnimator on a Handler and, in navigation mode, choose a zoom from the speed.
     */
    override fun showLocation(locationPoint: LocationFix) {

        map?.let { googleMap ->

            val newPoint = LatLng(locationPoint.latitude, locationPoint.longitude)
            locationPoint.accuracy?.toFloat()?.also {
                if (it != 0.0f) {
                    setZoom2(it)
                }
            }

            locationMarker.let {
                if (it == null) {
                    try {
                        val markerOptions = MarkerOptions()
                            .apply {
                                icon(createBitmapDescriptor(getNavigationIcon()))
                                anchor(0.5f, 0.5f)
                                zIndex(1008f)
                                position(newPoint)
                                flat(true)
                            }

                        locationMarker = googleMap.addMarker(markerOptions)
                    } catch (exception: NullPointerException) {
                        exception.printStackTrace()
                        locationMarker = null
                    }
                } else {
                    val speed = locationPoint.speed ?: 0f
                    val marker = locationMarker!!
                    val mapZoom = zoom
                    try {
                        // Handler() binds to the calling thread's Looper and throws if there is
                        // none; that failure lands in the catch below.
                        val handler = Handler()
                        val start = SystemClock.uptimeMillis()
                        val proj = googleMap.projection
                        // The start position goes to screen pixels and back, so the animation
                        // starts from where the current projection puts the marker.
                        val startPoint = proj.toScreenLocation(marker.position)
                        val startLatLng = proj.fromScreenLocation(startPoint)
                        val interpolator = LinearInterpolator()
                        val animator = GoogleMarkerAnimator(
                            start,
                            interpolator,
                            newPoint,
                            startLatLng,
                            marker,
                            mapZoom,
                            handler
                        )
                        // Posted, not run, so marker.position is still the old point when the
                        // camera below reads it.
                        handler.post(animator)

                        // Auto-zoom runs only in navigation mode while isZoomAnimating is false;
                        // CameraMoveStartedListener sets that flag on gestures, and
                        // setCameraFollowing(true) clears it.
                        if (config?.navigationMode == true && !isZoomAnimating) {

                            //мы в режиме навигации, делаем ручной зум

                            val myZoom: Float
                            val currentSpeed = speed
                            //5 - min, 18 - max

                            myZoom = when {
                                currentSpeed > 30 && currentSpeed < 60 -> {
                                    15.200001f
                                }
                                currentSpeed >= 60 && currentSpeed < 90 -> {
                                    12.200001f
                                }
                                currentSpeed >= 90 -> {
                                    9.200001f
                                }
                                else -> {
                                    18.2f
                                }
                            }

                            googleMap.animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.Builder()
                                        .target(marker.position)
                                        .zoom(myZoom)
                                        .bearing(mapZoom)
                                        .build()
                                )
                            )
                        }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Stores the route and draws it twice over the same points: a wide white line at z 1005, then
     * a narrower line in the route colour at z 1006 on top, for an outlined look.
     */
    override fun applyMapLayer(route: RouteModel) {
        mapLayer = route
        // Equal large padding on every side keeps fitted bounds and the camera centre away from
        // the map edges.
        resources.getDimensionPixelSize(largePadding).also { padding ->
            map?.setPadding(padding, padding, padding, padding)
        }

        val polylineOptions = PolylineOptions().apply {
            addAll(route.points)
            width(resources.getDimension(largePadding))
            color(Color.WHITE)
            zIndex(1005f)
        }
        map?.addPolyline(polylineOptions)

        polylineOptions.apply {
            width(resources.getDimension(smallPadding))
            color(ContextCompat.getColor(context, route.lineColor))
            zIndex(1006f)
        }
        map?.addPolyline(polylineOptions)
    }

    /**
     * Adds one numbered marker per address, starting from 1. The first uses the accent colour
     * unless it is also the last, and all others use goodColor. For three addresses, 1 is accent
     * and 2 and 3 are good; for one address, 1 is good.
     */
    override fun drawRoutes(addresses: List<AddressMarkerModel>) {
        routes = addresses
        addresses.forEachIndexed { index, markersRoute ->
            val resource = if (index == 0 && index != addresses.size - 1)
                ContextCompat.getColor(context, accentColor)
            else
                ContextCompat.getColor(context, goodColor)
            val markerBitmap = createTextMarker((index + 1).toString(), Color.WHITE, resource)
            val markerOptions = MarkerOptions()
                .position(markersRoute.latLng)
                .title(markersRoute.addressName)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))

            map?.addMarker(markerOptions)
        }
    }

    /**
     * Uses only the first ring, with each point as [longitude, latitude]. The badge sits at the
     * plain average of the vertices; a square with corners at 0 and 2 gives (1, 1). An empty
     * coordinates list throws, and an empty ring yields a NaN centre.
     */
    override fun drawZones(coordinates: List<List<List<Double>>>, standName: String, standQueue: String, isPrivate: Boolean) {

        val lineString = coordinates[0]

        val list = ArrayList<LatLng>()
        var latSum = 0.0
        var lngSum = 0.0
        lineString.forEach {
            latSum += it[1]
            lngSum += it[0]

            list.add(LatLng(it[1], it[0]))
        }

        val center = LatLng(latSum / lineString.size, lngSum / lineString.size)
        val bitmap = createCountBadge(isPrivate, standQueue)
        // z 5 keeps the badge below the route lines and the order and driver markers drawn at z
        // 1005 and above.
        val markerOptions = MarkerOptions()
            .position(center)
            .title(standName)
            .zIndex(5f)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        map?.addMarker(markerOptions)

        val fillColor = if (isPrivate) R.color.fill_color_private else R.color.fill_color_def
        val strokeColor = if (isPrivate) R.color.stroke_color_private else R.color.stroke_color_def
        val polyline = PolygonOptions()
            .fillColor(ContextCompat.getColor(context, fillColor))
            .strokeColor(ContextCompat.getColor(context, strokeColor))
            .strokeWidth(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp).toFloat())
            .addAll(list)

        map?.addPolygon(polyline)
    }

    /**
     * Tags the marker with its order id and indexes it in markersById. If addMarker returns null,
     * !! throws, the exception is caught and nothing is recorded. Each call sets the info window
     * listener again, replacing the previous one.
     */
    @SuppressLint("PotentialBehaviorOverride")
    override fun addMarker(latLng: LatLng, addressName: String, tag: Long) {
        try {
            val bitmap = createLocationMarker()
            val markerOptions = MarkerOptions()
                .position(latLng)
                .title(addressName)
                .anchor(0.5f, 0.5f)
                .zIndex(1006f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))

            map?.also { map ->
                val marker = map.addMarker(markerOptions)!!.apply {
                    this.tag = OrderMarkerTag(tag)
                }
                markersById.append(tag, marker)
                map.setOnInfoWindowClickListener(InfoWindowClickListener(this))
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Drives the MapView from create through resume, with no saved state, at most once per attach;
     * mapCreated is set only if all three calls succeed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!mapCreated) {
            try {
                binding.mapGoogle.apply {
                    onCreate(null)
                    onStart()
                    onResume()
                }
                mapCreated = true
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The location button turns camera following back on. The style button works only once the map
     * is ready: it cycles 0, 1, 2 and back to 0, then saves and applies the new style.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.cv_map_google_my_location -> {
                setCameraFollowing(true)
            }
            R.id.cv_map_google_style -> {
                val googleMap = map
                googleMap ?: return

                var style = mapStyle
                style = if (style == 2) 0 else style + 1
                saveMapStyle(style)
                applyMapStyle(googleMap)
                showMapStyleToast(style)
            }
        }
    }

    /**
     * Tears the MapView down in the reverse order of onAttachedToWindow and clears mapCreated, so
     * a later re-attach runs the start sequence again.
     */
    override fun onDetachedFromWindow() {
        try {
            binding.mapGoogle.apply {
                onPause()
                onStop()
                onDestroy()
            }
            mapCreated = false
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        super.onDetachedFromWindow()
    }

    /**
     * Sets zoom limits of 5 to 18, turns off the compass and installs tap handlers. Geocoding mode
     * shows the centre pin and reports idle positions, and navigation mode enables gestures and
     * watches for user moves.
     */
    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.apply {
            uiSettings.isCompassEnabled = false
            setMinZoomPreference(5f)
            setMaxZoomPreference(18f)
        }

        googleMap.setOnMapClickListener { point ->
            showSelectedInfoWindow(point)
        }

        googleMap.setOnMarkerClickListener { marker ->
            onMarkerSelected(marker)
        }

        config?.let {
            if (it.geoCodingEnabled == true) {
                binding.ivMapPin.visibility = View.VISIBLE
                googleMap.setOnCameraIdleListener(CameraIdleListener(googleMap, this))
            }

            if (it.navigationMode == true) {
                googleMap.uiSettings.apply {
                    isZoomControlsEnabled = false
                    isMyLocationButtonEnabled = true
                    isRotateGesturesEnabled = true
                    isMapToolbarEnabled = false
                    isZoomGesturesEnabled = true
                    googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                }
                googleMap.isBuildingsEnabled = true

                googleMap.setOnCameraMoveStartedListener(CameraMoveStartedListener(this))
            }

            // Runs after the navigation block, so rotateCamera overrides the rotate-gesture
            // setting made there.
            googleMap.uiSettings.isRotateGesturesEnabled = it.rotateCamera

            it.cameraPosition?.let { cameraPosition ->
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(cameraPosition.latitude, cameraPosition.longitude), 15f
                    )
                )
            }
        }

        applyMapStyle(googleMap)
        // map is assigned and the ready callback fired only after setup, so callers can draw as
        // soon as they are notified.
        map = googleMap
        onMapReadyCallback?.onMapReady()
    }

    /**
     * Removes only the client point marker; routes, zones, order markers and the driver marker
     * stay.
     */
    override fun clearMap() {
        pointMarker.let {
            it?.hideInfoWindow()
            it?.remove()
            pointMarker = null
        }
    }

    /**
     * In navigation mode, following only clears isZoomAnimating so that showLocation's speed zoom
     * resumes. Otherwise, with no route addresses it zooms to 15 on the driver marker; with
     * addresses it fits the driver, route points and addresses into view.
     */
    override fun setCameraFollowing(following: Boolean) {

        val navigation = config?.navigationMode == true

        if (navigation && following) {
            isZoomAnimating = false
            return
        }

        if (routes.isNullOrEmpty()) {
            locationMarker?.let { marker ->
                map?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(marker.position, 15F)
                    )
                )
            }
            return
        }

        // routes is non-empty here, so at least one point is included and bounds.build() has a
        // point to build from.
        val bounds = LatLngBounds.builder()

        locationMarker?.let { marker ->
            marker.position?.let { position ->
                bounds.include(position)
            }
        }

        mapLayer?.points?.forEach { point ->
            bounds.include(point)
        }

        routes?.forEach { route ->
            bounds.include(route.latLng)
        }

        map?.let { googleMap ->
            val currentWidth = if (width > 0) width else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._150sdp)
            val currentHeight = if (height > 0) height else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._150sdp)
            try {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds.build(),
                        currentWidth,
                        currentHeight,
                        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._21sdp)
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun moveCameraTo(latLng: LatLng) {
        map?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(latLng)
                    .zoom(15f)
                    .build()
            )
        )
    }

    /**
     * Removes the order marker for orderId, closing its info window and dropping it from
     * markersById and from the selection; an unknown id does nothing.
     */
    override fun setOrderTimer(orderId: Long) {
        markersById.get(orderId)?.let {
            it.hideInfoWindow()
            it.remove()
            markersById.remove(orderId)
            if (selectedTag?.orderId == orderId) {
                selectedTag = null
            }
        }
    }
}
