/*
 * Declares the taximeter module as a class with no members.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

class TaximeterModule
