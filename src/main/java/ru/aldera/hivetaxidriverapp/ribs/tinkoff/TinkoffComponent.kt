/*
 * Exposes a builder that produces the TinkoffRouter2 for this screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

interface TinkoffComponent {
    fun builder(): TinkoffRouter2.Builder
}
