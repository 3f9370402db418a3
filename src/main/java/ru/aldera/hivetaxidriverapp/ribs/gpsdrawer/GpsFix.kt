package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

/**
 * A new location fix reached the drawer; the view clears its fix fields on each one.
 */
class GpsFix
