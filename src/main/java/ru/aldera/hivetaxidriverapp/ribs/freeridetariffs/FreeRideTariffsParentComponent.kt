/*
 * Lets a parent graph expose the builder that starts this screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

interface FreeRideTariffsParentComponent {
    val builder: FreeRideTariffsComponent.FreeRideTariffsComponentBuilder
}
