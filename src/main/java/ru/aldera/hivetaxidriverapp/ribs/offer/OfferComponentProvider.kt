/*
 * Gives callers an OfferComponent.Builder for assembling the offer component.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

interface OfferComponentProvider {

    fun builder(): OfferComponent.Builder
}
