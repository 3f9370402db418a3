/*
 * Declares an empty class that has no members or behavior in this code.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

class TinkoffModule
