/*
 * Hands out a fresh builder for the calls subcomponent to whoever creates it.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

interface CallsBuilderProvider {
    fun createBuilder2(): CallsComponent.CallsComponentBuilder
}
