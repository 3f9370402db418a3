/*
 * Declares the picker's module type, which has no members or state.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

class TimePickerModule
