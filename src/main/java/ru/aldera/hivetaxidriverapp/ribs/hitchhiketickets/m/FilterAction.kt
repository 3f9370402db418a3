/*
 * Tells the filter callback whether a filter is being chosen or cleared.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m

enum class FilterAction {
    SELECT, CLEAR
}
