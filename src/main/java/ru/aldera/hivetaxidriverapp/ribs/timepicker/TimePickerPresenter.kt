/*
 * Defines what the picker view reads and calls: the hour and minute values, an optional title, and
 * the confirm and dismiss actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface TimePickerPresenter : BaseViewModel {

    fun getHours(): Int

    fun getMinutes(): Int

    fun setHours(hours: Int)

    fun setMinutes(minutes: Int)

    val title: String?

    fun confirm()

    fun dismiss()
}
