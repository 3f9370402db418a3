/*
 * Gives access to the builder that creates the About subcomponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

interface AboutComponentProvider {

    fun builder6(): AboutComponent.Builder
}
