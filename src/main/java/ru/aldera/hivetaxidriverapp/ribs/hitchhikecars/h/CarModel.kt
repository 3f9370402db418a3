package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.h

/**
 * One car row: id is the car's position in the list, name the brand and model, parentName the spaced reg
 * number.
 */
data class CarModel(
    val id: String,
    val name: String,
    val parentName: String
)
