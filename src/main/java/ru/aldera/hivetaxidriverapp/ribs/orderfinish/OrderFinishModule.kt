/*
 * Declares an empty module class with no members or bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

class OrderFinishModule
