/*
 * Holds the hours and minutes chosen in the picker, starting from the given time, or from the
 * current time when none is given. Confirm and dismiss both close the screen through the router's
 * back handling, and only confirm calls the callback.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController

class TimePickerInteractor(
        override val title: String?,
        time: LocalTime?,
        private val callback: TimePickerCallback
) : BaseController(), TimePickerPresenter {

    private val time: LocalTime = time ?: LocalTime.now()
    private var hours: Int = this.time.hourOfDay
    private var minutes: Int = this.time.minuteOfHour

    override fun getMinutes() = minutes

    override fun getHours() = hours

    override fun dismiss() {
        (router as TimePickerRouter).onBackPressed()
    }

    override fun confirm() {
        // The callback gets the values last written by setHours and setMinutes, before the router
        // detaches.
        callback.onTimeSelected(hours, minutes)
        (router as TimePickerRouter).onBackPressed()
    }

    override fun setMinutes(minutes: Int) {
        this.minutes = minutes
    }

    override fun setHours(hours: Int) {
        this.hours = hours
    }

    interface TimePickerCallback {

        fun onTimeSelected(hour: Int, minute: Int)
    }
}
