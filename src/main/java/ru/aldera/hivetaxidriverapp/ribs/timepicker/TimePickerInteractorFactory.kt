/*
 * Builds a new TimePickerInteractor on every get call from the current values of the title, time
 * and callback providers.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import dagger.internal.Factory
import javax.inject.Provider
import org.joda.time.LocalTime

class TimePickerInteractorFactory(
        private val module: TimePickerModule,
        private val titleProvider: Provider<String?>,
        private val timeProvider: Provider<LocalTime?>,
        private val callbackProvider: Provider<TimePickerInteractor.TimePickerCallback>
) :
        Factory<TimePickerInteractor> {
    override fun get(): TimePickerInteractor {
        val title = titleProvider.get()
        // A null time passes straight through, and the interactor then falls back to the current
        // time.
        val time = timeProvider.get()
        val callback = callbackProvider.get()
        return TimePickerInteractor(title, time, callback)
    }

}
