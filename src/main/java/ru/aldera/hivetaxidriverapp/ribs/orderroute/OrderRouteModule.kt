package ru.aldera.hivetaxidriverapp.ribs.orderroute

import dagger.Module

/**
 * Declares no bindings; the screen's factory builds its controller.
 */
@Module
class OrderRouteModule
