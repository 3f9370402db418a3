/*
 * Shows a GPS status panel by collecting four view model flows in the view's scope and turning
 * each emission into text, colours and a status icon. Status changes go through applyStatus, which
 * stores the current status in a field. Two animation listeners read that field and keep the icon
 * pulsing between enlarge and shrink until the status is OK. The radio buttons mirror the location
 * mode and pass clicks to the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.binding.FGpsDriverBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.gpsdrawer.GpsStatus.ERROR
import ru.aldera.hivetaxidriverapp.ribs.gpsdrawer.GpsStatus.FAKE_GPS
import ru.aldera.hivetaxidriverapp.ribs.gpsdrawer.GpsStatus.OK
import ru.aldera.hivetaxidriverapp.ribs.gpsdrawer.GpsStatus.SEARSH
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

/**
 * Takes the binding, view model and context in its constructor, so the lint warning about missing
 * standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class GpsDrawerView(
    viewBinding: FGpsDriverBinding,
    viewModel: GpsDrawerViewModel,
    context: Context) : BaseFrameLayout<FGpsDriverBinding, GpsDrawerViewModel>(viewBinding, viewModel, context) {

    companion object {
        const val DEFAULT_SLOT = 0
    }

    @BindView(R.id.fg_time)
    lateinit var timeCurrent: TextView
    @BindView(R.id.fg_monitor_time_start_gps)
    lateinit var timeStartGps: TextView
    @BindView(R.id.fg_get_time_gps)
    lateinit var timeGps: TextView
    @BindView(R.id.fg_lat)
    lateinit var valueLat: TextView
    @BindView(R.id.fg_lon)
    lateinit var valueLon: TextView
    @BindView(R.id.fg_accur)
    lateinit var valueAccur: TextView
    @BindView(R.id.fg_monitor_timeout_count)
    lateinit var errAllCount: TextView
    @BindView(R.id.fg_speed)
    lateinit var valueSpeed: TextView

    @BindView(R.id.fg_gps_radio_group)
    lateinit var gpsRadioGroup: RadioGroup

    @BindView(R.id.fg_ic_status_gps)
    lateinit var icStatusGps: ImageView
    @BindView(R.id.fg_title)
    lateinit var title: TextView

    /**
     * Last status passed to applyStatus, starting as ERROR; the animation listeners check it to
     * decide whether to keep pulsing.
     */
    private var status = ERROR

    private lateinit var mEnlargeAnimation: Animation
    private lateinit var mShrinkAnimation: Animation

    /**
     * When shrink ends, enlarge starts again unless the status is OK; with enlargeListener this
     * alternates the two animations for ERROR, SEARSH and FAKE_GPS.
     */
    private val shrinkListener: Animation.AnimationListener =
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (status !== OK) {
                        icStatusGps.startAnimation(mEnlargeAnimation)
                    }
                }
                override fun onAnimationRepeat(animation: Animation) {}
            }

    /**
     * Mirror of shrinkListener: after enlarge ends, shrink runs while the status is not OK, so
     * reaching OK stops the loop at its next end.
     */
    private val enlargeListener: Animation.AnimationListener =
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (status !== OK) {
                        icStatusGps.startAnimation(mShrinkAnimation)
                    }
                }
                override fun onAnimationRepeat(animation: Animation) {}
            }

    override fun onCreate() {
        super.onCreate()

        // Binding must happen before the lateinit views are touched below, otherwise the flow
        // handlers would hit uninitialized properties.
        ButterKnife.bind(this)

        // Animations and their listeners are set up before any stream is collected, since
        // applyStatus may start mEnlargeAnimation on the first status.
        mEnlargeAnimation = AnimationUtils.loadAnimation(context, R.anim.enlarge)
        mShrinkAnimation = AnimationUtils.loadAnimation(context, R.anim.shrink)

        mEnlargeAnimation.setAnimationListener(enlargeListener)
        mShrinkAnimation.setAnimationListener(shrinkListener)

        // Each event, whatever its content, resets the selector to device GPS and clears the
        // timeout counter.
        viewModel.eventStream.onEach {
            gpsRadioGroup.check(R.id.fg_gps)
            errAllCount.text = null
        }.launchIn(scope)

        // A null time shows the timer error string in the danger colour; a non-null one is shown
        // as is, in white.
        viewModel.timeStream.onEach {
            timeCurrent.text = it ?: context.getString(R.string.fg_err_timer_app)
            timeCurrent.setTextColor(ContextCompat.getColor(context, if (it == null) R.color.bg_danger_gps else R.color.text_white))
        }.launchIn(scope)

        // The fix value itself is not read; each fix blanks the time, coordinate and speed fields.
        viewModel.fixStream.onEach {
            timeGps.text = null
            valueLat.text = null
            valueLon.text = null
            valueAccur.text = null + context.getString(R.string.edit_metr)
            valueSpeed.text = null
        }.launchIn(scope)

        viewModel.statusStream.onEach {
            applyStatus(it)
        }.launchIn(scope)
        // location mode: 1 = Google location API, 0 = device GPS
        when(viewModel.locationMode.toInt()) {
            1 -> gpsRadioGroup.check(R.id.fg_google)
            0 -> gpsRadioGroup.check(R.id.fg_gps)
        }
    }

    private fun applyStatus(newStatus: GpsStatus) {
        timeStartGps.text = TimeUtils.formatDateTime(viewModel.startTime)
        status = newStatus
        // Stops the running pulse before the new status decides whether to start one; OK starts
        // none, so the icon stays still.
        icStatusGps.clearAnimation()
        val icIndGps: Int = when (newStatus) {
            OK -> {
                // Title names the active source: mode 1 gives GoogleApi, 0 gives GPS, and any
                // other value gives an empty title.
                val res = when(viewModel.locationMode.toInt()) {
                    1 -> "GoogleApi"
                    0 -> "GPS"
                    else -> ""
                }
                title.text = res
                title.setTextColor(ContextCompat.getColor(context, R.color.text_white))
                R.drawable.fg_ic_gps_ok
            }
            ERROR -> {
                // For ERROR every reading field is replaced with -- so stale values are not left
                // on screen.
                icStatusGps.startAnimation(mEnlargeAnimation)
                title.setText(R.string.fg_init)
                title.setTextColor(ContextCompat.getColor(context, R.color.fg_color_danger))
                timeGps.text = "--"
                valueLat.text = "--"
                valueLon.text = "--"
                valueAccur.text = "--"
                valueSpeed.text = "--"
                R.drawable.fg_ic_gps_error
            }
            SEARSH -> {
                title.setText(R.string.fg_err_accuracy)
                title.setTextColor(ContextCompat.getColor(context, R.color.bg_extra))
                icStatusGps.startAnimation(mEnlargeAnimation)
                R.drawable.fg_ic_gps_searsh
            }
            FAKE_GPS -> {
                icStatusGps.startAnimation(mEnlargeAnimation)
                title.text = "FakeGPS"
                title.setTextColor(ContextCompat.getColor(context, R.color.fg_color_danger))
                R.drawable.fg_ic_gps_fake_gps
            }
        }
        // Each branch yields the drawable for the new status, which is set here after that
        // branch's text and colour changes.
        icStatusGps.setImageResource(icIndGps)
    }

    /**
     * Checks the button locally, then asks the view model to switch; onGpsClick does the same for
     * device GPS.
     */
    @OnClick(R.id.fg_google)
    fun onGoogleClick() {
        gpsRadioGroup.check(R.id.fg_google)
        viewModel.selectGoogle()
    }

    @OnClick(R.id.fg_gps)
    fun onGpsClick() {
        gpsRadioGroup.check(R.id.fg_gps)
        viewModel.selectGps()
    }
}
