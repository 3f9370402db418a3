/*
 * A parent component implements this to hand out builders for CarsComponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

interface CarsParentComponent {

    fun carsComponentBuilder(): CarsComponent.Builder
}
