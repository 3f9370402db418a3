/*
 * Declares an empty class with no members or state.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

class OrdersModule
