/*
 * Implemented by a parent component to hand out the car subcomponent's builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

interface HitchhikeCarsParentComponent {

    fun hitchhikeCarsComponentBuilder(): HitchhikeCarsComponent.Builder
}
