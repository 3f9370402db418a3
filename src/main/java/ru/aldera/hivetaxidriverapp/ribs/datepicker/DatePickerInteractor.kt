/*
 * Holds the date picker's state and actions. The init block limits the range to today through one
 * month ahead and sets year, month and day from the given date or from today. The view writes
 * picked values back, and onPositiveClicked reports them to the listener before closing the screen
 * through the router.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import org.joda.time.LocalDate
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController

class DatePickerInteractor(localDate: LocalDate?, private val onDatePickerCallback: OnDateSelectedListener) : BaseController(), DatePickerPresenter {
    private val localDateToday: LocalDate
    private val localDate: LocalDate
    override var year: Int = 0
    override var month: Int = 0
    override var day: Int = 0
    override val minDate: Long
    override val maxDate: Long
    override fun onPositiveClicked() {
        // month is passed zero-based, in the form the DatePicker uses.
        onDatePickerCallback.onDateSelected(year, month, day)
        (router as DatePickerRouter).onBackPressed()
    }

    override fun dismiss() {
        (router as DatePickerRouter).onBackPressed()
    }

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    init {
        localDateToday = LocalDate.now()
        this.localDate = if (localDate != null) localDate else localDateToday
        // The bounds are start-of-day times in milliseconds, the unit DatePicker.minDate and
        // maxDate take.
        minDate = localDateToday.toDate().time
        val dateAfterMonth = localDateToday.plusMonths(1)
        maxDate = dateAfterMonth.toDate().time
        year = this.localDate.year
        // DatePicker months are zero-based
        month = this.localDate.monthOfYear - 1
        day = this.localDate.dayOfMonth
    }

}
