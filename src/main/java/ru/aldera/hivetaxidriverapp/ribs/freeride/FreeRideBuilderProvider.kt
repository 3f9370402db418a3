/*
 * Supplies the builder for the free ride component to whatever hosts it.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeride

interface FreeRideBuilderProvider {
    fun getComponentBuilder(): FreeRideComponent.FreeRideBuilder
}
