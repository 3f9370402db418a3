/*
 * One dialog row: its text and whether it is chosen.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model

data class ChoiceItem(
    val name: String,
    val isChosen: Boolean
)
