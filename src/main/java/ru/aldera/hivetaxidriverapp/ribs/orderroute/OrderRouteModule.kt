package ru.aldera.hivetaxidriverapp.ribs.orderroute

/**
 * Has no members or bindings of its own.
 */
class OrderRouteModule
