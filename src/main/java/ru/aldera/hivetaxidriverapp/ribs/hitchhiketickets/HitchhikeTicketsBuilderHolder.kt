/*
 * Exposes a HitchhikeTicketsComponent.Builder to whoever holds one.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

interface HitchhikeTicketsBuilderHolder {
    val hitchhikeTicketsBuilder: HitchhikeTicketsComponent.Builder
}
