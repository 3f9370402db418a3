package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import dagger.Module

/**
 * Declares no bindings; OrderInfoFactory builds the interactor.
 */
@Module
class OrderInfoModule
