/*
 * Supplies the builder for the Qiwi bill screen component.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

interface QiwiBillBuilderProvider {

	fun createBuilder(): QiwiBillComponent.Builder
}
