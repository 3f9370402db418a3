package ru.aldera.hivetaxidriverapp.ribs.driverservice

import dagger.Module

/**
 * Declares no bindings; the interactor factory only receives it.
 */
@Module
class DriverServiceModule
