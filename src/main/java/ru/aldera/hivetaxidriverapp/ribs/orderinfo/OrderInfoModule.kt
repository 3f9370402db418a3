package ru.aldera.hivetaxidriverapp.ribs.orderinfo

/**
 * Has no members or bindings of its own.
 */
class OrderInfoModule
