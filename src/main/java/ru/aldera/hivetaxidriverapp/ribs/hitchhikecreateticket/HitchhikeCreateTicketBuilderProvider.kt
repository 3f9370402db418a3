/*
 * Supplies the builder for the create-ticket component through a single accessor.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

interface HitchhikeCreateTicketBuilderProvider {
    fun getHitchhikeCreateTicketBuilder(): HitchhikeCreateTicketComponent.Builder
}
