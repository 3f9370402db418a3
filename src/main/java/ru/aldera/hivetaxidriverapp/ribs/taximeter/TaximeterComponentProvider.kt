/*
 * Gives access to the builder for the taximeter parent component.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

interface TaximeterComponentProvider {

    fun taximeterBuilder(): TaximeterParentComponent.Builder
}
