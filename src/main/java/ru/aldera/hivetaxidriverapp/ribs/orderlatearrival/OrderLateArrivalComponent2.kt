package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

/**
 * Module of one late-arrival component; has no members or bindings of its own.
 */
class OrderLateArrivalComponent2
