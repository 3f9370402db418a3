package ru.aldera.hivetaxidriverapp.ribs.datepicker

import f.a.b
import g.a.a
import java.util.Objects
import org.joda.time.LocalDate

class DatePickerInteractorFactory(private val module: DatePickerModule, private val localDateProvider: a<LocalDate?>, private val onDatePickerCallbackProvider: a<DatePickerInteractor.OnDateSelectedListener>) : b {
    override fun get(): Any {
        val date = localDateProvider.get()
        val onDatePickerCallback = onDatePickerCallbackProvider.get()
        // The module is only null-checked; each get() builds a new interactor from the two
        // provided values.
        Objects.requireNonNull(module)
        return DatePickerInteractor(date, onDatePickerCallback)
    }

}
