/*
 * Declares no members. InteractorFactory takes an instance of it as a parameter.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

class HitchhikeTicketInfoModule
