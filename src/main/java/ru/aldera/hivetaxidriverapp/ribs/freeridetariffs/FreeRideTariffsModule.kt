/*
 * An empty class, taken as a parameter by the interactor factory.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

class FreeRideTariffsModule
