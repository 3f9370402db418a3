/*
 * Declares a single accessor that hands out a StandsComponent.Builder for the stands screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

interface StandsBuilderProvider {

    fun getBuilder() : StandsComponent.Builder

}
