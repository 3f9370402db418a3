package ru.aldera.hivetaxidriverapp.ribs.validateaddress

/**
 * DI module
 */
class ValidateAddressModule
