/*
 * Exposes the builder used to create the options screen component.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

interface FreeRideOptionsBuilderProvider {

    fun builder3(): FreeRideOptionsComponent.Builder
}
