/*
 * Lets an implementing component give out builders for support components.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

interface SupportParentComponent {

    fun supportBuilder(): SupportComponent.Builder
}
