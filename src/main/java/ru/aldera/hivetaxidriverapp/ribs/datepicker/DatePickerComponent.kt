/*
 * Dagger subcomponent for the date picker screen. Its builder takes the date-selected listener and
 * an optional start date as bound instances, and then build creates the component.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import dagger.BindsInstance
import dagger.Subcomponent
import org.joda.time.LocalDate
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

@Subcomponent
interface DatePickerComponent : RouterComponent<DatePickerInteractor> {

    @Subcomponent.Builder
    interface DatePickerComponentBuilder {
        @BindsInstance
        fun setOnDateSelectedListener(onDatePickerCallback: DatePickerInteractor.OnDateSelectedListener): DatePickerComponentBuilder

        @BindsInstance
        fun setDate(date: LocalDate?): DatePickerComponentBuilder
        fun build(): DatePickerComponent
    }
}
