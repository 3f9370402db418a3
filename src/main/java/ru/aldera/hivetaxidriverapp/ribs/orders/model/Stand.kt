/*
 * Stand name, queue text, active flag and three-level nested Double coordinate lists.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders.model

class Stand(
    val coordinates: List<List<List<Double>>>,
    val standName: String,
    val standQueue: String,
    val isActive: Boolean
)
