/*
 * Declares how to get the Dagger builder for the driver plans subcomponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

interface DriverPlansBuilderProvider {
    fun driverPlansBuilder(): DriverPlansComponent.Builder
}
