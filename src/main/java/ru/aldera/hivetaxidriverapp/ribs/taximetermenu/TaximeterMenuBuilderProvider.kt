/*
 * Supplies a fresh builder for the taximeter menu dependency component.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

interface TaximeterMenuBuilderProvider {
    fun createBuilder(): TaximeterMenuComponent.Builder
}
