/*
 * Mutable row model for one stand; standId -1 marks the no-stand row, and position and queueSize
 * are display strings.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands.model

class StandUiModel(
    var standId: Long,
    var name: String,
    var position: String?,
    var queueSize: String,
    var selected: Boolean
)
