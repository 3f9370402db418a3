package ru.aldera.hivetaxidriverapp.ribs.timepicker

import f.a.b
import g.a.a
import org.joda.time.LocalTime

class TimePickerInteractorFactory(
        private val module: TimePickerModule,
        private val titleProvider: a<String?>,
        private val timeProvider: a<LocalTime?>,
        private val callbackProvider: a<TimePickerInteractor.TimePickerCallback>
) :
        b<TimePickerInteractor> {
    /**
     * Each call reads all three providers again and returns a new interactor; nothing is cached.
     */
    override fun get(): TimePickerInteractor {
        val title = titleProvider.get()
        val time = timeProvider.get()
        val callback = callbackProvider.get()
        return TimePickerInteractor(title, time, callback)
    }

}
