/*
 * Exposes a way to get a new time picker builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

interface TimePickerBuilderProvider {

    fun builder4() : TimePickerBuilder.Builder
}
