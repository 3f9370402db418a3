/*
 * An empty class with no members or behavior of its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

class OrderDetailsModule
