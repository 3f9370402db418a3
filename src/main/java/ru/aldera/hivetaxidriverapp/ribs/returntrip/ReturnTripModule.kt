/*
 * Declares an empty class; ReturnTripFactory takes an instance as its first argument.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

class ReturnTripModule
