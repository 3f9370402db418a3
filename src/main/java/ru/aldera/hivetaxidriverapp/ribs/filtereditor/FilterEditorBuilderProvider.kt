/*
 * Exposes the builder for the filter editor component to its callers.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

interface FilterEditorBuilderProvider {
	fun builder(): FilterEditorComponent.FilterEditorComponentBuilder
}
