package ru.aldera.hivetaxidriverapp.ribs.datepicker

/**
 * Has no members or bindings of its own.
 */
class DatePickerModule
