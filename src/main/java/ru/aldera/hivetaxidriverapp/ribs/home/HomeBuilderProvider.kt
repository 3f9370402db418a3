/*
 * Exposes a single way to get a builder for the home component.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

interface HomeBuilderProvider {

    fun builder(): HomeComponent.Builder
}
