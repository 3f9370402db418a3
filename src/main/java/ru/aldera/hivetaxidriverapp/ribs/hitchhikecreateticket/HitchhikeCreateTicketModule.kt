/*
 * Declares the module class, which has no members; the factory takes one.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

class HitchhikeCreateTicketModule
