/*
 * Declares the class HitchhikeTicketsConstants, which has no members.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

class HitchhikeTicketsConstants
