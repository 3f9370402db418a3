/*
 * Display-ready car entry: the id used for selection, the brand-plus-model text and the spaced
 * registration number.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars.model

data class CarModel(
        val id: Long,
        val model: String,
        val regNum: String)
