package ru.aldera.hivetaxidriverapp.ribs.driverservice

/**
 * Has no members or bindings of its own.
 */
class DriverServiceModule
