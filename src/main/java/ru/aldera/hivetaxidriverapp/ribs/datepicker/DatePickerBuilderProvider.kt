/*
 * Gives callers a builder for the date picker's Dagger subcomponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

interface DatePickerBuilderProvider {
    fun builder(): DatePickerComponent.DatePickerComponentBuilder
}
