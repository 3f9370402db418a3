/*
 * Gives out the builder for the hitchhike addresses subcomponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

interface ComponentBuilderProvider {
    fun hitchhikeAddressesComponentBuilder(): HitchhikeAddressesComponent.Builder
}
