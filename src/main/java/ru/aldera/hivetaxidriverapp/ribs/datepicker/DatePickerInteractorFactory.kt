/*
 * Dagger factory that builds a new DatePickerInteractor on each get call from the provided date,
 * which may be null, and the provided listener. The module is only checked to be non-null.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import org.joda.time.LocalDate

class DatePickerInteractorFactory(private val module: DatePickerModule, private val localDateProvider: Provider<LocalDate?>, private val onDatePickerCallbackProvider: Provider<DatePickerInteractor.OnDateSelectedListener>) : Factory<DatePickerInteractor> {
    override fun get(): DatePickerInteractor {
        val date = localDateProvider.get()
        val onDatePickerCallback = onDatePickerCallbackProvider.get()
        Objects.requireNonNull(module)
        return DatePickerInteractor(date, onDatePickerCallback)
    }

}
