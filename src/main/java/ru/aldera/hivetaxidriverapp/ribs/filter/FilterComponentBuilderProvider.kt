/*
 * Lets a parent component hand out the filter subcomponent's builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

interface FilterComponentBuilderProvider {
    fun filterComponentBuilder(): FilterComponent.Builder
}
