/*
 * Declares an empty class with no members; the interactor factory only requires that an instance
 * of it is non-null.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

class EditAddressListModule
