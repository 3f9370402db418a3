/*
 * Declares an empty class with no members, state or behaviour.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

class TransferMoneyModule
