/*
 * Exposes the builder from which a TaximeterHive subcomponent is created.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

interface ComponentProvider {

    val taximeterHiveBuilder: TaximeterHiveComponent.Builder
}
