/*
 * Empty module class that holds no state and declares no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

class NavigatorsModule
