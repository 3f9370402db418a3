/*
 * The view reads the range and the date from it, writes picked values back, and triggers both
 * actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface DatePickerPresenter : BaseViewModel
{
    var year: Int
    var month: Int
    val minDate: Long
    val maxDate: Long
    var day: Int
    fun dismiss()
    fun onPositiveClicked()
}
