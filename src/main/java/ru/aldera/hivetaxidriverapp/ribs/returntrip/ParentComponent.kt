/*
 * Lets a parent component hand out the builder that creates ReturnTripComponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

interface ParentComponent {

    fun returnTripBuilder(): ReturnTripComponent.Builder

}
