/*
 * Declares an empty class that ChooseAddressPresenterFactory takes as its module argument.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

class ChooseAddressModule
