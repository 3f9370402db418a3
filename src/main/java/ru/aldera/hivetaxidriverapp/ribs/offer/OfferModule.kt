/*
 * Empty class with no members; OfferInteractorFactory takes an instance as its module.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

class OfferModule
