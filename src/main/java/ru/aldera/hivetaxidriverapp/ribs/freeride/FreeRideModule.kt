package ru.aldera.hivetaxidriverapp.ribs.freeride

import dagger.Module

/**
 * Declares no bindings; the interactor factory only receives it.
 */
@Module
class FreeRideModule
