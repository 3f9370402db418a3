package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

/**
 * A location source change; the view resets its selector to device GPS on each one.
 */
class GpsEvent
