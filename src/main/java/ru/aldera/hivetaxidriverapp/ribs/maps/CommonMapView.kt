/*
 * Base FrameLayout for the app's map views: it keeps shared map state and settings, and leaves
 * camera, marker, route and zone work to subclasses. On construction it range-checks the stored
 * map style, then copies the style once from the legacy preferences file. It shows a toast for the
 * chosen style and runs a 9-second timer that clears isZoomAnimating. It also draws circular
 * location and text markers and rounded count badges into bitmaps. The nested Builder collects a
 * MapViewConfig and callbacks, then picks the concrete subclass from a type string.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.app.UiModeManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.severskcomfort.R
import com.intuit.sdp.R as SdpR

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.maps.models.AddressMarkerModel
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RouteModel

abstract class CommonMapView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    protected val config: MapViewConfig?,
    protected val onMapReadyCallback: OnMapReadyCallback2?,
    val onPinPositionChangedCallback: OnPinPositionChangedCallback?,
    val onFreeOrderClickListener: OnFreeOrderClickListener?
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Starts at 0f and changes only through setZoom2, so subclasses decide when it tracks the
     * camera.
     */
    protected var zoom = 0f
        private set
    private val navigationIcon: Int = R.drawable.ic_navigation
    private val clientPositionIcon: Int = R.drawable.ic_client_position
    protected val accentColor = R.color.bg_blue
    protected val goodColor = R.color.bg_good
    protected val largePadding = SdpR.dimen._7sdp
    protected val smallPadding = SdpR.dimen._3sdp

    /**
     * Reads preferences on every access, so it reflects the latest saveMapStyle at once; it is 0
     * (MODE_NIGHT_AUTO) while the key is absent.
     */
    protected val mapStyle: Int
        get() = context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).getInt("key_map_style", 0)

    private var toast: Toast? = null
    /**
     * Nothing here assigns mapLayer or routes, so both stay null until a subclass sets them.
     */
    protected var mapLayer: RouteModel? = null
    protected var routes: List<AddressMarkerModel>? = null
    private var zoomTimerJob: Job? = null
    /**
     * Only cleared in this class, by the job started in startZoomTimer.
     */
    var isZoomAnimating = false

    init {
        // Styles beyond MODE_NIGHT_YES (2) fall back to MODE_NIGHT_AUTO (0), so a stored 3 becomes
        // 0. The check runs before the migration below, so a migrated value is range-checked only
        // on a later construction.
        if (mapStyle > UiModeManager.MODE_NIGHT_YES) {
            saveMapStyle(UiModeManager.MODE_NIGHT_AUTO)
        }
        // One-time migration of the map style from the legacy preferences file
        if (!context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).getBoolean("isMigrated", false)) {
            // Overwrites key_map_style with the legacy StyleMapsGoogle value, or 0 when the legacy
            // file lacks it.
            context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", Context.MODE_PRIVATE).let { prefs ->
                context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).edit().putInt(
                    "key_map_style", prefs.getInt("StyleMapsGoogle", 0)
                ).apply()
            }
            // The flag is written in a second edit after the style, and both writes use apply();
            // once it is true, later constructions skip this block.
            context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).edit().putBoolean("isMigrated", true).apply()
        }
    }

    /**
     * Only records the level and does not move any camera.
     */
    protected fun setZoom2(zoomLevel: Float) {
        zoom = zoomLevel
    }

    protected fun getNavigationIcon(): Int = navigationIcon

    protected fun getClientPositionIcon(): Int = clientPositionIcon

    protected fun saveMapStyle(mapStyle: Int) {
        context.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).edit()
            .putInt("key_map_style", mapStyle).apply()
    }

    /**
     * Mapping: 1 gives the day text and 2 the night text; any other value, including 0, gives the
     * auto text.
     */
    protected fun showMapStyleToast(mapStyle: Int) {
        val messageId: String = when (mapStyle) {
            UiModeManager.MODE_NIGHT_NO ->
                context.getString(R.string.fragment_map_style_toast_day)

            UiModeManager.MODE_NIGHT_YES ->
                context.getString(R.string.fragment_map_style_toast_night)

            else -> context.getString(R.string.fragment_map_style_toast_auto)
        }
        // Cancelling the previous toast makes quick style changes replace the message rather than
        // queue one after another.
        toast?.cancel()
        toast = Toast.makeText(context, messageId, Toast.LENGTH_LONG)
        toast?.show()
    }

    // Clears the zoom-animation flag after 9 seconds, restarting the timer if it is already running
    fun startZoomTimer() {
        // Cancelling the old job restarts the full delay, so calls at 0 s and 5 s clear the flag
        // at 14 s, not at 9 s.
        zoomTimerJob?.cancel()
        zoomTimerJob = null
        // Runs on the main dispatcher, so the flag is written on the UI thread.
        zoomTimerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(9_000L)
            isZoomAnimating = false
        }
    }

    /**
     * Draws two concentric discs on a square 24sdp bitmap: a bg_white50 disc of radius width/2,
     * then a button_primary disc of radius width/3. At 72 px, the radii are 36 and 24, leaving a
     * 12 px ring.
     */
    protected fun createLocationMarker(): Bitmap {
        val width = resources.getDimensionPixelSize(SdpR.dimen._24sdp)
        val height = resources.getDimensionPixelSize(SdpR.dimen._24sdp)
        val radius = width / 2f
        val halfHeight = height / 2f
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor(context, R.color.bg_white50)
        // The centre x is halfHeight and y is radius; both equal the centre because width and
        // height come from the same dimension.
        canvas.drawCircle(halfHeight, radius, radius, paint)
        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor(context, R.color.button_primary)
        canvas.drawCircle(halfHeight, radius, width / 3f, paint)
        return resultBitmap
    }

    /**
     * textColor and backgroundColor go straight into paint.color, so they must be ARGB color ints,
     * not resource IDs.
     */
    protected fun createTextMarker(text: String, textColor: Int, backgroundColor: Int): Bitmap {
        val width = resources.getDimensionPixelSize(SdpR.dimen._24sdp)
        val height = resources.getDimensionPixelSize(SdpR.dimen._24sdp)
        val radius = width / 2f
        val halfHeight = height / 2f
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        canvas.drawCircle(halfHeight, radius, radius, paint)
        paint.isAntiAlias = true
        paint.color = backgroundColor
        canvas.drawCircle(halfHeight, radius, width / 3f, paint)
        paint.color = textColor
        paint.style = Paint.Style.FILL
        // The text size is half the marker width, so a 72 px marker uses 36 px text. Long strings
        // can spill past the inner disc.
        paint.textSize = width * 0.5f
        paint.isFakeBoldText = true
        paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)
        // x subtracts half the measured text width from the centre. The baseline sits half the
        // glyph-bounds height below the centre, so the glyph box is roughly centred vertically.
        canvas.drawText(text, radius - paint.measureText(text) / 2f, halfHeight + textBounds.height() / 2f, paint)
        return resultBitmap
    }

    /**
     * The badge is 36sdp wide for a tour plan and 24sdp otherwise, always 15sdp tall, with a
     * colour chosen by the same flag.
     */
    protected fun createCountBadge(isTourPlan: Boolean, textCount: String): Bitmap {
        val width = resources.getDimensionPixelSize(
            if (isTourPlan) SdpR.dimen._36sdp else SdpR.dimen._24sdp
        )
        val height = resources.getDimensionPixelSize(SdpR.dimen._15sdp)
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        val paint = Paint()

        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor(context, if (isTourPlan) R.color.bg_count_point_private else R.color.bg_count_point_def)
        // The corner radius is a fixed 20 px, not a dimension, so the rounding looks different
        // across screen densities.
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 20f, 20f, paint)

        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.textSize = resources.getDimensionPixelSize(SdpR.dimen._12sdp).toFloat()
        paint.isFakeBoldText = true
        paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        val textBounds = Rect()
        paint.getTextBounds(textCount, 0, textCount.length, textBounds)
        // Tour-plan badges lift the baseline by a further 2 px. Otherwise the text is centred like
        // in createTextMarker.
        canvas.drawText(textCount, width / 2f - paint.measureText(textCount) / 2f, height / 2f - (if (isTourPlan) 2f else 0f) + textBounds.height() / 2f, paint)
        return resultBitmap
    }

    /*
    IMPLEMENTATIONS
     */
    abstract fun centerCamera(latLng: LatLng)

    abstract fun showLocation(locationPoint: LocationFix)

    abstract fun applyMapLayer(routeModel: RouteModel)

    abstract fun drawRoutes(routesData: List<AddressMarkerModel>)

    /**
     * Callers also pass the stroke and fill colours as hex strings, with a flag for the current
     * geo zone.
     */
    abstract fun drawZones(
        points: List<List<List<Double>>>,
        strokeColorHexString: String, fillColorHexString: String, isCurrentGeoZone: Boolean
    )

    abstract fun addMarker(position: LatLng, id: String, type: Long)

    abstract fun setOrderTimer(timerDuration: Long)

    abstract fun clearMap()

    /**
     * The default rotate = false applies to calls made through the base type.
     */
    abstract fun setCameraFollowing(rotate: Boolean = false)

    abstract fun moveCameraTo(latLng: LatLng)

    /*
    HELPER CLASSES
     */
    data class MapViewConfig(
        val cameraPosition: LocationFix? = null,
        val osmTileUrl: String? = null,
        private val hasCustomTitle: Boolean? = null,
        val geoCodingEnabled: Boolean? = null,
        val navigationMode: Boolean? = null,
        val rotateCamera: Boolean = true,
    )

    /**
     * type is matched exactly and is case-sensitive; see build for the mapping.
     */
    class Builder(private val type: String) {

        // Starts with every field null except rotateCamera, which is true. Each setter replaces
        // config with a copy that changes one field.
        private var config: MapViewConfig = MapViewConfig()

        private var onMapReadyCallback: OnMapReadyCallback2? = null
        private var onPinPositionChangedCallback: OnPinPositionChangedCallback? = null
        private var onFreeOrderClickListener: OnFreeOrderClickListener? = null

        fun setCameraPosition(locationPoint: LocationFix) = apply { config = config.copy(cameraPosition = locationPoint) }
        fun setNavigationMode(enabled: Boolean) = apply { config = config.copy(navigationMode = enabled) }
        fun setGeoCodingEnabled(enabled: Boolean) = apply { config = config.copy(geoCodingEnabled = enabled) }
        // hasCustomTitle is private in MapViewConfig, so it cannot be read through the config from
        // outside that class.
        fun setHasCustomTitle(hasTitle: Boolean) = apply { config = config.copy(hasCustomTitle = hasTitle) }
        // Passing null clears any URL set before.
        fun setOsmTileUrl(url: String?) = apply { config = config.copy(osmTileUrl = url) }

        fun setRotateCamera(rotate: Boolean) = apply { config = config.copy(rotateCamera = rotate) }
        // Callbacks that are never set reach the view as null.
        fun setOnMapReadyCallback(callback: OnMapReadyCallback2) = apply { this.onMapReadyCallback = callback }
        fun setOnPinPositionChangedCallback(callback: OnPinPositionChangedCallback) = apply { this.onPinPositionChangedCallback = callback }
        fun setOnFreeOrderClickListener(callback: OnFreeOrderClickListener) = apply { this.onFreeOrderClickListener = callback }

        // "OSM" and "Yandex" both build an OsmMapView; any other string, including an empty one,
        // builds a GoogleMapView. Every branch passes null attrs and a zero defStyle.
        fun build(context: Context): CommonMapView {
            return when (type) {
                "OSM" -> OsmMapView(context, null, 0, config, onMapReadyCallback, onPinPositionChangedCallback, onFreeOrderClickListener)
                "Yandex" -> OsmMapView(context, null, 0, config, onMapReadyCallback, onPinPositionChangedCallback, onFreeOrderClickListener)
                else -> GoogleMapView(context, null, 0, config, onMapReadyCallback, onPinPositionChangedCallback, onFreeOrderClickListener)
            }
        }
    }

    interface OnMapReadyCallback2 {
        fun onMapReady()
    }

    /**
     * Reports a new pin position as a LatLng.
     */
    interface OnPinPositionChangedCallback {
        fun onPinPositionChanged(position: LatLng)
    }

    /**
     * The free order is identified by a Long id, while addMarker takes a String id.
     */
    interface OnFreeOrderClickListener {
        fun onFreeOrderClick(id: Long)
    }
}
