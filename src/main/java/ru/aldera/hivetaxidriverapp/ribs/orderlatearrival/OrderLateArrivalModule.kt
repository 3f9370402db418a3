package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import dagger.Module

/**
 * Declares no bindings; the screen's factory builds its controller.
 */
@Module
class OrderLateArrivalModule
