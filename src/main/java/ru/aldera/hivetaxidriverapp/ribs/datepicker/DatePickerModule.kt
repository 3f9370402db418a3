package ru.aldera.hivetaxidriverapp.ribs.datepicker

import dagger.Module

/**
 * Declares no bindings; the interactor factory only receives it.
 */
@Module
class DatePickerModule
