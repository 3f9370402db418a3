package ru.aldera.hivetaxidriverapp.ribs.options

/**
 * The options screen's parent interface under the name HomeComponent uses.
 */
typealias OptionsParentComponent = ParentComponent
