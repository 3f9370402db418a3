/*
 * Declares an empty class with no members or dependencies.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

class TaximeterMenuModule
