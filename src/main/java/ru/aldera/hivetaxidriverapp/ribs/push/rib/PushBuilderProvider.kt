/*
 * Supplies the builder for the push screen's dependency component.
 */
package ru.aldera.hivetaxidriverapp.ribs.push.rib

interface PushBuilderProvider {

	fun createBuilder(): PushComponent.Builder
}
