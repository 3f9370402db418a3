/*
 * An empty class with no members, passed to MoneyInteractorFactory.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

class MoneyModule
