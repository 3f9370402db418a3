package ru.aldera.hivetaxidriverapp.ribs.returntrip

/**
 * The return-trip screen's parent interface under the name HomeComponent uses.
 */
typealias ReturnTripParentComponent = ParentComponent
