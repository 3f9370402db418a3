/*
 * Declares an empty Dagger module that contributes no bindings of its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import dagger.Module

@Module
class DriverPlansModule
