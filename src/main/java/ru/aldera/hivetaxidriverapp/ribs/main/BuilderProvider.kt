/*
 * Exposes the Builder used to create a MainSubcomponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

interface BuilderProvider {
    fun builder2() : MainSubcomponent.Builder
}
