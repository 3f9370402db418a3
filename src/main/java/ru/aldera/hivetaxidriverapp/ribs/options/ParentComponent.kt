/*
 * Lets a parent component supply the builder for OptionsComponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

interface ParentComponent {

    fun optionsComponentBuilder(): OptionsComponent.Builder

}
