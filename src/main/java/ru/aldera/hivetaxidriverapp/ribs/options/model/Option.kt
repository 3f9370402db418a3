/*
 * Immutable data for one option row: its id, label, checked state and whether it is locked.
 */
package ru.aldera.hivetaxidriverapp.ribs.options.model

data class Option(
    val id: Long,
    val name: String,
    val checked: Boolean,
    val locked: Boolean
)
