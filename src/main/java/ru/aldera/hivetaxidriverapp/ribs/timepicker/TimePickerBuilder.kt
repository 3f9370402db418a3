/*
 * Declares a chained builder that takes an optional title, an optional start time and a required
 * selection callback, then builds the picker component.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface TimePickerBuilder : RouterComponent<TimePickerInteractor> {

    interface Builder {

        fun build(): TimePickerBuilder

        fun setTitle(title: String?) : Builder

        fun setTime(time: LocalTime?) : Builder

        fun setCallback(callback: TimePickerInteractor.TimePickerCallback): Builder
    }
}
