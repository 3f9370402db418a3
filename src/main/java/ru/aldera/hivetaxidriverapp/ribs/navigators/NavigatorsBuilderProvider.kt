/*
 * Gives callers a NavigatorsComponent.Builder for creating the navigators component.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

interface NavigatorsBuilderProvider {
    fun builder(): NavigatorsComponent.Builder
}
